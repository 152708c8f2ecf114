/*
 * Decodes a QR code from a bitmap through the scan activity's decodeBitmap on an AsyncTask worker
 * thread. Then, on the main thread, it closes the loading dialog and either hands the result to
 * handleDecodeResult or shows a failure toast when nothing was decoded.
 */
package com.belnevex.pro.hudongba.zxing;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.zxing.Result;

class QrDecodeTask extends AsyncTask {
    final QrBitmapTarget owner; final Bitmap bitmap;


    QrDecodeTask(QrBitmapTarget owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    protected Result decode(Void... voids) {
        return this.owner.owner.activity.decodeBitmap(this.bitmap);
    }

    protected void onDecoded(Result result) {
        this.owner.owner.activity.dismissLoadingDialog();
        if(result == null) {
            this.owner.owner.activity.showToast("二维码解析失败", 1);
        } else {
            this.owner.owner.activity.handleDecodeResult(result, null);
        }

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.decode((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.onDecoded((Result) result);
    }
}
