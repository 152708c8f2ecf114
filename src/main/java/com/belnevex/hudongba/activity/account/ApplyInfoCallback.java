/*
 * Fills the activity's applyInfo with the previous application returned by the server. The loading
 * dialog opens on connect and closes in each of the three outcomes. Each top-level key of the
 * reply object is stored with its value turned into a string.
 */
package com.belnevex.hudongba.activity.account;

import android.widget.Toast;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 重新认证时取回上次提交的申请信息：每个字段按原名以字符串存入 applyInfo，选择收款方式时带入绑定页面
 */
class ApplyInfoCallback extends ResultCallbackAdapter<String> {
    final AuthChargeSelectActivity activity;

    ApplyInfoCallback(AuthChargeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onComplete(String result) {
        activity.dismissLoadingDialog();
        try {
            JSONObject object = new JSONObject(result);
            // Keys are copied as they arrive, so later readers use the server's field names;
            // nested objects or arrays are stored as their JSON text.
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                activity.applyInfo.put(key, object.optString(key, ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        activity.showToast(error.errorContext, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNetError(String err) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }
}
