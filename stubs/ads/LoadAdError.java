// Stand-in for the Google Mobile Ads SDK's LoadAdError; only toString() is called.
package ads;

public class LoadAdError extends AdError {
}
