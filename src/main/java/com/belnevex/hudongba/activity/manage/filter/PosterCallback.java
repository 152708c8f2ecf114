/*
 * Applies a poster change from the poster view to the edit fragment. A non-empty poster id and
 * image are stored on partyDetails. A local image is then uploaded with its title, while a network
 * image is saved directly as the poster_image field.
 */
package com.belnevex.hudongba.activity.manage.filter;

import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.PosterView;

class PosterCallback implements PosterView.OnPosterChangeListener {

    final PartyEditFragment fragment;

    PosterCallback(PartyEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceChanged(String posterImage, String infoFormId, String posterType, String posterId) {
        //保存posterId
        if (fragment.partyDetails != null && !CommonUtils.isNullOrEmpty(posterId)) {
            fragment.partyDetails.poster_id = posterId;
        }
        if (fragment.partyDetails != null && !CommonUtils.isNullOrEmpty(posterImage)) {
            fragment.partyDetails.posterImage = posterImage;
        }
        //此处的posterImage可能是网络图或是单张本地图，需要对本地图单独处理
        if (!StringHelper.isBlankOrNull(posterImage)) {
            //包含"|"时按上传海报的方式处理，取出图片和标题；网络图则直接提交
            if (posterImage.contains("|") && (!posterImage.startsWith("http") && !posterImage.startsWith("https"))) {
                String[] imageUrls = posterImage.split("\\|");
                String imageUrl = imageUrls[0];
                String title = imageUrls[1];
                fragment.uploadPosterAndSave(imageUrl, title, "");
            } else if (posterImage.startsWith("http") || posterImage.startsWith("https")) {
                fragment.updateFieldValue("poster_image", posterImage, posterId);
            }
        }
    }

    @Override
    public void onClear() {
        //提交空数据，删除当前poster和poster_id
        fragment.updateFieldValue("poster_image", "", "");
    }
}
