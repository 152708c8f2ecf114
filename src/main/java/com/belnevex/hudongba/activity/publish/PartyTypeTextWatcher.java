/*
 * Watches the party type text and switches which detail section the activity shows after each
 * edit.
 */
package com.belnevex.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belnevex.hudongba.utils.StringUtil;

class PartyTypeTextWatcher implements TextWatcher {

    final TemplatePartyActivity activity;

    PartyTypeTextWatcher(TemplatePartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Online participation ("线上参与") shows the remark section and hides the location details.
        // Any other text hides the remarks and shows the location details only when it is
        // non-blank, so clearing the field leaves the location details as they were.
        if ("线上参与".equals(s.toString())) {
            activity.remarkLayout.setVisibility(View.VISIBLE);
            activity.locationDetailsLayout.setVisibility(View.GONE);
        } else {
            activity.remarkLayout.setVisibility(View.GONE);
            if (StringUtil.isNotBlank(s.toString())) {
                activity.locationDetailsLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
