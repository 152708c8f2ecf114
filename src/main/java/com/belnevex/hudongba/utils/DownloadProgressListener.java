/*
 * Adapts FileDownloader callbacks to an Rx subscriber. Completion and error each set the
 * ImageDownloader's message, emit true or false, then complete the stream; start and progress do
 * nothing.
 */
package com.belnevex.hudongba.utils;

import com.belnevex.hudongba.mine.FileDownloader;

import rx.Subscriber;

class DownloadProgressListener implements FileDownloader.DownloadListener {
    final ImageDownloader downloader;
    final Subscriber subscriber;

    DownloadProgressListener(ImageDownloader downloader, Subscriber subscriber) {
        this.downloader = downloader;
        this.subscriber = subscriber;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(long fileSize, long usedTime, String savePath) {
        // The message is set before onNext because DownloadSubscriber reads it while handling the
        // emitted result.
        downloader.message = "下载成功";
        subscriber.onNext(true);
        subscriber.onCompleted();
    }

    @Override
    public void onError(String responseMsg) {
        downloader.message = "下载失败";
        subscriber.onNext(false);
        subscriber.onCompleted();
    }

    @Override
    public void onProgress(long downSize, long totalSize) {
    }
}
