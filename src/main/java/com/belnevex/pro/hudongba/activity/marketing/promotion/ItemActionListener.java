/*
 * Handles the apply action on a promotion row and branches on the row's status. Status "1" opens a
 * two-button confirmation dialog whose confirm handler, DeleteConfirmListener6, deletes that
 * promotion. Any other status opens FormDataActivity with the row's promotionId36 and from="h5" in
 * the bundle.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.marketing.FormDataActivity;
import com.belnevex.pro.hudongba.adapter.SignUpAdapter;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class ItemActionListener implements SignUpAdapter.SignUpApplyListener {
    final PromotionListFragment2 fragment;

    ItemActionListener(PromotionListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApplyClick(View v, final int position) {
        if (fragment.promotionList.get(position).getStatus().equals("1")) {
            // Dismissing first closes any dialog DialogHelper still shows before the confirmation
            // opens.
            DialogHelper.dismissDialog();
            DialogHelper.showDefineDialog(fragment.getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？",
                    "取消", "确定", new DeleteConfirmListener6(this, position));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("promotionId36", fragment.promotionList.get(position).getPromotionId36());
            bundle.putString("from", "h5");
            ActivityNavigator.startActivityWithBundle(fragment.getActivity(), FormDataActivity.class, bundle);
            DialogHelper.dismissDialog();
        }
    }
}
