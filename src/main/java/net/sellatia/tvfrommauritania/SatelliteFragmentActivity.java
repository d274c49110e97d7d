/*
 * Base activity whose subclasses supply a layout, which onCreate sets through the overridden
 * setContentView to bind views and request a banner ad, before taking the shared item store and
 * loading one interstitial ad. Pause and destroy flags are kept on the instance, so subclasses get
 * onResumeAfterPause only after a real pause, and the interstitial close handler does no work
 * after destruction. Favorite toggling runs on a task executor: it updates the store and the
 * record, then tells each SatelliteListFragment in the fragment list. showInterstitialAd runs its
 * callback at once when no ad is ready, or after the ad closes.
 */
package net.sellatia.tvfrommauritania;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import net.sellatia.tvfrommauritania.fragment.SatelliteListFragment;
import net.sellatia.tvfrommauritania.ypylibs.activity.YPYFragmentActivity;

import unnamed.ItemStore;
import unnamed.ItemRecord;
import unnamed.PreferenceHelper;
import unnamed.TaskExecutor;
import unnamed.DismissCallback;
import unnamed.AdsAvailability;
import unnamed.UrlLauncher;
import unnamed.LogUtils;

abstract public class SatelliteFragmentActivity extends YPYFragmentActivity {

    public static final String TAG = SatelliteFragmentActivity.class.getSimpleName();
    /**
     * Assigned in onCreate only after setContentView has already bound views and requested the
     * banner.
     */
    public ItemStore dataStore;
    /**
     * Created at most once by loadInterstitialAd; later loads reuse this same object from the
     * close handler.
     */
    private InterstitialAd mInterstitialAd;
    // AppRate holds its listener weakly
    private OnClickButtonListener rateListener;

    private Unbinder unbinder;

    /**
     * Set by onPause and cleared by onResume, so it is true only between the two.
     */
    public boolean paused;
    /**
     * Once true, a closing interstitial neither requests the next ad nor runs the dismiss
     * callback.
     */
    private boolean destroyed;

    abstract public int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through the override below, so view binding and the banner request happen before
        // the store and interstitial are set up.
        setContentView(getLayoutResId());

        dataStore = ItemStore.getInstance();
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        initActivity();
        loadInterstitialAd();
        logLayoutMode();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        super.setContentView(layoutResId);
        unbinder = ButterKnife.bind(this);
        loadBannerAd();
        if (!AdsAvailability.isAvailable(this)) {
            // once ads become available, load them again
            checkAdsAvailability(result -> {
                if (result) {
                    loadBannerAd();
                    reloadInterstitialAd();
                }
            });
        }
    }

    /**
     * Has no effect while an interstitial object already exists, because loadInterstitialAd builds
     * and loads one only when the field is null.
     */
    public void reloadInterstitialAd() {
        loadInterstitialAd();
    }

    public void loadBannerAd() {
        setUpBannerAd(R.id.layout_ads, true, "YOUR_BANNER_AD_UNIT_ID","YOUR_TEST_DEVICE_ID");
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        dataStore.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume after onCreate finds paused false, so the hook fires only when
        // returning from a pause.
        if (paused) {
            paused = false;
            onResumeAfterPause();
        }
    }

    public void onResumeAfterPause() {
    }

    public void showRateDialog() {
        // Once the user has chosen to rate, AppRate is neither configured nor shown again.
        if (PreferenceHelper.isRated(this)) return;
        // AppRate counts launches through monitor and shows the dialog only when its conditions
        // hold: here at least three launches, no install-day wait, a one-day reminder after Later,
        // and no Never button.
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(3)
                .setRemindInterval(1)
                .setShowLaterButton(true)
                .setDebug(false)
                .setShowNeverButton(false)
                .setOnClickButtonListener(rateListener = which -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        PreferenceHelper.setRated(SatelliteFragmentActivity.this, true);
                        UrlLauncher.openUrl(
                                SatelliteFragmentActivity.this,
                                String.format("https://play.google.com/store/apps/details?id=%1$s", getPackageName())
                        );
                    }
                })
                .monitor();
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before unbinding so that an onAdClosed arriving later sees it.
        destroyed = true;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Null records and null or empty descriptions print nothing; any exception while building the
     * text is printed and swallowed.
     */
    public void printItemText(ItemRecord itemRecord) {
        if (itemRecord == null) {
            return;
        }
        try {
            String itemText = itemRecord.getDescription(this);
            if (!TextUtils.isEmpty(itemText)) {
                showText(itemText + "\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logLayoutMode() {
        try {
            LogUtils.debug(TAG, "Working in Normal Mode, RTL Mode is Disabled");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // adds a copy of the item to the store or removes it, off the main thread
    public void processItemAsync(final ItemRecord itemRecord, final int position, final boolean favorite) {
        if (itemRecord == null) {
            return;
        }
        try {
            // Store changes and fragment notifications run on the executor's thread rather than
            // the caller's; the catch covers only submitting the task.
            TaskExecutor.getInstance().getExecutor().execute(() -> {
                if (!favorite) {
                    // The record is flagged and fragments are told only when the store reports a
                    // removal.
                    if (dataStore.removeItem(position, itemRecord)) {
                        itemRecord.setFavorite(false);
                        notifyFragmentsOfItem(itemRecord, false);
                    }
                } else {
                    // The store keeps a copy stamped with the current time in millis, while the
                    // original is only flagged as favorite; if copying yields null, nothing
                    // changes.
                    ItemRecord itemCopy = itemRecord.copy();
                    if (itemCopy != null) {
                        itemCopy.setTimestamp(System.currentTimeMillis());
                        itemCopy.setFavorite(true);
                        dataStore.addItem(position, itemCopy);
                        itemRecord.setFavorite(true);
                        notifyFragmentsOfItem(itemCopy, true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyFragmentsOfItem(ItemRecord itemRecord, boolean favorite) {
        // Only SatelliteListFragment instances are notified; a null or empty fragment list is
        // skipped.
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof SatelliteListFragment) {
                    ((SatelliteListFragment) fragment).onItemChanged(itemRecord, favorite);
                }
            }
        }
    }

    public void loadInterstitialAd() {
        try {
            if (AdsAvailability.isAvailable(this)) {
                // The null check means repeated calls, such as from onCreate and the availability
                // callback, create and load at most one ad object.
                if (mInterstitialAd == null) {
                    mInterstitialAd = new InterstitialAd(getApplicationContext());
                    mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice("YOUR_TEST_DEVICE_ID")
                            .build();
                    mInterstitialAd.loadAd(adRequest);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showInterstitialAd(DismissCallback callback) {
        // With no ad loaded the callback runs at once, so callers carry on without waiting.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            Log.e("DCM", "=========>mInterstitialAd");
            // The listener is replaced on every show, so it always holds the callback of the
            // latest call.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    try {
                        // After destruction the next ad is not requested and the callback is
                        // skipped; otherwise the next ad is requested before the callback runs.
                        if (!destroyed && mInterstitialAd != null) {
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                                    .build();
                            mInterstitialAd.loadAd(adRequest);
                            if (callback != null) {
                                callback.onDismiss();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mInterstitialAd.show();
        } else {
            if (callback != null) {
                callback.onDismiss();
            }
        }
    }


}
