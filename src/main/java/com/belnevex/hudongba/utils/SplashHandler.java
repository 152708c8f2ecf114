/*
 * Handler owned by a SplashLoader. Message 10 starts the splash image download into
 * AppConfig.splashImageDir plus the loader's current areaId. Message 11 broadcasts failure only
 * while the loader's dataReady is still false, that is, before any response arrived. Other codes
 * are ignored.
 */
package com.belnevex.hudongba.utils;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
	final SplashLoader splashLoader;

	SplashHandler(SplashLoader loader) {
		splashLoader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10: // 开始下载启动图
			splashLoader.downloadImage(AppConfig.splashImageDir + splashLoader.areaId, splashLoader.imageUrl);
			break;
		case 11: // 请求超时，数据未就绪时通知载入失败
			if (!splashLoader.dataReady) {
				splashLoader.sendLoadFailedBroadcast();
			}
			break;
		}
	}
}
