// Stand-in for LitePal's asynchronous update or delete; see the class comment.
package org.litepal.crud.async;

import java.util.concurrent.Callable;

/**
 * Stand-in for LitePal's asynchronous update or delete (no registry serves LitePal): the work
 * runs in the background; its callers wait for no answer.
 */
public class UpdateOrDeleteExecutor extends AsyncExecutor<Integer> {

    public UpdateOrDeleteExecutor(Callable<Integer> work) {
        super(work);
    }

    @Override
    protected void deliver(Integer rowsAffected) {
    }
}
