/*
 * Handles the reply to a field update that carries a share title and content. On success the
 * loaded share entity and option list are ignored. The activity shows save success and receives
 * the result code with the captured title and content through onFieldUpdated. A data error shows
 * the error dialog, and one group of codes also calls passwordError.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.JoinOptionListener;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;

import java.util.List;

class PartyUpdateNewShareCallback implements JoinOptionListener {
    final PartyUpdateNewActivity activity;
    final String shareTitle;
    final String shareContent;

    PartyUpdateNewShareCallback(PartyUpdateNewActivity activity, String shareTitle, String shareContent) {
        this.activity = activity;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
    }

    @Override
    public void onJoinOptionsLoaded(String resultCode, ShareEntity shareEntity, List<JoinOptionEntity> joinOptionList) {
        activity.showSaveSuccess();
        activity.onFieldUpdated(resultCode, shareTitle, shareContent);
    }

    @Override
    public void onNetError(String resultCode) {
        // A network failure only shows a retry-later toast, and no local field is updated.
        activity.showToast(R.string.send_error_later, 0);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.showErrorDialog(errorEntity);
        if ("10006".equals(errorEntity.errorCode)
                || "10007".equals(errorEntity.errorCode)
                || "10008".equals(errorEntity.errorCode)
                || "10010".equals(errorEntity.errorCode)) {
            activity.passwordError();
        }
    }

    @Override
    public void onBeginConnect() {

    }
}
