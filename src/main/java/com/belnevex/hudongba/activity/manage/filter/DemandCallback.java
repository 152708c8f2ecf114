/*
 * Copies values reported by the contact label view into the edit fragment's partyDetails and then
 * calls showModifySuccess. No request is sent here, and partyDetails must be non-null.
 */
package com.belnevex.hudongba.activity.manage.filter;

import com.belnevex.hudongba.activity.publish.PartyContactLabelView;

class DemandCallback implements PartyContactLabelView.ContactChangeListener {

    final PartyEditFragment fragment;

    DemandCallback(PartyEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onContactChanged(String contact, String phone) {
        // The phone argument goes to supplierMobile and the contact argument to contactMobile, a
        // field that onServiceChanged also writes.
        fragment.partyDetails.supplierMobile = phone;
        fragment.partyDetails.contactMobile = contact;
        fragment.showModifySuccess();
    }

    @Override
    public void onServiceChanged(String serviceType, String serviceDesc, String budge, String contactPhone) {
        fragment.partyDetails.supplierCode = serviceType;
        fragment.partyDetails.demandRemark = serviceDesc;
        fragment.partyDetails.budget = budge;
        fragment.partyDetails.contactMobile = contactPhone;
        fragment.showModifySuccess();
    }
}
