/*
 * Fetches a splash image sized to the screen and stores it per area. start sends the screen size
 * to GetSplashImageModel with a SplashCallback, which fills this loader's package fields and may
 * post message 10 to splashHandler. The handler then calls downloadImage, whose AsyncTask runs
 * FileDownloader with a DownloadCallback that records completion and broadcasts the result. These
 * package fields are state shared with SplashCallback and SplashHandler, and the success and
 * failed broadcast actions carry the outcome.
 */
package com.belnevex.hudongba.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.Toast;

import app.api.service.result.entity.GetSplashImageModel;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.mine.FileDownloader;

/**
 * 启动页图片载入
 */
public class SplashLoader {
	String imageUrl = "";
	/**
	 * The handler is created along with the loader and binds to the constructing thread's Looper,
	 * so SplashLoader must be built on a thread that has one.
	 */
	@SuppressLint("HandlerLeak")
	Handler splashHandler = new SplashHandler(this);
	// 缓存版本
	String versionKey = "0";
	Context context;
	boolean dataReady = false;
	// 点击跳转类型
	String openType = "";
	String openTypeValue = "";
	// 结束时间
	String endTime = "";
	String areaId = "";
	
	public SplashLoader(Context aContext){
		context = aContext;
	}
	
	public void start(){
		requestSplashImage();
	}
	
	private void requestSplashImage() {
		// 提取屏幕大小作为启动图片大小
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		
		// For example, a 1080 by 1920 pixel display sends the size string "1080x1920".
		String size = width+"x"+height;
		GetSplashImageModel mGetSplashImageModel = new GetSplashImageModel();
		mGetSplashImageModel.setTimeOut(3000);
		mGetSplashImageModel.getSplashImageData(size, new SplashCallback(this));
	}
	
	final void downloadImage(String path, String url) {
		// Without a mounted SD card, the failed broadcast goes out at once and a toast is shown;
		// no task is started.
		if(!FileUtils2.isSdCardMounted()) {
			sendLoadFailedBroadcast();
			HudongbaUtils.showToastByResId(context, R.string.sdcard_fail, Toast.LENGTH_SHORT);
			return;
		}
		// areaId is captured now, so the done flag is keyed by the area the download was started
		// for, even if the field changes later.
		SplashDownloadTask task = new SplashDownloadTask(path, areaId);
		task.execute(url);
	}
	
	final void sendLoadFailedBroadcast(){
		Intent intent = new Intent("com.belnevex.hudongba.splashactivity_loadimage.failed");
		context.sendBroadcast(intent);
	}
	
	final void sendLoadSuccessBroadcast(){
		Intent intent = new Intent();
		intent.setAction("com.belnevex.hudongba.splashactivity_loadimage.success");
		context.sendBroadcast(intent);
	}
	
	static class SplashDownloadTask extends AsyncTask<String, Integer, String> {
		private String fileName;
		String areaKey;
		
		private SplashDownloadTask(String filename, String areaId) {
			fileName = filename;
			areaKey = areaId;
		}
		
		@Override
		protected String doInBackground(String... params) {
			return download(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResult(result);
		}

		protected String download(String... params) {
			// FileDownloader is a shared instance, and its listener is replaced on each download.
			// The "" returned here carries no result; success or failure reaches receivers only
			// through DownloadCallback's broadcasts.
			String url = params[0];
			FileDownloader fileDownloader = FileDownloader.getInstance();
			fileDownloader.setTimeout(100000);
			fileDownloader.setListener(new DownloadCallback(this));
			fileDownloader.downloadFile(url, fileName);
			return "";
		}

		// @param result 下载结果
		protected void handleResult(String result) {
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
}
