/*
 * When reload is triggered, sets MyCardCenterActivity's loading layout to state 4 if it exists.
 * Only for a logged-in user, it then restarts from page 1, loading cards for the current card and
 * coupon type, the card-center info and the shop list.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

// 重新加载
class MyCardReloadListener implements LoadingLayout.OnReloadListener {

    final MyCardCenterActivity activity;

    MyCardReloadListener(MyCardCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        if (null != activity.loadingLayout) {
            activity.loadingLayout.setState(4);
        }
        if (HudongbaUtils.isLoggedIn()) {
            activity.pageNum = 1;
            activity.loadCards(activity.pageNum, activity.cardType, activity.couponType);
            activity.loadCardCenterInfo();
            activity.loadShopList();
        }
    }
}
