/*
 * Confirm handler for the delete dialog opened from a row's first action: it passes the party at
 * the stored position to the fragment's loadPartyDetail, then closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeleteConfirmListener8 implements View.OnClickListener {
      final PartyItemClickListener3 partyItemClickListener3;
      final int position;

        DeleteConfirmListener8(PartyItemClickListener3 partyItemClickListener3, int position) {
            this.partyItemClickListener3 =partyItemClickListener3;
            this.position=position;
        }

        @Override
        public void onClick(View v) {
            // The list is indexed when the button is pressed, so the position must still be in
            // range at that moment.
            partyItemClickListener3.fragment.loadPartyDetail(partyItemClickListener3.fragment.partyList.get(position));
            DialogHelper.dismissDialog();
        }

}
