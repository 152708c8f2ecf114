/*
 * Applies the SMS signature name returned for MsgWriteNewActivity: the name is wrapped in 【】 as
 * smsSign, shown in signTv, and used to rebuild the length and split-count line before
 * updateSmsCount runs. A data error shows the error dialog; a network error is silent.
 */
package com.belnevex.hudongba.activity.mine;

import android.graphics.Color;
import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppUtils;

class MsgTemplateCallback extends ResultCallbackAdapter<String> {
    final MsgWriteNewActivity activity;

    MsgTemplateCallback(MsgWriteNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onComplete(String result) {
        applyTemplateContent(result);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.showErrorDialog(errorEntity);
    }

    @Override
    public void onNetError(String errorMsg) {

    }

    public void applyTemplateContent(String result) {
        // A blank result leaves the sign, notice and count views as they were.
        if (AppUtils.isNotBlank(result)) {
            activity.smsSign = "【" + result + "】";
            // Only this exact name sets checkUrlOnResume, which makes MsgWriteTextWatcher call
            // checkWhiteDomains on every edit; any other name clears the flag and hides noticeTv.
            if ("示例平台".equals(result)) {
                activity.checkUrlOnResume = true;
            } else {
                activity.checkUrlOnResume = false;
                activity.noticeTv.setVisibility(View.GONE);
            }

            activity.signTv.setTextColor(Color.parseColor("#28374B"));
            activity.signTv.setText(activity.smsSign);
            if (activity.noticeTv.getVisibility() == View.VISIBLE) {
                activity.signTv.setTextColor(Color.parseColor("#28374B"));
                activity.signTv.setText(activity.smsSign);
            }
            //分条文案
            String fullSms = "预计" + (activity.smsSign.length() + activity.unsubscribeSuffix.length()) + "个字(包含签名尾缀)/分为" + (activity.smsPageCount != 0 ? activity.smsPageCount : 1) + "条";
            // Example: result "abc" gives smsSign "【abc】" of 5 characters; with a 6-character
            // unsubscribeSuffix the line reads 预计11个字, and an smsPageCount of 0 is shown as 1 条.
            activity.smsCountTv.setText(fullSms);
            activity.updateSmsCount();
        }
    }
}
