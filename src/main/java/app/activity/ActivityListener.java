/*
 * Callback interface that receives the Activity when one becomes available.
 */
package app.activity;

import android.app.Activity;

public interface ActivityListener {
    void onActivityAvailable(Activity activity);
}
