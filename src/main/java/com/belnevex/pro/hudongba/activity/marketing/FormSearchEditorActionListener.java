/*
 * Keyboard search-action handler for the form list. A non-blank query reloads page 1 filtered by
 * that query and hides the soft keyboard. A blank query only shows a toast.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.ToastUtils;

class FormSearchEditorActionListener implements TextView.OnEditorActionListener {
    final FormDataActivity activity;

    FormSearchEditorActionListener(FormDataActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search action returns true even when the query is blank, so the event counts as
        // handled. Other actions return false and get the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(activity.searchEdit.getText().toString().trim())) {
                ToastUtils.showToast(activity, "请输入您想要搜索的内容");
            } else {
                activity.loadData(activity.promotionId, 1, "-1", "",
                        activity.searchEdit.getText().toString().trim());
                DialogUtils.hideSoftInput(activity);
            }
            return true;
        } else {
            return false;
        }
    }
}
