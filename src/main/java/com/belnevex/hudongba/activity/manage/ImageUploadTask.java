/*
 * Background task over the activity's pendingImages map of key to local path. Each path's file
 * name goes to FileUtils2.getCachedImage, and uploadedImages then holds the returned URL, or the
 * key itself when the result is blank. On the UI thread the results are joined and handed with
 * sourceKey to BaseUpdateActivity.submitImages.
 */
package com.belnevex.hudongba.activity.manage;

import android.os.AsyncTask;

import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.StringHelper;

import java.util.Map;

class ImageUploadTask extends AsyncTask<Void, Void, String> {
    final BaseUpdateActivity activity;

    final String sourceKey;

    ImageUploadTask(BaseUpdateActivity activity, String sourceKey) {
        this.activity = activity;
        this.sourceKey = sourceKey;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String doInBackground(Void... voids) {
        for (Map.Entry<String, String> entry : activity.pendingImages.entrySet()) {
            String key = entry.getKey();
            String path = entry.getValue();
            // For a path with no slash, lastIndexOf gives -1, so the whole path becomes the name.
            String name = path.substring(path.lastIndexOf("/") + 1);
            try {
                String url = FileUtils2.getCachedImage(path, name);
                if (StringHelper.isBlankOrNull(url)) {
                    activity.uploadedImages.put(key, key);
                } else {
                    activity.uploadedImages.put(key, url);
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.onUploadError();
            }
        }
        return "ok";
    }

    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if ("ok".equals(s)) {
            String extra = "";
            for (Map.Entry<String, String> entry : activity.uploadedImages.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                if (entry.getValue().trim().length() > 0) {
                    // For example, entries a→u1 and b→u2 give "a,u1|b,u2|", with a trailing bar;
                    // the order follows the map's iteration.
                    extra = extra + entry.getKey() + "," + entry.getValue() + "|";
                }
            }
            BaseUpdateActivity.submitImages(activity, extra, sourceKey);
        } else {
            activity.onUploadError();
        }
    }
}
