/*
 * Opens CreationFormPartyActivity for a new form when its view is tapped, passing isNew "1", type
 * "7" and an empty promotionId36, so no template ID is needed.
 */
package com.belnevex.hudongba.activity.publish.model;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.CreationFormPartyActivity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class CreatePartyClickListener implements View.OnClickListener {

    final PublishActivityDialog dialog;

    final Context context;

    CreatePartyClickListener(PublishActivityDialog publishActivityDialog, Context context) {
        this.dialog = publishActivityDialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("isNew", "1");
        bundle.putString("type", "7");
        bundle.putString("promotionId36", "");
        // The context must be an Activity, or this cast throws at tap time.
        ActivityNavigator.startActivityWithBundle((Activity) this.context, CreationFormPartyActivity.class, bundle);
    }
}
