/*
 * Confirms a successful write-off. It dismisses the dialog, broadcasts "isWriteOff.action" so
 * listeners can refresh written-off data, and then finishes the detail activity, the same steps
 * LuckDrawWriteOffSuccessListener takes.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class WriteOffSuccessListener2 implements View.OnClickListener {
    final WriteOffCallback2 parentListener;

    WriteOffSuccessListener2(WriteOffCallback2 parentListener) {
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
