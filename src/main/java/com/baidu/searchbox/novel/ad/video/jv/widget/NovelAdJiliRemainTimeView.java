/*
 * Shows a remaining-time text and a close control, inflated from a fixed layout. initViews looks
 * up the three child views and, in night mode, recolors both texts. setRemainTimeText and
 * setCloseVisible then update those views, and each does nothing while its views are still null.
 * initListeners wires the close text to the static onCloseClicked, so it needs initViews to have
 * run first.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import reader.common.core.theme.util.ThemeUtils;
import sdk.ui.core.color.ColorResolver;

/**
 * 激励视频passive组件-剩余时间
 *
 */
public class NovelAdJiliRemainTimeView extends BaseNovelCustomView {

    public TextView remainTimeText;
    public TextView closeText;
    public View closeSplitLine;

    public NovelAdJiliRemainTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_jv_remain_time;
    }

    @Override
    public boolean supportNightMode() {
        return true;
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onNightModeChanged() {
    }

    @Override
    public void initViews() {
        remainTimeText = (TextView) findViewById(R.id.tv_ad_remain_time);
        closeText = (TextView) findViewById(R.id.tv_ad_close);
        closeSplitLine = findViewById(R.id.tv_ad_close_split_line);

        // Night colors are applied only once, here at inflation; onNightModeChanged has no body,
        // so a later theme switch keeps whatever colors were set at this point.
        if (ThemeUtils.isNightMode()) {
            int color = ColorResolver.getColor(mContext, R.color.novel_color_ffffffff);
            remainTimeText.setTextColor(color);
            closeText.setTextColor(color);
        }
    }

    public void setListener(RemainTimeCallback callback) {
    }

    public void setRemainTimeText(String text) {
        if (remainTimeText != null) {
            remainTimeText.setText(text);
        }
    }

    public void setCloseVisible(boolean visible) {
        // The close text and its split line are always shown or hidden together; if either view
        // was not found, neither is touched.
        if (closeText != null && closeSplitLine != null) {
            closeText.setVisibility(visible ? VISIBLE : GONE);
            closeSplitLine.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void initListeners() {
        if (closeText != null) {
            closeText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCloseClicked(NovelAdJiliRemainTimeView.this);
                }
            });
        }
    }

    public static void onCloseClicked(NovelAdJiliRemainTimeView view) {
    }

    public interface RemainTimeCallback {
    }
}
