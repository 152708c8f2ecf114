/*
 * Menu item in the upper-placed popup from ItemMenuListener. It asks whether to publish a new
 * activity with the same content, and on confirm runs CopyActivityConfirmAction, which reads menu
 * and promotion back from this object.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class CopyActivityDialogListener implements View.OnClickListener {
    final ItemMenuListener menu;
    final LuckDrawBean.PromotionListBean promotion;

    CopyActivityDialogListener(ItemMenuListener menu, LuckDrawBean.PromotionListBean promotion) {
        this.menu = menu;
        this.promotion = promotion;
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button gets a handler.
        DialogHelper.showDefineDialog(menu.fragment.getActivity(), "以相同内容发布一个新活动，\n确定吗？"
                , "", "取消", "确定", new CopyActivityConfirmAction(this));
    }
}
