package r3;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ExecutorHolder {
    /**
     * Posts each task to the main thread.
     */
    public static final Executor executor = new Handler(Looper.getMainLooper())::post;
}
