package com.belnevex.hudongba.view.wheelview;

/**
 * 滚轮的数据源：条目数、第 index 条的内容和最长条目的字符数。
 */
public interface WheelAdapter {

    int getItemsCount();

    /**
     * 第 index 条；WheelView 显示它的 String.valueOf。
     */
    Object getItem(int index);

    /**
     * 最长条目的字符数，WheelView 按它估算宽度。
     */
    int getMaximumLength();
}
