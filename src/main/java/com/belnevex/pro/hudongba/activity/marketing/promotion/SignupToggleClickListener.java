/*
 * Picks the signup dialog from the party's state. State "0" shows the open-signup prompt handled
 * by SignupOpenDialogListener. Any other state shows the close prompt, with its warning, handled
 * by SignupCloseDialogListener.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

//切换报名状态点击监听器
class SignupToggleClickListener implements View.OnClickListener {

    final AllPartyDataEntity.PartyListBean party;
    final PartyMenuListener holder;

    SignupToggleClickListener(PartyMenuListener holder, AllPartyDataEntity.PartyListBean party) {
        this.holder = holder;
        this.party = party;
    }

    @Override
    public void onClick(View v) {
        // getState() must not be null, because equals is called on it. Any value other than "0",
        // such as "1" or "", takes the close branch.
        if (party.getState().equals("0")) {
            DialogHelper.showDefineDialog(holder.fragment.getActivity(), "确定要开启报名吗？",
                    "", "取消", "确定", new SignupOpenDialogListener(this));
        } else {
            DialogHelper.showDefineDialog(holder.fragment.getActivity(), "确定关闭报名吗？",
                    "关闭后，参与者将无法继续报名", "取消", "确定", new SignupCloseDialogListener(this));
        }
    }
}
