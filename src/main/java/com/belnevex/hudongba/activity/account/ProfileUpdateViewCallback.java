/*
 * Receives the result of a profile update for ProfileActivity. It keeps the nickname, birthday and
 * gender values that were sent so that success can hide the tip of each field that had a value.
 * Errors only show a toast.
 */
package com.belnevex.hudongba.activity.account;

import android.view.View;
import android.widget.Toast;

import app.api.service.callback.UpdateProfileCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultUpdateProfileEntivity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;

//更新个人信息接口回调
class ProfileUpdateViewCallback implements UpdateProfileCallback{
    final ProfileActivity activity;
    /**
     * Any of these three may be blank; onUpdateProfile treats a blank or null value as "not
     * updated".
     */
    final String nickname;
    final String birthday;
    final String gender;

    ProfileUpdateViewCallback(ProfileActivity activity, String nickname, String birthday, String gender) {
        this.activity = activity;
        this.nickname = nickname;
        this.birthday = birthday;
        this.gender = gender;
    }

    @Override
    public void onNetError(String errMsg) {
        activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        // Uses the server's errorDescribe text, not errorContext as other callbacks here do.
        HudongbaUtils.showToast(activity, errorEntity.errorDescribe.toString(), Toast.LENGTH_SHORT);
    }

    @Override
    public void onUpdateProfile(ResultUpdateProfileEntivity rE) {
        // Each filled value hides one tip: nickname hides bindSexTip, birthday hides bindYearTip,
        // and gender hides bindLocationTip. Example: nickname "" and gender "" with a birthday set
        // hides only bindYearTip.
        if (!StringHelper.isBlankOrNull(nickname)) {
            activity.bindSexTip.setVisibility(View.GONE);
        }
        if (!StringHelper.isBlankOrNull(birthday)) {
            activity.bindYearTip.setVisibility(View.GONE);
        }
        if (!StringHelper.isBlankOrNull(gender)) {
            activity.bindLocationTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onComplete() {}
}
