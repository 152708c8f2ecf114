/*
 * Handles the apply button on a promotion row and picks one of two paths by the item's status.
 * Status "1" shows a delete confirmation whose handler deletes by position. Any other status opens
 * FissionDataActivity for that promotion. Every item is looked up in the fragment's promotionList
 * by the adapter position.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.marketing.FissionDataActivity;
import com.belnevex.pro.hudongba.adapter.PromotionListAdapter;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class PromotionItemClickListener implements PromotionListAdapter.ApplyListener {
    final FissionListFragment fragment;

    PromotionItemClickListener(FissionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApplyClick(View v, int position) {
        // getStatus() must not be null here, since equals is called on it. Only the exact string
        // "1" takes the delete path.
        if (fragment.promotionList.get(position).getStatus().equals("1")) {
            // Any dialog already showing is closed before the delete confirmation opens.
            DialogHelper.dismissDialog();
            DialogHelper.showDefineDialog(fragment.getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？"
                    , "取消", "确定", new DeleteConfirmListener2(this, position));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("promotionId36", fragment.promotionList.get(position).getPromotionId36());
            // joinSuccessType travels with the id so the data screen gets both from one Bundle.
            bundle.putString("joinSuccessType", fragment.promotionList.get(position).getJoinSuccessType());
            ActivityNavigator.startActivityWithBundle(fragment.getActivity(), FissionDataActivity.class, bundle);
            fragment.startAnimLeftIn();
            // On this path the dialog is dismissed after navigation, not before as in the delete
            // path.
            DialogHelper.dismissDialog();
        }
    }
}
