package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.JoinOptionListener;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;

import java.util.List;

class PartyShareCallback implements JoinOptionListener {

    final PartyManagerActivity activity;
    final String date;
    final String time;

    /**
     * date and time are captured here and applied through onEndTimeChanged only after the server
     * accepts the request. The response payload is ignored.
     */
    PartyShareCallback(PartyManagerActivity activity, String date, String time) {
        this.activity = activity;
        this.date = date;
        this.time = time;
    }

    @Override
    public void onNetError(String message) {
        // Neither failure path calls onEndTimeChanged.
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(resultErrorEntity);
    }

    @Override
    public void onJoinOptionsLoaded(String success, ShareEntity share, List<JoinOptionEntity> options) {
        activity.dismissLoadingDialog();
        activity.onEndTimeChanged(date, time);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }
}
