/*
 * Click handler that shares a row: it passes the title, base-36 id, type code, date and poster URL
 * to openPotentialCustomers, adding the image host in front when the poster path contains no
 * "http". For example, "/p/a.jpg" becomes imageHost + "/p/a.jpg", while a full "https" address is
 * passed unchanged.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

import app.api.config.ApiConfig;

class SharePartyListener implements View.OnClickListener {

    final PartyMenuListener parent;
    final AllPartyDataEntity.PartyListBean bean;

    SharePartyListener(PartyMenuListener parent, AllPartyDataEntity.PartyListBean bean) {
        this.parent = parent;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // 海报地址不含 http 时补上图片域名
        HudongbaUtils.openPotentialCustomers(parent.fragment.getActivity(), bean.getTitle(),
                bean.getPromotionId36(), bean.getPromotionTypeCode(), "1",
                bean.getPosterImage().contains("http") ? bean.getPosterImage() : ApiConfig.imageHost + bean.getPosterImage(),
                bean.getDate());
    }
}
