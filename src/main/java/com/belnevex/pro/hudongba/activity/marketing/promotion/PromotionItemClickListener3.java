/*
 * Opens a promotion when its row is tapped. Rows with status "1", "2" or "9" go through
 * HudongbaUtils.openPromotionWebView. Every other status starts WebViewActivity directly with
 * extras and the left-in animation.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.base.BaseListAdapter.OnItemClickListener;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.activity.marketing.WebViewActivity;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;

class PromotionItemClickListener3 implements OnItemClickListener {

    final LuckDrawFragment fragment;

    PromotionItemClickListener3(LuckDrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int position, Object o) {
        // The cast assumes the adapter passes LuckDrawBean.PromotionListBean items.
        LuckDrawBean.PromotionListBean promotion = (LuckDrawBean.PromotionListBean) o;
        openPromotion(v, position, promotion);
    }

    /**
     * 查看数据
     */
    public void openPromotion(View v, int position, LuckDrawBean.PromotionListBean promotion) {
        // Both branches read the row from promotionList by position rather than from the promotion
        // argument, so position must be a valid index into the list last passed to the adapter.
        if (fragment.promotionList.get(position).getStatus().equals("1")
                || fragment.promotionList.get(position).getStatus().equals("2")
                || fragment.promotionList.get(position).getStatus().equals("9")) {
            String promotionUrl = fragment.promotionList.get(position).getPromotionUrl();
            String state = fragment.promotionList.get(position).getState();
            String promotionId36 = fragment.promotionList.get(position).getPromotionId36();
            String title = fragment.promotionList.get(position).getTitle();
            // The promotion URL is passed twice, as the page to load and as the promotion URL.
            // "10" is the source tag, the same value the other branch puts under "from".
            HudongbaUtils.openPromotionWebView(fragment.getActivity(), promotionUrl, "10", title, promotionId36, promotionUrl, state);
        } else {
            Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
            intent.putExtra("url", fragment.promotionList.get(position).getPromotionUrl());
            intent.putExtra("from", "10");
            intent.putExtra("title", fragment.promotionList.get(position).getTitle());
            intent.putExtra("promotionId36", fragment.promotionList.get(position).getPromotionId36());
            intent.putExtra("promotionUrl", fragment.promotionList.get(position).getPromotionUrl());
            // The row's state goes in under the editUrl key, and the join value is sent only on
            // this branch.
            intent.putExtra("editUrl", fragment.promotionList.get(position).getState());
            intent.putExtra("join", fragment.promotionList.get(position).getJoin());
            fragment.startActivity(intent);
            fragment.startAnimLeftIn();
        }
    }

}
