/*
 * Joins a DragWebView and a DragImageViewLayout declared as its children. Once inflation finishes
 * it looks both up by id, and a pull down at the top of the web page then slides the image back
 * into view.
 */
package com.belnevex.hudongba.view.dragwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.belnevex.hudongba.R;

public class DragFrameLayout extends FrameLayout {

    DragWebView webView;
    DragImageViewLayout imageLayout;

    public DragFrameLayout(Context context) {
        super(context);
    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * wv_details must be a DragWebView and iv_drag a DragImageViewLayout. A wrong type fails the
     * cast, a missing web view fails at setPullListener, and a missing image layout fails only
     * when onPullTop runs.
     */
    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        webView = (DragWebView) findViewById(R.id.wv_details);
        imageLayout = (DragImageViewLayout) findViewById(R.id.iv_drag);

        webView.setPullListener(new WebScrollCallback());
    }

    class WebScrollCallback implements DragWebView.OnPullTopListener {

        /**
         * A pull of more than 150 dp down at the top of the page slides the image back to its
         * shown position.
         */
        @Override public void onPullTop() {
            imageLayout.slideDown();
        }
    }
}
