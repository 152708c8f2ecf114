/*
 * Opens FissionDataActivity for one promotion through ActivityNavigator. The bean's promotionId36
 * and joinSuccessType go into a Bundle under keys of the same names.
 */
package com.belnevex.pro.hudongba.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.marketing.FissionDataActivity;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class SignUpDataClickListener implements View.OnClickListener {
    private final PromotionListAdapter adapter;
    private final LuckDrawBean.PromotionListBean bean;

    SignUpDataClickListener(PromotionListAdapter adapter, LuckDrawBean.PromotionListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("promotionId36", bean.getPromotionId36());
        bundle.putString("joinSuccessType", bean.getJoinSuccessType());
        // The adapter's context is cast to Activity, so the adapter must be created with an
        // Activity context.
        ActivityNavigator.startActivityWithBundle((Activity) adapter.context, FissionDataActivity.class, bundle);
    }
}
