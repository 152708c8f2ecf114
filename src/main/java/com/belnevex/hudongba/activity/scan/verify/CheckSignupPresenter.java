/*
 * Starts a signup verification for an activity, verification code and user, and routes the outcome
 * through a new CheckSignupCallback to the DataView held in callback.
 */
package com.belnevex.hudongba.activity.scan.verify;

import app.api.service.result.entity.CheckResultEntity;

import com.belnevex.hudongba.activity.scan.api.ActiveVerifyRequest;
import com.belnevex.hudongba.base.DataView;

public class CheckSignupPresenter {

    DataView<CheckResultEntity> callback;

    public CheckSignupPresenter(DataView<CheckResultEntity> callback) {
        this.callback = callback;
    }

    public void checkSignup(String activeId, String verifyCode, String userId) {

        ActiveVerifyRequest request = new ActiveVerifyRequest();
        // Each call builds its own request and callback.
        request.verify(activeId, verifyCode, userId, new CheckSignupCallback(this));
    }

}
