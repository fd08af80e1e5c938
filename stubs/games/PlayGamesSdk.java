// Stand-in for the Play Games Services SDK's PlayGamesSdk; initialisation does nothing.
package games;

import android.content.Context;

public class PlayGamesSdk {

    public static void initialize(Context context) {
    }
}
