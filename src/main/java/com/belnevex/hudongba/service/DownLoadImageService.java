/*
 * Fetches a splash-screen image sized for this device's screen and reports the outcome through
 * broadcasts. Starting the service calls loadImagesForScreen, which passes the screen resolution
 * to GetSplashImageModel and hands the reply to ImageListCallback. downloadImage then either
 * broadcasts a failure when external storage is missing or starts an ImageDownloadTask to save the
 * image under the given file name.
 */
package com.belnevex.hudongba.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.widget.Toast;

import app.api.service.result.entity.GetSplashImageModel;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DeviceUtils;

/**
 * 下载闪屏页图片的类
 */
public class DownLoadImageService extends Service {
	String strUrl = "";
	Handler handler = new ImageStatusHandler(this);
	String type = "0";
	boolean isFail = false;

    /**
     * Failure and success use two distinct broadcast actions, so receivers must register for these
     * exact action strings.
     */
    final void sendLoadFailedBroadcast() {
        Intent intent1 = new Intent("com.belnevex.hudongba.splashactivity_loadimage.failed");
        sendBroadcast(intent1);
    }

    final void sendLoadSuccessBroadcast() {
        Intent intent1 = new Intent();
        intent1.setAction("com.belnevex.hudongba.splashactivity_loadimage.success");
        sendBroadcast(intent1);
    }

    /**
     * 下载图片
     *
     * @param filename 文件名
     * @param url url
     */
    final void downloadImage(final String filename,final String url) {
        // Without external storage no download task is started, so the failure broadcast is what
        // tells listeners to stop waiting.
        if (!DeviceUtils.isSdCardAvailable()) {
            sendLoadFailedBroadcast();
            Toast.makeText(this, R.string.sdcard_unavailable,
                    Toast.LENGTH_SHORT).show();
            return;
        }
		ImageDownloadTask task = new ImageDownloadTask(this, filename);
		task.execute(url);
    }

    /**
     * 初始化图片加载
     */
    private void loadImagesForScreen() {
        // The size key is width, "x", then height in pixels, so a 1080 by 1920 screen sends
        // "1080x1920".
        final DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        GetSplashImageModel task = new GetSplashImageModel();
        task.setTimeOut(5000);
        task.getSplashImageData(metrics.widthPixels + "x" + metrics.heightPixels, new ImageListCallback(this));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		//取得手机的分辩率
		loadImagesForScreen();
		// START_NOT_STICKY means the system does not restart this service after killing it, so a
		// fetch happens only on an explicit start.
		return START_NOT_STICKY;
	}

}
