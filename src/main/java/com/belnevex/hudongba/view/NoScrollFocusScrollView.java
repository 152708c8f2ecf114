/*
 * A NestedScrollView that does not scroll on its own to bring a focused child into view.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * @描述 子View获得焦点时不自动滚动的ScrollView
 */

public class NoScrollFocusScrollView extends NestedScrollView {

    public NoScrollFocusScrollView(Context context) {
        super(context);
    }

    public NoScrollFocusScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollFocusScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // A zero delta leaves the scroll position unchanged when a child asks to be shown on
        // screen, for example when an input gains focus.
        return 0;
    }
}
