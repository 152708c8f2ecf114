/*
 * Prepares a party for a new release by turning each image entry into a local file path, then
 * building two image strings on the entity. The fragment's imageMap supplies key to URL pairs, and
 * extraMap receives key to local path pairs. Both maps live on the fragment, so they are shared
 * state: the background pass writes extraMap, and the main-thread pass reads it back. The call
 * order is onPreExecute showing the loading dialog, then downloadImages off the main thread, then
 * onDownloadFinished on the main thread.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.AsyncTask;

import app.api.service.result.entity.PartyEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.StringHelper;

import java.util.Map;

class PartyEditImageTask extends AsyncTask<Void, Void, String> {
    final MarketingAllPartyFragment fragment;
    final PartyEntity partyEntity;

    PartyEditImageTask(MarketingAllPartyFragment fragment, PartyEntity partyEntity) {
        this.fragment = fragment;
        this.partyEntity = partyEntity;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return downloadImages(voids);
    }

    @Override
    protected void onPostExecute(String s) {
        onDownloadFinished(s);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.showLoadingDialog(false);
    }

    protected String downloadImages(Void... params) {
        for (Map.Entry<String, String> entry : fragment.imageMap.entrySet()) {
            String k = entry.getKey();
            String v = entry.getValue();
            String fileName = v.substring(v.lastIndexOf("/") + 1);
            try {
                String localUrl = FileUtils2.getCachedImage(v, fileName);
                if (!StringHelper.isBlankOrNull(localUrl)) {
                    fragment.extraMap.put(k, localUrl);
                } else {
                    // When no cached path comes back, the key itself is stored, so every imageMap
                    // key ends up in extraMap.
                    fragment.extraMap.put(k, k);
                }
            } catch (Exception e) {
                // Any exception for one image falls back the same way, and the loop goes on to the
                // rest.
                fragment.extraMap.put(k, k);
            }
        }
        return "ok";
    }

    protected void onDownloadFinished(String result) {
        super.onPostExecute(result);
        if ("ok".equals(result)) {
            String extraUrl = "";
            for (Map.Entry<String, String> entry : fragment.extraMap.entrySet()) {
                if (entry.getValue() != null && entry.getValue().trim().length() > 0) {
                    // Builds "key,value|" for each entry in map order, so two entries give
                    // "k1,p1|k2,p2|"; entries whose value is null or blank are skipped.
                    extraUrl += entry.getKey() + "," + entry.getValue() + "|";
                }
            }
            partyEntity.imageUrls = extraUrl;
            String netUrl = "";
            for (Map.Entry<String, String> entry : fragment.imageMap.entrySet()) {
                if (entry.getValue() != null && entry.getValue().trim().length() > 0) {
                    // Same format as above, but built from the network URLs in imageMap.
                    netUrl += entry.getKey() + "," + entry.getValue() + "|";
                }
            }
            partyEntity.imageNetUrls = netUrl;
            // Runs only after both strings are set on the entity.
            fragment.releaseOneMoreParty(partyEntity);
        } else {
            fragment.showToast(R.string.image_download_failed, 0);
        }

        // Runs on both branches, after the release call or after the toast.
        fragment.dismissLoadingDialog();
    }
}
