/*
 * Shows the shared ItemStore's items as a plain list, one row per item's toString (its name). The
 * adapter is rebuilt on create and on each item change.
 */
package net.sellatia.tvfrommauritania.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import unnamed.ItemRecord;
import unnamed.ItemStore;

public class SatelliteListFragment extends ListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showItems(requireContext());
    }

    public void onItemChanged(ItemRecord itemRecord, boolean favorite) {
        Activity activity = getActivity();
        if (activity != null) {
            // The adapter swap is posted to the UI thread so callers on other threads can trigger
            // it; once detached, getActivity is null and the update is dropped.
            activity.runOnUiThread(() -> showItems(activity));
        }
    }

    private void showItems(Context context) {
        // getItems returns a snapshot, so later store changes show only after another call.
        setListAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, ItemStore.getInstance().getItems()));
    }
}
