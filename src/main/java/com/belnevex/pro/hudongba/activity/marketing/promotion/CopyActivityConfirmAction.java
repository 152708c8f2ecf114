/*
 * Confirm handler for the dialog raised by CopyActivityDialogListener: it opens
 * CreationFissionPartyActivity for the same promotion, starts the slide-in animation and closes
 * the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.CreationFissionPartyActivity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class CopyActivityConfirmAction implements View.OnClickListener {
    final CopyActivityDialogListener parent;

    CopyActivityConfirmAction(CopyActivityDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent.menu.fragment.getActivity(), CreationFissionPartyActivity.class);
        // Type "3" is the only extra that sets this launch apart from the edit menu items, which
        // send "2" with the same promotionId36 key.
        intent.putExtra("type", "3");
        intent.putExtra("promotionId36", parent.promotion.getPromotionId36());
        parent.menu.fragment.startActivity(intent);
        parent.menu.fragment.startAnimLeftIn();
        // The promotion is read through parent, so it is the bean the popup menu was built for.
        DialogHelper.dismissDialog();
    }
}
