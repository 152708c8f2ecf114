/*
 * Downloads a zip on a background thread, extracts it and passes the extracted file's text to the
 * callback on the main thread. execute must be given the download source as params[0]. The url
 * field is the path that is checked and extracted after the download, and savePath is the
 * extraction target.
 */
package com.belnevex.hudongba.utils;

import android.content.Intent;
import android.os.AsyncTask;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.mine.FileDownloader;

final class FileDownloadTask extends AsyncTask<String, Void, String> {

	final String url;
	final String savePath;
	final ZipUtils.UnzipCallback callback;

	FileDownloadTask(String url, String savePath, ZipUtils.UnzipCallback callback) {
		this.url = url;
		this.savePath=savePath;
		this.callback = callback;
	}

	@Override
	protected String doInBackground(String... params) {
		return download(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onResult(result);
	}

	protected String download(String... params) {
		String adZip = params[0];
		FileDownloader downloader = FileDownloader.getInstance();
		downloader.setTimeout(200000);
		downloader.downloadFileSilently(adZip, url);
		// 检测文件是否存在
		if (FileUtils2.isFileExists(url)) {
			String unzipPath = ZipUtils.extractZip(url,savePath);
			if (!StringHelper.isBlankOrNull(unzipPath)) {
				// 解压完成
				return FileUtils2.readFileToString(unzipPath);
			}
		}
		// An empty string stands for a missing download or a blank unzip path, and onResult then
		// skips the callback.
		return "";
	}

	protected void onResult(String result) {
        super.onPostExecute(result);
		// The broadcast goes out on every result, failures included, before the callback can run.
		MainApplication.appContext.sendBroadcast(new Intent("com.belnevex.hudongba.DOWN_LOAD_821"));
		// The callback runs only for a non-blank result and a non-null callback.
		if (!StringHelper.isBlankOrNull(result))
			if (callback != null)
				callback.success(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
