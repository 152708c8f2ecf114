/*
 * Starts CreationFormPartyActivity from a typed template ID. On tap the trimmed text is checked
 * and a toast reports an empty ID; otherwise the ID goes into the bundle as promotionId36, with
 * isNew "1" and type "5".
 */
package com.belnevex.hudongba.activity.publish.model;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.pro.hudongba.activity.publish.CreationFormPartyActivity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class TemplateIdClickListener implements View.OnClickListener {

    final PublishActivityDialog dialog;

    final ClearEditText templateIdText;

    final Context context;

    TemplateIdClickListener(PublishActivityDialog publishActivityDialog, ClearEditText clearEditText, Context context) {
        this.dialog = publishActivityDialog;
        this.templateIdText = clearEditText;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Trimming first means input of only spaces counts as empty and shows the toast.
        if (HudongbaUtils.isBlank(this.templateIdText.getText().toString().trim())) {
            ToastUtils.showToast(this.context, "模板ID不能为空");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("isNew", "1");
        bundle.putString("type", "5");
        bundle.putString("promotionId36", this.templateIdText.getText().toString().trim());
        // The context must be an Activity for this cast to succeed.
        ActivityNavigator.startActivityWithBundle((Activity) this.context, CreationFormPartyActivity.class, bundle);
    }
}
