/*
 * Adapts a ResultListener to a ClientBase completion callback: success and failure both end in the
 * same onComplete call, so the callback learns only that the operation finished.
 */
package app.activity;

import com.google.android.gms.common.api.Status;

import k2.ResultListener;
import m2.ClientBase;

final class StatusCallbackAdapter implements ResultListener {
    final ClientBase.CompletionCallback callback;

    StatusCallbackAdapter(ClientBase.CompletionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        Status status = (Status) result;
        this.callback.onComplete();
    }

    @Override
    public final void onFailure(Status status) {
        this.callback.onComplete();
    }
}
