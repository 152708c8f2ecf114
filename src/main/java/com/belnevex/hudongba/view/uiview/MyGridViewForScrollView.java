/*
 * A GridView that measures itself at the full height of its rows, so that inside a ScrollView it
 * shows every row instead of a scrolling window.
 */
package com.belnevex.hudongba.view.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridViewForScrollView extends GridView {

    public MyGridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MyGridViewForScrollView(Context context) {
        super(context);
    }
    public MyGridViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * 重写该方法，达到使GridView适应ScrollView的效果
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits within the size bits of a measure spec, whose top two bits
        // hold the mode; with AT_MOST the grid reports the height of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
