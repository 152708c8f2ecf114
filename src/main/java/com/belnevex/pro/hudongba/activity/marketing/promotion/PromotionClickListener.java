/*
 * Opens the detail page for a tapped row of the fission list. It reads the row from
 * FissionListFragment.promotionList by position rather than using the item passed in, then either
 * hands off to HudongbaUtils.openPromotionWebView or builds the WebViewActivity intent itself.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.activity.marketing.WebViewActivity;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;

class PromotionClickListener implements BaseListAdapter.OnItemClickListener {
    final FissionListFragment fragment;

    PromotionClickListener(FissionListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The cast needs the adapter to deliver PromotionListBean items; any other type throws
     * ClassCastException.
     */
    @Override
    public void onItemClick(View view, int position, Object itemData) {
        //跳入详情
        openPromotionDetail(view, position, (LuckDrawBean.PromotionListBean) itemData);
    }

    public void openPromotionDetail(View view, int position, LuckDrawBean.PromotionListBean itemData) {
        //统计跳入活动详情量
        HudongbaUtils.trackEvent("裂变列表活动名称进入详情页曝光量");

        // Status "1", "2" or "9" goes through the shared opener; any other status builds the
        // intent here, which also passes the join value. getStatus() must not be null, and
        // position must lie within promotionList.
        if (fragment.promotionList.get(position).getStatus().equals("1")
                || fragment.promotionList.get(position).getStatus().equals("2")
                || fragment.promotionList.get(position).getStatus().equals("9")) {
            HudongbaUtils.openPromotionWebView(fragment.getActivity(), fragment.promotionList.get(position).getPromotionUrl(), "11",
                    fragment.promotionList.get(position).getTitle(), fragment.promotionList.get(position).getPromotionId36(), fragment.promotionList.get(position).getPromotionUrl(), fragment.promotionList.get(position).getState());
        } else {
            Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
            intent.putExtra("url", fragment.promotionList.get(position).getPromotionUrl());
            intent.putExtra("from", "11");
            intent.putExtra("title", fragment.promotionList.get(position).getTitle());
            intent.putExtra("promotionId36", fragment.promotionList.get(position).getPromotionId36());
            intent.putExtra("promotionUrl", fragment.promotionList.get(position).getPromotionUrl());
            // The row's state value is sent under the editUrl key.
            intent.putExtra("editUrl", fragment.promotionList.get(position).getState());
            intent.putExtra("join", fragment.promotionList.get(position).getJoin());
            fragment.startActivity(intent);
            fragment.startAnimLeftIn();
        }
    }
}
