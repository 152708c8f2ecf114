/*
 * Reports each scroll change of a ScrollView to a ScrollListener, passing this view with the new
 * horizontal and vertical offsets followed by the previous ones.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    /**
     * Starts as null; while it is null, scrolling behaves as in ScrollView and nothing is
     * reported.
     */
    private ScrollListener scrollListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener runs only after ScrollView's own handling has finished.
        if (null != scrollListener) {
            scrollListener.onScrollChanged(ObservableScrollView.this, 
                    l, t, oldl, oldt);
        }
        
    }
}
