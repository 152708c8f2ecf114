/*
 * Opens a tapped sign-up promotion in a web view and picks the helper by status. Statuses "1", "2"
 * and "9" go to openPromotionWebViewWithStates, which also gets the status and an empty type
 * string. Every other status goes to openPromotionWebView with type "2". Both helpers get the
 * row's promotion URL twice, its title, promotionId36 and edit URL, all read from
 * fragment.promotionList at the tapped position.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.SignUpBean;

class PromotionItemClickListener5 implements BaseListAdapter.OnItemClickListener {
    final PromotionListFragment2 fragment;

    PromotionItemClickListener5(PromotionListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int position, Object object) {
        // The cast throws ClassCastException if the adapter passes an object of another type.
        openPromotion(v, position, (SignUpBean.PromotionListBean) object);
    }

    public void openPromotion(View v, int position, SignUpBean.PromotionListBean object) {
        // For example, status "3" passes all three inequality checks and takes the first branch. A
        // null status throws before either helper is called.
        if (!fragment.promotionList.get(position).getStatus().equals("1") && !fragment.promotionList.get(position).getStatus().equals("2") && !fragment.promotionList.get(position).getStatus().equals("9")) {
            HudongbaUtils.openPromotionWebView(fragment.getActivity(), fragment.promotionList.get(position).getPromotionUrl(), "2",
                    fragment.promotionList.get(position).getTitle(), fragment.promotionList.get(position).getPromotionId36(),
                    fragment.promotionList.get(position).getPromotionUrl(), fragment.promotionList.get(position).getEditUrl());
        } else {
            HudongbaUtils.openPromotionWebViewWithStates(fragment.getActivity(), fragment.promotionList.get(position).getPromotionUrl(), "",
                    fragment.promotionList.get(position).getTitle(), fragment.promotionList.get(position).getPromotionId36(),
                    fragment.promotionList.get(position).getPromotionUrl(), fragment.promotionList.get(position).getEditUrl(), fragment.promotionList.get(position).getStatus());
        }
    }
}
