/*
 * Implements the platform actions for Android. Rating opens the app's store page, sharing opens a
 * fixed profile in the Twitter app or the browser, and the banner calls do nothing. Construction
 * also initialises Play Games and records in adsRemoved whether the player is signed in.
 */
package app.platform;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.polgram.ninja.AndroidLauncher;

import tasks.Task;

import games.AuthenticationResult;
import games.PlayGames;
import games.PlayGamesSdk;

import services.PlatformActions;

public class StoreLinker implements PlatformActions {

    private final AndroidLauncher activity;
    private boolean adsRemoved;

    public StoreLinker(AndroidLauncher activity) {
        this.activity = activity;
        adsRemoved = false;

        PlayGamesSdk.initialize(activity);

        StoreLinker linker = this;

        PlayGames.getGamesSignInClient(activity).isAuthenticated()
                .addOnCompleteListener(task -> linker.onPurchaseStatus(task));
    }

    private void onPurchaseStatus(Task<AuthenticationResult> purchase) {
        // True only when the task succeeded and reports an authenticated player; a failed task
        // also yields false.
        boolean adsRemoved = purchase.isSuccessful()
                && purchase.getResult().isAuthenticated();
        if(adsRemoved)
            this.adsRemoved = true;
        else
            this.adsRemoved = false;
    }

    @Override
    public void rateApp() {
        // The market scheme needs a store app. Without one, startActivity throws
        // ActivityNotFoundException and the web page is opened instead.
        try {
            activity.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException ex) {
            activity.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + activity.getPackageName())));
        }
    }

    @Override
    public void shareOnTwitter() {
        try {
            Intent appIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("twitter://user?screen_name=SampleStudio"));
            // setPackage limits the intent to the Twitter app. If that app is absent,
            // startActivity throws and the catch falls back to the web profile.
            appIntent.setPackage("com.twitter.android");
            appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(appIntent);
        } catch (Exception e) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://twitter.com/SampleStudio"));
            activity.startActivity(webIntent);
        }
    }

    @Override
    public void hideBanner() {
    }

    @Override
    public void showBanner() {
    }
}
