/*
 * Runs a search when the keyboard's search action fires. Blank input gets a toast; otherwise page
 * 1 is loaded with the current status filter and the trimmed text, and the soft keyboard is
 * hidden.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.ToastUtils;

class SignUpDataSearchEditorListener implements TextView.OnEditorActionListener {
    final SignUpDataActivity activity;

    SignUpDataSearchEditorListener(SignUpDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            if (TextUtils.isEmpty(activity.searchEdit.getText().toString().trim())) {
                ToastUtils.showToast(activity, "请输入您想要搜索的内容");
                // Returning true consumes the action even though no search is made.
                return true;
            }

            activity.loadData(activity.promotionId, 1, activity.statusFilter, activity.searchEdit.getText().toString().trim());
            DialogUtils.hideSoftInput(activity);
            return true;
        }

        // Other editor actions return false, leaving them to the default handling.
        return false;
    }
}
