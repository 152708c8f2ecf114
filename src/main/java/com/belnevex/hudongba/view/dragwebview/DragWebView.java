package com.belnevex.hudongba.view.dragwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 监听下滑到顶的 WebView。
 */
public class DragWebView extends WebView {

    /**
     * 是否滑到了顶部
     */
    private boolean atTop = true;
    /**
     * DOWN事件Y轴坐标
     */
    private float touchDownY = 0;

    /**
     * 在顶部下拉时执行操作。
     */
    public interface OnPullTopListener {
        /**
         * 当在顶部下拉时，回调此方法。
         */
        void onPullTop();
    }

    private OnPullTopListener listener;

    public DragWebView(Context context) {
        super(context);
    }

    public DragWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * onPullTop fires on every MOVE more than 150 dp below the DOWN point while the page is at
     * its top, so the listener can run many times per gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float eventY = event.getRawY();

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = eventY;
                break;
            case MotionEvent.ACTION_MOVE:
                float threshold = touchDownY + DragWebView.dpToPx(getContext(), 150);
                if (atTop && eventY > threshold && listener != null) {
                    listener.onPullTop();
                }
                break;
        }
        // Always passes the event on so the WebView still scrolls.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // atTop follows the vertical offset. It starts true before any scroll.
        if (t != 0) {
            atTop = false;
        } else {
            atTop = true;
        }
    }

    /**
     * 设置顶部下拉监听器
     *
     * @param pullListener 顶部下拉监听器。
     */
    public void setPullListener(OnPullTopListener pullListener) {
        listener = pullListener;
    }

    /**
     * 转换dp为px。
     *
     * @param dpValue dp值
     * @return 对应的px值
     */
    public static int dpToPx(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero. 150 dp at density 2.0 gives 300 px; 3 dp at 1.5 gives 4.5,
        // rounded to 5; -3 dp gives -5.
        return (int) (dpValue * scale + (dpValue >= 0 ? 0.5f : -0.5f));
    }
}
