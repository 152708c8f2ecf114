/*
 * Handles the buttons of the contact popup opened from a voucher. One button calls the shop by
 * phone and one opens a one-to-one chat with the shop; the cancel button only records a statistics
 * event. Every case reaches the activity through the enclosing ActionClickListener.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.neteaseutil.NetEaseLoginP2PUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.ViewClickCallback;

/**
 * 商户点击监听器
 */
class ContactClickListener implements ViewClickCallback {

    final PartyJoinDetailsActivity.ActionClickListener listener;

    ContactClickListener(PartyJoinDetailsActivity.ActionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_export_phone:// 呼叫电话服务商
                listener.activity.callPhone();
                break;

            case R.id.btn_export_email:// 致信服务商
                StatisticsUtils.trackEvent("voucher_call_im");
                // The shop's userId36 is converted with base36ToLong and concatenated with an
                // empty string, which gives the decimal text id passed to the chat. The shop name
                // becomes the chat's display name.
                NetEaseLoginP2PUtil.startP2P(listener.activity, listener.activity.joinVoucher.isRegistRongcloud, HudongbaUtils.base36ToLong(listener.activity.joinVoucher.userId36) + "", listener.activity.joinVoucher.shopName, "0");
                break;

            case R.id.btn_pop_cancel:// 取消
                StatisticsUtils.trackEvent("voucher_call_cancel");
                break;
            default:
                break;
        }
    }
}
