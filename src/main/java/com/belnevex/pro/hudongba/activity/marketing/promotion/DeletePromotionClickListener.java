/*
 * Delete handler whose owner is an ItemMenuListener: shows the same irreversible-delete prompt as
 * DeleteMenuListener, and its confirm button, a DeleteConfirmListener3, calls deleteParty on the
 * owner's fragment.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeletePromotionClickListener implements View.OnClickListener {
    final ItemMenuListener owner;
    final LuckDrawBean.PromotionListBean promotion;

    DeletePromotionClickListener(ItemMenuListener owner, LuckDrawBean.PromotionListBean promotion) {
        this.owner = owner;
        this.promotion = promotion;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showDefineDialog(owner.fragment.getActivity(), "确定删除活动？",
                "删除后将不可恢复，你确定继续删除吗？", "取消", "确定",
                new DeleteConfirmListener3(this));
    }
}
