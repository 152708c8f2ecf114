/*
 * Fills HomeTabPartyActivity's VIP area from the account response. It loads the head image through
 * HeadImageTarget, styles the button, hint, border and small icon for VIP or non-VIP users, and
 * makes the head image open the shop URL. Data and network errors switch the activity to its
 * non-VIP state instead.
 */
package com.belnevex.hudongba.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import app.api.service.result.entity.AccountMsgEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import app.api.service.callback.ResultCallbackAdapter;

class UserInfoCallback extends ResultCallbackAdapter {
    final HomeTabPartyActivity activity;

    UserInfoCallback(HomeTabPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object obj) {
        showUserInfo((AccountMsgEntity) obj);
    }

    @Override
    public void onDataError(ResultErrorEntity errorInfo) {
        activity.showNonVipState();
    }

    @Override
    public void onNetError(String connectError) {
        activity.showNonVipState();
    }

    @Override
    public void onBeginConnect() {
    }

    public void showUserInfo(AccountMsgEntity accountMsg) {
        final AccountMsgEntity msg = accountMsg;

        // Glide loads the image asynchronously, so the rest of this method runs before the bitmap
        // arrives.
        GlideLoader.loadIntoBitmapTarget(activity, msg.headImg, new HeadImageTarget(this));

        //1 vip
        if (TextUtils.equals("1", msg.userPlusType)) {
            //vip
            if(TextUtils.equals("1", CopywriterConfig.getCopywriter(CopywriterConfig.vipareaSwitch))) {
                // For VIP users the top layout shows only when the vipareaSwitch copywriter value
                // is "1". Non-VIP users always see it.
                activity.topLayout.setVisibility(View.VISIBLE);
            }else {
                activity.topLayout.setVisibility(View.GONE);
            }
            activity.vipSource = "homepage_viparea_vip";
            activity.userHeader.setBorderColor((activity.getResources().getColor(R.color.color_00f7ff)));
            activity.vipButton.setText("续费");
            activity.vipHint.setText(Html.fromHtml(CopywriterConfig.getCopywriter(CopywriterConfig.homepageVipHintAndroid)));
            activity.vipSmallIcon.setImageResource(R.drawable.icon_image_vip_small);
        } else {
            //非vip
            activity.topLayout.setVisibility(View.VISIBLE);
            activity.vipSource = "homepage_viparea_nonvip";
            activity.userHeader.setBorderColor((activity.getResources().getColor(R.color.color_aaa)));
            activity.vipButton.setText("开通");
            // Each "[" becomes an opening font tag with color #fffc00 and each "]" a closing one.
            // So a copy of "open [now]" renders "now" in that color through Html.fromHtml.
            String novipHintStr = CopywriterConfig.getCopywriter(CopywriterConfig.homepageNovipHintAndroid).replace("[", "<font color=\"#fffc00\">").replace("]", "</font>");
            activity.vipHint.setText(Html.fromHtml(novipHintStr));
            activity.vipSmallIcon.setImageResource(R.drawable.icon_image_novip_small);
        }
        activity.userHeader.setClickable(true);
        // The lambda captures msg, so a click opens this response's shopUrl with an empty second
        // argument.
        activity.userHeader.setOnClickListener(view -> {
            //跳转小店
            HudongbaUtils.openWebDetails(activity, msg.shopUrl, "");
        });
        activity.vipSmallIcon.setVisibility(View.VISIBLE);
    }

}
