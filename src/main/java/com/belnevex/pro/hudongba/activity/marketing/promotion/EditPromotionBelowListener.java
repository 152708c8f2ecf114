/*
 * Edit entry of the menu that opens below a row. It opens the promotion's edit URL as-is in a web
 * view with the tag "4", then dismisses the dialog. Unlike the copy path, it adds no "?isCopy=1"
 * suffix.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.SignUpBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class EditPromotionBelowListener implements View.OnClickListener {
    final PromotionMenuDialogHelper menuHelper;
    final SignUpBean.PromotionListBean promotion;

    EditPromotionBelowListener(PromotionMenuDialogHelper menuHelper, SignUpBean.PromotionListBean promotion) {
        this.menuHelper = menuHelper;
        this.promotion = promotion;
    }

    @Override
    public void onClick(View v) {
        HudongbaUtils.openWebViewSimple(menuHelper.fragment.getActivity(), promotion.getEditUrl(), "4");
        DialogHelper.dismissDialog();
    }
}
