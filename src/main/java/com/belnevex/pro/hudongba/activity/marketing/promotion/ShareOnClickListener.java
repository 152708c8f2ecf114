/*
 * Click handler that opens the share flow for one post through
 * HudongbaUtils.openPotentialCustomers. It passes the post's title, info_id36 and startDate, an
 * image URL, and the fixed strings "0" and "1".
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import app.api.config.ApiConfig;
import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.utils.HudongbaUtils;

class ShareOnClickListener implements View.OnClickListener {
    final PostMorePopupListener popupListener;
    final ResultManagePostEntityNew postEntity;

    ShareOnClickListener(PostMorePopupListener popupListener, ResultManagePostEntityNew resultManagePostEntityNew) {
        this.popupListener = popupListener;
        this.postEntity = resultManagePostEntityNew;
    }

    @Override
    public void onClick(View v) {
        // A path containing "http" anywhere is used as-is; any other path is prefixed, so
        // "/img/a.png" becomes ApiConfig.imageHost + "/img/a.png".
        String shareImageurl = postEntity.info_image.contains("http") ? postEntity.info_image : ApiConfig.imageHost + postEntity.info_image;
        HudongbaUtils.openPotentialCustomers(popupListener.fragment.getActivity(), postEntity.info_title, postEntity.info_id36, "0", "1", shareImageurl, postEntity.startDate);
    }
}
