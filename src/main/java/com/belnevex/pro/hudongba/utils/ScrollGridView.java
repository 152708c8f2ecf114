/*
 * A GridView that ignores the height it is offered and measures with a near-unlimited AT_MOST
 * height, so it reports the height of all its rows.
 */
package com.belnevex.pro.hudongba.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ScrollGridView extends GridView {

    public ScrollGridView(Context context) {
        super(context);
    }

    public ScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int expandSpec) {
        // MeasureSpec keeps its mode in the top two bits, so the size must fit the other 30:
        // Integer.MAX_VALUE >> 2 = 536870911.
        expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
