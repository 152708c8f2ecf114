/*
 * Hands the promotion list fragment to the list adapter as its form-state listener; it overrides
 * no callback itself.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import com.belnevex.pro.hudongba.adapter.FormPromotionListAdapter;

class ActionListener implements FormPromotionListAdapter.FormStateListener {
    final PromotionListFragment fragment;

    ActionListener(PromotionListFragment promotionListFragment) {
        this.fragment = promotionListFragment;
    }
}
