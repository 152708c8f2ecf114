// Stand-in for com.scwang.smartrefresh.layout.a.h, the app's shortened name for SmartRefreshLayout's
// RefreshLayout. Written from its callers: b sets the refresh listener, e and f switch pull-down
// refresh and pull-up load-more on and off, g finishes a refresh after a delay.
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.c_2;

public interface h extends RefreshLayout {

    /** setOnRefreshListener. */
    h b(c_2 listener);

    /** setEnableRefresh. */
    h e(boolean enabled);

    /** setEnableLoadMore. */
    h f(boolean enabled);

    /** finishRefresh(delayed): ends the refresh after delayed milliseconds. */
    h g(int delayed);
}
