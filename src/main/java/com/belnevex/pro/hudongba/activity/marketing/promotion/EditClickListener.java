/*
 * Adapter callback for the generalize action on a sign-up row. When the row's status is "1" it
 * opens the row's edit URL in a simple web view; for any other status it does nothing.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.adapter.SignUpAdapter;

class EditClickListener implements SignUpAdapter.SignUpGeneralizeListener {
    final PromotionListFragment2 fragment;

    EditClickListener(PromotionListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGeneralizeClick(View v, int position) {
        // getStatus() must not return null, since equals is called on its result.
        if (fragment.promotionList.get(position).getStatus().equals("1")) {
            HudongbaUtils.openWebViewSimple(fragment.getActivity(), fragment.promotionList.get(position).getEditUrl(), "6");
        }
    }
}
