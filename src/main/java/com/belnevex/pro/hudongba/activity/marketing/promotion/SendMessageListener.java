/*
 * Click handler that opens the message-writing screen with type "4" and empty mobile and selection
 * extras. It uses no particular row, only the fragment's activity.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.activity.mine.MsgWriteNewActivity;

class SendMessageListener implements View.OnClickListener {

    final PartyMenuListener parent;

    SendMessageListener(PartyMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // 打开写短信页面
        Intent intent = new Intent(parent.fragment.getActivity(), MsgWriteNewActivity.class);
        intent.putExtra("mobile", "");
        intent.putExtra("type", "4");
        intent.putExtra("isChisCheckAll", "");
        intent.putExtra("selectCounts", "");
        parent.fragment.getActivity().startActivity(intent);
    }
}
