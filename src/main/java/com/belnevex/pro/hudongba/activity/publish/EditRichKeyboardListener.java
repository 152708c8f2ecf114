/*
 * When the soft keyboard appears, both font style panels are sized to the keyboard height and
 * hidden, and the rich-text bar is shown. Hiding the keyboard changes nothing.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;
import android.view.ViewGroup;

import com.belnevex.hudongba.view.uiview.SoftKeyboardSizeWatchLayout;

class EditRichKeyboardListener implements SoftKeyboardSizeWatchLayout.SoftKeyboardListener {

    final EditRichTextFormActivity activity;

    EditRichKeyboardListener(EditRichTextFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown(int height) {
        ViewGroup.LayoutParams layoutParams = activity.fontStyleLayout.getLayoutParams();
        // setLayoutParams is called only when the height actually differs, which avoids a relayout
        // when the keyboard reappears at the same height.
        if (height != layoutParams.height) {
            layoutParams.height = height;
            activity.fontStyleLayout.setLayoutParams(layoutParams);
        }
        layoutParams = activity.fontContentStyleLayout.getLayoutParams();
        if (height != layoutParams.height) {
            layoutParams.height = height;
            activity.fontContentStyleLayout.setLayoutParams(layoutParams);
        }
        // The bar is shown and both panels are hidden on every keyboard show, whatever their
        // previous state.
        activity.richTextBarLayout.setVisibility(View.VISIBLE);
        activity.fontStyleLayout.setVisibility(View.GONE);
        activity.fontContentStyleLayout.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardHidden() {}
}
