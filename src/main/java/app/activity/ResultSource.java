package app.activity;

import k3.TaskResult;

/**
 * Base of the result holders; it has no result of its own, so getResult returns null.
 */
public class ResultSource {
    public TaskResult getResult() {
        return null;
    }
}
