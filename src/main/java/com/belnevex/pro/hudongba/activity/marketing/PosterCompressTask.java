/*
 * Background task that renders the poster screen's scroll view to an image file and then
 * compresses it. onPreExecute shows an upload-loading message. createPosterFile then runs off the
 * main thread and returns the saved path, or an empty string on any failure. onPosterCreated hands
 * a non-empty path to Tiny for asynchronous compression. When compression succeeds, the activity
 * receives the compressed file along with the imagePath given at construction, and the
 * uncompressed capture is deleted.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.pro.hudongba.utils.ScreenshotUtil;
import com.zxy.tiny.Tiny;

import java.io.File;
import java.io.FileOutputStream;

class PosterCompressTask extends AsyncTask<Void, Void, String> {
    final GroupPosterActivity activity;
    final String imagePath;

    PosterCompressTask(GroupPosterActivity groupPosterActivity, String str) {
        activity = groupPosterActivity;
        imagePath = str;
    }

    @Override
    protected String doInBackground(Void... params) {
        return createPosterFile(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onPosterCreated(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showUploadLoading(false, "海报生成中");
    }

    protected String createPosterFile(Void... params) {
        // Captures go under hudongba/qr in the activity's SD card path. The millisecond timestamp
        // keeps the names distinct, as in invitation_1234.jpg.
        String dirPath = activity.getSdCardPath() + "/hudongba/qr";
        try {
            final Bitmap bitmap = ScreenshotUtil.captureScrollView(activity.scrollView);
            File file = new File(dirPath);
            final long currentTimeMillis = System.currentTimeMillis();
            String saveImgPath = dirPath + "/invitation_" + currentTimeMillis + ".jpg";
            File file2 = new File(saveImgPath).getAbsoluteFile();
            // Any failure while capturing, creating the directory or file, or writing ends in the
            // catch below, which returns an empty string.
            if (!file.exists()) {
                file.mkdirs();
            }
            if (!file2.exists()) {
                file2.createNewFile();
            }
            // try-with-resources closes the stream even when compress throws; the bitmap is
            // written as PNG at quality 100.
            try (FileOutputStream outputStream = new FileOutputStream(file2)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
            }
            return saveImgPath;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    protected void onPosterCreated(String str) {
        super.onPostExecute(str);
        // A null or empty path means the capture failed, so nothing is compressed.
        if (!HudongbaUtils.isNullOrEmpty(str)) {
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            options.config = Bitmap.Config.ARGB_8888;
            options.overrideSource = false;
            // The source file is not overwritten; the result goes to a tiny folder under the app
            // files directory, and the source is deleted by hand after success.
            options.outfile = AppConfig.appFilesDir + "/tiny";

            // The lambda runs when Tiny finishes, which is after the dismissUploadLoading and
            // cancel(false) below have run. When success is false it does nothing.
            Tiny.getInstance().source(str).asFile().withOptions(options).compress((success, outfile, t) -> {
                if (success) {
                    activity.dismissUploadLoading();
                    activity.showInvitationDialog(outfile, this.imagePath);
                    // the uncompressed screenshot is no longer needed
                    if (!StringHelper.isBlankOrNull(str)) {
                        File file = new File(str);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            });
        }
        activity.dismissUploadLoading();
        cancel(false);
    }
}
