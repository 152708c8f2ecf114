/*
 * Starts a search from the keyboard's search action. Other actions return false so that default
 * handling continues. An empty trimmed query shows a toast and consumes the action. Otherwise page
 * 1 is loaded with the trimmed query and the soft keyboard is hidden.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.ToastUtils;

class DistributionUsersSearchListener implements TextView.OnEditorActionListener {
    final DistributionUsersDataActivity activity;

    DistributionUsersSearchListener(DistributionUsersDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        if (TextUtils.isEmpty(activity.searchEdit.getText().toString().trim())) {
            ToastUtils.showToast(activity, "请输入您想要搜索的内容");
            return true;
        }

        activity.loadUsers(activity.promotionId, 1, activity.searchEdit.getText().toString().trim());
        DialogUtils.hideSoftInput(activity);
        return true;
    }

}
