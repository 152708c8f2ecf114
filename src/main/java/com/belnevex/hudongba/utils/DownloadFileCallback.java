/*
 * Response listener used by FileUtils2.saveFile. It shows a loading dialog while the file
 * downloads, then hides it and posts a message to the given handler. On success it posts what 13
 * with the saved-file text; on error it posts what 12 with a try-later message.
 */
package com.belnevex.hudongba.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.api.service.request.HttpRequests;

import com.belnevex.hudongba.R;
import com.lzy.okgo.model.Response;

import java.io.File;

final class DownloadFileCallback implements HttpRequests.ResponseListener<File> {
	final Context context;
	final Handler handler;
	final String fileName;

	DownloadFileCallback(Context context, Handler handler, String fileName) {
		this.context = context;
		this.handler = handler;
		this.fileName = fileName;
	}

	@Override
	public void onStart() {
		// context must be an Activity, because every callback casts it for DialogUtils; a plain
		// application Context would throw ClassCastException here.
		DialogUtils.showLoadingWithText((Activity) context, false, "正在下载...");
	}

	@Override
	public void onSuccess(Response<File> response) {
		DialogUtils.dismissLoading((Activity) context);
		Message msg = handler.obtainMessage(13);
		msg.obj = "文件已保存至：sampleapp" + fileName;
		handler.sendMessage(msg);
	}

	@Override
	public void onError(Response<File> response) {
		DialogUtils.dismissLoading((Activity) context);
		Message msg = handler.obtainMessage(12);
		msg.obj = context.getString(R.string.send_error_later);
		handler.sendMessage(msg);
	}
}
