/*
 * Opens the privacy policy page through HudongbaUtils on each click, using the held agreement
 * dialog activity as context and WebUrls.privacyPolicyUrl as the address.
 */
package com.belnevex.hudongba.view;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.WebUrls;

class AgreementClickListener2 implements View.OnClickListener {
    final AgreementDialogActivtiy activity;

    AgreementClickListener2(AgreementDialogActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HudongbaUtils.openPrivacyPolicy(activity,
                WebUrls.privacyPolicyUrl, "");
    }
}
