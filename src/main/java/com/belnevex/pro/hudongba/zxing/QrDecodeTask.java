package com.belnevex.pro.hudongba.zxing;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.zxing.i;

/**
 * Raw AsyncTask: doInBackground and onPostExecute only cast and forward to decode and onDecoded.
 */
class QrDecodeTask extends AsyncTask {
    final QrBitmapTarget owner; final Bitmap bitmap;


    QrDecodeTask(QrBitmapTarget owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    protected i decode(Void... voids) {
        return this.owner.owner.activity.decodeBitmap(this.bitmap);
    }

    /**
     * Runs on the main thread. The dialog closes on both outcomes; a null result shows the toast
     * instead of being handled.
     */
    protected void onDecoded(i result) {
        this.owner.owner.activity.dismissLoadingDialog();
        if(result == null) {
            this.owner.owner.activity.showToast("二维码解析失败", 1);
        } else {
            this.owner.owner.activity.handleDecode(result, null);
        }

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.decode((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.onDecoded((i)result);
    }
}
