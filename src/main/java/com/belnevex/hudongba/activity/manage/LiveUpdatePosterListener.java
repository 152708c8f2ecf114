/*
 * Reacts to poster changes in the live-update editor. A local pick given as "localPath|cachePath"
 * goes to the presenter for upload, an http(s) URL is saved as poster_image with the poster id,
 * and clearing saves empty strings. When partyDetails exists, a non-null s3 is also written as its
 * poster_id.
 */
package com.belnevex.hudongba.activity.manage;

import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.PosterView;

class LiveUpdatePosterListener implements PosterView.OnPosterChangeListener {
    final LiveUpdateActivity outerActivity;

    LiveUpdatePosterListener(LiveUpdateActivity activity) {
        this.outerActivity = activity;
    }

    @Override
    public void onServiceChanged(String url, String s1, String s2, String s3) {
        if (outerActivity.partyDetails != null && s3 != null) {
            outerActivity.partyDetails.poster_id = s3;
        }

        if (!StringHelper.isBlankOrNull(url)) {
            // A bar inside a value that does not start with http marks a local upload, e.g.
            // "a.jpg|b.jpg" gives "a.jpg" as the local path and "b.jpg" as the cache path.
            if (url.contains("|") && (!url.startsWith("http") && !url.startsWith("https"))) {//本地上传
                String[] str = url.split("\\|");
                String localPath = str[0];
                String cachePath = str[1];
                outerActivity.presenter.uploadPoster(outerActivity.infoId, outerActivity.infoType, localPath, cachePath);
            } else if (url.startsWith("http") || url.startsWith("https")) {
                outerActivity.presenter.savePartyInfo(outerActivity.infoId, outerActivity.infoType,
                        "poster_image", url, s3);
            }
        }
    }

    /**
     * The poster image and poster id are both saved as empty strings.
     */
    @Override
    public void onClear() {
        //清除图片
        outerActivity.presenter.savePartyInfo(outerActivity.infoId, outerActivity.infoType,
                "poster_image", "", "");
    }
}
