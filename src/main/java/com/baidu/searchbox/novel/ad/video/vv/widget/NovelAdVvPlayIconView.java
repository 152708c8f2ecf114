/*
 * Shows the VV ad's play icon and picks the day or night drawable each time the mode changes.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class NovelAdVvPlayIconView extends BaseNovelCustomView {
    public ImageView playIcon;

    public NovelAdVvPlayIconView(Context context, AttributeSet attrs) {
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
        // Only the image view is looked up here; no drawable is set at this point.
        this.playIcon = (ImageView)findViewById(R.id.iv_play_icon);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_vv_play_icon;

    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onNightModeChanged() {
        boolean isNightMode = isNightMode();
        // A null playIcon, as when the layout lacks the id, makes this a no-op.
        if (this.playIcon != null) {
            this.playIcon.setImageResource(isNightMode ? R.drawable.novel_ic_video_play_icon_night :
                    R.drawable.novel_ic_video_play_icon_day);
        }
    }

    @Override
    public void onReset() {
    }
}
