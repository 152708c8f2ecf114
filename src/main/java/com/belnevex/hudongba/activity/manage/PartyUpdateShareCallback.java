package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.JoinOptionListener;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;

import java.util.List;

/**
 * 修改信息界面数据转换
 */
class PartyUpdateShareCallback implements JoinOptionListener {

    final PartyUpdateActivity activity;
    final String key;
    final String value;

    /**
     * Same error handling as PartyUpdatePasswordCallback, including passwordError for 10006,
     * 10007, 10008 and 10010.
     */
    PartyUpdateShareCallback(PartyUpdateActivity activity, String key, String value) {
        this.activity = activity;
        this.key = key;
        this.value = value;
    }

    @Override
    public void onNetError(String message) {
        activity.showToast(R.string.send_error_later, 0);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        activity.showErrorDialog(resultErrorEntity);

        if ("10006".equals(resultErrorEntity.errorCode)
                || "10007".equals(resultErrorEntity.errorCode)
                || "10008".equals(resultErrorEntity.errorCode)
                || "10010".equals(resultErrorEntity.errorCode)) {

            activity.passwordError();
        }
    }

    @Override
    public void onJoinOptionsLoaded(String success, ShareEntity share, List<JoinOptionEntity> options) {
        // showModifySuccess runs before onFieldUpdated; failures run neither.
        activity.showModifySuccess();
        activity.onFieldUpdated(success, key, value);
    }

    @Override
    public void onBeginConnect() {

    }
}
