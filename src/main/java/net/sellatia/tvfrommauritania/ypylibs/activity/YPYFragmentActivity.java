/*
 * Base activity that keeps a list of its fragments and shows a banner ad in a given layout only
 * while a network is connected. It can also listen for connectivity broadcasts until ads become
 * available. The receiver registered by checkAdsAvailability is kept in a field, so onDestroy can
 * unregister it if it is still live, and then releaseResources clears the fragment list.
 * Subclasses supply setup through initActivity.
 */
package net.sellatia.tvfrommauritania.ypylibs.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.function.Consumer;

import unnamed.AdsAvailability;

public abstract class YPYFragmentActivity extends FragmentActivity {

    /**
     * Public so subclasses and tests can read it; emptied by releaseResources.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    private BroadcastReceiver connectivityReceiver;

    public abstract void initActivity();

    public void setUpBannerAd(int layoutId, boolean smartBanner, String adUnitId, String testDeviceId) {
        ViewGroup layoutAds = findViewById(layoutId);
        boolean available = AdsAvailability.isAvailable(this);
        layoutAds.setVisibility(available ? View.VISIBLE : View.GONE);
        // The child-count check means repeat calls, such as one made after the network returns,
        // add only one AdView; with no network the layout is hidden and left empty.
        if (available && layoutAds.getChildCount() == 0) {
            AdView adView = new AdView(this);
            adView.setAdUnitId(adUnitId);
            adView.setAdSize(smartBanner ? AdSize.SMART_BANNER : AdSize.BANNER);
            layoutAds.addView(adView);
            adView.loadAd(new AdRequest.Builder().addTestDevice(testDeviceId).build());
        }
    }

    public void checkAdsAvailability(Consumer<Boolean> callback) {
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean available = AdsAvailability.isAvailable(context);
                // Once ads are available the receiver removes itself and nulls the field, so
                // onDestroy does not unregister it twice; while ads are unavailable it stays
                // registered.
                if (available) {
                    unregisterReceiver(this);
                    connectivityReceiver = null;
                }
                // Runs on every broadcast, so the callback may get false several times before a
                // single true.
                callback.accept(available);
            }
        };
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void showText(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void releaseResources() {
        fragments.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if checkAdsAvailability was never called or ads already became available.
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
        releaseResources();
    }
}
