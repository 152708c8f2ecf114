/*
 * Chooses the lottery sign-up prompt from the party's state. On "0" it asks to open sign-up (empty
 * message) via EnableLotterySignupListener; otherwise it asks to close it via
 * DisableLotterySignupListener.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class ToggleLotterySignupListener implements View.OnClickListener {
    /**
     * Left package-private so the enable and disable listeners can read them via holder.
     */
    final AllPartyDataEntity.PartyListBean bean;
    final PartyMenuListener owner;

    ToggleLotterySignupListener(PartyMenuListener owner, AllPartyDataEntity.PartyListBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Exact string match on "0": any other value, including "1", shows the close prompt, and a
        // null state throws NullPointerException.
        if (bean.getState().equals("0")) {
            DialogHelper.showDefineDialog(owner.fragment.getActivity(), "确定要开启报名吗？", "",
                    "取消", "确定", new EnableLotterySignupListener(this));
        } else {
            DialogHelper.showDefineDialog(owner.fragment.getActivity(), "确定关闭报名吗？",
                    "关闭后，参与者将无法继续报名", "取消", "确定", new DisableLotterySignupListener(this));
        }
    }
}
