/*
 * Observer for ImageDownloader: each emitted Boolean is passed, with the downloader's current
 * message, to its callback. Completion or error unsubscribes and clears the downloader's stored
 * subscription.
 */
package com.belnevex.hudongba.utils;

import rx.Observer;

class DownloadSubscriber implements Observer {
    final ImageDownloader downloader;

    DownloadSubscriber(ImageDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onNext(Object o) {
        // Every item is cast to Boolean, matching what the download path emits.
        handleResult((Boolean) o);

    }

    @Override
    public void onCompleted() {
        if (downloader.subscription != null) {
            downloader.subscription.unsubscribe();
            downloader.subscription = null;
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Errors report false with a fixed text rather than the downloader's message.
        if (downloader.callback != null) {
            downloader.callback.downLoadResult(false, "下载失败");
        }
        if (downloader.subscription != null) {
            downloader.subscription.unsubscribe();
            downloader.subscription = null;
        }
    }

    public void handleResult(Boolean result) {
        if (downloader.callback != null) {
            downloader.callback.downLoadResult(result, downloader.message);
        }
    }
}
