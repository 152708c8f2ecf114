/*
 * Reacts to a poster change in PosterView. It stores the template id and image value on
 * detailsEntity, then either uploads a local image or saves a remote URL directly as poster_image.
 * onClear saves an empty poster with an empty extra.
 */
package com.belnevex.hudongba.activity.manage;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.PosterView;

class PartyUpdateNewPosterSelectCallback implements PosterView.OnPosterChangeListener {
    final PartyUpdateNewActivity activity;

    PartyUpdateNewPosterSelectCallback(PartyUpdateNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceChanged(String imageUrl, String changed, String id, String poster_id) {
        if (activity.detailsEntity != null && !HudongbaUtils.isNullOrEmpty(poster_id)) {
            activity.detailsEntity.poster_id = poster_id;// 保存下当前海报模板id
        }
        if (activity.detailsEntity != null
                && !HudongbaUtils.isNullOrEmpty(imageUrl)) {
            activity.detailsEntity.posterImage = imageUrl;// 保存下当前海报地址
        }
        if (!StringHelper.isBlankOrNull(imageUrl)) {
            // A value such as "c1|/sdcard/p.jpg", which contains "|" and does not start with
            // "http", is split into the column id "c1" and a local path, and that path is
            // uploaded.
            if (imageUrl.contains("|") && (!imageUrl.startsWith("http") && !imageUrl.startsWith("https"))) {
                String[] split = imageUrl.split("\\|");
                String columId = split[0];
                String url = split[1];//需要上传的图片地址
                activity.uploadImage(columId, url, "");
            } else {
                if (imageUrl.startsWith("http")
                        || imageUrl.startsWith("https")) { //头部图片需要更新
                    // A remote URL is saved at once, with poster_id as the extra argument.
                    activity.updateFieldWithOther("poster_image", imageUrl, poster_id);
                }
            }
        }
    }

    @Override
    public void onClear() {
        activity.updateFieldWithOther("poster_image", "", "");
    }
}
