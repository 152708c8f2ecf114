/*
 * Handles the apply button of a row in the fragment's promotion list. A promotion with status "1"
 * gets a delete confirmation, and any other status opens GroupBookDataActivity for that promotion.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.marketing.GroupBookDataActivity;
import com.belnevex.pro.hudongba.adapter.LuckDrawAdapter;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class PromotionItemClickListener4 implements LuckDrawAdapter.LuckDrawApplyListener {

    final LuckDrawFragment fragment;

    PromotionItemClickListener4(LuckDrawFragment luckDrawFragment) {
        this.fragment = luckDrawFragment;
    }

    @Override
    public void onApplyClick(View view, int position) {
        // The position indexes fragment.promotionList directly, so it must match the adapter's
        // row. A null status throws here.
        if (this.fragment.promotionList.get(position).getStatus().equals("1")) {
            // Closes any dialog already showing before the delete confirmation replaces it.
            DialogHelper.dismissDialog();
            DialogHelper.showDefineDialog(this.fragment.getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定", new DeletePromotionConfirmListener(this, position));
            return;
        }
        Bundle mBundle = new Bundle();
        // Only the id is passed on, under "promotionId36"; on this path the enter animation plays
        // and then any dialog is dismissed.
        mBundle.putString("promotionId36", this.fragment.promotionList.get(position).getPromotionId36());
        ActivityNavigator.startActivityWithBundle(this.fragment.getActivity(), GroupBookDataActivity.class, mBundle);
        this.fragment.startAnimLeftIn();
        DialogHelper.dismissDialog();
    }
}
