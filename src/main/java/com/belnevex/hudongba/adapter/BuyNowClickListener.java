/*
 * Handles a tap on a card's buy-now area: it logs an analytics event chosen by the adapter's page
 * type, builds a confirm-order URL for the card's goods id, and opens that URL as a web page that
 * returns a result.
 */
package com.belnevex.hudongba.adapter;

import android.app.Activity;
import android.view.View;

import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;

/**
 * "立即购买"按钮点击事件
 */
class BuyNowClickListener implements View.OnClickListener {
    final VipCardAdapter adapter;
    final int position;

    BuyNowClickListener(VipCardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // "1001" and "1002" have their own event names; any other value, including the adapter's
        // empty default, logs the list-card event.
        if(adapter.pageType.equals("1001")){
            StatisticsUtils.onEvent("hometuijiancard_buy_now");
        }else if(adapter.pageType.equals("1002")){
            StatisticsUtils.onEvent("homezuanzhancard_buy_now");
        }else {
            StatisticsUtils.onEvent("listtuijiancard_buy_now");
        }

        String url = CopywriterConfig.getCopywriterUrl(CopywriterConfig.shopVipUrl);
        // The goods id is passed through the base-36 helper before being put in the query.
        url = url + "/confirm_order?type=9&goodsId=" + HudongbaUtils.encodeBase36(adapter.cards.get(position).getGoodsId());
        // The cast requires the adapter to have been built with an Activity context; request code
        // 101 labels the returned result.
        HudongbaUtils.openWebDetailsForResult((Activity) adapter.context, url, "recommendPay", 101);
    }
}
