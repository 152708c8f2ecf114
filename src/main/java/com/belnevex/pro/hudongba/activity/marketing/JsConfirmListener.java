/*
 * OK button of a JavaScript dialog in the web view: it confirms the JsResult so the page's script
 * gets its answer, then closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;
import android.webkit.JsResult;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class JsConfirmListener implements View.OnClickListener {
    final WebViewActivity.ChromeClient owner;
    final JsResult result;

    JsConfirmListener(WebViewActivity.ChromeClient owner2, JsResult result2) {
        this.owner = owner2;
        this.result = result2;
    }

    @Override
    public void onClick(View v) {
        this.result.confirm();
        DialogHelper.dismissDialog();
    }
}
