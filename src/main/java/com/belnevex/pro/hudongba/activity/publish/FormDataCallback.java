/*
 * Handles the reply that loads a form for CreationFormPartyActivity and drives the loading layout:
 * state 4 while connecting, 3 on a data or network error, and 0 once the form arrives. On success
 * the form entity is stored, and its elements are appended to the list behind formAdapter. For
 * type "5" the template fields also fill the edit boxes.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.graphics.Color;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.entity.CreationFormEntity;

class FormDataCallback extends ResultCallbackAdapter {
    final CreationFormPartyActivity activity;

    FormDataCallback(CreationFormPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object resultEntity) {
        handleFormData((CreationFormEntity) resultEntity);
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
    public void onNetError(String error) {
        activity.loadingLayout.setState(3);
    }

    public void handleFormData(CreationFormEntity formEntity) {
        activity.loadingLayout.setState(0);
        activity.formEntity = formEntity;
        // Rows are appended to whatever elements already holds, and the whole adapter is then told
        // to redraw.
        activity.elements.addAll(activity.formEntity.formElementList);
        activity.formAdapter.notifyDataSetChanged();
        if ("5".equals(activity.type)) {
            // Concatenating with "" turns a null field into the text "null" instead of throwing.
            activity.titleEdit.setText(formEntity.templateTitle + "");
            activity.bgColorEdit.setText(formEntity.bgColor + "");
            activity.bg2ColorEdit.setText(formEntity.bg2Color + "");
            activity.bg2ImageEdit.setText(formEntity.bg2Image + "");
            activity.bgOpacityEdit.setText(formEntity.bgOpacity + "");

        }
        // Blank colors are skipped. Any other value is applied only if parseColor accepts it, such as
        // #RRGGBB.
        if (HudongbaUtils.isNotBlank(activity.formEntity.bgColor)) {
            try {
                activity.backgroundLayout.setBackgroundColor(Color.parseColor(activity.formEntity.bgColor));
            } catch (IllegalArgumentException e) {
                // Unrecognized color format; keep the current background.
            }
        }
    }
}
