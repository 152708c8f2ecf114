/*
 * Delete entry of the menu that opens below a row. It shows a confirm dialog warning that deletion
 * cannot be undone. It hands that dialog a DeleteConfirmBelowListener, which reads this object's
 * menuHelper and promotion to start the request.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.SignUpBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeleteDialogBelowListener implements View.OnClickListener {
    final PromotionMenuDialogHelper menuHelper;
    final SignUpBean.PromotionListBean promotion;

    DeleteDialogBelowListener(PromotionMenuDialogHelper menuHelper, SignUpBean.PromotionListBean promotion) {
        this.menuHelper = menuHelper;
        this.promotion = promotion;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showDefineDialog(menuHelper.fragment.getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？",
                "取消", "确定", new DeleteConfirmBelowListener(this));
    }
}
