/*
 * Confirm handler for TogglePublishClickListener's take-down dialog. It asks the fragment to set
 * the party's status to "0", then closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

//下架确认点击监听器
class UnpublishConfirmClickListener implements View.OnClickListener {

    final TogglePublishClickListener parentListener;

    UnpublishConfirmClickListener(TogglePublishClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(View v) {
        // PublishConfirmClickListener makes the same call with "1".
        parentListener.holder.fragment.changePartyStatus("0", parentListener.party);
        DialogHelper.dismissDialog();
    }
}
