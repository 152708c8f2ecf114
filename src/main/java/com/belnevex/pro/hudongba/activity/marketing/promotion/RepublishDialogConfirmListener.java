/*
 * Confirm action of the republish dialog built by RepublishDialogListener. It starts
 * CreationFissionPartyActivity with type "3" and the party's base-36 id, calls the fragment's
 * startAnimLeftIn, then dismisses the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.CreationFissionPartyActivity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class RepublishDialogConfirmListener implements View.OnClickListener {

    final RepublishDialogListener parent;

    RepublishDialogConfirmListener(RepublishDialogListener republishDialogListener) {
        this.parent = republishDialogListener;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent.adapter.fragment.getActivity(), CreationFissionPartyActivity.class);
        // The same type and key as RepublishConfirmListener, so both republish paths open the
        // creation screen identically.
        intent.putExtra("type", "3");
        intent.putExtra("promotionId36", parent.party.getPromotionId36());
        parent.adapter.fragment.startActivity(intent);
        parent.adapter.fragment.startAnimLeftIn();
        DialogHelper.dismissDialog();
    }
}
