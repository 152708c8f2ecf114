/*
 * Fills the edit fragment once party details load, switching among the details scroll view, the
 * loading layout and the error layout. On success it binds the entity, shows or hides the
 * recommend layout, copies isShowWelfare, infoId and province into fragment fields, and sets the
 * insurance controls from isShowWelfare. Data errors and network errors both hide the details and
 * loading views and show error text. onComplete switches to the loading layout.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * Party details callback: initialize page data
 */
class PartyDetailsCallback2 implements app.api.service.callback.PartyDetailsCallback {

    final PartyEditFragment fragment;

    PartyDetailsCallback2(PartyEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        // Data errors also open a dialog; the inline text uses the server's errorContext, while
        // network errors use a fixed message.
        fragment.showErrorDialog(errorEntity);
        fragment.detailsScrollView.setVisibility(View.GONE);// Details view
        fragment.loadingLayout.setVisibility(View.GONE);// Loading
        fragment.netErrorLayout.setVisibility(View.VISIBLE);// Error
        fragment.netErrorText.setText(errorEntity.errorContext);// Text
    }

    @Override
    public void onNetError(String message) {
        fragment.detailsScrollView.setVisibility(View.GONE);
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.netErrorLayout.setVisibility(View.VISIBLE);// Error
        fragment.netErrorText.setText("网络不给力哦!!");// Text
    }

    @Override
    public void onComplete() {
        fragment.detailsScrollView.setVisibility(View.GONE);// Details view
        fragment.loadingLayout.setVisibility(View.VISIBLE);// Loading
        fragment.netErrorLayout.setVisibility(View.GONE);// Error
    }

    @Override
    public void onPartyDetails(ResultPartyDetailsEntity entity) {
        fragment.bindDetails(entity);
        // in_dustbin must be non-null here; "1" hides the recommend layout and any other value
        // shows it.
        if (entity.in_dustbin.equals("1")) {
            fragment.recommendLayout.setVisibility(View.GONE);
        } else {
            fragment.recommendLayout.setVisibility(View.VISIBLE);
        }

        fragment.extraText = entity.isShowWelfare;
        fragment.welfareId = entity.infoId;
        fragment.locationText = entity.province;

        // A blank isShowWelfare leaves the insurance layout untouched. "0" hides it; "1" and "2"
        // show it with the switch and toggle both on or both off; any other value shows it without
        // changing their state.
        if (!HudongbaUtils.isNullOrEmpty(fragment.extraText)) {
            if (fragment.extraText.equals("0")) {
                fragment.insuranceLayout.setVisibility(View.GONE);
            } else {
                fragment.insuranceLayout.setVisibility(View.VISIBLE);
                if (fragment.extraText.equals("1")) {
                    fragment.insuranceSwitch.setOpen(true);
                    fragment.insuranceToggle.setChecked(true);
                } else if (fragment.extraText.equals("2")) {
                    fragment.insuranceToggle.setChecked(false);
                    fragment.insuranceSwitch.setOpen(false);
                }
            }
        }
    }
}
