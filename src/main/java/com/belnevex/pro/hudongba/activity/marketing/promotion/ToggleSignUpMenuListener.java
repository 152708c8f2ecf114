/*
 * Sign-up toggle in the promotion menu shown above a row. State "0" opens a confirm dialog for
 * opening sign-up; any other state opens a close dialog warning that participants can no longer
 * sign up.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class ToggleSignUpMenuListener implements View.OnClickListener {
    final PromotionItemMenuListener2 parent;
    final LuckDrawBean.PromotionListBean item;

    ToggleSignUpMenuListener(PromotionItemMenuListener2 parent, LuckDrawBean.PromotionListBean item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // equals is called on the state, so a null state throws NullPointerException here.
        if (this.item.getState().equals("0"))
            DialogHelper.showDefineDialog(this.parent.fragment.getActivity(), "确定要开启报名吗？", "", "取消", "确定", new ConfirmOpenSignUpMenuListener(this));
        else
            DialogHelper.showDefineDialog(this.parent.fragment.getActivity(), "确定关闭报名吗？", "关闭后，参与者将无法继续报名", "取消", "确定", new ConfirmCloseSignUpMenuListener(this));
    }
}
