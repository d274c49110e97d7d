/*
 * Main screen: it supplies the activity_main layout and, on init, adds a SatelliteListFragment to
 * the container view and records it in the inherited fragments list, which the tests read at index
 * 0.
 */
package net.sellatia.tvfrommauritania;

import net.sellatia.tvfrommauritania.fragment.SatelliteListFragment;

public class MainActivity extends SatelliteFragmentActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initActivity() {
        SatelliteListFragment listFragment = new SatelliteListFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.container, listFragment).commit();
        fragments.add(listFragment);
    }
}
