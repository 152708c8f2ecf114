/*
 * Menu delete action that shows a confirm dialog warning that deletion cannot be undone. Only
 * ConfirmDeletePromotionListener, run by the dialog's confirm button, deletes anything.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeletePromotionListener2 implements View.OnClickListener {

    final PromotionItemMenuListener menuListener;
    final LuckDrawBean.PromotionListBean bean;

    DeletePromotionListener2(PromotionItemMenuListener promotionItemMenuListener, LuckDrawBean.PromotionListBean promotionListBean) {
        this.menuListener = promotionItemMenuListener;
        this.bean = promotionListBean;
    }

    @Override
    public void onClick(View view) {
        // The confirm handler is handed this instance, so it deletes the bean captured here rather
        // than one looked up by position.
        DialogHelper.showDefineDialog(this.menuListener.fragment.getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定", new ConfirmDeletePromotionListener(this));
    }
}
