/*
 * A Status subclass whose instances come only from the static factory of.
 */
package v2;

import com.google.android.gms.common.api.Status;

public final class ResultStatus extends Status {
    private ResultStatus(int code) {
        super();
    }

    public static ResultStatus of(int code) {
        return new ResultStatus(code);
    }
}
