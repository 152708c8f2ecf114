/*
 * Runs a search when the keyboard's search action is pressed in the data activity's search field,
 * reloading the first page with the current stage filter and the trimmed text.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.ToastUtils;

class GroupBookSearchEditorListener implements TextView.OnEditorActionListener {
    final GroupBookDataActivity activity;

    GroupBookSearchEditorListener(GroupBookDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String key = activity.searchEdit.getText().toString().trim();
            // Empty text only shows a toast; returning true still consumes the action.
            if (TextUtils.isEmpty(key)) {
                ToastUtils.showToast(activity.activity, "请输入您想要搜索的内容");
                return true;
            }
            activity.loadSignUpData(activity.promotionId, 1, activity.stateFilter, activity.searchKeyword,
                    activity.searchEdit.getText().toString().trim());
            DialogUtils.hideSoftInput(activity.activity);
            return true;
        }
        // Other editor actions return false and are left to the default handling.
        return false;
    }
}
