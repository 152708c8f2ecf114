/*
 * When run, scrolls the activity's scroll view to the bottom, reaching it through the
 * CollectApplyLayoutListener it was given.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.widget.ScrollView;

/**
 * 滚动脚本
 */
class ScrollToBottomRunnable implements Runnable {
    final CollectApplyLayoutListener holder;

    ScrollToBottomRunnable(CollectApplyLayoutListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // 滚动到底部
        holder.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
