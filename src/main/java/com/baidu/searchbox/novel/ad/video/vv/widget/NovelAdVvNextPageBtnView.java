/*
 * Styles the VV ad's next-page text button for day or night. Only onNightModeChanged does any
 * work: it swaps the stroked background drawable and the text color together. The other lifecycle
 * hooks are empty.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class NovelAdVvNextPageBtnView extends BaseNovelCustomView {
    public TextView nextPageText;

    public NovelAdVvNextPageBtnView(Context context, AttributeSet attrs) {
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
        this.nextPageText = (TextView)findViewById(R.id.tv_next_page);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_vv_next_page_btn;

    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onNightModeChanged() {
        // One isNightMode read drives both the background and the text color, so within a call
        // they switch together.
        boolean isNightMode = isNightMode();
        if (this.nextPageText != null) {
            int textColor;
            // The whole block, background included, is skipped if initViews did not find the text
            // view.
            int backgroundRes = isNightMode ? R.drawable.novel_bg_shape_stroke_color_7fffffff_corners_4 :
                    R.drawable.novel_bg_shape_stroke_color_ffffffff_corners_4;
            this.nextPageText.setBackgroundResource(backgroundRes);
            TextView textView = this.nextPageText;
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
