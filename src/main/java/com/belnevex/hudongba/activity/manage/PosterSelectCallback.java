package com.belnevex.hudongba.activity.manage;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.PosterView;

/**
 * 改海报
 */
class PosterSelectCallback implements PosterView.OnPosterChangeListener {

    final PartyUpdateActivity p;

    PosterSelectCallback(PartyUpdateActivity p) {
        this.p = p;
    }

    @Override
    public void onServiceChanged(final String posterUrl, final String filePath,
                                 final String width, String id) {

        // id and posterUrl are copied only when partyDetails exists and the value is non-empty, so
        // empty values keep the old ones.
        if (p.partyDetails != null && !HudongbaUtils.isNullOrEmpty(id))
            p.partyDetails.poster_id = id;

        if (p.partyDetails != null && !HudongbaUtils.isNullOrEmpty(posterUrl))
            p.partyDetails.posterImage = posterUrl;

        if (!StringHelper.isBlankOrNull(posterUrl)) {

            //判断用户选择的海报是网络图片还是本地上传图片
            if (posterUrl.contains("|") && (!posterUrl.startsWith("http") && !posterUrl.startsWith("https"))) {

                //网络图片和本地图片都有。并且不是网络图片
                String[] split = posterUrl.split("\\|");//当前海报

                // split takes a regex, hence the escaped "|". "a|b" gives dev "a" and bigPath "b";
                // segments after the second are ignored.
                String dev = split[0];
                String bigPath = split[1];

                p.uploadPoster(dev, bigPath, "");

            } else if (posterUrl.startsWith("http") || posterUrl.startsWith("https")) {
                p.updateInfoExtra("poster_image", posterUrl, id);
            }
        }
    }

    @Override
    public void onClear() {
        // Clearing sends an empty url and id for poster_image.
        p.updateInfoExtra("poster_image", "", "");
    }
}
