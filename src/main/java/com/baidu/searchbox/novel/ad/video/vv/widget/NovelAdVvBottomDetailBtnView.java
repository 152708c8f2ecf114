/*
 * Detail button for the VV bottom bar that reuses the inner-ad detail button with its own layout
 * and highlight. scheduleHighlight posts a DetailBtnHighlightTask holding this view to the UI
 * thread. playHighlightAnimation animates the card background from the day or night base color to
 * the highlight color, with a duration argument of 1000, and hands DetailBtnAnimListener this
 * view.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.example.novelaarmerge.R;

import novelsdk.core.lib.base.log.LogUtils;
import novelsdk.core.lib.business.ad.video.vv.widget.DetailBtnAnimListener;
import novelsdk.core.lib.business.ad.video.vv.widget.DetailBtnHighlightTask;
import novelsdk.core.lib.business.download.ui.NovelAdViewUtils;
import novelsdk.core.lib.business.thread.UiThreadUtils;

public class NovelAdVvBottomDetailBtnView extends NovelAdInnerDetailBtnView {
    public NovelAdVvBottomDetailBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_vv_bottom_detail_btn;
    }

    @Override
    public void scheduleHighlight() {
        UiThreadUtils.runOnUiThread(new DetailBtnHighlightTask(this));
    }

    @Override
    public void playHighlightAnimation() {
        boolean isNightMode = isNightMode();
        // Cleared before the animation starts. If animateBackgroundColor throws, the error is only
        // logged and the flag stays false.
        this.animationFinished = false;
        try {
            NovelAdViewUtils.animateBackgroundColor(cardView,
                    isNightMode ? 436207615 : 872415231,
                    isNightMode ? -8965612 : -43751,
                    1000,
                    new DetailBtnAnimListener(this)
            );
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }
}
