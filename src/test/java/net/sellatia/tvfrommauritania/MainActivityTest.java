/*
 * Robolectric tests drive MainActivity through its lifecycle with an ActivityController. They
 * check banner and interstitial ads, the rate dialog, item-text toasts, favorite storage and
 * cleanup on destroy. In the stub ads library an interstitial loads at once and closes as soon as
 * it is shown, so dismiss callbacks run synchronously inside showInterstitialAd.
 */
package net.sellatia.tvfrommauritania;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.google.android.gms.ads.AdView;

import net.sellatia.tvfrommauritania.fragment.SatelliteListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new test instance per method, so each test gets a fresh controller and
     * counter.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    private int dismissed;

    private MainActivity start() {
        return controller.setup().get();
    }

    private ListAdapter awaitList(MainActivity activity) throws Exception {
        // The executor runs one task at a time, so once this empty task finishes, every task
        // queued before it has finished too.
        TaskExecutor.getInstance().getExecutor().submit(() -> null).get();
        // Runs anything those tasks posted to the main thread before the adapter is read.
        ShadowLooper.idleMainLooper();
        return ((SatelliteListFragment) activity.fragments.get(0)).getListAdapter();
    }

    @Test
    public void startShowsBannerAndListFragment() {
        MainActivity activity = start();
        assertTrue(activity.getApplication() instanceof SatelliteApplication);
        // With a network connected, setup adds exactly one AdView to layout_ads.
        assertTrue(((ViewGroup) activity.findViewById(R.id.layout_ads)).getChildAt(0) instanceof AdView);
        assertTrue(activity.fragments.get(0) instanceof SatelliteListFragment && activity.fragments.get(0).isAdded());
    }

    @Test
    public void adsLoadWhenTheNetworkReturns() {
        // get() without setup only creates the activity object, so the network can be removed
        // before onCreate runs.
        MainActivity activity = controller.get();
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        // Saved so the same connected network can be restored later in the test.
        NetworkInfo connected = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        controller.setup();
        ViewGroup layoutAds = activity.findViewById(R.id.layout_ads);
        assertEquals(0, layoutAds.getChildCount());
        // Even with no network, the dismiss callback still runs once.
        activity.showInterstitialAd(() -> dismissed++);
        assertEquals(1, dismissed);

        shadowOf(manager).setActiveNetworkInfo(connected);
        // Restoring the network and broadcasting CONNECTIVITY_ACTION should make the activity add
        // the banner and create its interstitial.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcast delivery goes through the main looper, so it is idled before checking.
        ShadowLooper.idleMainLooper();
        assertEquals(1, layoutAds.getChildCount());
        assertNotNull(ReflectionHelpers.getField(activity, "mInterstitialAd"));
    }

    @Test
    public void interstitialCallsBackOnCloseUntilDestroyed() {
        MainActivity activity = start();
        activity.showInterstitialAd(() -> dismissed++);
        assertEquals(1, dismissed);
        // After destroy the callback must not run, so the count stays at 1.
        controller.destroy();
        activity.showInterstitialAd(() -> dismissed++);
        assertEquals(1, dismissed);
    }

    @Test
    public void rateDialogShowsOnThirdCallAndOpensPlayStore() {
        MainActivity activity = start();
        activity.showRateDialog();
        activity.showRateDialog();
        // The first two calls show no dialog; only the third does.
        assertNull(ShadowDialog.getLatestDialog());
        activity.showRateDialog();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(PreferenceHelper.isRated(activity));
        // Skips one earlier started activity, so the next one checked is the store link.
        shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=net.sellatia.tvfrommauritania",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.showRateDialog();
        // Once rated, further calls open no new dialog, so the latest is still the same one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void printItemTextShowsDescriptionLine() {
        MainActivity activity = start();
        // A null item and an empty description both produce no toast.
        activity.printItemText(null);
        activity.printItemText(new ItemRecord("one", ""));
        assertEquals(0, ShadowToast.shownToastCount());
        activity.printItemText(new ItemRecord("one", "News"));
        // The toast text is the description followed by a newline.
        assertEquals("News\n", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favoritesAreStoredRemovedAndListed() throws Exception {
        MainActivity activity = start();
        ItemRecord first = new ItemRecord("one", "");
        activity.processItemAsync(first, 0, true);
        // Both are added at 0, so "two" ends at index 0 and "one" is pushed to index 1.
        activity.processItemAsync(new ItemRecord("two", ""), 0, true);
        assertEquals("two", awaitList(activity).getItem(0).toString());
        ItemRecord stored = activity.dataStore.getItems().get(1);
        // The stored entry is a separate copy, marked favorite and timestamped, and the original's
        // flag is set as well.
        assertTrue(stored != first && stored.isFavorite() && stored.getTimestamp() > 0 && first.isFavorite());

        // Removing "one" at 0 fails because index 0 holds "two" and removal matches by name; the
        // call at index 1 succeeds.
        activity.processItemAsync(first, 0, false);
        activity.processItemAsync(first, 1, false);
        assertEquals(1, awaitList(activity).getCount());
        assertEquals("[two]", activity.dataStore.getItems().toString());
        assertFalse(first.isFavorite());
    }

    @Test
    public void destroyReleasesFragmentsAndStore() {
        MainActivity activity = start();
        activity.dataStore.addItem(0, new ItemRecord("one", ""));
        controller.destroy();
        // Destroy must empty both the fragment list and the shared store.
        assertTrue(activity.fragments.isEmpty() && activity.dataStore.getItems().isEmpty());
    }
}
