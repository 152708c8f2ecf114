/*
 * Create button of the invite dialog: starts CreateWechatMomentsActivity with the owner's
 * templateId in a Bundle under "templateId", then plays the activity's left-in transition after
 * the start call.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class WebViewInviteCreateClickListener implements View.OnClickListener {

    WebViewInviteCreateClickListener(WebViewInviteCallback owner) {
        this.owner = owner;
    }

    final WebViewInviteCallback owner;

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        args.putString("templateId", owner.templateId);
        ActivityNavigator.startActivityWithBundle(owner.activity,
                CreateWechatMomentsActivity.class, args);
        owner.activity.startAnimLeftIn();
    }
}
