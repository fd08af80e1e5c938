package services;

/**
 * Store, social and banner actions of the platform.
 */
public interface PlatformActions {
    void rateApp();

    void shareOnTwitter();

    void hideBanner();

    void showBanner();
}
