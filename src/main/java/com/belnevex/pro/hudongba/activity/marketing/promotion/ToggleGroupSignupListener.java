/*
 * Picks which confirmation to show from the party's current state. State "0" shows the open prompt
 * wired to EnableGroupSignupListener; any other state shows the close prompt wired to
 * DisableGroupSignupListener.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class ToggleGroupSignupListener implements View.OnClickListener {
    /**
     * Package-private because the enable and disable listeners read both through their holder.
     */
    final AllPartyDataEntity.PartyListBean bean;
    final PartyMenuListener owner;

    ToggleGroupSignupListener(PartyMenuListener owner, AllPartyDataEntity.PartyListBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Only an exact "0" counts as closed, so "1" or "2" both lead to the close prompt; a null
        // state throws NullPointerException here.
        if (bean.getState().equals("0")) {
            DialogHelper.showDefineDialog(owner.fragment.getActivity(),
                    "确定要开启拼团活动吗？", "开启后，用户可继续参与活动", "取消", "确定",
                    new EnableGroupSignupListener(this));
        } else {
            DialogHelper.showDefineDialog(owner.fragment.getActivity(),
                    "确定要关闭拼团活动吗？", "关闭后，用户将无法参与活动", "取消", "确定",
                    new DisableGroupSignupListener(this));
        }
    }
}
