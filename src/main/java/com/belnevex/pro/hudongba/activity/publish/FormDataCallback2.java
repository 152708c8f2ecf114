/*
 * Network callback that loads a vote form definition into the vote activity. On completion it
 * stores the entity, appends its elements to elementList and refreshes the adapter. For type "5"
 * it also fills the template title, colour, image and opacity fields. It applies bgColor to the
 * background layout when that value is not blank. Connection start and both errors only change the
 * loading layout state; data errors also show errorContext as a toast.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.graphics.Color;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.entity.CreationFormEntity;

class FormDataCallback2 extends ResultCallbackAdapter {
    final CreationVotePatryActivity activity;

    FormDataCallback2(CreationVotePatryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object o) {
        applyFormEntity((CreationFormEntity) o);
    }

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setState(4);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        ToastUtils.showToast(activity.activity, errorEntity.errorContext);
        activity.loadingLayout.setState(3);
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.loadingLayout.setState(3);
    }

    public void applyFormEntity(CreationFormEntity entity) {
        activity.loadingLayout.setState(0);

        activity.formEntity = entity;

        // Elements are appended rather than replacing earlier ones, so the list keeps whatever it
        // held before this call.
        activity.elementList.addAll(activity.formEntity.formElementList);
        activity.adapter.notifyDataSetChanged();

        if ("5".equals(activity.type)) {
            activity.titleEt.setText("" + entity.templateTitle);
            activity.bgColorEt.setText("" + entity.bgColor);
            activity.bg2ColorEt.setText("" + entity.bg2Color);
            activity.bg2ImageEt.setText("" + entity.bg2Image);
            activity.bgOpacityEt.setText("" + entity.bgOpacity);
        }

        if (HudongbaUtils.isNotBlank(activity.formEntity.bgColor)) {
            try {
                // Color.parseColor accepts values such as "#RRGGBB" or "#AARRGGBB"; for example,
                // "#FF0000" becomes opaque red.
                activity.backgroundLayout.setBackgroundColor(Color.parseColor(activity.formEntity.bgColor));
            } catch (IllegalArgumentException e) {
                // Keep the current background when the value cannot be parsed.
            }
        }
    }
}
