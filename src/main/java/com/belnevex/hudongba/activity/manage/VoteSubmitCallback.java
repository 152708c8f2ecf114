/*
 * Tracks a request that changes one vote setting, without a loading dialog. The key and value sent
 * are kept so that onSettingUpdated can apply them, and only on success; failures show the error
 * text or a generic network message as a toast.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.JoinOptionListener;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;

import java.util.List;

class VoteSubmitCallback implements JoinOptionListener {
    final VoteUpdateActivity activity;
    final String key;
    final String value;

    VoteSubmitCallback(VoteUpdateActivity voteUpdateActivity, String str, String str2) {
        this.activity = voteUpdateActivity;
        this.key = str;
        this.value = str2;
    }

    @Override // app.api.service.callback.JoinOptionListener
    public void onBeginConnect() {
    }

    @Override // app.api.service.callback.JoinOptionListener
    public void onJoinOptionsLoaded(String str, ShareEntity shareEntity, List<JoinOptionEntity> list) {
        this.activity.onSettingUpdated(this.key, this.value);
    }

    @Override // app.api.service.callback.JoinOptionListener
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        this.activity.showToast(resultErrorEntity.errorContext, 0);
        // Four listed error codes also call passwordError after the toast, matching the article
        // submit handling; other codes only show the toast.
        if ("10006".equals(resultErrorEntity.errorCode) || "10007".equals(resultErrorEntity.errorCode) || "10008".equals(resultErrorEntity.errorCode) || "10010".equals(resultErrorEntity.errorCode)) {
            this.activity.passwordError();
        }
    }

    @Override // app.api.service.callback.JoinOptionListener
    public void onNetError(String str) {
        this.activity.showToast(R.string.send_error_later, 0);
    }
}
