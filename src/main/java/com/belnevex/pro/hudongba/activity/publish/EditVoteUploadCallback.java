/*
 * Handles the result of uploading one vote-option image for EditVoteActivity: a loading dialog
 * covers the request, and a successful upload writes the returned path into the option at
 * activity.counter, refreshes the option list and resets counter to 0.
 */
package com.belnevex.pro.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.UpLoadImageEntity;

// 编辑投票：上传单个选项图片的结果回调
class EditVoteUploadCallback extends ResultCallbackAdapter {

    final EditVoteActivity activity;

    EditVoteUploadCallback(EditVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(true);
    }

    @Override
    public void onComplete(Object result) {
        UpLoadImageEntity entity = (UpLoadImageEntity) result;
        handleUpload(entity);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(resultErrorEntity);
    }

    @Override
    public void onNetError(String message) {
        activity.dismissLoadingDialog();
    }

    /**
     * A blank path leaves the options and counter untouched. counter must still hold the option's
     * index when this runs, because it is reset only after the write.
     */
    public void handleUpload(UpLoadImageEntity entity) {
        activity.dismissLoadingDialog();
        if (HudongbaUtils.isNotBlank(entity.path)) {
            activity.optionList.get(activity.counter).path = entity.path;
            activity.optionAdapter.notifyDataSetChanged();
            activity.counter = 0;
        }
    }
}
