/*
 * Turns the activity's scroll view into a poster image. The bitmap is captured and written to a
 * timestamped file under the storage path's "hudongba/qr" folder off the main thread. On return,
 * Tiny compresses that file. A loading indicator is shown in onPreExecute and dismissed in
 * onPostExecute. After a successful compression the output path is stored in posterFilePath,
 * message 100 is posted to the activity's handler, and the uncompressed file is deleted. An empty
 * return value from doInBackground marks failure.
 */
package com.belnevex.hudongba.activity.manage;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Message;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.zxy.tiny.Tiny;

import java.io.File;
import java.io.FileOutputStream;

class InvitationNewQrTask extends AsyncTask<Void, Void, String> {

    final InvitationNewActivity activity;

    InvitationNewQrTask(InvitationNewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showUploadLoading(false, "邀请函生成中");
    }

    @Override
    protected String doInBackground(Void... params) {
        String destPath = activity.getStoragePath() + "/hudongba/qr";
        try {
            Bitmap screenshot = InvitationNewActivity.captureScrollView(activity.scrollView);
            File folder = new File(destPath);
            // For example, a millisecond value of 1234 gives
            // ".../hudongba/qr/invitation_1234.jpg". The bytes written below are PNG-encoded at
            // quality 100.
            destPath = destPath + "/invitation_" + System.currentTimeMillis() + ".jpg";
            File file = new File(destPath).getAbsoluteFile();
            // folder was built before the file name was appended, so it still points at the qr
            // directory that must exist before the file is created.
            if (!folder.exists()) {
                folder.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            try (FileOutputStream fos = new FileOutputStream(file)) {
                screenshot.compress(Bitmap.CompressFormat.PNG, 100, fos);
                //将缓冲区数据写入文件
                fos.flush();
            }
        } catch (Exception e) {
            // Any failure in capture, folder creation, file creation or writing ends here, and the
            // empty path tells onPostExecute to skip compression.
            destPath = "";
            e.printStackTrace();
        }
        return destPath;
    }

    @Override
    protected void onPostExecute(String imageUrl) {
        super.onPostExecute(imageUrl);
        if (!HudongbaUtils.isNullOrEmpty(imageUrl)) {
            Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
            compressOptions.config = Bitmap.Config.ARGB_8888;
            compressOptions.overrideSource = false;
            compressOptions.outfile = AppConfig.appFilesDir + "/tiny";
            Tiny.getInstance().source(imageUrl).asFile().withOptions(compressOptions).compress((isSuccess, outFile, t) -> {
                if (isSuccess) {
                    // posterFilePath is set before message 100 is sent, so the handler's
                    // onUploadSuccess path can read it.
                    activity.posterFilePath = outFile;
                    Message message = activity.handler.obtainMessage(100);
                    activity.handler.sendMessage(message);
                    // The original file is removed only after a successful compression. A failed
                    // run leaves it in the qr folder.
                    if (!StringHelper.isBlankOrNull(imageUrl)) {
                        File file = new File(imageUrl);
                        if (file.exists()) {
                            //删除未压缩的原图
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
