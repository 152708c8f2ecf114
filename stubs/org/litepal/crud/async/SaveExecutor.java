// Stand-in for LitePal's asynchronous save; see the class comment.
package org.litepal.crud.async;

import org.litepal.crud.callback.SaveCallback;

import java.util.concurrent.Callable;

/**
 * Stand-in for LitePal's asynchronous save (no registry serves LitePal): listen hears whether the
 * save succeeded.
 */
public class SaveExecutor extends AsyncExecutor<Boolean> {

    private SaveCallback callback;

    public SaveExecutor(Callable<Boolean> work) {
        super(work);
    }

    public void listen(SaveCallback callback) {
        this.callback = callback;
        startListening();
    }

    @Override
    protected void deliver(Boolean success) {
        callback.onFinish(success != null && success);
    }
}
