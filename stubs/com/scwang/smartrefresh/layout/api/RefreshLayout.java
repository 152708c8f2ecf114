// Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout 1.x is not
// served). Written from its callers: the layout a default header creator is handed, whose primary
// colours it sets; setOnRefreshListener sets the refresh listener, setEnableRefresh and
// setEnableLoadMore switch pull-down refresh and pull-up load-more on and off, finishRefresh
// finishes a refresh after a delay.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    /** Sets the header's colours from colour resources: background, then text. */
    RefreshLayout setPrimaryColorsId(int... colorIds);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Ends the refresh after delayed milliseconds. */
    RefreshLayout finishRefresh(int delayed);
}
