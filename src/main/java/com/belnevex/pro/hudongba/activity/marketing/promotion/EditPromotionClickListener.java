/*
 * Share-button handler for a promotion row. It picks the next screen from the promotion's status
 * and passes the promotion's promotionId36 in the launch bundle.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.marketing.MoreSettingsActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationFormPartyActivity;
import com.belnevex.pro.hudongba.adapter.FormPromotionListAdapter;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class EditPromotionClickListener implements FormPromotionListAdapter.FormShareListener {
    final PromotionListFragment fragment;

    EditPromotionClickListener(PromotionListFragment promotionListFragment) {
        this.fragment = promotionListFragment;
    }

    @Override // com.belnevex.pro.hudongba.adapter.FormPromotionListAdapter.FormShareListener
    public void onShareClick(View v, int position, LuckDrawBean.PromotionListBean promotion) {
        // Status "1" opens the creation screen in edit mode with type "4". For example, a row with
        // status "1" and id "abc" launches CreationFormPartyActivity with type=4 and
        // promotionId36=abc.
        if (promotion.getStatus().equals("1")) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "4");
            bundle.putString("promotionId36", promotion.getPromotionId36());
            ActivityNavigator.startActivityWithBundle(this.fragment.getActivity(), CreationFormPartyActivity.class, bundle);
            return;
        }
        // Any other status opens MoreSettingsActivity, with shareSetting "1" and jump_marketing
        // "4".
        Bundle bundle2 = new Bundle();
        bundle2.putString("shareSetting", "1");
        bundle2.putString("promotionId36", promotion.getPromotionId36());
        bundle2.putString("jump_marketing", "4");
        ActivityNavigator.startActivityWithBundle(this.fragment.getActivity(), MoreSettingsActivity.class, bundle2);
    }
}
