/*
 * Fetches the app configuration from the web API and spreads its fields across local storage.
 * requestAppConfig signs an empty parameter set, keeps it in urlParams for createUrlParams to
 * return, and posts. The inner callback sends a successful body to handleAppConfig and forwards
 * data and network errors to the caller's AppConfigCallback. handleAppConfig writes single values
 * to SharedPrefsUtils and CacheUtil and starts follow-up tag and date requests when their server
 * timestamps differ from the stored ones. It then caches the whole response as an
 * AppConfigFileEntity and hands that entity to the callback last.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.request.TransListeners;
import app.api.service.request.TaskHandler;
import app.api.service.callback.AppConfigCallback;
import app.api.service.result.entity.AppConfigFileEntity;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigService extends TaskHandler<String> {

	private AppConfigCallback listener;
	/**
	 * Filled by requestAppConfig just before doPost and read back by createUrlParams, so a request
	 * must set it before posting.
	 */
	private Map<String, String> urlParams;

	public AppConfigService() {
		mUrl = ApiConfig.webApiUrl;
		setUserAgent(ApiConfig.getUserAgent());
	}

	/**
	 * Only a non-null callback installs the inner listener; handleAppConfig still ends with
	 * listener.onAppConfig, so it expects a callback to have been stored by this or an earlier
	 * call.
	 */
	public void requestAppConfig(AppConfigCallback l) {
		if (null != l) {
			this.listener = l;
			setOnTransListener(new AppConfigTransCallback());
		}
		Map<String, String> params = new HashMap<String, String>();
		// The config call signs an empty map with "1" and a null secret, unlike the user-level
		// services in this package that pass "2" and AppConfig.privateSecret.
		urlParams = ApiConfig.signParams("api.open.system.app.config", params,
				"1", null);
		doPost();
	}

	@Override
	public void setTimeOut(int n) {
		super.setTimeOut(n);
	}

	@Override
	protected Map<String, String> createUrlParams() throws IOException {
		return urlParams;
	}

	/**
	 * 回调
	 */
	private class AppConfigTransCallback implements TransListeners.TransListener<String> {

		@Override
		public void onBeginConnect() {
			// The caller's onComplete fires when the connection starts, not after parsing, and
			// carries no data.
			listener.onComplete();
		}

		@Override
		public void onComplete(BaseEntity ret) {
			// An org.json JSONException from handleAppConfig is turned into a ResultErrorEntity
			// and reported through onDataError, so a parse failure reaches the caller as a data
			// error rather than as an exception.
			try {
				handleAppConfig(ret);
			} catch (JSONException e) {
				e.printStackTrace();
				ResultErrorEntity error = createJSONError(e);
				listener.onDataError(error);
			}

		}

		@Override
		public void onDataError(ResultErrorEntity ret) {
			listener.onDataError(ret);
		}

		@Override
		public void onNetError(String text) {
			listener.onNetError(text);
		}

	}

	/**
	 * 处理返回的数据
	 * 
	 * @throws JSONException
	 */
	public void handleAppConfig(BaseEntity ret) throws JSONException {
		// Throws JSONException when the body is not a JSON object; every read below goes through
		// this parsed copy except the final fastjson parse of the same raw string.
		JSONObject json = new JSONObject(ret.result);

		// 发布页是否提交发布者信息
		SharedPrefsUtils.putString2(MainApplication.appContext, "SPNewUtil.isShowPublishUserInfo",
				getString(json, "isShowPublishUserInfo"));
		// 发布页报名表单可选最大个数
		SharedPrefsUtils.putString2(MainApplication.appContext, "SPNewUtil.infoFormsMaxSelectCount",
				getString(json, "infoFormsMaxSelectCount"));
		// 发布页活动标签可选最大个数
		SharedPrefsUtils.putString2(MainApplication.appContext, "SPNewUtil.infoTagsMaxSelectCount",
				getString(json, "infoTagsMaxSelectCount"));

        // The two order-number list names go to CacheUtil, while the publish-page values above go
        // to SharedPrefsUtils, so code reading them must use the matching store.
        CacheUtil.putString(MainApplication.appContext, "SPNewUtil.userOrderNumListName", getString(json, "userOrderNumListName"));
        CacheUtil.putString(MainApplication.appContext, "SPNewUtil.shopOrderNumListName", getString(json, "shopOrderNumListName"));

		// 收费活动报名费输入最大值限制
		CacheUtil.putString(MainApplication.appContext, 
				"acache.inputfee_max_limit", getString(json,
						"releasMaxMoney", "10000"));

		/**
		 * 系统标签数据缓存信息
		 */
		String getInfoTagsTimestamp = getString(json, "infoTagsTimestamp");
		// Compares against SPNewUtil.infoTagsTimestamp in SharedPrefsUtils, defaulting to "0" when
		// nothing is stored; for example stored "0" and server "T1" differ, so a SystemTagsRequest
		// is sent with "T1". This method only reads that key and never writes it.
		if (!getInfoTagsTimestamp.equals(SharedPrefsUtils.getString(MainApplication.appContext,
				"SPNewUtil.infoTagsTimestamp", "0"))) {
			SystemTagsRequest tagsRequest = new SystemTagsRequest();
			tagsRequest.requestSystemTags(getInfoTagsTimestamp);
		}

		/**
		 * 系统日期缓存信息
		 */
		String getSystemDateConfig = getString(json, "systemDateConfig");
		// Same check for the date configuration, but the stored value is read from CacheUtil under
		// sputil.SystemDateConfig; only a mismatch starts a SystemDateConfigRequest.
		if (!getSystemDateConfig.equals(CacheUtil.getString(MainApplication.appContext,
				"sputil.SystemDateConfig", "0"))) {
			SystemDateConfigRequest systemDate = new SystemDateConfigRequest();
			systemDate.requestSystemDate(getSystemDateConfig);
		}

		/**
		 * 系统信息缓存信息
		 */
		SharedPrefsUtils.putString2(MainApplication.appContext,
				"acache.no_register_message", getString(json, "imMessage"));
		// The poundage rule values are split across stores: the prompt text goes to
		// SharedPrefsUtils, its name and URL to CacheUtil.
		SharedPrefsUtils.putString2(MainApplication.appContext,
				"acache.poundageruleprompt",
				getString(json, "poundageRulePrompt"));
		CacheUtil.putString(MainApplication.appContext,
				"acache.poundagerulepromptname",
				getString(json, "poundageRulePromptName"));
		CacheUtil.putString(MainApplication.appContext,
				"acache.poundageruleprompturl",
				getString(json, "poundageRulePromptUrl"));
		// 系统客服消息开关,默认开启
		CacheUtil.putBoolean(MainApplication.appContext,
				"acache.infoviewoffon", true);
		// Unlike acache.infoviewoffon, which is stored as true whatever the response says, this
		// flag is true only when centerRateOffOn is present, non-empty and exactly "1"; "0",
		// "true" or a missing field all store false.
		boolean isCenterRateOffOn = !HudongbaUtils
				.isNullOrEmpty(getString(json, "centerRateOffOn"))
				&& getString(json, "centerRateOffOn").equals("1");
		CacheUtil.putBoolean(MainApplication.appContext,
				"acache.centerrateoffon", isCenterRateOffOn);
		SharedPrefsUtils.putString2(MainApplication.appContext,
				"acache.joinaudit_hint", getString(json, "auditTips"));
		CacheUtil.putString(MainApplication.appContext, "acache.isOpenRelease", getString(json, "isOpenRelease"));

		// The same raw result is parsed again with fastjson into a typed entity and cached before
		// the callback, so acache.appconfigfileentity already holds it when onAppConfig runs.
		AppConfigFileEntity entity = JSON.parseObject(
				ret.result, AppConfigFileEntity.class);
		// 存入缓存
		CacheUtil.putObject(MainApplication.appContext, "acache.appconfigfileentity",
				entity);

		// Runs only after every store write above has finished; an exception in any earlier step
		// skips it.
		listener.onAppConfig(entity);
	}

}
