// Stand-in for LitePal's asynchronous find; see the class comment.
package org.litepal.crud.async;

import org.litepal.crud.callback.FindMultiCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stand-in for LitePal's asynchronous find (no registry serves LitePal): listen hears the rows,
 * an empty list if none.
 */
public class FindMultiExecutor<T> extends AsyncExecutor<List<T>> {

    private FindMultiCallback callback;

    public FindMultiExecutor(Callable<List<T>> work) {
        super(work);
    }

    public void listen(FindMultiCallback callback) {
        this.callback = callback;
        startListening();
    }

    @Override
    protected void deliver(List<T> rows) {
        callback.onFinish(rows != null ? rows : new ArrayList<T>());
    }
}
