/*
 * Styles the VV replay button, an icon and a label, for day or night. onNightModeChanged swaps the
 * icon drawable and the label color. Each part is guarded separately, so a missing view skips only
 * its own part.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class NovelAdVvReplayBtnView extends BaseNovelCustomView {
    public ImageView replayIcon;

    public TextView replayText;

    public NovelAdVvReplayBtnView(Context context, AttributeSet attrs) {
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
        this.replayIcon = (ImageView)findViewById(R.id.iv_replay_icon);
        this.replayText = (TextView)findViewById(R.id.tv_replay_text);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_vv_replay_btn;

    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onNightModeChanged() {
        int textColor;
        // One mode read serves both the icon and the label, so they cannot disagree within a call.
        boolean isNightMode = isNightMode();
        if (this.replayIcon != null) {
            this.replayIcon.setImageResource(isNightMode ? R.drawable.novel_ic_vv_replay_btn_night :
                    R.drawable.novel_ic_vv_replay_btn_day);
        }
        if (this.replayText != null) {
            TextView textView = this.replayText;
            // Same night/day text color pair as the other VV labels.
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
