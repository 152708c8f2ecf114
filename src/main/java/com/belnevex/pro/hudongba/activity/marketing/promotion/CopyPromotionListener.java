/*
 * Menu action that asks, in a cancel/confirm dialog, whether to publish a new activity with the
 * same content. Only the confirm button's ConfirmCopyPromotionListener starts the copy.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class CopyPromotionListener implements View.OnClickListener {

    final PromotionItemMenuListener menuListener;
    final LuckDrawBean.PromotionListBean bean;

    CopyPromotionListener(PromotionItemMenuListener promotionItemMenuListener, LuckDrawBean.PromotionListBean promotionListBean) {
        this.menuListener = promotionItemMenuListener;
        this.bean = promotionListBean;
    }

    @Override
    public void onClick(View view) {
        // Passing this lets the confirm handler reach the bean and, through menuListener, the
        // fragment whose activity hosts the dialog.
        DialogHelper.showDefineDialog(this.menuListener.fragment.getActivity(), "以相同内容发布一个新活动，\n确定吗？", "", "取消", "确定", new ConfirmCopyPromotionListener(this));
    }
}
