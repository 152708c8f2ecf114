/*
 * Click handler that opens TicketCodeSettingActivity for one post. The post's info_id36 goes in as
 * the "activityId" extra.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;
import android.view.View;

import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.pro.hudongba.activity.marketing.TicketCodeSettingActivity;

class TicketCodeSettingListener3 implements View.OnClickListener {
    final PostMorePopupListener popupListener;
    final ResultManagePostEntityNew postEntity;

    TicketCodeSettingListener3(PostMorePopupListener popupListener, ResultManagePostEntityNew resultManagePostEntitynew) {
        this.popupListener = popupListener;
        this.postEntity = resultManagePostEntitynew;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(popupListener.fragment.getActivity(), TicketCodeSettingActivity.class);
        // The extra is taken from info_id36, not from info_id.
        intent.putExtra("activityId", postEntity.info_id36);
        // The screen is started through the fragment itself; the fragment's activity is used only
        // to build the Intent.
        popupListener.fragment.startActivity(intent);
    }
}
