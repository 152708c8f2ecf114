/*
 * Runs a participant search when the keyboard's search action is pressed. It uses the current
 * lottery status and win filter with the trimmed search text as the keyword, then hides the soft
 * keyboard.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.ToastUtils;

class SearchEditorActionListener2 implements TextView.OnEditorActionListener {
    final LuckDrawDataActivity activity;

    SearchEditorActionListener2(LuckDrawDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //判断是否是“搜索”键
        if (actionId == EditorInfo.IME_ACTION_SEARCH){
            //执行查询
            if (TextUtils.isEmpty(activity.searchEdit.getText().toString().trim())){
                // Blank text shows a toast but still returns true, so the search action is
                // consumed without sending a request.
                ToastUtils.showToast(activity,"请输入您想要搜索的内容");
                return true;
            }
            activity.loadData(activity.promotionId, 1,activity.lotteryStatus, activity.winFilter,activity.searchEdit.getText().toString().trim());

            //隐藏输入法
            DialogUtils.hideSoftInput(activity);
            return true;
        }

        // Other actions return false so that the TextView's default handling runs.
        return false;
    }
}
