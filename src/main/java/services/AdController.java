package services;

/**
 * Shows a full-screen ad when one is ready.
 */
public interface AdController {
    void showInterstitial();
}
