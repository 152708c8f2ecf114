/*
 * Handles the server reply that supplies the form editor's choices. On success the JSON is parsed
 * into a DefineSignUpBean stored on EditFormActivity. Its property and type lists are appended to
 * the activity's propertyList and typeList, which PropertyAddClickListener and
 * TypeAddClickListener later index by grid position. Data errors are only logged; network errors
 * and connect start are ignored.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.pro.hudongba.entity.DefineSignUpBean;

class EditFormDataCallback extends ResultCallbackAdapter<String> {
    final EditFormActivity activity;

    EditFormDataCallback(EditFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        LogUtils.log(EditFormActivity.TAG, "onDataError" + HudongbaUtils.toJson(entity));
    }

    @Override
    public void onNetError(String errTitle) {
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(String result) {
        handleFormData(result);
    }

    public void handleFormData(String result) {
        // Runs the adapter's base onComplete before parsing; a null list in the reply is skipped
        // and leaves the matching activity list unchanged.
        super.onComplete(result);
        LogUtils.log(EditFormActivity.TAG, "onComplete" + result);
        Gson gson = new Gson();
        activity.signUpBean = gson.fromJson(result, DefineSignUpBean.class);
        if (activity.signUpBean.getPropertyList() != null) {
            activity.propertyList.addAll(activity.signUpBean.getPropertyList());
        }
        if (activity.signUpBean.getTypeList() != null) {
            activity.typeList.addAll(activity.signUpBean.getTypeList());
        }
    }

}
