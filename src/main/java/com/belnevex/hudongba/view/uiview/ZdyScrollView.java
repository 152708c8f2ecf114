/*
 * Forwards every scroll position to a listener and fires the bottom callback once each time the
 * end of the content is reached. It also pages an inner list: loadMore sets a loading flag and
 * starts the footer. Later loadMore calls do nothing until refreshComplete clears the flag, so the
 * caller must call refreshComplete after every page, whether it loaded or failed.
 */
package com.belnevex.hudongba.view.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.belnevex.hudongba.view.xrecylerview.LoadingMoreFooter;

/**
 * 自定义 ScrollView：上报滚动位置，滚到底时回调一次；里面的列表不自己滚动时，由它来加载更多
 * （loadMore 让列表的尾部显示加载中并请求下一页，refreshComplete 之后才能再加载）。
 */
public class ZdyScrollView extends ScrollView {

    /** 滚到底部。 */
    public interface OnScrollBottomListener {
        void onScrollBottom();
    }

    /** 滚动位置变化，x、y 为当前的滚动距离。 */
    public interface OnScrollChangedListener {
        void onScrollChanged(int x, int y);
    }

    private OnScrollBottomListener bottomListener;
    private OnScrollChangedListener scrollChangedListener;
    private View footView;
    /**
     * Bottom state from the previous scroll event, so the callback fires only when the view enters
     * the bottom.
     */
    private boolean atBottom;
    private boolean loading;

    public ZdyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollBottomListener(OnScrollBottomListener listener) {
        this.bottomListener = listener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    /** 里面列表的加载更多尾部。 */
    public void setFootView(View footView) {
        this.footView = footView;
    }

    /** 开始加载下一页；上一页还没 refreshComplete 时不重复加载。 */
    public void loadMore() {
        if (loading) {
            return;
        }
        loading = true;
        // Any other footer is only made visible; nothing here hides it again.
        if (footView instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) footView).loadMore();
        } else if (footView != null) {
            footView.setVisibility(VISIBLE);
        }
    }

    /** 这一页加载结束（成功或失败），滚到底时可以再加载。 */
    public void refreshComplete() {
        loading = false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(l, t);
        }
        View content = getChildAt(0);
        // The 1 px slack works like this: content 2000 px and view 800 px with t 1199 gives 1999
        // >= 1999, so this counts as the bottom. With no child it never does.
        boolean bottom = content != null && t + getHeight() >= content.getMeasuredHeight() - 1;
        // 到底时只回调一次，离开底部再回来才再回调。
        if (bottom && !atBottom && bottomListener != null) {
            bottomListener.onScrollBottom();
        }
        atBottom = bottom;
    }
}
