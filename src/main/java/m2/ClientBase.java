/*
 * An abstract class that holds only a one-method completion callback interface.
 */
package m2;

public abstract class ClientBase {
    public interface CompletionCallback {
        void onComplete();
    }
}
