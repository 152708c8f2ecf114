package com.belnevex.hudongba.activity.manage.filter;

import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;

import java.util.List;

/**
 * Verify password: result handling
 */
class PasswordCheckCallback implements app.api.service.callback.JoinOptionListener {

    final PartyEditFragment fragment;
    final String partyId;
    final String password;

    PasswordCheckCallback(PartyEditFragment fragment, String partyId, String password) {
        this.fragment = fragment;
        this.partyId = partyId;
        this.password = password;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String message) {
        fragment.showToast(R.string.send_error_later, 0);
    }

    /**
     * Codes 10006, 10007, 10008 and 10010 mean a wrong password. The first 4862 stays silent;
     * every other error shows a dialog.
     */
    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        if ("10006".equals(errorEntity.errorCode) || "10007".equals(errorEntity.errorCode) // Verification failed
                || "10008".equals(errorEntity.errorCode) || "10010".equals(errorEntity.errorCode)) {// Verification failed
            fragment.passwordError();
        } else {
            // Each 4862 response raises cateIndex by one, so a repeated 4862 shows the dialog.
            if ("4862".equals(errorEntity.errorCode)) {
                fragment.cateIndex++;
            }
            if (fragment.cateIndex > 1 || !"4862".equals(errorEntity.errorCode)) {
                fragment.showErrorDialog(errorEntity);
            }
        }
    }

    /**
     * The password was accepted; it is passed on with the party id to onFieldUpdated.
     */
    @Override
    public void onJoinOptionsLoaded(String type, ShareEntity shareEntity, List<JoinOptionEntity> list) {
        fragment.onFieldUpdated(type, partyId, password);
    }
}
