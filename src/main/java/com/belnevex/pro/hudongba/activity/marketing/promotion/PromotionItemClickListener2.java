/*
 * Opens a tapped promotion row in the in-app web view, passing its URL, title, promotionId36 and
 * state.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;

class PromotionItemClickListener2 implements BaseListAdapter.OnItemClickListener {
    final PromotionListFragment fragment;

    PromotionItemClickListener2(PromotionListFragment promotionListFragment) {
        this.fragment = promotionListFragment;
    }

    @Override // com.belnevex.hudongba.base.BaseListAdapter.OnItemClickListener
    public void onItemClick(View item, int position, Object t) {
        // The adapter supplies the item as Object, so it is cast to the promotion bean.
        // openPromotion then reads the fragment's list at the position instead of using the cast
        // value.
        openPromotion(item, position, (LuckDrawBean.PromotionListBean) t);
    }

    public void openPromotion(View item, int position, LuckDrawBean.PromotionListBean t) {
        // Both branches make the same call, so every status, including "1", "2" and "9", opens the
        // web view with the same arguments. The URL is passed twice and the fixed "9" is the third
        // argument.
        if (!this.fragment.promotionList.get(position).getStatus().equals("1") && !this.fragment.promotionList.get(position).getStatus().equals("2") && !this.fragment.promotionList.get(position).getStatus().equals("9")) {
            HudongbaUtils.openPromotionWebView(this.fragment.getActivity(), this.fragment.promotionList.get(position).getPromotionUrl(), "9", this.fragment.promotionList.get(position).getTitle(), this.fragment.promotionList.get(position).getPromotionId36(), this.fragment.promotionList.get(position).getPromotionUrl(), this.fragment.promotionList.get(position).getState());
        } else {
            HudongbaUtils.openPromotionWebView(this.fragment.getActivity(), this.fragment.promotionList.get(position).getPromotionUrl(), "9", this.fragment.promotionList.get(position).getTitle(), this.fragment.promotionList.get(position).getPromotionId36(), this.fragment.promotionList.get(position).getPromotionUrl(), this.fragment.promotionList.get(position).getState());
        }
    }
}
