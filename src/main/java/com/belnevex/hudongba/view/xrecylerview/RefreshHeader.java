package com.belnevex.hudongba.view.xrecylerview;

/**
 * XRecyclerView 的下拉刷新头。状态：0 普通, 1 释放刷新, 2 刷新中, 3 刷新完成。
 */
public interface RefreshHeader {

    int STATE_REFRESHING = 2;
    int STATE_DONE = 3;

    /** 手指下拉 delta（已按阻尼缩小），头部随之变高。 */
    void onMove(float delta);

    /** 松手；拉过刷新距离时进入刷新中并返回 true。 */
    boolean onRelease();

    /** 刷新结束：收起头部。 */
    void updateRefreshTime();

    void setState(int state);

    int getState();

    int getVisibleHeight();
}
