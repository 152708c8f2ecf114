/*
 * Background job for saving a poster: it downloads the image at QrCodeSaver.imageUrl when one is
 * set and saves it through saveToGallery. It records a success or failure message, and posts to
 * resultHandler on both paths.
 */
package com.belnevex.pro.hudongba.utils;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

final class PosterSaveTask implements Runnable {
    @Override
    public void run() {
        InputStream is;
        try {
            // 将网络图片保存到相册
            if (!TextUtils.isEmpty(QrCodeSaver.imageUrl)) {
                is = new URL(QrCodeSaver.imageUrl).openStream();
                QrCodeSaver.qrBitmap = BitmapFactory.decodeStream(is);
                is.close();
            }
            // With an empty or null URL the bitmap already in qrBitmap is saved; if that is null,
            // the call throws and the generic catch reports failure.
            QrCodeSaver.saveToGallery(QrCodeSaver.qrBitmap);
            QrCodeSaver.saveMessage = "海报已保存成功";
        } catch (IOException e) {
            QrCodeSaver.saveMessage = "海报保存失败";
            e.printStackTrace();
        } catch (Exception e) {
            QrCodeSaver.saveMessage = "海报保存失败";
            e.printStackTrace();
        }
        // 保存图片到相册后，刷新handler提示结果
        QrCodeSaver.resultHandler.sendMessage(QrCodeSaver.resultHandler.obtainMessage());
    }
}
