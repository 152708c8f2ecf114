// Stand-in for LitePal's asynchronous one-row find; see the class comment.
package org.litepal.crud.async;

import org.litepal.crud.callback.FindCallback;

import java.util.concurrent.Callable;

/**
 * Stand-in for LitePal's asynchronous find of one row (no registry serves LitePal): listen hears
 * the row, or null.
 */
public class FindExecutor<T> extends AsyncExecutor<T> {

    private FindCallback callback;

    public FindExecutor(Callable<T> work) {
        super(work);
    }

    public void listen(FindCallback callback) {
        this.callback = callback;
        startListening();
    }

    @Override
    protected void deliver(T row) {
        callback.onFinish(row);
    }
}
