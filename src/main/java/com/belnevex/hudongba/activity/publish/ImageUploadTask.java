/*
 * Fetches one cached image file in the background and writes it into a media slot of
 * PublishEditActivity. onPreExecute shows the loading dialog. The background step returns the
 * string from FileUtils2.getCachedImage for filePath and fileName, or an empty string on any
 * exception. onUploadFinished dismisses the dialog and, only for a non-empty result, calls
 * updateMediaAt with the file name, the result, the type (or defaultType when type is empty) and
 * the position.
 */
package com.belnevex.hudongba.activity.publish;

import android.os.AsyncTask;

import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.HudongbaUtils;

class ImageUploadTask extends AsyncTask {
    final PublishEditActivity activity;
    final String filePath;
    final String fileName;
    final String type;
    final String defaultType;
    final int position;

    ImageUploadTask(PublishEditActivity publishEditActivity, String filePath, String fileName, String type, String defaultType, int position) {
        this.activity = publishEditActivity;
        this.filePath = filePath;
        this.fileName = fileName;
        this.type = type;
        this.defaultType = defaultType;
        this.position = position;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.showLoadingDialog(false);
    }

    protected String uploadImage(Void... params) {
        String str = "";
        try {
            return FileUtils2.getCachedImage(this.filePath, this.fileName);
        } catch (Exception e) {
            // Any exception turns into an empty string, which makes onUploadFinished skip
            // updateMediaAt, so the slot keeps its old content.
            return str;
        }
    }

    protected void onUploadFinished(String result) {
        super.onPostExecute(result);
        this.activity.dismissLoadingDialog();
        if (!HudongbaUtils.isNullOrEmpty(result)) {
            // An empty type selects defaultType; type must not be null, because equals is called
            // on it.
            if (this.type.equals("")) {
                this.activity.updateMediaAt(this.fileName, result, this.defaultType, this.position);
            } else {
                this.activity.updateMediaAt(this.fileName, result, this.type, this.position);
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return uploadImage((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onUploadFinished((String) result);
    }
}
