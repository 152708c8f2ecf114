/*
 * Opens DistributionUsersDataActivity for one promotion through ActivityNavigator, handing it the
 * bean's promotionId36 in a Bundle under the key "promotionId36".
 */
package com.belnevex.pro.hudongba.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.marketing.DistributionUsersDataActivity;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class DistributionUsersClickListener2 implements View.OnClickListener {
    private final PromotionListAdapter adapter;
    private final LuckDrawBean.PromotionListBean bean;

    DistributionUsersClickListener2(PromotionListAdapter adapter, LuckDrawBean.PromotionListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("promotionId36", bean.getPromotionId36());
        // The adapter's context is cast to Activity, so the adapter must be built with an Activity
        // context for this click to go through.
        ActivityNavigator.startActivityWithBundle((Activity) adapter.context, DistributionUsersDataActivity.class, bundle);
    }
}
