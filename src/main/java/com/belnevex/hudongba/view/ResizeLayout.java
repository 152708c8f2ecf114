/*
 * Forwards each size change of this LinearLayout to one listener with the new and old width and
 * height, and a flag can switch the forwarding off. The layout's own sizing is unchanged, because
 * super.onSizeChanged always runs first.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 大小改变时（可用 setListenResize 暂停）（如软键盘弹出或收起）通知 OnResizeListener：onResize(新宽, 新高, 旧宽, 旧高)。
 */
public class ResizeLayout extends LinearLayout {

    public interface OnResizeListener {
        void onResize(int w, int h, int oldw, int oldh);
    }

    private OnResizeListener resizeListener;
    /**
     * Starts true, so a listener set right after construction hears the first layout pass, where
     * oldw and oldh are 0.
     */
    private boolean listenResize = true;

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        resizeListener = listener;
    }

    /** false 时大小改变不通知监听。 */
    public void setListenResize(boolean listenResize) {
        this.listenResize = listenResize;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // While the flag is false, size changes are dropped rather than queued, so turning it back
        // on does not replay missed changes.
        if (listenResize && resizeListener != null) {
            resizeListener.onResize(w, h, oldw, oldh);
        }
    }
}
