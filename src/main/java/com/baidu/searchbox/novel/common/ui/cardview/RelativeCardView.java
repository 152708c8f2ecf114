package com.baidu.searchbox.novel.common.ui.cardview;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

/**
 * The rounded card the novel ad buttons are drawn on.
 */
public class RelativeCardView extends CardView {

    public RelativeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
