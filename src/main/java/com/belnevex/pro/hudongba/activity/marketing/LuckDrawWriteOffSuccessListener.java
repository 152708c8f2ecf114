/*
 * Runs when the write-off success dialog is confirmed. It closes the dialog, broadcasts the
 * "isWriteOff.action" intent so listeners can refresh written-off data, and finishes the detail
 * activity.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class LuckDrawWriteOffSuccessListener implements View.OnClickListener {
    final LuckDrawWriteOffCallback2 parentListener;

    LuckDrawWriteOffSuccessListener(LuckDrawWriteOffCallback2 parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismissDialog();
        //发送广播，刷新已核销数据
        Intent intent = new Intent("isWriteOff.action");
        parentListener.activity.sendBroadcast(intent);
        //关闭当前页面
        parentListener.activity.finish();
    }
}
