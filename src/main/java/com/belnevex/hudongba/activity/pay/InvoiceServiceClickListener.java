/*
 * On click, opens a WeChat mini program through WeChatHelper, using the Context passed at
 * construction and WeChatHelper.miniProgramPath as the page path; the tapped view is ignored.
 */
package com.belnevex.hudongba.activity.pay;

import android.content.Context;
import android.view.View;

import com.belnevex.hudongba.utils.WeChatHelper;

/**
 * 类--：InvoiceServiceClickListener
 * <p/>
 * 包名--：com.belnevex.hudongba.activity.pay
 */
class InvoiceServiceClickListener implements View.OnClickListener {

    private final InvoiceActivity activity;
    private final Context context;

    InvoiceServiceClickListener(InvoiceActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // 打开微信小程序
        WeChatHelper.launchMiniProgram(context, "YOUR_MINI_PROGRAM_ID",
                                       WeChatHelper.miniProgramPath);
    }
}
