// Stand-in for the Google Mobile Ads SDK's MobileAds: initialisation completes at once.
package ads;

import android.content.Context;

import adsinit.InitializationStatus;
import adsinit.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
