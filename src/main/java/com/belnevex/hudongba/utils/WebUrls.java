/*
 * Public web page addresses, each formed by appending a fixed path to the API host.
 */
package com.belnevex.hudongba.utils;

/**
 * 
 * 常用的WebUrl
 */
public class WebUrls {
	
	/**
	 * Read once when the class initializes, and the final URLs below are computed from it at that
	 * moment, so later assignments to baseUrl do not change them.
	 */
	public static String baseUrl = HudongbaUtils.getApiHost();
	// 服务条款URL
	public static final String serviceDutyUrl = baseUrl + "/app/service_duty.html";
	//隐私政策
	public static final String privacyPolicyUrl = baseUrl + "/privacypolicy";
	//SDK服务条款
	public static final String sdkDutyUrl = baseUrl + "/pages/sdkDuty";
	// 返现规则URL
	public static final String cashUrl = baseUrl + "/app/cash";
	// 返现活动specialURL
	public static final String cashbackUrl = baseUrl + "/activity/cashback.html";
	// 悠约免单URL
	public static final String feeDateUrl = baseUrl + "/activity/feedate.html";
	// 悠约说明URL
	public static final String dateDescriptionUrl = baseUrl + "/date_description.html";

	// 名额限制规则URL
	public static final String quotaUrl = baseUrl + "/app/quota";
	// 通用服务条款URL
	public static final String dutyUrl = baseUrl + "/app/duty";
	// 短信使用条款URL
	public static final String smsTermUrl = baseUrl + "/app/sms_term";

	//实名认证协议
	public static final String authProtocolUrl = baseUrl + "/auth_protocol.html";

	//支付密码协议
	public static final String payApplyDutyUrl = baseUrl + "/manage/pay_apply_duty";

	//商家信息使用说明
	public static final String shopInfoRuleUrl = baseUrl + "/manage/shop_info_rule";

	/**
	 * The same rules page with the query top=logo appended.
	 */
	public static final String shopInfoRuleTopLogoUrl = shopInfoRuleUrl + "?top=logo";//flag为logo
}
