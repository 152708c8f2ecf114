/*
 * Recolors the ad's remaining-time text when the mode changes. Nothing here sets the text itself,
 * which has to come from the layout or from callers using remainTimeText.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class NovelAdVvRemainTimeView extends BaseNovelCustomView {
    public TextView remainTimeText;

    public NovelAdVvRemainTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean supportNightMode() {
        return true;
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    @Override
    public void initViews() {
        this.remainTimeText = (TextView)findViewById(R.id.tv_ad_remain_time);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_vv_remain_time;

    }

    @Override
    public void onNightModeChanged() {
        boolean isNightMode = isNightMode();
        if (this.remainTimeText != null) {
            // Uses the same night and day text color pair as the other VV widgets.
            this.remainTimeText.setTextColor(isNightMode ? 2147483647 : -1);
        }
    }

    @Override
    public void onReset() {
    }

    @Override
    public void initListeners() {
    }
}
