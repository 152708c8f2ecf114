/*
 * Runs a search over the join list when the keyboard's search action is pressed in
 * FissionDataActivity's search field.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.ToastUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final FissionDataActivity activity;

    SearchEditorActionListener(FissionDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 搜索功能
            if (TextUtils.isEmpty(activity.searchEdit.getText().toString().trim())) {
                ToastUtils.showToast(activity.activity, "请输入您想要搜索的内容");
            } else {
                activity.loadJoinList(activity.promotionId, 1, activity.payStatus, activity.checkStatus, activity.searchEdit.getText().toString().trim());
                DialogUtils.hideSoftInput(activity.activity);
            }
            // Returning true consumes the search action in both cases; other actions return false
            // so the default handling proceeds.
            return true;
        }
        return false;
    }
}
