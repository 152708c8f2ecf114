/*
 * While the nearby list scrolls down, this swaps the location title for the distance of the party
 * in the first visible row, then shows the title again on an upward scroll or a zero dy. It reads
 * the fragment's views and adapter items directly, so it works only after initViews and
 * initAdapter have run.
 */
package com.belnevex.hudongba.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.api.service.result.entity.NearPartyEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;

class NearbyScrollListener extends RecyclerView.OnScrollListener {
    final NearbyFragment fragment;

    NearbyScrollListener(NearbyFragment f) { fragment = f; }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // dy is positive when scrolling toward later items. Zero or a negative value restores the
        // title.
        if (dy > 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;

                int firstVisibleItemPosition = linearManager.findFirstVisibleItemPosition();
                View firstView = linearManager.findViewByPosition(firstVisibleItemPosition);
                int[] location = new int[2];
                firstView.getLocationInWindow(location);// 获取在整个窗口内的绝对坐标

                // 如果item自动悬停到顶部，再赋值
                int statusHeight = HudongbaUtils.getStatusBarHeight(fragment.getActivity());
                // Example: a 50 px status bar and a margin that converts to 256 px give a target
                // line of 306 px.
                int topMargin = HudongbaUtils.dp2px(fragment.getActivity(), fragment.fromHotParty ? 78.0 : 128.0);
                int targetViewHeight = statusHeight + topMargin;
                int viewTop = location[1];
                // Before the comparison, the first row's top is moved down by 150 dp when it is at
                // position 1 and by 120 dp otherwise.
                viewTop = viewTop + HudongbaUtils.dp2px(fragment.getActivity(), firstVisibleItemPosition == 1 ? 150.0 : 120.0);

                // The position is checked against the adapter size before any header offset is
                // removed.
                if (fragment.adapter.getItems().size() > firstVisibleItemPosition) {
                    // Header rows are subtracted only while the adjusted top is below the target.
                    // For example, with one header, position 3 with an adjusted top of 400 px
                    // against 306 px becomes item 2, but at 200 px position 3 is used as it is.
                    if (firstVisibleItemPosition >= fragment.recyclerView.getHeaderCount() && viewTop > targetViewHeight) {
                        firstVisibleItemPosition = firstVisibleItemPosition -
                                fragment.recyclerView.getHeaderCount();
                    }
                    fragment.locationDistance.setText(
                            ((NearPartyEntity) fragment.adapter.getItems().get(firstVisibleItemPosition)).info_distance);
                    fragment.titleLayout.setVisibility(View.GONE);
                    fragment.distanceLayout.setVisibility(View.VISIBLE);
                    fragment.locationTitle.setVisibility(View.GONE);
                } else if (firstVisibleItemPosition == 0) {
                    fragment.titleLayout.setVisibility(View.VISIBLE);
                    fragment.distanceLayout.setVisibility(View.GONE);
                    fragment.locationTitle.setVisibility(View.VISIBLE);
                }
            }
        } else {
            fragment.locationTitle.setVisibility(View.VISIBLE);
            fragment.titleLayout.setVisibility(View.VISIBLE);
            fragment.distanceLayout.setVisibility(View.GONE);
        }
    }
}
