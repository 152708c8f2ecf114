/*
 * Handles the server's reply to the debug-mode request sent from the feedback screen. A reply of
 * "1" stores the current time under SPNewUtil.open_error_log and shows a success toast, and any
 * other reply shows a failure toast. Data errors show an error dialog and network errors a toast.
 */
package com.belnevex.hudongba.activity.mine;

import android.widget.Toast;

import app.api.service.callback.BaseTransListener;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;

/**
 * 开启日志接口回调
 */
class OpenLogCallback extends BaseTransListener {
    final FeedBackSubmitClickListener listener;

    OpenLogCallback(FeedBackSubmitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        DialogUtils.showErrorHintNew(listener.activity, errorEntity, "我知道了");
    }

    @Override
    public void onNetError(String msg) {
        listener.activity.showToast(R.string.net_error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onEvent(Object data) {
        // Calling equals on the literal means a null payload goes to the failure toast instead of
        // throwing.
        if ("1".equals((String) data)) {
            SharedPrefsUtils.putLong2(MainApplication.appContext, "SPNewUtil.open_error_log", System.currentTimeMillis());
            listener.activity.showToast("开启日志成功，30分钟后自动关闭", Toast.LENGTH_SHORT);
        } else {
            listener.activity.showToast("开启日志失败", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onBeginConnect() {
    }
}
