/*
 * ResultTask whose execute immediately sets its result to the status built from code 0.
 */
package app.activity;

import k2.ResultListener;
import v2.ResultStatus;

final class ZeroCodeCallback extends ResultTask {
    ZeroCodeCallback(ResultListener callback) {
        super(callback);
    }

    @Override
    public final void execute() {
        ResultStatus status = ResultStatus.of(0);
        setResult(status);
    }
}
