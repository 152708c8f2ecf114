/*
 * Reports a profile update back to PersonalProfileActivity, together with the profileId the
 * callback was created with. A loading dialog is shown from onComplete and dismissed on each
 * outcome. Success passes the result and the id to onProfileUpdated, and errors show a toast.
 */
package com.belnevex.hudongba.activity.mine;

import android.widget.Toast;

import app.api.service.callback.UpdateProfileCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultUpdateProfileEntivity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppUtils;

class ProfileUpdateCallback implements UpdateProfileCallback {
    final PersonalProfileActivity activity;
    final String profileId;

    ProfileUpdateCallback(PersonalProfileActivity activity, String profileId) {
        this.activity = activity;
        this.profileId = profileId;
    }

    @Override
    public void onComplete() {
        // Here onComplete opens the loading dialog rather than closing it, so it must run before
        // the update outcome arrives for the dismiss calls to match.
        activity.showLoadingDialog(false);
    }

    @Override
    public void onUpdateProfile(ResultUpdateProfileEntivity entity) {
        activity.dismissLoadingDialog();
        activity.onProfileUpdated(entity, profileId);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        AppUtils.showToast(activity, errorEntity.errorDescribe.toString(), Toast.LENGTH_SHORT);
    }

    @Override
    public void onNetError(String error) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }
}
