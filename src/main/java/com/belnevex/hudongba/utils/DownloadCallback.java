/*
 * Listener that SplashLoader's download task registers with FileDownloader. On completion or error
 * it records, under "splashImageDone" plus the task's areaKey, whether that area's splash image
 * finished. It then sends the same success or failed broadcast action that SplashLoader uses.
 */
package com.belnevex.hudongba.utils;

import android.content.Intent;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.mine.FileDownloader;

class DownloadCallback implements FileDownloader.DownloadListener {
	final SplashLoader.SplashDownloadTask task;

	DownloadCallback(SplashLoader.SplashDownloadTask task) {
		this.task = task;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(long currentBytes, long totalBytes) {
	}

	@Override
	public void onComplete(long currentBytes, long totalBytes, String fileName) {
		// The done flag is written before the broadcast, so a receiver that reads it sees the new
		// value.
		CacheUtil.putBoolean(MainApplication.appContext, "splashImageDone" + task.areaKey, true);
		Intent intent = new Intent();
		intent.setAction("com.belnevex.hudongba.splashactivity_loadimage.success");
		MainApplication.appContext.sendBroadcast(intent);
	}

	@Override
	public void onError(String error) {
		CacheUtil.putBoolean(MainApplication.appContext, "splashImageDone" + task.areaKey, false);
		Intent intent = new Intent("com.belnevex.hudongba.splashactivity_loadimage.failed");
		MainApplication.appContext.sendBroadcast(intent);
	}
}
