/*
 * Response listener that FileUtils2.saveImage passes to HttpRequests.downloadFile. It shows a
 * saving dialog and dismisses it when the download ends. On success it asks the media scanner to
 * index AppConfig.appRootDir plus fileName, then posts what 13 with a saved-to-album text. On
 * error it posts what 12 with a save-again text.
 */
package com.belnevex.hudongba.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.api.service.request.HttpRequests;

import com.lzy.okgo.model.Response;

import java.io.File;

final class SaveImageCallback implements HttpRequests.ResponseListener<File> {
	final Context context;
	final String fileName;
	final Handler handler;

	SaveImageCallback(Context context, String fileName, Handler handler) {
		this.context = context;
		this.fileName = fileName;
		this.handler = handler;
	}

	@Override
	public void onStart() {
		// context is cast to Activity in each callback, so it must be one.
		DialogUtils.showLoadingWithText((Activity) context, false, "正在保存...");
	}

	@Override
	public void onSuccess(Response<File> response) {
		DialogUtils.dismissLoading((Activity) context);
		FileUtils2.scanMediaFile(context, AppConfig.appRootDir + fileName);
		Message msg = handler.obtainMessage(13);
		msg.obj = "图片已保存至相册";
		handler.sendMessage(msg);
	}

	@Override
	public void onError(Response<File> response) {
		DialogUtils.dismissLoading((Activity) context);
		Message msg = handler.obtainMessage(12);
		msg.obj = "图片保存失败，请重新保存";
		handler.sendMessage(msg);
	}
}
