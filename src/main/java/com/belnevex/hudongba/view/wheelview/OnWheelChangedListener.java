/*
 * WheelView calls this with its old and new item index when the current item changes.
 */
package com.belnevex.hudongba.view.wheelview;

/**
 * 滚轮当前条目改变时回调。
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
