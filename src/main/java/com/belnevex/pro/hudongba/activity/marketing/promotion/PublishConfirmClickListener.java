/*
 * Confirm handler for TogglePublishClickListener's publish dialog. It asks the fragment to set the
 * party's status to "1", then closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

//上架确认点击监听器
class PublishConfirmClickListener implements View.OnClickListener {

    final TogglePublishClickListener parentListener;

    PublishConfirmClickListener(TogglePublishClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(View v) {
        // UnpublishConfirmClickListener makes the same call with "0".
        parentListener.holder.fragment.changePartyStatus("1", parentListener.party);
        DialogHelper.dismissDialog();
    }
}
