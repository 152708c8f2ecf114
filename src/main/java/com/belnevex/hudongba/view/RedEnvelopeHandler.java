/*
 * Drives the red-envelope draw of a VipPayDialog by reading and writing the owner's
 * package-private fields. Each message shows a one-to-three-dot progress text for the current
 * redStep and reposts itself every 200 ms until step 9. At step 9 it marks the coupon as used,
 * credits couponMoney to each qualifying option, swaps the icon and shows the result text. Built
 * with Handler's no-argument constructor, it runs on the Looper of the thread that creates the
 * dialog.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.api.service.result.entity.VipPayEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;

class RedEnvelopeHandler extends Handler {
    final VipPayDialog owner;

    RedEnvelopeHandler(VipPayDialog owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // redStep 1, 2 and 3 show one, two and three dots, and the cycle repeats; step 9 shows
        // three dots only until the result text below replaces them.
        if (owner.redStep % 3 == 1) {
            owner.redText.setText("红包抽取中.");
        } else if (owner.redStep % 3 == 2) {
            owner.redText.setText("红包抽取中..");
        } else if (owner.redStep % 3 == 0) {
            owner.redText.setText("红包抽取中...");
        }
        if (owner.redStep >= 9) {
            //抽取到优惠券，刷新优惠券价格列表
            owner.useCoupon = true;
            // With the logical switch on, the draw time is stored so later dialogs restore the
            // result and getRedCountdown can measure elapsed time from it.
            if (TextUtils.equals("1", CopywriterConfig.getCopywriter("red_envelope_logical_switch"))) {
                CacheUtil.putString(MainApplication.appContext, CacheUtil.vipRedDataCacheTimestampKey, "" + System.currentTimeMillis());
            }

            for (int i = 0; i < owner.adapter.getItems().size(); i++) {
                // An option qualifies when price minus its discountMoney is at least limitMoney,
                // e.g. 2999 - 500 = 2499 >= 1999.
                if (Float.valueOf(owner.adapter.getItems().get(i).price) - Float.valueOf(owner.adapter.getItems().get(i).discountMoney) >= Float.valueOf(owner.limitMoney)) {
                    owner.adapter.getItems().get(i).redMoney = owner.couponMoney;
                }
            }
            owner.adapter.notifyDataSetChanged();
            owner.redImage.setImageResource(R.drawable.icon_get_vip_price);
            if (TextUtils.equals("1", CopywriterConfig.getCopywriter("red_envelope_logical_switch"))) {
                owner.redText.setText(CopywriterConfig.getCopywriterText(CopywriterConfig.p2VipRedPrice, owner.couponMoney, owner.getRedCountdown()));
            } else {
                //不显示剩余时间
                owner.redText.setText(CopywriterConfig.getCopywriterText(CopywriterConfig.p1VipRedPrice, new String[]{owner.couponMoney}));
            }
        } else {
            owner.redStep++;
            // The first message arrives 200 ms after the tap, so step 9 is reached about 1.8 s
            // after it.
            owner.animHandler.sendEmptyMessageDelayed(0, 200);
        }
    }
}
