/*
 * Takes text from an edit prompt, stores it in ProfileActivity.draftValue, and when it is not
 * blank shows it in showSex and sends it as the first argument of updateProfile.
 */
package com.belnevex.hudongba.activity.account;

import android.view.View;

import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.StringResultListener;

//接口回调
class NicknameEditCallback implements StringResultListener{
    final ProfileActivity activity;

    NicknameEditCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        activity.draftValue = result;
        // A blank or null result is still stored in draftValue, but it updates neither the view
        // nor the profile.
        if (!StringHelper.isBlankOrNull(activity.draftValue)) {
            activity.showSex.setText(activity.draftValue);
            activity.showSex.setVisibility(View.VISIBLE);
            activity.bindSexTip.setVisibility(View.GONE);
            activity.updateProfile(activity.draftValue, "", "", "");
        }
    }
}
