/*
 * Share action for a promotion. It builds a poster image URL and passes it, with the title, id,
 * date and the fixed values "4" and "1", to HudongbaUtils.openPotentialCustomers.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import app.api.config.ApiConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;

class SharePromotionListener implements View.OnClickListener {

    final PromotionItemMenuListener menuListener;
    final LuckDrawBean.PromotionListBean bean;

    SharePromotionListener(PromotionItemMenuListener promotionItemMenuListener, LuckDrawBean.PromotionListBean promotionListBean) {
        this.menuListener = promotionItemMenuListener;
        this.bean = promotionListBean;
    }

    @Override
    public void onClick(View view) {
        String imageUrl;
        // A poster path containing "http" anywhere is used as it is; any other path is prefixed
        // with ApiConfig.imageHost, so "a.jpg" becomes imageHost + "a.jpg". A null poster throws
        // here.
        if (this.bean.getPosterImage().contains("http")) {
            imageUrl = this.bean.getPosterImage();
        } else {
            imageUrl = ApiConfig.imageHost + this.bean.getPosterImage();
        }
        HudongbaUtils.openPotentialCustomers(this.menuListener.fragment.getActivity(), this.bean.getTitle(), this.bean.getPromotionId36(), "4", "1", imageUrl, this.bean.getDate());
    }
}
