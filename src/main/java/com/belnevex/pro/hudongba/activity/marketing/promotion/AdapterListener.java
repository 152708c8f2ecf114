/*
 * Registers the promotion list fragment as the sign-up adapter's share listener. It declares no
 * methods of its own.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import com.belnevex.pro.hudongba.adapter.SignUpAdapter;

class AdapterListener implements SignUpAdapter.SignUpShareListener {
    final PromotionListFragment2 fragment;

    AdapterListener(PromotionListFragment2 fragment) {
        this.fragment = fragment;
    }
}
