/*
 * Share action of each list row. It opens MoreSettingsActivity with a bundle holding the row's
 * promotionId36 plus fixed values: "1" for shareSetting and "0" for shape. Only getPromotionId36
 * is read from the bean; view and position go unused.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.marketing.MoreSettingsActivity;
import com.belnevex.pro.hudongba.adapter.SignUpAdapter;
import com.belnevex.pro.hudongba.entity.SignUpBean;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class PromotionShareListener implements SignUpAdapter.SignUpItemListener {

    final PromotionListFragment2 fragment;

    PromotionShareListener(PromotionListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, SignUpBean.PromotionListBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("shareSetting", "1");
        bundle.putString("promotionId36", bean.getPromotionId36());
        bundle.putString("shape", "0");
        ActivityNavigator.startActivityWithBundle(fragment.getActivity(), MoreSettingsActivity.class, bundle);
    }
}
