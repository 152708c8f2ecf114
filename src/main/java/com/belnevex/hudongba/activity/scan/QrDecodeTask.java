/*
 * Runs the activity's decodeBitmap on AsyncTask's background thread and reports back on the main
 * thread, where the loading dialog is closed in every case. A null Result means no code was found
 * and shows the failure toast; otherwise the Result goes to handleDecodeResult with null as its
 * second argument.
 */
package com.belnevex.hudongba.activity.scan;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.zxing.Result;

class QrDecodeTask extends AsyncTask<Void,Void,Result> {

    final QrBitmapTarget owner;

    final Bitmap bitmap;

    QrDecodeTask(final QrBitmapTarget target, final Bitmap bitmap) {
        owner = target;
        this.bitmap = bitmap;
    }

    @Override
    protected Result doInBackground(Void... voids) {
        return decodeBitmap(voids);
    }

    @Override
    protected void onPostExecute(Result reader) {
        onResult(reader);
    }

    protected Result decodeBitmap(Void... voids) {
        return owner.host.activity.decodeBitmap(bitmap);
    }

    protected void onResult(final Result reader) {
        owner.host.activity.dismissLoadingDialog();

        if (reader == null) {
            owner.host.activity.showToast("二维码解析失败", Toast.LENGTH_LONG);
        } else {
            owner.host.activity.handleDecodeResult(reader, null );
        }
    }
}
