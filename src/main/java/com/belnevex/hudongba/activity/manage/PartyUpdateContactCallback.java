/*
 * Receives contact edits from PartyContactLabelView and copies them into the activity's
 * partyDetails, then shows the modify-success feedback. Nothing is sent to a server here; the
 * values are only stored in memory.
 */
package com.belnevex.hudongba.activity.manage;

import com.belnevex.hudongba.activity.publish.PartyContactLabelView;

class PartyUpdateContactCallback implements PartyContactLabelView.ContactChangeListener {
    final PartyUpdateActivity activity;

    PartyUpdateContactCallback(PartyUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContactChanged(String platformMobile, String contactMobile) {
        // The contactMobile argument is stored in supplierMobile, and platformMobile is stored in
        // contactMobile.
        activity.partyDetails.supplierMobile = contactMobile;
        activity.partyDetails.contactMobile = platformMobile;
        activity.showModifySuccess();
    }

    @Override
    public void onServiceChanged(String code, String remark, String budget, String contactMobile) {
        activity.partyDetails.supplierCode = code;
        activity.partyDetails.demandRemark = remark;
        activity.partyDetails.budget = budget;
        activity.partyDetails.contactMobile = contactMobile;
        activity.showModifySuccess();
    }
}
