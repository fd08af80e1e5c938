// Stand-in for the Google Mobile Ads SDK's AdError; only toString() is called.
package ads;

public class AdError {
}
