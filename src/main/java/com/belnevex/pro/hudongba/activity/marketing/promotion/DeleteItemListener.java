/*
 * Delete entry of the lower-placed popup from ItemMenuListener. It shows a dialog warning that
 * deletion cannot be undone, and on confirm DeleteDialogConfirmListener2 reads this listener's
 * fragment and promotion to delete it.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeleteItemListener implements View.OnClickListener {
    final ItemMenuListener menu;
    final LuckDrawBean.PromotionListBean promotion;

    DeleteItemListener(ItemMenuListener menu, LuckDrawBean.PromotionListBean promotion) {
        this.menu = menu;
        this.promotion = promotion;
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button gets a handler, and it receives this object so it can reach the
        // bean.
        DialogHelper.showDefineDialog(menu.fragment.getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？",
                "取消", "确定", new DeleteDialogConfirmListener2(this));
    }
}
