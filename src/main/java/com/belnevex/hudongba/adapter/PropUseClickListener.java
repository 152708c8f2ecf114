/*
 * Handles a tap on an unused prop's button: a rapid repeat tap is ignored, the use is logged under
 * an event chosen by prop id, and ChooseDialogActivity is started for a result through the
 * adapter's activity.
 */
package com.belnevex.hudongba.adapter;

import android.content.Intent;
import android.view.View;

import app.api.service.result.entity.MyPropEntity;

import com.belnevex.hudongba.activity.mine.ChooseDialogActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;

class PropUseClickListener implements View.OnClickListener {
    final PropCardAdapter adapter;
    final MyPropEntity.UserPropListBean propBean;

    PropUseClickListener(PropCardAdapter adapter, MyPropEntity.UserPropListBean bean) {
        this.adapter = adapter;
        this.propBean = bean;
    }

    @Override
    public void onClick(View view) {
        // When isVeryFastClick reports a rapid repeat, the tap does nothing, so a double tap
        // cannot open the dialog twice.
        if (HudongbaUtils.isVeryFastClick()) {
            return;
        }
        // Prop ids other than 1000, 1001 and 1002 log no event but still open the dialog.
        if ("1000".equals(propBean.getPropId())) {
            StatisticsUtils.onEvent("my_myprop_liebiaotuijianka_use");
        } else if ("1001".equals(propBean.getPropId())) {
            StatisticsUtils.onEvent("my_myprop_shouyetuiijianka_use");
        } else if ("1002".equals(propBean.getPropId())) {
            StatisticsUtils.onEvent("my_myprop_shouyezuanzhanka_use");
        }
        Intent intent = new Intent(adapter.context, ChooseDialogActivity.class);
        intent.putExtra("userPropId", propBean.getUserPropId());
        intent.putExtra("propId", propBean.getPropId());
        // The result comes back to the adapter's activity under request code 101.
        adapter.activity.startActivityForResult(intent, 101);
    }
}
