/*
 * Click handler that StageAdapter puts on rows of a locked group; it only shows a toast saying the
 * stage data can no longer be changed.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.hjq.toast.ToastUtils;

class AlreadyStartedClickListener implements View.OnClickListener {
    
    final StageAdapter adapter;
    
    AlreadyStartedClickListener(StageAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        ToastUtils.show("已有人发起拼团，不可修改");
    }
}
