/*
 * Turns the activity's remote article images into local files before a repost, then writes both
 * the local and the remote mappings into the article entity. onPreExecute shows a loading dialog.
 * doInBackground downloads each entry of activity.imageUrlMap into activity.pendingParams.
 * onPostExecute runs back on the UI thread: it serialises both maps, calls startRepost and closes
 * the dialog. The activity must fill imageUrlMap before execute() is called.
 */
package com.belnevex.hudongba.activity.manage;

import android.os.AsyncTask;

import app.api.service.result.entity.ArticleEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.StringHelper;

import java.util.Map;

class ArticleImageDownloadTask extends AsyncTask<Void, Void, String> {
    final ArticleManagerActivity activity;
    final ArticleEntity entity;

    ArticleImageDownloadTask(ArticleManagerActivity activity, ArticleEntity entity) {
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
        for (Map.Entry<String, String> entry : activity.imageUrlMap.entrySet()) {
            String columnId = entry.getKey();
            String url = entry.getValue();
            // The file name is the text after the last slash, so "img/2/a.jpg" gives "a.jpg". With
            // no slash, lastIndexOf returns -1 and the whole URL is used.
            String name = url.substring(url.lastIndexOf("/") + 1);
            try {
                String path = FileUtils2.downloadImage(url, name);
                if (!StringHelper.isBlankOrNull(path)) {
                    activity.pendingParams.put(columnId, path);
                } else {
                    // A blank path or an exception maps the column to its own id, so every column
                    // still gets an entry in pendingParams.
                    activity.pendingParams.put(columnId, columnId);
                }
            } catch (Exception e) {
                activity.pendingParams.put(columnId, columnId);
            }
        }

        return "ok";
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if ("ok".equals(result)) {
            String ss = "";

            for (Map.Entry<String, String> entry : activity.pendingParams.entrySet()) {
                if (entry.getValue() == null || entry.getValue().trim().length() <= 0) {
                    continue;
                }
                // Each non-blank entry appends "key,value|", so {c1 → /x/a.jpg} gives
                // "c1,/x/a.jpg|". The order follows the map's iteration order.
                ss += entry.getKey() + "," + entry.getValue() + "|";
            }
            entity.imageUrls = ss;

            String mm = "";
            for (Map.Entry<String, String> entry : activity.imageUrlMap.entrySet()) {
                if (entry.getValue() == null || entry.getValue().trim().length() <= 0) {
                    continue;
                }
                mm += entry.getKey() + "," + entry.getValue() + "|";
            }
            entity.imageNetUrls = mm;

            activity.startRepost(entity);
        } else {
            activity.showToast(R.string.image_download_failed, 0);
        }
        activity.dismissLoadingDialog();
    }
}
