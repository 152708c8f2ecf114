/*
 * Handles a tap on a coupon row in ChooseCouponActivity. If the row has a non-blank couponUrl, the
 * URL goes back to the calling screen and the activity finishes; otherwise a centered toast is
 * shown and the screen stays open.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.view.View;

import app.api.service.result.entity.RegistrationListEntity;

import com.belnevex.hudongba.adapter.RegistrationAdapter;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.ToastUtils;

class CouponItemClickListener2 implements RegistrationAdapter.OnRegistrationClickListener {
    final ChooseCouponActivity activity;

    CouponItemClickListener2(ChooseCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, RegistrationListEntity item) {
        if (CommonUtils.isNotBlank(item.couponUrl)) {
            Intent backIntent = new Intent();
            backIntent.putExtra("info_url", item.couponUrl);
            // The flag extra carries the sending screen's name alongside info_url, and both go
            // back under result code 30000.
            backIntent.putExtra("flag", "ChooseCouponActivity");
            activity.setResult(30000, backIntent);
            activity.finish();
        } else {
            ToastUtils.showCenterToast(activity, "生成链接失败，请稍候再试！");
        }
    }

}
