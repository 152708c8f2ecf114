/*
 * Cancel handler for the feedback dialog on PartyLableActivity. It only records a statistics event
 * named from the activity's from value plus "_party_label_tucao_cancel", so "release" gives
 * "release_party_label_tucao_cancel".
 */
package com.belnevex.hudongba.activity.publish;

import android.widget.EditText;

import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.EditText2BtnDialog;

class PartyLabelCancelListener implements EditText2BtnDialog.CancelListener {
    final PartyLableActivity activity;

    PartyLabelCancelListener(PartyLableActivity labelActivity) {
        this.activity = labelActivity;
    }

    @Override
    public void click(EditText editText) {
        StatisticsUtils.onEvent(this.activity.from + "_party_label_tucao_cancel");
    }
}
