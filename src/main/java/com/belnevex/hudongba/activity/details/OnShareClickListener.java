/*
 * Callback a comment page uses to report taps on its share button.
 */
package com.belnevex.hudongba.activity.details;

/**
 * 评论页的分享按钮被点击
 */
public interface OnShareClickListener {
    void onShareClick();
}
