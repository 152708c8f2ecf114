/*
 * A ListView that measures itself tall enough for every item, so the enclosing ScrollView does all
 * the scrolling. The list never scrolls itself, so each row is laid out at once and nothing is
 * recycled.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**  @Description: 可以在scrollView中流畅滚动的listView <br>
 *  @FileName: com.belnevex.hudongba.view.ScrollListView.java <br>
 */
public class ScrollListView extends ListView {

    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重写该方法，达到使ListView适应ScrollView的效果
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest value that fits beside the two mode bits; AT_MOST with it
        // makes the list report the summed height of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
