/*
 * Logs a statistics event when the tucao dialog is cancelled. The event name is the activity's
 * from value followed by _party_type_tucao_cancel.
 */
package com.belnevex.hudongba.activity.publish;

import android.widget.EditText;

import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.EditText2BtnDialog;

/** 吐槽取消按钮点击 */
class TucaoCancelListener implements EditText2BtnDialog.CancelListener {

    final PartyFormActivity activity;

    TucaoCancelListener(PartyFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(EditText view) {
        StatisticsUtils.onEvent(activity.from + "_party_type_tucao_cancel");
    }
}
