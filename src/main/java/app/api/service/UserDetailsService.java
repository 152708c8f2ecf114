/*
 * Loads a user's profile from the web API and maps it into a ResultUserEntity for a UserListener.
 * requestUserDetails signs the uid and posts, createUrlParams returns the stored map, and the
 * inner callback sends the response into parseUserDetails. Besides building the entity, parsing
 * writes to app storage through MainApplication.appContext: the coupon name and URL go to shared
 * preferences and the policy URL goes to CacheUtil.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.UserListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultUserEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.SharedPrefsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDetailsService extends TaskHandler<String>{

	private UserListener listener;
	private Map<String, String> params;
	
	private final String apiMethod = "api.open.user.getdetails";

	public UserDetailsService(){
		this.mUrl=ApiConfig.webApiUrl;
		setUserAgent(ApiConfig.getUserAgent());
	}

	/**
	 * A null listener keeps any earlier listener and callback, and the request is posted
	 * regardless.
	 */
	public void requestUserDetails(String uid, UserListener listener) {
		if (null != listener) {
			this.listener = listener;
			this.setOnTransListener(new UserDetailsCallback());
		}
		Map<String, String> data = new HashMap<String, String>();
		data.put("uid", uid);
		params = ApiConfig.signParams(apiMethod, data, "2", AppConfig.privateSecret);
		doPost();
	}

	@Override
	protected Map<String, String> createUrlParams() throws IOException{
		return params;
	}
	
	public void parseUserDetails(BaseEntity bean) throws JSONException{
		ResultUserEntity user = new ResultUserEntity();
		JSONObject jsonObject = new JSONObject(bean.result);
		// 用户ID
		user.uid = getString(jsonObject, "user_id");
		user.userState = getString(jsonObject,"user_state");
		user.userEmail = getString(jsonObject, "user_login_email");
		user.userEmailState = getString(jsonObject,"user_email_state");
		// 用户头像地址
		user.headUrl = getString(jsonObject, "head_img");
		// 用户头像大图地址
		user.headUrlOri = getString(jsonObject, "user_head_big");
		// 用户手机号
		user.userPhone = getString(jsonObject, "user_login_mobile");
		// 用户昵称
		user.userNick = getString(jsonObject, "user_nick");
		// 通行证刷新秘钥
		user.updateKey = getString(jsonObject,"up_key");
		// 平台标识
		user.platformInfo = getString(jsonObject, "pf_login");
		// 过期时间
		user.timeOut = getString(jsonObject, "user_email_timeout");
		//是否已经评价过
		user.hasGrade = getString(jsonObject, "hasGrade");
		//会员身份用户所获积分
		user.scoreTotal = getString(jsonObject, "scoreTotal");
		//用户证件号
		if (jsonObject.has("user_credential")) {
			user.user_credential = getString(jsonObject,"user_credential");
		}
		//用户性别
		user.user_sex = getString(jsonObject, "user_sex");
		//用户生日
		user.user_birthday = getString(jsonObject, "user_birthday");
		//用户地址
		user.user_address = getString(jsonObject, "user_address");
		
		if (jsonObject.has("user_city_id")) {
			user.user_city_id = getString(jsonObject,"user_city_id");
		}
		if (jsonObject.has("join_voucher")) {
			user.join_voucher = getString(jsonObject,"join_voucher");
		}
		//服务器时间
		user.serverTime = bean.serverTime;
		if (jsonObject.has("audit_status")) {
			user.audit_status = getString(jsonObject,"audit_status");
		}
		// 申请接入方式
		if (jsonObject.has("apply_type")) {
			user.apply_type = getString(jsonObject,"apply_type");
		}
		// user_login_mobile is read twice: into userPhone without a check, and into login_mobile
		// only when the key is present.
		if (jsonObject.has("user_login_mobile")) {
			user.login_mobile = getString(jsonObject,"user_login_mobile");
		}
		if (jsonObject.has("apply_name")) {
			user.apply_name = getString(jsonObject,"apply_name");
		}
		if (jsonObject.has("company_contact_name")) {
			user.company_contact_name = getString(jsonObject,"company_contact_name");
		}
		// email_login_url is read only when user_bind_mobile is present, so it stays unset for
		// users without that key even if the response carries it.
		if (jsonObject.has("user_bind_mobile")) {
			user.user_bind_mobile =  getString(jsonObject,"user_bind_mobile");
			// 用户邮箱登录的一键登录入口
			if (jsonObject.has("email_login_url")) {
				user.email_login_url = getString(jsonObject,"email_login_url");
			}
		}
		user.register_status = getString(jsonObject,"register_status");
		// 审核拒绝原因
		user.remark = getString(jsonObject, "remark");
		//资质审核
		user.IsCertification = getString(jsonObject, "is_certification");
		//返回的身份字段
		user.identity_str = getString(jsonObject, "identity_str");
		//正面证件URI
		user.identity_uri = getString(jsonObject, "identity_uri");
		//反面证件URI
		user.identity_back_uri = getString(jsonObject, "identity_back_uri");
		//营业执照URI
		user.lisence_uri = getString(jsonObject, "lisence_uri");
		//营业执照号
		user.lisence_code = getString(jsonObject, "lisence_code");
		//经办人姓名
		user.deputy_name = getString(jsonObject, "deputy_name");
		//有效证件URI
		user.code_uri = getString(jsonObject, "code_uri");
		//证件号
		user.code_str = getString(jsonObject, "code_str");
		//审核时间
		user.apply_time = getString(jsonObject, "apply_time");
		//认证卡券名称
		user.coupon_name = getString(jsonObject, "coupon_name");
		// The stored coupon name is rewritten only when it differs from the new value, so an
		// unchanged value causes no write. An empty string is the comparison value when nothing is
		// stored yet.
		String couponName = SharedPrefsUtils.getString(MainApplication.appContext, "coupon_name_user", "");
		if (!couponName.equals(user.coupon_name)) {
			SharedPrefsUtils.putString2(MainApplication.appContext, "coupon_name_user", user.coupon_name);
		}
		//认证卡券URL
		user.coupon_url = getString(jsonObject, "coupon_url");
		// The coupon URL follows the same compare-before-write rule under its own key.
		String couponUrl = SharedPrefsUtils.getString(MainApplication.appContext, "coupon_url_user", "");
		if (!couponUrl.equals(user.coupon_url)) {
			SharedPrefsUtils.putString2(MainApplication.appContext, "coupon_url_user", user.coupon_url);
		}
		// The policy URL is cached on every parse with no comparison. The three-argument getString
		// calls that follow supply fallbacks: count fields default to "0", and the document and
		// authentication fields default to an empty string.
		CacheUtil.putString(MainApplication.appContext, "acache.insuranceurl", getString(jsonObject,"policyUrl"));
		// 待参与数量
		user.joinVoucher = getString(jsonObject,"joinVoucher","0");
		// 待支付订单数量
		user.noPayVoucher = getString(jsonObject,"noPayVoucher","0");
		// 待确认订单数量
		user.confirmVoucher = getString(jsonObject,"confirmVoucher","0");
		// 已完成订单数量
		user.completedVoucher = getString(jsonObject,"completedVoucher","0");
		// 文件类型
		user.documentType = getString(jsonObject,"documentType","");
		// 文件名
		user.documentName = getString(jsonObject,"documentName","");
		// 是否首次认证
		user.isFirstAuthentication = getString(jsonObject,"isFirstAuthentication","");
		// 当前认证等级
		user.authenticationGrade = getString(jsonObject,"authenticationGrade","");
		// 收藏数量
		user.favoriteCount = getString(jsonObject,"favoriteCount","0");
		// 卡券数量
		user.couponCount = getString(jsonObject,"couponCount","0");
		// 关注数量
		user.focusCount = getString(jsonObject,"focusCount","0");
		// 保险保单数量
		user.policyCount = getString(jsonObject,"policyCount","0");
		// Starts as an empty list so the entity always holds a list. When payOrderHeadList is
		// present, fastjson replaces it with the parsed array.
		user.payOrderHeadList = new ArrayList<ResultUserEntity.NewOrderEntity>();
		if (jsonObject.has("payOrderHeadList")) {
			user.payOrderHeadList = JSON.parseArray(jsonObject.getString("payOrderHeadList"), ResultUserEntity.NewOrderEntity.class);
		}
		user.isPlus = getString(jsonObject,"isPlus");
		user.plusUrl = getString(jsonObject,"plusUrl");
		// The listener receives the entity only after the storage writes above have run. A
		// JSONException thrown earlier skips delivery and goes to onDataError, although writes
		// already made stay in place.
		listener.onUserLoaded(user);
	}
	
	private class UserDetailsCallback implements TransListener<String> {

		@Override
		public void onBeginConnect() {
			listener.onBeginConnect();
		}

		@Override
		public void onComplete(BaseEntity result) {
			try {
				parseUserDetails(result);
			} catch (JSONException e) {
				e.printStackTrace();
				listener.onDataError(createJSONError(e));
			}
		}

		@Override
		public void onDataError(ResultErrorEntity e) {
			listener.onDataError(e);
		}

		@Override
		public void onNetError(String errorMsg) {
			listener.onNetError(errorMsg);
		}
	}
}
