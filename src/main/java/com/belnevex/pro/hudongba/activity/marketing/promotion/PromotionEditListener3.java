/*
 * Opens CreationGroupPartyActivity with type "4" and the row's promotionId36, but only when that
 * row's status is "1". Taps on rows with any other status do nothing.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.CreationGroupPartyActivity;
import com.belnevex.pro.hudongba.adapter.LuckDrawAdapter.LuckDrawGeneralizeListener;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class PromotionEditListener3 implements LuckDrawGeneralizeListener {

    final LuckDrawFragment fragment;

    PromotionEditListener3(LuckDrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGeneralizeClick(View view, int position) {
        // The row is looked up in the fragment's promotionList by position, so position must be a
        // valid index into the list last passed to the adapter.
        if (fragment.promotionList.get(position).getStatus().equals("1")) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "4");
            bundle.putString("promotionId36", fragment.promotionList.get(position).getPromotionId36());
            ActivityNavigator.startActivityWithBundle(fragment.getActivity(),
                    CreationGroupPartyActivity.class, bundle);
            fragment.startAnimLeftIn();
        }
    }
}
