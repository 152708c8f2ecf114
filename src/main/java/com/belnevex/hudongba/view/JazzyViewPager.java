/*
 * A ViewPager with no behavior beyond the base class; it only adds a TransitionEffect enum naming
 * two effects and a PageContainer FrameLayout that can wrap a page View.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带翻页效果名称的 ViewPager。页面可以包在 PageContainer 里（适配器的 isViewFromObject 要认得这层包装）。
 */
public class JazzyViewPager extends ViewPager {

    /** 翻页效果。 */
    public enum TransitionEffect {
        Standard,
        FlipHorizontal
    }

    /** 包住一个页面 View 的容器。 */
    public static class PageContainer extends FrameLayout {
        public PageContainer(Context context) {
            super(context);
        }
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
