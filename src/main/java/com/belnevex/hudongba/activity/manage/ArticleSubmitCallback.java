/*
 * Reports failures of an article update request as toasts; start and success are ignored, so no
 * loading dialog is shown and nothing changes on success.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.JoinOptionListener;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;

import java.util.List;

class ArticleSubmitCallback implements JoinOptionListener {
    final ArticleUpdateActivity activity;

    ArticleSubmitCallback(ArticleUpdateActivity articleUpdateActivity) {
        this.activity = articleUpdateActivity;
    }

    @Override // app.api.service.callback.JoinOptionListener
    public void onBeginConnect() {
    }

    @Override // app.api.service.callback.JoinOptionListener
    public void onJoinOptionsLoaded(String str, ShareEntity shareEntity, List<JoinOptionEntity> list) {
    }

    @Override // app.api.service.callback.JoinOptionListener
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        // errorContext is shown as the toast text for every data error, before the code check.
        this.activity.showToast(resultErrorEntity.errorContext, 0);
        // Four listed error codes additionally call passwordError after the toast; any other code,
        // or a null code, only shows the toast.
        if ("10006".equals(resultErrorEntity.errorCode) || "10007".equals(resultErrorEntity.errorCode) || "10008".equals(resultErrorEntity.errorCode) || "10010".equals(resultErrorEntity.errorCode)) {
            this.activity.passwordError();
        }
    }

    @Override // app.api.service.callback.JoinOptionListener
    public void onNetError(String str) {
        this.activity.showToast(R.string.send_error_later, 0);
    }
}
