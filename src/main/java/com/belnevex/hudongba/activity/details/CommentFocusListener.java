/*
 * Ties the soft keyboard to the comment field's focus: gaining focus shows it and losing focus
 * hides it.
 */
package com.belnevex.hudongba.activity.details;

import android.view.View;
import android.widget.EditText;

/**
 * 评论输入框得到焦点时弹出键盘，失去焦点时收起
 */
class CommentFocusListener implements View.OnFocusChangeListener {
    final CommentActivity activity;

    CommentFocusListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The cast requires that this listener is attached only to EditText views.
            activity.showKeyboard((EditText) v);
        } else {
            activity.hideKeyboard((EditText) v);
        }
    }
}
