/*
 * Lazily created singleton that downloads an image off the main thread. download() wraps
 * doDownload in an Observable on the IO scheduler; doDownload checks the SD card and the path,
 * then starts FileDownloader with a DownloadProgressListener. The emitted Boolean reaches
 * DownloadSubscriber on the main thread, which hands it with message to the callback from
 * setListener. message, subscription and callback are package-private so those two helpers can
 * read and write them.
 */
package com.belnevex.hudongba.utils;

import com.belnevex.hudongba.mine.FileDownloader;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description 图片下载
 */
public class ImageDownloader {

    private static ImageDownloader instance;
    String message = "下载失败";
    Subscription subscription;
    DownloadCallback callback;

    private ImageDownloader() {
    }

    public static ImageDownloader getInstance() {
        if (instance == null) {
            instance = new ImageDownloader();
        }
        return instance;
    }

    /**
     * Subscribing here starts the download at once, and the callback is read only when a result
     * arrives. Returns this for chaining.
     */
    public ImageDownloader download(final String path, final String url) {
        subscription = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                doDownload(path, url, subscriber);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DownloadSubscriber(this));
        return this;
    }

    private void doDownload(String path, String url, Subscriber subscriber) {
        //sd卡可用判断
        if (!FileUtils2.isSdCardMounted()) {
            // Each early exit sets message before emitting false, since the subscriber reports
            // that text.
            message = "请检查sd卡";
            subscriber.onNext(false);
            subscriber.onCompleted();
            return;
        }
        //图片路径判断
        if (HudongbaUtils.isNullOrEmpty(path)) {
            message = "图片链接为空";
            subscriber.onNext(false);
            subscriber.onCompleted();
            return;
        }

        FileDownloader downloader = FileDownloader.getInstance();
        downloader.setTimeout(100000);
        DownloadProgressListener listener = new DownloadProgressListener(this, subscriber);
        downloader.setListener(listener);
        downloader.downloadFile(path, url);
    }

    public void setListener(DownloadCallback callback) {
        this.callback = callback;
    }

    public interface DownloadCallback {
        void downLoadResult(boolean result, String message);
    }
}
