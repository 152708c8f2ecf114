/*
 * Downloads a QR image into the app's QR folder for the preview page. The target path is recorded
 * on the activity before the download starts.
 */
package com.belnevex.hudongba.activity.publish;

import com.belnevex.hudongba.mine.FileDownloader;
import com.belnevex.hudongba.utils.AppConfig;

class SaveQrImageRunnable implements Runnable {
    final PublishPreviewActivity activity;
    final String shareType;
    final String url;

    SaveQrImageRunnable(PublishPreviewActivity activity, String shareType, String url) {
        this.activity = activity;
        this.shareType = shareType;
        this.url = url;
    }

    @Override
    public void run() {
        // The name depends on shareType and shareLink: shareType "2" with shareLink "abc" gives
        // "/二维码/电子票_abc.png", and any other shareType gives "/二维码/详情分享_abc.png".
        String imageFileName = "/二维码/" + ("2".equals(shareType) ? "电子票" : "详情分享") +
                "_" + activity.shareLink + ".png";
        String savePath = AppConfig.appRootDir + imageFileName;
        // Stored before the download starts so the handler's 40024 branch scans this same file.
        activity.savedPath = savePath;
        FileDownloader downloader = FileDownloader.getInstance();
        // The listener is set before downloadFile so results reach SaveImageCallback, which reads
        // shareType back from this runnable.
        downloader.setListener(new SaveImageCallback(this));
        downloader.downloadFile(url, savePath);
    }
}
