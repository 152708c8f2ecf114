/*
 * Copies contact and service choices reported by the contact label view straight into the
 * activity's shared partyEntity, with no checks and no UI change.
 */
package com.belnevex.hudongba.activity.publish;

/**
 * 联系方式变化回调（2号）。
 */
class ContactInfoCallback2 implements PartyContactLabelView.ContactChangeListener {

    final TemplatePartyActivity activity;

    ContactInfoCallback2(TemplatePartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContactChanged(String contact_name, String contact_mobile) {
        activity.partyEntity.contact_mobile = contact_name;
        activity.partyEntity.contact_service = contact_mobile;
    }

    @Override
    public void onServiceChanged(String service_id, String budget, String demandRemark, String contact) {
        activity.partyEntity.supplierCode = service_id;
        activity.partyEntity.demandRemark = budget;
        activity.partyEntity.budget = demandRemark;
        // Both callbacks write contact_service, so its final value comes from whichever of the two
        // fired last.
        activity.partyEntity.contact_service = contact;
    }
}
