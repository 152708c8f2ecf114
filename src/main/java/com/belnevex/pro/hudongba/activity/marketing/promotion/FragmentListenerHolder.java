/*
 * Registers as the promotion adapter's item listener while holding the fragment; it declares no
 * methods beyond its constructor.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import com.belnevex.pro.hudongba.adapter.PromotionListAdapter2;

class FragmentListenerHolder implements PromotionListAdapter2.PromotionItemListener {

    private final LuckDrawFragment2 fragment;

    FragmentListenerHolder(LuckDrawFragment2 fragment) {
        this.fragment = fragment;
    }
}
