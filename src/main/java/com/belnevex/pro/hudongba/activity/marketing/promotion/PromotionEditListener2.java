/*
 * Generalize-button handler for a promotion row. It opens the creation screen in edit mode for
 * items whose status is "1".
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.CreationFormPartyActivity;
import com.belnevex.pro.hudongba.adapter.FormPromotionListAdapter;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class PromotionEditListener2 implements FormPromotionListAdapter.FormGeneralizeListener {
    final PromotionListFragment fragment;

    PromotionEditListener2(PromotionListFragment promotionListFragment) {
        this.fragment = promotionListFragment;
    }

    @Override // com.belnevex.pro.hudongba.adapter.FormPromotionListAdapter.FormGeneralizeListener
    public void onGeneralizeClick(View v, int position) {
        // Other statuses do nothing. For status "1" the bundle matches the one
        // EditPromotionClickListener builds: type "4" plus promotionId36, read from promotionList
        // at the clicked position.
        if (this.fragment.promotionList.get(position).getStatus().equals("1")) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "4");
            bundle.putString("promotionId36", this.fragment.promotionList.get(position).getPromotionId36());
            ActivityNavigator.startActivityWithBundle(this.fragment.getActivity(), CreationFormPartyActivity.class, bundle);
        }
    }
}
