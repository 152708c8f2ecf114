/*
 * Handles the mass-send SMS request from MsgWriteNewActivity. The loading dialog opens when the
 * connection begins; either failure dismisses it and shows the error dialog or the retry-later
 * hint. On success the tip text depends on sendType, a result code may be set, and a delayed
 * message to MassSendDelayHandler decides whether the screen resets or closes.
 */
package com.belnevex.hudongba.activity.mine;

import android.annotation.SuppressLint;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.MassSendSmsEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppUtils;

class MassSendCallback2 extends ResultCallbackAdapter<String> {
    final MsgWriteNewActivity activity;
    final MassSendSmsEntity sendEntity;

    MassSendCallback2(MsgWriteNewActivity activity, MassSendSmsEntity sendEntity) {
        this.activity = activity;
        this.sendEntity = sendEntity;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onComplete(String result) {
        showSuccessAndFinish(result);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(errorEntity);
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    //成功后延迟1.5s跳转
    @SuppressLint("HandlerLeak")
    public void showSuccessAndFinish(String result) {
        activity.dismissLoadingDialog();

        // sendType "1" gives the "发送成功" tip; any other value gives "提交成功".
        if (sendEntity.sendType.equals("1")) {
            activity.showSuccessTip("发送成功");
        } else {
            activity.showSuccessTip("提交成功");
        }

        // Result code 9091 is set only when privateSendParam is blank.
        if (!AppUtils.isNotBlank(activity.privateSendParam)) {
            activity.setResult(9091);
        }
        // The no-argument Handler binds to the calling thread's Looper, and message 0 is handled
        // 1500 ms later.
        new MassSendDelayHandler(this).sendEmptyMessageDelayed(0, 1500);
    }
}
