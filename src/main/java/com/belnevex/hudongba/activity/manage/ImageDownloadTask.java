package com.belnevex.hudongba.activity.manage;

import android.os.AsyncTask;

import app.api.service.result.entity.PartyEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.StringHelper;

import java.util.Map;
import java.util.Set;

/**
 * 图片下载线程
 */
class ImageDownloadTask extends AsyncTask<Void, Void, String> {

    final PartyEntity entity;
    final PartyManagerActivity activity;

    /**
     * Fills activity.extraMap from activity.imageMap off the main thread, then writes both maps
     * into entity and starts uploadImages.
     */
    ImageDownloadTask(PartyManagerActivity activity, PartyEntity entity) {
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
        Set<Map.Entry<String, String>> entrySet = activity.imageMap.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            String devi = entry.getKey();
            String imgUrl = entry.getValue();
            // The file name is the text after the last "/": "a/b/c.jpg" gives "c.jpg". With no
            // "/", the whole string is used.
            String imageName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
            try {
                // A blank cache result or any exception maps the key to itself, so every imageMap
                // key gets an extraMap entry.
                String cachedImage = FileUtils2.getCachedImage(imgUrl, imageName);
                if (!StringHelper.isBlankOrNull(cachedImage)) {
                    activity.extraMap.put(devi, cachedImage);
                } else {
                    activity.extraMap.put(devi, devi);
                }
            } catch (Exception e) {
                activity.extraMap.put(devi, devi);
            }
        }

        return "ok";
    }

    @Override
    protected void onPostExecute(String s) {
        onDownloadFinished(s);
    }

    protected void onDownloadFinished(String s) {
        super.onPostExecute(s);
        if ("ok".equals(s)) {
            //先替换新的图片文件名
            String extra = "";
            // Each non-blank entry becomes "key,value|" and the trailing "|" is kept. {d1→p1,
            // d2→p2} gives "d1,p1|d2,p2|" in map iteration order; an empty map gives "".
            Set<Map.Entry<String, String>> entrySet2 = activity.extraMap.entrySet();
            for (Map.Entry<String, String> entry : entrySet2) {
                if (entry.getValue() != null && entry.getValue().trim().length() > 0) {
                    extra = extra + entry.getKey() + "," + entry.getValue() + "|";
                }
            }
            entity.imageUrls = extra;
            //再替换新的图片网络地址
            String url = "";
            // Same format for the network URLs taken from imageMap.
            Set<Map.Entry<String, String>> entrySet = activity.imageMap.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                if (entry.getValue() != null && entry.getValue().trim().length() > 0) {
                    url = url + entry.getKey() + "," + entry.getValue() + "|";
                }
            }
            entity.imageNetUrls = url;
            activity.uploadImages(entity);
        } else {
            activity.showToast(R.string.image_download_failed, 0);
        }
        // The loading dialog is dismissed after uploadImages is called, whichever branch ran.
        activity.dismissLoadingDialog();
    }
}
