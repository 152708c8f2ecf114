/*
 * Opens the potential-customer page for a post through HudongbaUtils, passing its title,
 * info_id36, two "0" values, the image URL and the start date. An image path without "http"
 * anywhere in it gets ApiConfig.imageHost prepended, e.g. "/a.jpg" becomes imageHost plus
 * "/a.jpg".
 */
package com.belnevex.hudongba.adapter;

import android.view.View;

import app.api.config.ApiConfig;
import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.utils.HudongbaUtils;

class ShareClickListener implements View.OnClickListener {
    final ManagePostHdbAdapter outer;
    final ResultManagePostEntityNew post;

    ShareClickListener(ManagePostHdbAdapter outer, ResultManagePostEntityNew post) {
        this.outer = outer;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        HudongbaUtils.openPotentialCustomers(outer.context, post.info_title, post.info_id36,
                "0", "0", post.info_image.contains("http") ? post.info_image : ApiConfig.imageHost + post.info_image, post.startDate);
    }
}
