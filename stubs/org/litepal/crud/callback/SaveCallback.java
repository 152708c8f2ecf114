// Stand-in for LitePal's save callback; see the class comment.
package org.litepal.crud.callback;

/**
 * Stand-in for LitePal's save callback (no registry serves LitePal): called on the main thread
 * once an asynchronous save is done.
 */
public interface SaveCallback {

    void onFinish(boolean success);
}
