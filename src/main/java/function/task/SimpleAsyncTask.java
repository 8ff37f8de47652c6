package function.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work off the main thread: doInBackground runs on a worker thread, then onSuccess gets its
 * result on the main thread.
 */
public abstract class SimpleAsyncTask<T> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected abstract T doInBackground();

    protected void onSuccess(T data) {
    }

    public void execute() {
        EXECUTOR.execute(() -> {
            T result = doInBackground();
            MAIN.post(() -> onSuccess(result));
        });
    }
}
