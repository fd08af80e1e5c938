package app.activity;

import k2.ResultListener;

/**
 * execute produces the outcome and hands it to setResult, which passes it to the listener's
 * onSuccess.
 */
public abstract class ResultTask {
    private final ResultListener listener;

    public ResultTask(ResultListener listener) {
        this.listener = listener;
    }

    public abstract void execute();

    protected final void setResult(Object result) {
        this.listener.onSuccess(result);
    }
}
