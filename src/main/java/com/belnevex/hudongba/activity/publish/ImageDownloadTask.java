/*
 * Resolves every entry of the activity's pendingPaths map to a local cached image and reports the
 * outcome back to PublishEditActivity. doInBackground calls downloadImages. That method calls
 * FileUtils2.getCachedImage for each path and writes the result into savedImageUrls under the same
 * key. onPostExecute passes the result to onDownloadFinished, which either closes the screen with
 * a failure toast or joins savedImageUrls into one string for refreshContent. Both maps belong to
 * the activity, so pendingPaths must be filled before execute.
 */
package com.belnevex.hudongba.activity.publish;

import android.os.AsyncTask;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.StringHelper;

import java.util.Map;

class ImageDownloadTask extends AsyncTask {
    final String tag;
    final PublishEditActivity activity;

    ImageDownloadTask(PublishEditActivity publishEditActivity, String tag) {
        this.activity = publishEditActivity;
        this.tag = tag;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String downloadImages(Void... params) {
        for (Map.Entry<String, String> entry : this.activity.pendingPaths.entrySet()) {
            String key = entry.getKey();
            String path = entry.getValue();
            // The file name is everything after the last slash: "a/b/c.png" gives "c.png"; with no
            // slash, lastIndexOf returns -1, so the whole path is used.
            String fileName = path.substring(path.lastIndexOf("/") + 1);
            try {
                String localImage = FileUtils2.getCachedImage(path, fileName);
                if (StringHelper.isBlankOrNull(localImage)) {
                    // A blank cache result stores the key itself as the value, so the entry still
                    // has a value and still appears in the joined string later.
                    this.activity.savedImageUrls.put(key, key);
                } else {
                    this.activity.savedImageUrls.put(key, localImage);
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.activity.dismissLoadingDialog();
                // The first failure ends the loop; entries already written to savedImageUrls stay
                // there.
                return "error";
            }
        }
        return "ok";
    }

    protected void onDownloadFinished(String result) {
        super.onPostExecute(result);
        if (!"ok".equals(result)) {
            this.activity.dismissLoadingDialog();
            this.activity.showToast(R.string.image_download_failed, 0);
            this.activity.finishAnimRightOut();
            return;
        }
        // Each entry becomes "key,value|". For example {k1→/x/1.png, k2→k2} gives
        // "k1,/x/1.png|k2,k2|", with the trailing bar kept and entries in the map's iteration
        // order.
        String imageList = "";
        for (Map.Entry entry : this.activity.savedImageUrls.entrySet()) {
            // Entries whose value is null or only whitespace are left out of the string.
            if (entry.getValue() != null && ((String) entry.getValue()).trim().length() > 0) {
                imageList = imageList + ((String) entry.getKey()) + "," + ((String) entry.getValue()) + "|";
            }
        }
        this.activity.refreshContent(imageList, this.tag);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return downloadImages((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onDownloadFinished((String) result);
    }
}
