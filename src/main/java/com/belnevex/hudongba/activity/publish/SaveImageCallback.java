/*
 * Receives the result of the QR image download started by SaveQrImageRunnable and forwards it to
 * the preview page's handler, passing the runnable's shareType as the message object.
 */
package com.belnevex.hudongba.activity.publish;

import android.os.Message;

import com.belnevex.hudongba.mine.FileDownloader;

class SaveImageCallback implements FileDownloader.DownloadListener {
    final SaveQrImageRunnable task;

    SaveImageCallback(SaveQrImageRunnable task) {
        this.task = task;
    }

    @Override
    public void onComplete(long totalSize, long current, String filePath) {
        // 图片保存成功，通知前端
        Message msg = task.activity.handler.obtainMessage(40024, task.shareType);
        // The handler's 40024 branch takes the file location from activity.savedPath, not from
        // this callback's filePath.
        task.activity.handler.sendMessage(msg);
    }

    @Override
    public void onError(String error) {
        // 40022 runs the same script notification as a success would, so the page is still
        // answered; the toast asks the user to save again.
        Message msg = task.activity.handler.obtainMessage(40022, task.shareType);
        task.activity.handler.sendMessage(msg);
        task.activity.showToast("图片保存失败，请重新保存", 0);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(long current, long total) {
    }
}
