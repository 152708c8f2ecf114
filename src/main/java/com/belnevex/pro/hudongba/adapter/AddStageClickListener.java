/*
 * Handles the add-stage button under StageAdapter's last row. It refuses with a toast when three
 * stages already exist, when the group is locked (status not "0" with mode "2"), or when the VIP
 * flag is not "1"; otherwise it appends an empty stage.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.hjq.toast.ToastUtils;
import com.belnevex.hudongba.utils.AppConfig;

class AddStageClickListener implements View.OnClickListener {
    
    final StageAdapter adapter;
    
    AddStageClickListener(StageAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        if (adapter.stages.size() == 3) {//最多支持三级阶梯
            ToastUtils.show("最多支持三级阶梯设置");
            return;
        }
        if (!adapter.status.equals("0") && adapter.mode.equals("2")) {//已有人发起拼团，不可修改
            ToastUtils.show("已有人发起拼团，不可修改");
        } else {
            if (!"1".equals(AppConfig.getUserVip())) {//非钻石会员，不能编辑
                ToastUtils.show("您已不是钻石会员，不可修改阶梯拼团数据");
                return;
            }
            // The new stage's level is the current count, so with two stages present it gets level
            // "2".
            adapter.addStage(adapter.stages.size() + "", "", "", "");
        }
    }
}
