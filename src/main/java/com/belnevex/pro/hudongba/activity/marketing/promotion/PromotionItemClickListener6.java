/*
 * Opens the promotion web page when a row is tapped. It uses the row's position to read the URL,
 * title, promotionId36 and state from the fragment's list, and passes the fixed argument "5".
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;

class PromotionItemClickListener6 implements BaseListAdapter.OnItemClickListener {

    private final LuckDrawFragment2 fragment;

    PromotionItemClickListener6(LuckDrawFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // The data object is cast to PromotionListBean, but openPromotion reads every value from
        // fragment.promotionList at the given position, so the list and the adapter must stay in
        // step.
        openPromotion(view, position, (LuckDrawBean.PromotionListBean) data);
    }

    public void openPromotion(View view, int position, LuckDrawBean.PromotionListBean bean) {
        // Status "1", "2" or "9" takes the else branch and any other status takes the first. Both
        // branches pass the same arguments, so every status opens the same page, with the
        // promotion URL given twice.
        if (!fragment.promotionList.get(position).getStatus().equals("1") &&
                !fragment.promotionList.get(position).getStatus().equals("2") &&
                !fragment.promotionList.get(position).getStatus().equals("9")){

            HudongbaUtils.openPromotionWebView(fragment.getActivity(),
                    fragment.promotionList.get(position).getPromotionUrl(),
                    "5", fragment.promotionList.get(position).getTitle()
                    , fragment.promotionList.get(position).getPromotionId36()
                    ,fragment.promotionList.get(position).getPromotionUrl(),
                    fragment.promotionList.get(position).getState());

        }else {
            HudongbaUtils.openPromotionWebView(fragment.getActivity(),
                    fragment.promotionList.get(position).getPromotionUrl(),
                    "5", fragment.promotionList.get(position).getTitle()
                    , fragment.promotionList.get(position).getPromotionId36()
                    ,fragment.promotionList.get(position).getPromotionUrl(),
                    fragment.promotionList.get(position).getState());
        }
    }

}
