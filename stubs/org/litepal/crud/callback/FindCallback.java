// Stand-in for LitePal's one-row find callback; see the class comment.
package org.litepal.crud.callback;

/**
 * Stand-in for LitePal's one-row find callback (no registry serves LitePal): called on the main
 * thread with the row found, or null.
 */
public interface FindCallback {

    <T> void onFinish(T t);
}
