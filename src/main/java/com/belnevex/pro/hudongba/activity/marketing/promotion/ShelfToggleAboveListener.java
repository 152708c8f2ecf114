/*
 * Shelf entry of the menu that opens above a row. A promotion whose getState() is "0" gets the
 * put-up prompt, which leads to status "1". Any other state gets the take-down prompt, warning
 * that participants lose access, which leads to status "0".
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.SignUpBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class ShelfToggleAboveListener implements View.OnClickListener {
    final PromotionMenuDialogHelper menuHelper;
    final SignUpBean.PromotionListBean promotion;

    ShelfToggleAboveListener(PromotionMenuDialogHelper menuHelper, SignUpBean.PromotionListBean promotion) {
        this.menuHelper = menuHelper;
        this.promotion = promotion;
    }

    @Override
    public void onClick(View v) {
        // getState() must not be null, because equals is called on it directly.
        if (promotion.getState().equals("0")) {
            DialogHelper.showDefineDialog(menuHelper.fragment.getActivity(), "确定要上架活动吗？", "",
                    "取消", "确定", new ShelfOnConfirmListener(this));

        } else {
            DialogHelper.showDefineDialog(menuHelper.fragment.getActivity(), "确定下架活动？", "活动下架后，参与者将无法继续访问",
                    "取消", "确定", new ShelfOffConfirmListener(this));
        }
    }
}
