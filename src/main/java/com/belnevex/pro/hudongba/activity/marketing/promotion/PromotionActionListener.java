/*
 * Apply-button handler for a promotion row. Items with status "1" get a delete confirmation dialog
 * tied to their position. Every other item opens its form data screen.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.marketing.FormDataActivity;
import com.belnevex.pro.hudongba.adapter.FormPromotionListAdapter;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class PromotionActionListener implements FormPromotionListAdapter.FormApplyListener {
    final PromotionListFragment outer;

    PromotionActionListener(PromotionListFragment promotionListFragment) {
        this.outer = promotionListFragment;
    }

    @Override // com.belnevex.pro.hudongba.adapter.FormPromotionListAdapter.FormApplyListener
    public void onApplyClick(View v, int position) {
        if (this.outer.promotionList.get(position).getStatus().equals("1")) {
            // Closes any dialog already showing, since the helper manages one shared dialog.
            DialogHelper.dismissDialog();
            DialogHelper.showDefineDialog(this.outer.getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定", new ConfirmDeleteItemListener(this, position));
            return;
        }
        // Non-"1" items open FormDataActivity with the promotion's promotionId36 and from "form".
        Bundle bundle = new Bundle();
        bundle.putString("promotionId36", this.outer.promotionList.get(position).getPromotionId36());
        bundle.putString("from", "form");
        ActivityNavigator.startActivityWithBundle(this.outer.getActivity(), FormDataActivity.class, bundle);
        DialogHelper.dismissDialog();
    }
}
