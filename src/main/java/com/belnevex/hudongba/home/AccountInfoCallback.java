/*
 * Receives the result of the account request that HomePlusFragment.loadData starts, and restyles
 * that fragment's VIP header from it. On success the avatar is fetched through HeaderBitmapTarget,
 * and the button label, hint, border and badge switch between a VIP look and a non-VIP look. On a
 * data or network error the fragment's own non-VIP header is shown instead. It writes straight
 * into the fragment's package-visible view fields, so initViews must have bound them before the
 * request is made.
 */
package com.belnevex.hudongba.home;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import app.api.service.result.entity.AccountMsgEntity;
import app.api.service.result.entity.ResultErrorEntity;

import app.api.service.callback.ResultCallbackAdapter;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * 加载到APP端的帐户信息
 */
class AccountInfoCallback extends ResultCallbackAdapter {
    /**
     * Fragment whose header views and vipStatsPage this callback writes; HeaderBitmapTarget also
     * reaches the fragment through this field.
     */
    final HomePlusFragment fragment;

    AccountInfoCallback(HomePlusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Object object) {
        // The cast assumes the account request delivers an AccountMsgEntity here.
        AccountMsgEntity entity = (AccountMsgEntity) object;
        showAccountInfo(entity);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        fragment.showNonVipHeader();
    }

    @Override
    public void onNetError(String errorMsg) {
        fragment.showNonVipHeader();
    }

    @Override
    public void onBeginConnect() {
    }

    public void showAccountInfo(final AccountMsgEntity result) {
        // The avatar loads asynchronously, so the bitmap reaches userHeader through
        // HeaderBitmapTarget after the rest of this method has run.
        GlideLoader.loadIntoBitmapTarget(fragment.context, result.headImg, new HeaderBitmapTarget(this));

        // A userPlusType of "1" selects the VIP look; any other value, including null, takes the
        // non-VIP branch.
        if (TextUtils.equals("1", result.userPlusType)) {
            // VIP用户
            if (TextUtils.equals("1", CopywriterConfig.getCopywriter(CopywriterConfig.vipareaSwitch))) {
                fragment.topLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.topLayout.setVisibility(View.GONE);
            }
            // HomePlusFragment.onClick sends this value as the statistics source when the button
            // is tapped.
            fragment.vipStatsPage = "homepage_viparea_vip";
            fragment.userHeader.setBorderColor(fragment.context.getResources().getColor(R.color.color_00f7ff));
            fragment.vipButton.setText("续费");
            fragment.vipHintText.setText(Html.fromHtml(CopywriterConfig.getCopywriter(CopywriterConfig.homepageVipHintAndroid)));
            fragment.vipSmallIcon.setImageResource(R.drawable.icon_image_vip_small);
        } else {
            fragment.topLayout.setVisibility(View.VISIBLE);
            fragment.vipStatsPage = "homepage_viparea_nonvip";
            fragment.userHeader.setBorderColor(fragment.context.getResources().getColor(R.color.color_aaa));
            fragment.vipButton.setText("开通");
            String text = CopywriterConfig.getCopywriter(CopywriterConfig.homepageNovipHintAndroid);
            // Square brackets in the copy become a font color tag, so "Join [now]" renders "now"
            // highlighted; showNonVipHeader does the same conversion.
            String ss = text.replace("[", "<font color=\"#fffc00\">").replace(
                    "]", "</font>");
            fragment.vipHintText.setText(Html.fromHtml(ss));
            fragment.vipSmallIcon.setImageResource(R.drawable.icon_image_novip_small);
        }
        // Clicks are turned back on here because showNonVipHeader disables them.
        fragment.userHeader.setClickable(true);
        fragment.userHeader.setOnClickListener(view -> onAvatarClick(result, view));
        fragment.vipSmallIcon.setVisibility(View.VISIBLE);
    }

    private void onAvatarClick(AccountMsgEntity accountMsg, View mine) {
        // Uses the entity captured when the listener was set, so each later account response
        // rebinds the listener with fresh data.
        HudongbaUtils.openWebDetails(fragment.context, accountMsg.shopUrl, "");
    }
}
