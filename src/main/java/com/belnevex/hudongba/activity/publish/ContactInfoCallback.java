/*
 * Copies contact and service fields reported by PartyContactLabelView into the culture activity's
 * party entity, overwriting earlier values. Both callbacks write contact_service, so whichever
 * fires last decides its value.
 */
package com.belnevex.hudongba.activity.publish;

/** 联系方式回调 */
class ContactInfoCallback implements PartyContactLabelView.ContactChangeListener {

    final NewTemplateCultureActivity activity;

    ContactInfoCallback(NewTemplateCultureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContactChanged(String contact_mobile, String contact_service) {
        activity.party.contact_mobile = contact_mobile;
        activity.party.contact_service = contact_service;
    }

    @Override
    public void onServiceChanged(String supplierCode, String demandRemark, String budget, String contact_service) {
        activity.party.supplierCode = supplierCode;
        activity.party.demandRemark = demandRemark;
        activity.party.budget = budget;
        activity.party.contact_service = contact_service;
    }
}
