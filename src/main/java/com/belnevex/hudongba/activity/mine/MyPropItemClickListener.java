/*
 * Opens the card-usage details screen for a tapped prop item, passing its user prop id, prop id,
 * name and description as extras.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.view.View;

import app.api.service.result.entity.MyPropEntity;

import com.belnevex.hudongba.activity.manage.CardUsedDetailsActivity;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.utils.HudongbaUtils;

class MyPropItemClickListener implements BaseListAdapter.OnItemClickListener {
    final MyPropActivity activity;

    MyPropItemClickListener(MyPropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position, Object o) {
        // Items are cast to UserPropListBean, so this listener fits only lists of that type.
        openCardDetails(v,position,(MyPropEntity.UserPropListBean) o);
    }

    public void openCardDetails(View v, int position, MyPropEntity.UserPropListBean o) {
        // Taps that isFastClick reports as too quick are dropped, so a double tap starts one
        // details screen.
        if (HudongbaUtils.isFastClick()) return;
        Intent intent = new Intent(activity, CardUsedDetailsActivity.class);
        intent.putExtra("userPropId", o.getUserPropId());
        intent.putExtra("propId", o.getPropId());
        intent.putExtra("propName", o.getPropName());
        intent.putExtra("desc", o.getDesc());
        activity.startActivity(intent);
    }
}
