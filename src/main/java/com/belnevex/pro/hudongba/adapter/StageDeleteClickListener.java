/*
 * Delete-icon handler for a stage row. It returns early when HudongbaUtils.isRepeatClick(1000L)
 * reports a repeat. It refuses with a toast on a locked group or when the VIP flag is not "1", and
 * otherwise opens a confirm dialog whose confirm button runs ConfirmStageDeleteListener.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;

class StageDeleteClickListener implements View.OnClickListener {
    
    final StageAdapter adapter;
    final int position;
    
    StageDeleteClickListener(StageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        if (HudongbaUtils.isRepeatClick(1000L)) {
            return;
        }
        
        if (!adapter.status.equals("0") && adapter.mode.equals("2")) {//已有报名数据，不可编辑
            ToastUtils.showToast(adapter.context, "已有报名数据，不可编辑");
        } else {
            if (!"1".equals(AppConfig.getUserVip())) {//非钻石会员，不能编辑
                // This toast comes from the com.hjq library, unlike the locked-group toast above.
                com.hjq.toast.ToastUtils.show("您已不是钻石会员，不可修改阶梯拼团数据");
                return;
            }
            DialogUtils.showNoTitleTwoButtonDialog(adapter.context, "确定要删除该阶梯数据吗？", "确定", "取消",
                    new ConfirmStageDeleteListener(this), null);
        }
    }
}
