package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class ShareClickListener implements View.OnClickListener {
    final SignUpMsgDetailsActivity activity;

    ShareClickListener(SignUpMsgDetailsActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the member (VIP) dialog for sharers. The numeric and string arguments go to
        // DialogHelper unchanged.
        DialogHelper.showOpenVipDialog(this.activity, 15, "2", "app_share_member", "app_share_rights", "app_share_adviser",
                "app_share_adviser_save", "app_share_open", "app_share_open_sales", "app_share_rights_sales", null);
    }
}
