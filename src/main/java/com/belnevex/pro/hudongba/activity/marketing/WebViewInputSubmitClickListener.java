/*
 * Submit handler for a text-input dialog in WebViewActivity. It compares the dialog's current text
 * with the original input fixed when the listener was built.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class WebViewInputSubmitClickListener implements View.OnClickListener {

    private final WebViewActivity activity;
    private final String input;

    WebViewInputSubmitClickListener(WebViewActivity activity, String input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        // Unchanged text simply closes the dialog. Changed text that is empty shows a toast and
        // leaves the dialog open. Any other text is sent URL-encoded to ProJsForApp.getData as
        // "text", the activity is marked edited, and the dialog is closed.
        if (!input.equals(DialogHelper.getEditInput())) {
            if (DialogHelper.getEditInput().length() == 0) {
                ToastUtils.showToast(activity, "请输入内容");
                return;
            } else {
                activity.callJs("javascript:ProJsForApp.getData(\"text\",\"" +
                        HudongbaUtils.urlEncode(DialogHelper.getEditInput()) + "\");");
            }
            activity.edited = true;
        }
        DialogHelper.dismissDialog();
    }
}
