/*
 * Resolves the fragment's imageUrls to local cached files on a background thread, then writes two
 * "key,value|" strings onto the party and hands it to startRelease. The fragment's
 * downloadedImages map is filled in the background and read again on the main thread. A loading
 * dialog spans the whole task.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.os.AsyncTask;
import android.widget.Toast;

import app.api.service.result.entity.PartyEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.StringHelper;

import java.util.Map;

class ImageDownloadTask extends AsyncTask<Void, Void, String> {

    final PartyOverviewFragment fragment;
    final PartyEntity party;

    ImageDownloadTask(PartyOverviewFragment fragment, PartyEntity party) {
        this.fragment = fragment;
        this.party = party;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.showLoadingDialog(false);
    }

    @Override
    protected String doInBackground(Void... params) {
        for (Map.Entry<String, String> entry : fragment.imageUrls.entrySet()) {
            String key = entry.getKey();
            String imageUrl = entry.getValue();
            String picFileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
            try {
                String filePath = FileUtils2.getCachedImage(imageUrl, picFileName);
                if (!StringHelper.isBlankOrNull(filePath)) {
                    fragment.downloadedImages.put(key, filePath);
                } else {
                    // A blank path or any exception maps the key to itself, so every key in
                    // imageUrls gets an entry.
                    fragment.downloadedImages.put(key, key);
                }
            } catch (Exception e) {
                fragment.downloadedImages.put(key, key);
            }
        }
        return "ok";
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if ("ok".equals(s)) {
            String extraParam1 = "";
            for (Map.Entry<String, String> entry : fragment.downloadedImages.entrySet()) {
                if (entry.getValue() != null && entry.getValue().trim().length() > 0) {
                    // Entries with null or whitespace-only values are skipped. Each kept entry
                    // adds "key,value|", so {k→/p/1.jpg} yields "k,/p/1.jpg|", with the trailing
                    // bar kept.
                    extraParam1 += (entry.getKey() + "," + entry.getValue() + "|");
                }
            }
            party.imageUrls = extraParam1;
            String extraParam2 = "";
            for (Map.Entry<String, String> entry : fragment.imageUrls.entrySet()) {
                if (entry.getValue() != null && entry.getValue().trim().length() > 0) {
                    extraParam2 += (entry.getKey() + "," + entry.getValue() + "|");
                }
            }
            party.imageNetUrls = extraParam2;
            fragment.startRelease(party);
        } else {
            fragment.showToast(R.string.image_download_failed, Toast.LENGTH_SHORT);
        }
        fragment.dismissLoadingDialog();
    }
}
