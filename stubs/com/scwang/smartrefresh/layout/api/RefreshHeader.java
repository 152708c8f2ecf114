// Stand-in for com.scwang.smartrefresh.layout.api.RefreshHeader (SmartRefreshLayout 1.x is not
// served): the view a SmartRefreshLayout shows above its content while it is pulled and refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    /** The header's view. */
    View getView();

    /** Background, then text colour. */
    void setPrimaryColors(int... colors);

    /** The pull, as a share of the header's height (1 or more: releasing refreshes). */
    void onPulling(float percent);

    /** Refreshing has started. */
    void onRefreshing();

    /** Refreshing has finished. */
    void onFinish();
}
