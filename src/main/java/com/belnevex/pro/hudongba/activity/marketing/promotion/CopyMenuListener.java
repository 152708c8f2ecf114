/*
 * Menu-item handler that asks before copying: shows a cancel/confirm dialog whose confirm button
 * is a CopyMenuConfirmListener holding this object, from which it reads owner and promotion when
 * clicked.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class CopyMenuListener implements View.OnClickListener {
    final PromotionMenuListener owner;
    final LuckDrawBean.PromotionListBean promotion;

    CopyMenuListener(PromotionMenuListener owner, LuckDrawBean.PromotionListBean promotion) {
        this.owner = owner;
        this.promotion = promotion;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showDefineDialog(owner.fragment.getActivity(), "以相同内容发布一个新活动，\n确定吗？",
                "", "取消", "确定", new CopyMenuConfirmListener(this));
    }
}
