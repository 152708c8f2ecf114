package app.api.service.callback;

import android.widget.AbsListView;

/**
 * 滚动状态的回调
 */


public interface ListScrollCallback {

    //1、滚动状态改变
    public void onScrollStateChanged(AbsListView view, int scrollState);

    //2、滚动过程
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
