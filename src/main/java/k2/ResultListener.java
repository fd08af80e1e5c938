/*
 * A callback with one method for a result and one for a Status failure.
 */
package k2;

import com.google.android.gms.common.api.Status;

public interface ResultListener<R> {
    void onSuccess(R result);

    void onFailure(Status status);
}
