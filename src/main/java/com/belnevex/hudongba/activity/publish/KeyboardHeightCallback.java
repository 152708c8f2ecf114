/*
 * Keeps the edit page's placeholder panels in step with the soft keyboard. When the keyboard
 * opens, both panels take its height and are hidden, and the rich-text toolbar is shown.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;
import android.view.ViewGroup;

import com.belnevex.hudongba.view.uiview.SoftKeyboardSizeWatchLayout;

class KeyboardHeightCallback implements SoftKeyboardSizeWatchLayout.SoftKeyboardListener {
    final PublishEditNewActivity activity;

    KeyboardHeightCallback(PublishEditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        // 键盘弹出，设置补位View的高度
        ViewGroup.LayoutParams fontBarParams = activity.fontStyleLayout.getLayoutParams();
        // setLayoutParams, which requests a new layout, is only called when the height actually
        // differs, so an unchanged keyboard height causes no extra layout pass.
        if (keyboardHeight != fontBarParams.height) {
            fontBarParams.height = keyboardHeight;
            activity.fontStyleLayout.setLayoutParams(fontBarParams);
        }
        ViewGroup.LayoutParams layoutParams = activity.fontContentLayout.getLayoutParams();
        if (keyboardHeight != layoutParams.height) {
            layoutParams.height = keyboardHeight;
            activity.fontContentLayout.setLayoutParams(layoutParams);
        }
        // 显示富文本工具栏
        activity.richTextBar.setVisibility(View.VISIBLE);
        // 隐藏补位View
        activity.fontStyleLayout.setVisibility(View.GONE);
        // The heights set above stay in the layout params while the panels are hidden, so the
        // panels already match the keyboard height whenever they are shown again.
        activity.fontContentLayout.setVisibility(View.GONE);
    }

    /**
     * Hiding the keyboard changes nothing here; the panels and the toolbar keep their last state.
     */
    @Override
    public void onKeyboardHidden() {
    }
}
