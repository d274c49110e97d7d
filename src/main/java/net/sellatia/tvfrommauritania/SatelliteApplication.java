/*
 * Application subclass built on MultiDexApplication, adding nothing to its startup.
 */
package net.sellatia.tvfrommauritania;

import android.support.multidex.MultiDexApplication;

public class SatelliteApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
