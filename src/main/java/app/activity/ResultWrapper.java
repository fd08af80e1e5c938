/*
 * Exposes a TaskResult given at construction as this object's result.
 */
package app.activity;

import k3.TaskResult;

final class ResultWrapper extends ResultBase {
    final TaskResult result;

    ResultWrapper(TaskResult result) {
        this.result = result;
    }

    @Override
    public final TaskResult getResult() {
        return this.result;
    }
}
