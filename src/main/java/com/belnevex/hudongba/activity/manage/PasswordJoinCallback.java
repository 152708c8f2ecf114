/*
 * Handles the reply to a field update on PartyUpdateNewActivity without any loading dialog. A
 * network error shows a retry-later toast. A data error opens the error dialog and, for four
 * listed codes, also calls passwordError. A loaded reply passes the state, with the stored title
 * and type keys, to onFieldUpdated.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.JoinOptionListener;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;

import java.util.List;

class PasswordJoinCallback implements JoinOptionListener {

    final PartyUpdateNewActivity activity;
    final String titleKey;
    final String typeKey;

    PasswordJoinCallback(PartyUpdateNewActivity activity, String titleKey, String typeKey) {
        this.activity = activity;
        this.titleKey = titleKey;
        this.typeKey = typeKey;
    }

    @Override
    public void onNetError(String error) {
        activity.showToast(R.string.send_error_later, 0);
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        activity.showErrorDialog(entity);
        // Each code is compared with the constant first, so a null errorCode matches none and does
        // not throw.
        if ("10006".equals(entity.errorCode) || "10007".equals(entity.errorCode) || "10008".equals(entity.errorCode) || "10010".equals(entity.errorCode)) {
            activity.passwordError();
        }
    }

    @Override
    public void onJoinOptionsLoaded(String state, ShareEntity share, List<JoinOptionEntity> options) {
        activity.onFieldUpdated(state, titleKey, typeKey);
    }

    @Override
    public void onBeginConnect() {
    }
}
