/*
 * Sets the hint on the publish-success page from the returned total, the activity's limitedType
 * and a cached buy_zqb value. Depending on these it shows copywriter text, shows that text plus a
 * clickable part that opens a VIP dialog, or hides the hint.
 */
package com.belnevex.hudongba.activity.publish;

import android.text.TextUtils;
import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.PublishSuccessOtherEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import java.util.List;

class PublishSuccessOtherDataCallback extends ResultCallbackAdapter<PublishSuccessOtherEntity> {
    final PublishSuccessActivity activity;

    PublishSuccessOtherDataCallback(PublishSuccessActivity publishSuccessActivity) {
        activity = publishSuccessActivity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(final String total, List<PublishSuccessOtherEntity> resultList) {
        // && binds tighter than ||, so the first branch runs when limitedType is "0" with total at
        // least 2, or whenever the cached buy_zqb is above 0. For example, limitedType "0", total
        // "1" and buy_zqb "0" reach the second branch. A non-numeric total or cached value throws
        // NumberFormatException.
        if (TextUtils.equals("0", activity.limitedType) && Integer.valueOf(total) >= 2
                || Integer.valueOf(CacheUtil.getString(activity, "buy_zqb", "0")) > 0) {
            activity.publishHintText.setText(CopywriterConfig.getCopywriter("publish_success_add"));
            activity.publishHintText.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("0", activity.limitedType) && Integer.valueOf(total) <= 1) {
            activity.publishHintText.setVisibility(View.VISIBLE);
            // The audit text is appended to the add text, and it is also passed on its own as the
            // part to make clickable.
            String clickText = CopywriterConfig.getCopywriter("publish_success_audit");
            String fullText = CopywriterConfig.getCopywriter("publish_success_add") + clickText;
            HudongbaUtils.setClickableSpan(activity, activity.publishHintText, fullText, clickText, this::onPriorityAuditClick);
        } else {
            activity.publishHintText.setVisibility(View.GONE);
        }
    }

    /**
     * Records the click under two analytics names, then opens the VIP dialog with the
     * review-related copywriter keys.
     */
    private void onPriorityAuditClick(View view) {
        HudongbaUtils.trackEvent("活动发布成功页-【我要优先审核】点击量");
        StatisticsUtils.onEvent("eventsuccess_priorityaudit");
        DialogHelper.showOpenVipDialog(activity, 20, "1", "app_review", "app_review_open_ rights", "app_review_adviser", "app_review_adviser_save", "app_review_open", "app_review_open_sales", "app_review_sales", null);
    }

    @Override
    public void onDataError(ResultErrorEntity dataError) {
    }

    @Override
    public void onNetError(String message) {
    }
}
