/*
 * Copy entry of the menu that opens above a row. It shows the same-content republish prompt and
 * hands the dialog a CopyConfirmListener, which reads this object's menuHelper and promotion when
 * pressed.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.SignUpBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class CopyDialogListener implements View.OnClickListener {
    final PromotionMenuDialogHelper menuHelper;
    final SignUpBean.PromotionListBean promotion;

    CopyDialogListener(PromotionMenuDialogHelper menuHelper, SignUpBean.PromotionListBean promotion) {
        this.menuHelper = menuHelper;
        this.promotion = promotion;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showDefineDialog(menuHelper.fragment.getActivity(), "以相同内容发布一个新活动，\n确定吗？", "",
                "取消", "确定", new CopyConfirmListener(this));
    }
}
