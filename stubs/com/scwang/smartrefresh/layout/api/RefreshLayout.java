// Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout 1.x is not
// served). Written from its callers: the layout a default header creator is handed, whose primary
// colours it sets.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Sets the header's colours from colour resources: background, then text. */
    RefreshLayout setPrimaryColorsId(int... colorIds);
}
