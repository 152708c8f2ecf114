/*
 * Receives the splash-details response requested by SplashLoader and writes the outcome into that
 * loader's package fields and into storage. Each callback that ends the request sets dataReady,
 * which makes SplashHandler's timeout message 11 skip its failure broadcast. Each also records,
 * under "SPNewUtil.splash_version_type" plus the area id, 1 when a download is started and 0
 * otherwise. A non-empty image URL posts message 10 to start the download; errors and an empty URL
 * send the failed broadcast.
 */
package com.belnevex.hudongba.utils;

import app.api.service.callback.DetailsListener;
import app.api.service.result.entity.ResultErrorEntity;

import java.io.File;

class SplashCallback implements DetailsListener {
	final SplashLoader loader;

	SplashCallback(SplashLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onNetError(String msges) {
		// The type key here uses whatever areaId the loader already holds, which is "" unless an
		// earlier details response set it.
		SharedPrefsUtils.putInt2(loader.context, "SPNewUtil.splash_version_type" + loader.areaId, 0);
		loader.dataReady = true;
		loader.sendLoadFailedBroadcast();
	}

	@Override
	public void onBeginConnect() {
	}

	@Override
	public void onInfoDetailsLoaded(String splashId, String version,
			String url, String openTypeValue, String openType, String endTime, String areaId,
			String miniId, String agreeToRevoke) {
		// dataReady is set before anything else, so a timeout message 11 handled after this point
		// does not broadcast failure.
		loader.dataReady = true;
		loader.imageUrl = url;
		loader.versionKey = version;
		loader.openType = openType;
		loader.openTypeValue = openTypeValue;
		loader.endTime = endTime;
		// 分站编号
		loader.areaId = HudongbaUtils.isNullOrEmpty(areaId) ? "" : areaId;
		// Written after areaId is normalised, so a null or empty area id is stored as "", and the
		// per-area keys below end with nothing appended.
		CacheUtil.putString(loader.context, "splash.area_id", loader.areaId);
		CacheUtil.putString(loader.context, "splash.open_type", loader.openType);
		CacheUtil.putString(loader.context, "splash.open_type_value", loader.openTypeValue);
		CacheUtil.putString(loader.context, "splash.mini_id", miniId);
		// 启动图片结束时间，到期后重新取一张
		SharedPrefsUtils.putString2(loader.context, "SPNewUtil.splash_image_endtime" + loader.areaId, loader.endTime);

		HudongbaUtils.doNothing("start_terminal", "1", agreeToRevoke);

		// A non-empty URL marks a pending download for this area and posts message 10. The
		// loader's handler then downloads the image into AppConfig.splashImageDir plus areaId.
		if (!HudongbaUtils.isNullOrEmpty(url)) {
			// 存在启动图地址
			SharedPrefsUtils.putInt2(loader.context, "SPNewUtil.splash_version_type" + loader.areaId, 1);
			loader.splashHandler.sendEmptyMessage(10);
		} else {
			// 不存在启动图地址
			if (!HudongbaUtils.isNullOrEmpty(url)) {
				// 要取地址
				// 检查地址对应的图片是否存在
				File f = new File(AppConfig.splashImageDir + loader.areaId);
				boolean splashImageDone = CacheUtil.getBoolean(loader.context,"splashImageDone" + loader.areaId , false);
				if (f.exists() && (!f.exists() || splashImageDone)) {
					SharedPrefsUtils.putInt2(loader.context, "SPNewUtil.splash_version_type" + loader.areaId, 0);
					loader.sendLoadSuccessBroadcast();
				} else {
					SharedPrefsUtils.putInt2(loader.context, "SPNewUtil.splash_version_type" + loader.areaId, 1);
					loader.splashHandler.sendEmptyMessage(10);
				}
			} else {
				SharedPrefsUtils.putInt2(loader.context, "SPNewUtil.splash_version_type" + loader.areaId, 0);
				loader.sendLoadFailedBroadcast();
			}
		}
	}

	@Override
	public void onDataError(ResultErrorEntity errorMessage) {
		SharedPrefsUtils.putInt2(loader.context, "SPNewUtil.splash_version_type" + loader.areaId, 0);
		loader.dataReady = true;
		loader.sendLoadFailedBroadcast();
	}
}
