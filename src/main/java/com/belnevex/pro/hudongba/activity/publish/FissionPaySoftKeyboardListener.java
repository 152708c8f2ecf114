/*
 * When the soft keyboard opens, sizes the two font-style panels of
 * FissionPaySuccessSettingActivity to the keyboard's height, shows the rich-text bar and hides
 * both panels. Keyboard hiding is ignored.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;
import android.view.ViewGroup;

import com.belnevex.hudongba.view.uiview.SoftKeyboardSizeWatchLayout;

// 支付成功设置：键盘监听，调整富文本底部工具条高度与样式
class FissionPaySoftKeyboardListener implements SoftKeyboardSizeWatchLayout.SoftKeyboardListener {

    final FissionPaySuccessSettingActivity activity;

    FissionPaySoftKeyboardListener(FissionPaySuccessSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown(int height) {

        ViewGroup.LayoutParams lp = activity.fontStyleLayout.getLayoutParams();
        // Layout params are reassigned only when the height differs, which avoids a needless
        // relayout on repeated events. For example, a 600px keyboard following a 600px one changes
        // nothing.
        if (height != lp.height) {
            lp.height = height;
            activity.fontStyleLayout.setLayoutParams(lp);
        }

        ViewGroup.LayoutParams lp1 = activity.fontContentStyleLayout.getLayoutParams();
        if (height != lp1.height) {
            lp1.height = height;
            activity.fontContentStyleLayout.setLayoutParams(lp1);
        }

        activity.richTextBar.setVisibility(View.VISIBLE);
        activity.fontStyleLayout.setVisibility(View.GONE);
        activity.fontContentStyleLayout.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardHidden() {

    }
}
