/*
 * Share entry of the lower-placed popup from ItemMenuListener: it passes the promotion's title,
 * id, poster URL and date to HudongbaUtils.openPotentialCustomers.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;

import app.api.config.ApiConfig;

class ShareLinkListener implements View.OnClickListener {
    final ItemMenuListener menu;
    final LuckDrawBean.PromotionListBean promotion;

    ShareLinkListener(ItemMenuListener menu, LuckDrawBean.PromotionListBean promotion) {
        this.menu = menu;
        this.promotion = promotion;
    }

    @Override
    public void onClick(View view) {
        HudongbaUtils.openPotentialCustomers(menu.fragment.getActivity(),
                promotion.getTitle(), promotion.getPromotionId36(), "7", "1",
                promotion.getPosterImage().contains("http") ? promotion.getPosterImage() : ApiConfig.imageHost + promotion.getPosterImage(),
                promotion.getDate());
    }
}
