/*
 * Opens the web detail page for a tapped cloud party order. It builds a liveOrderDetail URL on
 * ApiConfig.wwwRealm from the order's orderNum, tradeNum, promotionId36 and joinId, and opens it
 * through HudongbaUtils.openWebDetails with the fragment's context and an empty third argument.
 */
package com.belnevex.hudongba.activity.mine.cloudorder;

import android.view.View;

import app.api.config.ApiConfig;
import app.api.service.result.entity.CloudPartyDataEntity;

import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.utils.HudongbaUtils;

class OrderItemClickListener implements BaseListAdapter.OnItemClickListener {
    final CloudPartyOrderFragment fragment;

    OrderItemClickListener(CloudPartyOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // The item is cast to JoinListBean, the type the order adapter holds.
        openOrderDetail(view, position, (CloudPartyDataEntity.JoinListBean) data);
    }

    public void openOrderDetail(View view, int currentPosition, CloudPartyDataEntity.JoinListBean partyOrderEntity) {
        // Each value is joined in its string form, so a null field appears as "null" in the query.
        String url = ApiConfig.wwwRealm + "/pages/liveOrderDetail?orderNum=" + partyOrderEntity.getOrderNum() +
                "&tradeNum=" + partyOrderEntity.getTradeNum() + "&promotionId36=" + partyOrderEntity.getPromotionId36() + "&joinId=" + partyOrderEntity.getJoinId();
        HudongbaUtils.openWebDetails(fragment.context, url, "");
    }
}
