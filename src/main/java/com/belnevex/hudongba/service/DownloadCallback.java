/*
 * Relays download events for one notification to the download service's handler as messages: 1 on
 * start, 2 on each progress update, 3 on success after storing the downloaded file, and 4 on error
 * with a text message. The handler, not this callback, updates the notification and the UI.
 */
package com.belnevex.hudongba.service;

import android.app.Notification;
import android.os.Message;

import app.api.service.request.HttpRequests;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

class DownloadCallback implements HttpRequests.ProgressListener<File> {

    final DownLoadService service;
    final Notification notification;

    DownloadCallback(DownLoadService downLoadService, Notification notification) {
        service = downLoadService;
        this.notification = notification;
    }

    @Override
    public void onStart() {
        //下载开始
        Message msg = service.handler.obtainMessage(1);
        msg.obj = notification;
        service.handler.sendMessage(msg);
    }

    @Override
    public void onSuccess(Response<File> response) {
        //下载成功
        service.apkFile = response.body();
        // The file is stored on the service before message 3 is queued, so it is already set when
        // the handler processes that message.
        Message msg = service.handler.obtainMessage(3);
        msg.obj = notification;
        service.handler.sendMessage(msg);
    }

    @Override
    public void onError(Response<File> response) {
        //下载错误
        Message msg = service.handler.obtainMessage(4);
        msg.obj = "下载错误";
        service.handler.sendMessage(msg);
    }

    @Override
    public void onProgress(Progress progress) {
        //下载进度
        double fraction = (double) progress.fraction * 100.0;
        Message msg = service.handler.obtainMessage(2);
        msg.obj = notification;
        // The cast truncates toward zero: a fraction of 0.437 becomes 43.7 and then arg1 43.
        msg.arg1 = (int) fraction;
        service.handler.sendMessage(msg);
    }
}
