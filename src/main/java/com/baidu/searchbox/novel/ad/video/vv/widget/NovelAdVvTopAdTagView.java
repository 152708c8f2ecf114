/*
 * Holds the VV ad tag label and recolors it when the day/night mode changes, using the same text
 * color pair as the other VV widgets.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class NovelAdVvTopAdTagView extends BaseNovelCustomView {
    public TextView adTagText;

    public NovelAdVvTopAdTagView(Context context, AttributeSet attrs) {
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
        this.adTagText = (TextView)findViewById(R.id.tv_ad_tag);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_vv_top_ad_tag;

    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onNightModeChanged() {
        // The color is only picked after the null check, so when no tag view was found the call
        // does nothing.
        boolean isNightMode = isNightMode();
        if (this.adTagText != null) {
            int textColor;
            TextView textView = this.adTagText;
            if (isNightMode) {
                textColor = 2147483647;
            } else {
                textColor = -1;
            }
            textView.setTextColor(textColor);
        }
    }

    @Override
    public void onReset() {
    }
}
