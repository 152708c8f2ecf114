/*
 * Click handler that StageAdapter puts on rows when the user's VIP flag is not "1"; it only shows
 * a toast refusing edits to stage data.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.hjq.toast.ToastUtils;

class NotDiamondClickListener implements View.OnClickListener {
    
    final StageAdapter adapter;
    
    NotDiamondClickListener(StageAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        ToastUtils.show("您已不是钻石会员，不可修改阶梯拼团数据");
    }
}
