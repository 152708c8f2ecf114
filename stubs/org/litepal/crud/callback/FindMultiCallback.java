// Stand-in for LitePal's find callback; see the class comment.
package org.litepal.crud.callback;

import java.util.List;

/**
 * Stand-in for LitePal's find callback (no registry serves LitePal): called on the main thread
 * with the rows found, an empty list if none.
 */
public interface FindMultiCallback {

    <T> void onFinish(List<T> t);
}
