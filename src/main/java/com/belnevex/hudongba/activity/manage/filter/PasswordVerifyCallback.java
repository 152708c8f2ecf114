/*
 * Handles the server reply to a password check for a party. On success it passes the type, party
 * id and password to onFieldUpdated; a network error shows a short toast; and any data error opens
 * the error dialog.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.widget.Toast;

import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;

import java.util.List;

/**
 * Verify password
 */
class PasswordVerifyCallback implements app.api.service.callback.JoinOptionListener {

    final PartyEditFragment fragment;
    final String partyId;
    final String password;

    PasswordVerifyCallback(PartyEditFragment fragment, String partyId, String password) {
        this.fragment = fragment;
        this.partyId = partyId;
        this.password = password;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String message) {
        fragment.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        // The dialog shows for every data error; codes 10006, 10007, 10008 and 10010 also trigger
        // passwordError.
        fragment.showErrorDialog(errorEntity);

        if ("10006".equals(errorEntity.errorCode) || "10007".equals(errorEntity.errorCode) || "10008".equals(errorEntity.errorCode) // Verification failed
                || "10010".equals(errorEntity.errorCode)) {
            fragment.passwordError();
        }
    }

    @Override
    public void onJoinOptionsLoaded(String type, ShareEntity shareEntity, List<JoinOptionEntity> list) {
        // The reply type is passed on unchanged, together with the stored party id and password.
        fragment.onFieldUpdated(type, partyId, password);
    }
}
