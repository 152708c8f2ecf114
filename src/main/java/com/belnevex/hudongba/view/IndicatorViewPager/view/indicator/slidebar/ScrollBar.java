package com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.slidebar;

import android.graphics.Canvas;

/**
 * 画在选中标签底部、随翻页滑动的指示条。
 */
public interface ScrollBar {

    /**
     * @param left  指示条所在标签的左边界（已按滑动进度插值）
     * @param right 右边界
     * @param bottom 标签栏底边
     */
    void draw(Canvas canvas, int left, int right, int bottom);
}
