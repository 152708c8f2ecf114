/*
 * Sends a click on the pop-up's "learn more" link to a vip web page. It logs a tracking event
 * chosen by the sales code. The page's sales parameter is the matched code plus _more, and
 * DialogUtils.memberPopFlag is passed as currentPage. The checks are substring tests in a fixed
 * order, so the first match wins, and a code matching none of the seven does nothing.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;
import android.view.View;

import app.api.config.ApiConfig;

final class VipUpgradeClickListener implements View.OnClickListener {
	final String salesCode;
	final Context context;
	final String title;

	VipUpgradeClickListener(String salesCode, Context context, String title) {
		this.salesCode = salesCode;
		this.context = context;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		// Example: "android_invitation_x" matches here and opens sales=android_invitation_more,
		// whatever follows the matched part.
		if (salesCode.contains("android_invitation")) {
			HudongbaUtils.trackEvent("邀请函-引导升级会员弹层【了解详情】点击量");
			HudongbaUtils.openWebDetails(context, ApiConfig.wwwRealm + "/pages/" + "vip?sales=android_invitation_more"
					+ "&currentPage=" + DialogUtils.memberPopFlag, title);
		} else if (salesCode.contains("android_success_priority_audit")) {
			HudongbaUtils.trackEvent("活动发布成功页-引导升级会员弹层【了解详情】点击量");
			HudongbaUtils.openWebDetails(context, ApiConfig.wwwRealm + "/pages/" + "vip?sales=android_success_priority_audit_more"
					+ "&currentPage=" + DialogUtils.memberPopFlag, title);
		} else if (salesCode.contains("android_new_channel")) {
			HudongbaUtils.trackEvent("报名渠道-引导升级会员弹层【了解详情】点击量");
			HudongbaUtils.openWebDetails(context, ApiConfig.wwwRealm + "/pages/" + "vip?sales=android_new_channel_more"
					+ "&currentPage=" + DialogUtils.memberPopFlag, title);
		} else if (salesCode.contains("android_zhuanshuguwen")) {
			HudongbaUtils.trackEvent("专属顾问-引导升级会员弹层【了解详情】点击量");
			HudongbaUtils.openWebDetails(context, ApiConfig.wwwRealm + "/pages/" + "vip?sales=android_zhuanshuguwen_more"
					+ "&currentPage=" + DialogUtils.memberPopFlag, title);
		} else if (salesCode.contains("android_increase_limit")) {
			HudongbaUtils.trackEvent("查看更多权益点击事件活动收入-引导升级会员弹层【了解详情】点击量");
			HudongbaUtils.openWebDetails(context, ApiConfig.wwwRealm + "/pages/" + "vip?sales=android_increase_limit_more"
					+ "&currentPage=" + DialogUtils.memberPopFlag, title);
		} else if (salesCode.contains("android_renzheng_xianshi")) { // 个人认证会员弹窗会员
			HudongbaUtils.trackEvent("个人认证提交成功页-限时优惠广告会员弹窗【查看更多权益】点击量");
			HudongbaUtils.openWebDetails(context, ApiConfig.wwwRealm + "/pages/" + "vip?sales=android_renzheng_xianshi_more"
					+ "&currentPage=" + DialogUtils.memberPopFlag, title);
		} else if (salesCode.contains("android_renzheng_first")) { // 个人认证会员弹窗会员
			HudongbaUtils.trackEvent("个人认证提交成功页-我要优先审核会员弹窗【查看更多权益】点击量");
			HudongbaUtils.openWebDetails(context, ApiConfig.wwwRealm + "/pages/" + "vip?sales=android_renzheng_first_more"
					+ "&currentPage=" + DialogUtils.memberPopFlag, title);
		}
	}
}
