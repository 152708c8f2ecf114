/*
 * Click handler that opens the service-duty web page through HudongbaUtils.openPrivacyPolicy,
 * passing the stored activity and an empty string as the last argument.
 */
package com.belnevex.hudongba.view;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.WebUrls;

class AgreementClickListener implements View.OnClickListener {

    final AgreementDialogActivtiy activity;

    AgreementClickListener(AgreementDialogActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        HudongbaUtils.openPrivacyPolicy(activity, WebUrls.serviceDutyUrl, "");
    }
}
