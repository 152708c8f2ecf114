/*
 * Share entry of the promotion menu shown above a row. It builds an absolute poster URL and passes
 * it, with the item's title, promotionId36 and date and the constants "3" and "1", to
 * HudongbaUtils.openPotentialCustomers.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;

import app.api.config.ApiConfig;

class SharePromotionListener2 implements View.OnClickListener {
    final PromotionItemMenuListener2 parent;
    final LuckDrawBean.PromotionListBean item;

    SharePromotionListener2(PromotionItemMenuListener2 parent, LuckDrawBean.PromotionListBean item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String str;
        // A poster value that already contains http is used unchanged; otherwise, as with a bare
        // file path, ApiConfig.imageHost is put in front.
        if (this.item.getPosterImage().contains("http")) {
            str = this.item.getPosterImage();
        } else {
            str = ApiConfig.imageHost + this.item.getPosterImage();
        }
        HudongbaUtils.openPotentialCustomers(this.parent.fragment.getActivity(), this.item.getTitle(), this.item.getPromotionId36(), "3", "1", str, this.item.getDate());
    }
}
