/*
 * Prepares the images of a vote in the background before a new vote template is opened.
 * doInBackground walks activity.imageUrlMap and asks FileUtils2.getCachedImage for a local path
 * for each URL. It records key to path in activity.uploadedImages, or key to key when no path
 * comes back or the lookup throws. onPostExecute turns both maps into "key,value|" strings on the
 * VoteEntity and calls openNewVoteTemplate, and the dialog opened in onPreExecute is dismissed at
 * the end.
 */
package com.belnevex.hudongba.activity.manage;

import android.os.AsyncTask;

import app.api.service.result.entity.VoteEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.StringHelper;

import java.util.Map;

class ImageUploadTask2 extends AsyncTask<Void, Void, String> {
    final VoteManagerActivity activity;
    final VoteEntity entity;

    ImageUploadTask2(VoteManagerActivity activity, VoteEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showLoadingDialog(false);
    }

    @Override
    protected String doInBackground(Void... params) {
        // These maps belong to the activity and are read and written here off the main thread.
        for (Map.Entry<String, String> entry : activity.imageUrlMap.entrySet()) {
            String key = entry.getKey();
            // picUrl keeps the text after the last slash: "a/b/c.jpg" gives "c.jpg", and a value
            // with no slash gives index -1 + 1 = 0 and so the whole string.
            String value = entry.getValue();
            // 取url最后一段作为文件名
            String picUrl = value.substring(value.lastIndexOf("/") + 1);
            try {
                String localPath = FileUtils2.getCachedImage(value, picUrl);
                if (!StringHelper.isBlankOrNull(localPath)) {
                    activity.uploadedImages.put(key, localPath);
                } else {
                    activity.uploadedImages.put(key, key);
                }
            } catch (Exception e) {
                activity.uploadedImages.put(key, key);
            }
        }
        return "ok";
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if ("ok".equals(result)) {
            String imageList = "";
            // 拼接 key,value|
            for (Map.Entry<String, String> entry : activity.uploadedImages.entrySet()) {
                if (entry.getValue() != null && entry.getValue().trim().length() > 0) {
                    // Entries with blank values are skipped; e.g. {k1=p1, k2=p2} gives
                    // "k1,p1|k2,p2|" with a trailing separator, in the map's iteration order.
                    imageList += entry.getKey() + "," + entry.getValue() + "|";
                }
            }
            entity.image_paths = imageList;
            String imageUrlList = "";
            // 拼接 key,url|
            for (Map.Entry<String, String> entry : activity.imageUrlMap.entrySet()) {
                if (entry.getValue() != null && entry.getValue().trim().length() > 0) {
                    imageUrlList += entry.getKey() + "," + entry.getValue() + "|";
                }
            }
            entity.imageNetUrls = imageUrlList;
            // Both strings are set on the entity before it is handed on.
            activity.openNewVoteTemplate(entity);
        } else {
            // 图片下载失败
            activity.showToast(R.string.image_download_failed,
                    android.widget.Toast.LENGTH_SHORT);
        }
        // Dismissal runs after either branch, closing the dialog opened in onPreExecute.
        activity.dismissLoadingDialog();
    }
}
