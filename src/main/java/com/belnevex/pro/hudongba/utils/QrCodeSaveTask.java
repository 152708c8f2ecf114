/*
 * Worker run on a new thread for saving a QR code: it downloads QrCodeSaver.imageUrl into qrBitmap
 * when a URL is set and saves the bitmap to the gallery. It stores the outcome text in saveMessage
 * and always posts to resultHandler afterwards.
 */
package com.belnevex.pro.hudongba.utils;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

final class QrCodeSaveTask implements Runnable {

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
            // An empty URL saves whatever qrBitmap already holds; a null bitmap throws inside
            // saveToGallery and ends in the failure text.
            QrCodeSaver.saveToGallery(QrCodeSaver.qrBitmap);
            QrCodeSaver.saveMessage = "二维码成功保存到相册";
        } catch (IOException e) {
            QrCodeSaver.saveMessage = "二维码保存失败";
            e.printStackTrace();
        } catch (Exception e) {
            QrCodeSaver.saveMessage = "二维码保存失败";
            e.printStackTrace();
        }
        // 保存图片到相册后，刷新handler提示结果
        QrCodeSaver.resultHandler.sendMessage(QrCodeSaver.resultHandler.obtainMessage());
    }
}
