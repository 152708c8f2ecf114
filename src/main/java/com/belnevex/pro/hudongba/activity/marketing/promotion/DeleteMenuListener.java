/*
 * Delete item used when PromotionMenuListener places the menu above the row: shows a dialog
 * warning that deletion cannot be undone, and the delete runs only from its confirm button, a
 * DeleteMenuConfirmListener holding this object.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeleteMenuListener implements View.OnClickListener {
    final PromotionMenuListener owner;
    final LuckDrawBean.PromotionListBean promotion;

    DeleteMenuListener(PromotionMenuListener owner, LuckDrawBean.PromotionListBean promotion) {
        this.owner = owner;
        this.promotion = promotion;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showDefineDialog(owner.fragment.getActivity(), "确定删除活动？",
                "删除后将不可恢复，你确定继续删除吗？", "取消", "确定",
                new DeleteMenuConfirmListener(this));
    }
}
