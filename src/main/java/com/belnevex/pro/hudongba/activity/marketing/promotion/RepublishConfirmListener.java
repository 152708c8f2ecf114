/*
 * Confirm action of the republish dialog built by RepublishListener. It starts
 * CreationFissionPartyActivity with type "3" and the party's base-36 id, runs the fragment's
 * left-in animation, then dismisses the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.CreationFissionPartyActivity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class RepublishConfirmListener implements View.OnClickListener {

    final RepublishListener parent;

    RepublishConfirmListener(RepublishListener republishListener) {
        this.parent = republishListener;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent.adapter.fragment.getActivity(), CreationFissionPartyActivity.class);
        // Type "3" separates this launch from CreationFissionListener, which sends "2" to the same
        // activity.
        intent.putExtra("type", "3");
        intent.putExtra("promotionId36", parent.party.getPromotionId36());
        parent.adapter.fragment.startActivity(intent);
        parent.adapter.fragment.startAnimLeftIn();
        DialogHelper.dismissDialog();
    }
}
