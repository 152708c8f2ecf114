/*
 * Row-menu delete action for one promotion. It opens a two-button confirmation dialog whose
 * confirm button, ConfirmDeleteListener, reads the promotion stored here and passes it to the
 * fragment's deletePromotion.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeletePromotionListener implements View.OnClickListener {
    final PromotionMenuListener fragment;
    final LuckDrawBean.PromotionListBean promotion;

    DeletePromotionListener(PromotionMenuListener promotionMenuListener, LuckDrawBean.PromotionListBean promotionListBean) {
        this.fragment = promotionMenuListener;
        this.promotion = promotionListBean;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The host activity comes from the fragment field of the PromotionMenuListener this
        // listener was built with.
        DialogHelper.showDefineDialog(this.fragment.fragment.getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定", new ConfirmDeleteListener(this));
    }
}
