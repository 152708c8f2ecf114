/*
 * Handles the "open now" button of a member pop-up. It logs a tracking event for the two
 * certification sales codes and works out an optional promo query parameter. It then opens the
 * vipPayConfirm web page with the sales code and a goods id taken from the tags of the pop entry
 * at position. The promo parameter is added only for those two codes, when the copywriter entry
 * "member_pop_youhui" has switch "1" and the limited-time window is still open.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;
import android.view.View;

import app.api.config.ApiConfig;

import com.belnevex.pro.hudongba.entity.MemberPopEntity;

import org.json.JSONException;
import org.json.JSONObject;

final class MemberPopClickListener implements View.OnClickListener {
	final String salesCode;
	final Context context;
	final MemberPopEntity entity;
	final int position;
	final String title;

	MemberPopClickListener(String salesCode, Context context, MemberPopEntity entity, int position, String title) {
		this.salesCode = salesCode;
		this.context = context;
		this.entity = entity;
		this.position = position;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		if (salesCode.contains("android_renzheng_xianshi")) { // 个人认证会员弹窗会员
			HudongbaUtils.trackEvent("个人认证提交成功页-限时优惠广告会员弹窗【立即开通】点击量");
		} else if (salesCode.contains("android_renzheng_first")) { // 个人认证会员弹窗会员
			HudongbaUtils.trackEvent("个人认证提交成功页-我要优先审核会员弹窗【立即开通】点击量");
		}
		// 生成限时优惠临时码
		final String ANDROID_RENZHENG_XIANSHI = "android_renzheng_xianshi";
		final String ANDROID_RENZHENG_FIRST = "android_renzheng_first";
		String tempPromoCode = "";
		if (salesCode.contains(ANDROID_RENZHENG_XIANSHI) || salesCode.contains(ANDROID_RENZHENG_FIRST)) {
			String switchData = CopywriterConfig.getCopywriter("member_pop_youhui");
			if (HudongbaUtils.isNotBlank(switchData)) {
				// 解析文案
				try {
					JSONObject jObj = new JSONObject(switchData);
					String switchStr = jObj.optString("switch");
					String countdownTime = jObj.optString("countdownTime");
					// A missing countdownTime counts as "0", so the window ends at the stored
					// limit time itself.
					if (HudongbaUtils.isNullOrEmpty(countdownTime)) {
						countdownTime = "0";
					}
					if ("1".equals(switchStr)) { // 展示
						// 判定是否在限时优惠时间内
						long remiderTime = Long.valueOf(AppConfig.getAppLimitTime()) +
								Integer.valueOf(countdownTime) * 60 * 1000 - System.currentTimeMillis();
						if (remiderTime > 0) { // 倒计时时间大于0，代表在限时优惠时间内
							tempPromoCode = "&promoCode=9kx3m";
						}
					}
				} catch (JSONException | NumberFormatException e) {
					// Malformed JSON or non-numeric times leave tempPromoCode empty, and the page
					// still opens without it.
					e.printStackTrace();
				}
			}
		}

		// Flag "1" uses the goods id of the entry's last tag, and any other value uses the first.
		// Either way the entry at position needs at least one tag.
		if ("1".equals(DialogUtils.memberPopFlag)) {
			HudongbaUtils.openWebDetails(context, ApiConfig.wwwRealm + "/pages/" + "vipPayConfirm?sales=" + salesCode
					+ "&goodsId=" + entity.getMemberPop().get(position).getTags().get(entity.getMemberPop().get(position).getTags().size() - 1)
							.getGoodsId() + tempPromoCode,
					title);
		} else {
			HudongbaUtils.openWebDetails(context, ApiConfig.wwwRealm + "/pages/" + "vipPayConfirm?sales=" + salesCode
					+ "&goodsId=" + entity.getMemberPop().get(position).getTags().get(0).getGoodsId() + tempPromoCode, title);
		}
	}
}
