/*
 * Runs a task's doInBackground on a shared thread pool and hands progress and the outcome back
 * through a main-looper Handler. execute starts a given object at most once, and cancel sets an
 * atomic flag and cancels the pool's Future. The flag is read at three points: before
 * doInBackground begins, before each progress post, and on the main thread when the outcome
 * arrives, where it picks onCancelled over onPostExecute.
 */
package us.zoom.androidlib.data;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Work done off the main thread with its result handed back on it: onPreExecute, then doInBackground
 * on a worker, then onPostExecute (or onCancelled when the task was cancelled).
 */
public abstract class ZMAsyncTask<Params, Progress, Result> {

    /**
     * One cached pool serves all tasks, so tasks run side by side on threads that are made as
     * needed and reused when idle.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @NonNull
    private final AtomicBoolean mCancelled = new AtomicBoolean();
    @Nullable
    private Future<?> mFuture;
    private boolean mStarted;

    @WorkerThread
    protected abstract Result doInBackground(Params... params);

    @MainThread
    protected void onPreExecute() {
    }

    @MainThread
    protected void onPostExecute(Result result) {
    }

    @MainThread
    protected void onProgressUpdate(Progress... values) {
    }

    @MainThread
    protected void onCancelled() {
    }

    @SafeVarargs
    @WorkerThread
    protected final void publishProgress(final Progress... values) {
        // Once the task is cancelled, new updates are dropped, but updates already posted still
        // reach onProgressUpdate.
        if (isCancelled()) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                onProgressUpdate(values);
            }
        });
    }

    /** Runs the task once; a second call is ignored. */
    @SafeVarargs
    @MainThread
    @NonNull
    public final ZMAsyncTask<Params, Progress, Result> execute(final Params... params) {
        if (mStarted) {
            return this;
        }
        mStarted = true;
        onPreExecute();
        mFuture = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                Result value = null;
                try {
                    // A task cancelled between execute and the worker starting never runs
                    // doInBackground.
                    value = isCancelled() ? null : doInBackground(params);
                } catch (RuntimeException e) {
                    // A RuntimeException from doInBackground is turned into cancellation, so the
                    // main thread gets onCancelled instead of the exception.
                    mCancelled.set(true);
                }
                final Result result = value;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is checked again at delivery, so a cancel that arrives after
                        // doInBackground returned still gives onCancelled and the result is
                        // discarded.
                        if (isCancelled()) {
                            onCancelled();
                        } else {
                            onPostExecute(result);
                        }
                    }
                });
            }
        });
        return this;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Returns true only for the call that first sets the flag; mFuture is still null when
        // cancel comes before execute.
        boolean first = mCancelled.compareAndSet(false, true);
        if (mFuture != null) {
            mFuture.cancel(mayInterruptIfRunning);
        }
        return first;
    }

    public final boolean isCancelled() {
        return mCancelled.get();
    }
}
