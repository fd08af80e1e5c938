/*
 * Loads and shows full-screen interstitial ads for the AdController service. Construction starts
 * the ads SDK, and its completion callback requests the first ad. At most one loaded ad is held in
 * interstitialAd: the load callback sets it, and dismissal or a failure to show clears it. Loading
 * and showing are both posted to the activity's UI thread. A show request that finds nothing
 * loaded starts a load instead of showing.
 */
package app.platform;

import android.util.Log;

import com.polgram.ninja.AndroidLauncher;
import com.polgram.ninja.R;

import ads.AdError;
import ads.AdRequest;
import ads.FullScreenContentCallback;
import ads.LoadAdError;
import ads.MobileAds;

import adsinit.InitializationStatus;
import adsinit.OnInitializationCompleteListener;

import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;

import services.AdController;

public class InterstitialAds implements AdController {

    private final AndroidLauncher activity;
    /**
     * Null means no ad is ready; both preloadInterstitial and showInterstitialIfReady branch on
     * it.
     */
    private InterstitialAd interstitialAd;

    public InterstitialAds(AndroidLauncher activity) {
        this.activity = activity;
        interstitialAd = null;

        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(final InitializationStatus initializationStatus) {
                preloadInterstitial();
            }
        });
    }

    private void loadInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();
        // load an interstitial ad
        InterstitialAd.load(activity,
                activity.getString(R.string.ad_unit_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    // A failed load is only logged. The field stays null, so the next
                    // showInterstitial call triggers a fresh load.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("info", loadAdError.toString());
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.i("info", "onAdLoaded");
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdClicked() {
                                        // Ad clicked
                                        Log.d("info", "Ad was clicked.");
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        Log.d("info", "Ad dismissed fullscreen content.");
                                        // Clearing lets the next preload go ahead. No new ad is
                                        // requested here, so one is fetched only when a later show
                                        // finds none ready.
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        Log.e("info", "Ad failed to show fullscreen content.");
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        // Ad impression
                                        Log.d("info", "Ad recorded an impression.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Ad showed fullscreen content
                                        Log.d("info", "Ad showed fullscreen content.");
                                    }
                                });
                    }
                });
    }

    private void showInterstitialIfReady() {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        } else {
            Log.d("info", "The interstitial ad wasn't ready yet.");
            // The ad that was asked for is not shown once this load finishes; it only becomes
            // available to the next showInterstitial call.
            preloadInterstitial();
        }
    }

    private void preloadInterstitial() {
        // skip loading while an ad is already loaded
        if (interstitialAd != null) {
            return;
        }

        // create a runnable on UI thread
        activity.runOnUiThread(() -> {
            loadInterstitial();
        });
    }

    @Override
    public void showInterstitial() {

        // showInterstitial may be called off the UI thread, so the null check and the show are run
        // there.
        activity.runOnUiThread(() -> {
            showInterstitialIfReady();
        });
    }
}
