/*
 * Opens MsgWriteNewActivity with type "4" and empty mobile, isChisCheckAll and selectCounts
 * extras. Nothing from a party is passed, so only the owner is kept.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.activity.mine.MsgWriteNewActivity;

class SendMessageListener2 implements View.OnClickListener {
    private final PartyMenuListener owner;

    SendMessageListener2(PartyMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.fragment.getActivity(), MsgWriteNewActivity.class);
        intent.putExtra("mobile", "");
        intent.putExtra("type", "4");
        intent.putExtra("isChisCheckAll", "");
        intent.putExtra("selectCounts", "");
        owner.fragment.getActivity().startActivity(intent);
    }
}
