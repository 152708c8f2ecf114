/*
 * Receives contact edits from PartyContactLabelView and stores them in the activity's
 * detailsEntity, then shows the save-success feedback. Nothing is sent to a server here.
 */
package com.belnevex.hudongba.activity.manage;

import com.belnevex.hudongba.activity.publish.PartyContactLabelView;

class PartyUpdateNewContactCallback implements PartyContactLabelView.ContactChangeListener {
    final PartyUpdateNewActivity activity;

    PartyUpdateNewContactCallback(PartyUpdateNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContactChanged(String platformMobile, String contactMobile) {
        // contactMobile is stored in supplierMobile, and platformMobile is stored in
        // contactMobile.
        activity.detailsEntity.supplierMobile = contactMobile;
        activity.detailsEntity.contactMobile = platformMobile;
        activity.showSaveSuccess();
    }

    @Override
    public void onServiceChanged(String code, String remark, String budget, String contactMobile) {
        activity.detailsEntity.supplierCode = code;
        activity.detailsEntity.demandRemark = remark;
        activity.detailsEntity.budget = budget;
        // A service change overwrites the contactMobile value that onContactChanged may have set
        // earlier.
        activity.detailsEntity.contactMobile = contactMobile;
        activity.showSaveSuccess();
    }
}
