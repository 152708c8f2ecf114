/*
 * Keeps WeekendFragment's weekIcon in step with the first visible list row while scrolling,
 * choosing a drawable from that row's dateType.
 */
package com.belnevex.hudongba.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;


import com.belnevex.hudongba.R;

class WeekendDateScrollListener extends RecyclerView.OnScrollListener {

    final WeekendFragment host;

    WeekendDateScrollListener(WeekendFragment host) {
        this.host = host;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (null != linearLayoutManager) {
            int position = linearLayoutManager.findFirstVisibleItemPosition();
            // position is reduced by one when it is at least 1. Visible positions 0 and 1 both
            // read item 0, and position 5 reads item 4.
            if (host.adapter.getItems().size() > position) {
                int realPosition = position >= 1 ? position - 1 : position;
                String dateType = host.adapter.getItems().get(realPosition).dateType;
                // These checks are not exclusive, and a later match overrides an earlier one. For
                // example, a dateType of "1,3" ends with week_next_saturday. A value containing
                // none of the four digits leaves the icon as it was.
                if (dateType.contains("1")) {
                    host.weekIcon.setBackgroundResource(R.drawable.week_saturday);
                }
                if (dateType.contains("2")) {
                    host.weekIcon.setBackgroundResource(R.drawable.week_sunday);
                }
                if (dateType.contains("3")) {
                    host.weekIcon.setBackgroundResource(R.drawable.week_next_saturday);
                }
                if (dateType.contains("4")) {
                    host.weekIcon.setBackgroundResource(R.drawable.week_next_sunday);
                }
            }
        }
    }
}
