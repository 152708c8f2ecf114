/*
 * Handles the generalize click on a fission row: only a row whose status is "1" opens
 * CreationFissionPartyActivity in mode "4" for its promotionId36, and other statuses do nothing.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.CreationFissionPartyActivity;
import com.belnevex.pro.hudongba.adapter.PromotionListAdapter;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class PromotionEditListener implements PromotionListAdapter.GeneralizeListener {
    final FissionListFragment fragment;

    PromotionEditListener(FissionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGeneralizeClick(View view, int position) {
        // The row comes from fragment.promotionList by position, so position must index that list,
        // and a null status throws here.
        if (fragment.promotionList.get(position).getStatus().equals("1")) {
            Bundle createBundle = new Bundle();

            createBundle.putString("type", "4");
            createBundle.putString("promotionId36", fragment.promotionList.get(position).getPromotionId36());
            ActivityNavigator.startActivityWithBundle(fragment.getActivity(), CreationFissionPartyActivity.class, createBundle);
            fragment.startAnimLeftIn();
        }
    }
}
