// Stand-in for LitePal's asynchronous operation base; see the class comment.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the base of LitePal's asynchronous operations (no registry serves LitePal): the
 * work runs at once on one background thread, in the order it was asked for, and its result
 * goes to the listener on the main thread, whether the listener came before or after the end.
 * Work that throws gives a null result.
 */
public abstract class AsyncExecutor<R> {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "litepal-async");
            thread.setDaemon(true);
            return thread;
        }
    });

    private boolean finished;
    private boolean listened;
    private R result;

    protected AsyncExecutor(final Callable<R> work) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                R value = null;
                try {
                    value = work.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish(value);
            }
        });
    }

    private synchronized void finish(R value) {
        result = value;
        finished = true;
        if (listened) {
            post(value);
        }
    }

    /** Called by listen: the result goes to the listener now if ready, or when it is. */
    protected final synchronized void startListening() {
        listened = true;
        if (finished) {
            post(result);
        }
    }

    private void post(final R value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(value);
            }
        });
    }

    protected abstract void deliver(R value);
}
