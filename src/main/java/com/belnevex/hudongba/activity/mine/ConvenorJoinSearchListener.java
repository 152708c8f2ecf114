/*
 * Runs a keyword search on the join list when the keyboard's search action fires. A blank entry
 * only shows a prompt toast. Otherwise the text is trimmed, stored as the activity keyword, and
 * page 1 is reloaded before the soft keyboard is hidden.
 */
package com.belnevex.hudongba.activity.mine;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.ToastUtils;

/**
 * 搜索事件监听接口
 */
class ConvenorJoinSearchListener implements TextView.OnEditorActionListener {
    final ConvenorJoinListActivity activity;  //UI界面

    ConvenorJoinSearchListener(ConvenorJoinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //处理事件
            if (TextUtils.isEmpty(activity.searchEdit.getText().toString().trim())) {
                ToastUtils.showToast(activity, "请输入您想要搜索的内容");
                return true;
            } else {
                activity.keyword = activity.searchEdit.getText().toString().trim();
                activity.pageIndex = 1;
                activity.loadJoinList(activity.pageIndex);
                DialogUtils.hideSoftInput(activity);
                return true;
            }
        }
        // Returning false for other actions leaves them to the editor's default handling, while
        // the search action is reported as consumed in both branches above.
        return false;
    }
}
