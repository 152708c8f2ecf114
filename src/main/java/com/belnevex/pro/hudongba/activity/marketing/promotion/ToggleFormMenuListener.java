/*
 * Open/close toggle for the menu PromotionMenuListener places below a row: asks for confirmation
 * before changing the form's status and hands itself to the confirm listener, which reads owner
 * and promotion back.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class ToggleFormMenuListener implements View.OnClickListener {
    final PromotionMenuListener owner;
    final LuckDrawBean.PromotionListBean promotion;

    ToggleFormMenuListener(PromotionMenuListener owner, LuckDrawBean.PromotionListBean promotion) {
        this.owner = owner;
        this.promotion = promotion;
    }

    @Override
    public void onClick(View v) {
        // Only state "0" counts as closed and offers opening (confirm sends "1"); any other state
        // offers closing (confirm sends "0").
        if (promotion.getState().equals("0")) {
            DialogHelper.showDefineDialog(owner.fragment.getActivity(), "确定要开启表单吗？",
                    "开启后，用户可继续填写表单信息", "取消", "确定",
                    new OpenFormMenuConfirmListener(this));
        } else {
            DialogHelper.showDefineDialog(owner.fragment.getActivity(), "确定关闭表单吗？", "关闭后，用户将无法继续填写表单信息",
                    "取消", "确定", new CloseFormMenuConfirmListener(this));

        }
    }
}
