/*
 * Click handler that opens MsgWriteNewActivity from the fragment's activity. It carries four
 * string extras and uses nothing from any post entity.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.activity.mine.MsgWriteNewActivity;

class SendMessageOnClickListener implements View.OnClickListener {
    final PostMorePopupListener popupListener;

    SendMessageOnClickListener(PostMorePopupListener popupListener) {
        this.popupListener = popupListener;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(popupListener.fragment.getActivity(), MsgWriteNewActivity.class);
        // Every extra is a string; only "type" has a value, "4", and the rest are empty.
        intent.putExtra("mobile", "");
        intent.putExtra("type", "4");
        intent.putExtra("isChisCheckAll", "");
        intent.putExtra("selectCounts", "");
        // The fragment must be attached here, because getActivity is used both for the Intent and
        // to start it.
        popupListener.fragment.getActivity().startActivity(intent);
    }
}
