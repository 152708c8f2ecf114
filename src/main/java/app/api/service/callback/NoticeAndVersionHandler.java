/*
 * Handles a loaded NoticeAndVersionEntity by clearing AppConfig.splashShown, copying its
 * serverTime and labelMaxTime into the static userRedCount and userVipLevel fields, then saving
 * the entity through AppConfigParser with the application context. The begin-connect and error
 * hooks do nothing, so a failed load leaves AppConfig untouched.
 */
package app.api.service.callback;

import app.api.service.result.entity.NoticeAndVersionEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.AppConfigParser;

public class NoticeAndVersionHandler implements NoticeVersionListener {
	@Override
	public void onBeginConnect() {

	}

	@Override
	public void onNoticeVersionLoaded(NoticeAndVersionEntity noticeAndVersionResultEntity) {
		AppConfig.splashShown = false;
		AppConfig.userRedCount = noticeAndVersionResultEntity.serverTime;
		AppConfig.userVipLevel = noticeAndVersionResultEntity.labelMaxTime;
		AppConfigParser.saveAppConfig(MainApplication.appContext, noticeAndVersionResultEntity);
	}

	@Override
	public void onNetError(String err) {
	}

	@Override
	public void onDataError(ResultErrorEntity orbj) {

	}
}
