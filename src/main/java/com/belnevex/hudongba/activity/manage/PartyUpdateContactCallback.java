package com.belnevex.hudongba.activity.manage;

import com.belnevex.hudongba.activity.publish.PartyContactLabelView;

class PartyUpdateContactCallback implements PartyContactLabelView.ContactChangeListener {
    final PartyUpdateActivity activity;

    PartyUpdateContactCallback(PartyUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContactChanged(String platformMobile, String contactMobile) {
        activity.detailsEntity.supplierMobile = contactMobile;
        activity.detailsEntity.contactMobile = platformMobile;
        activity.showModifySuccess();
    }

    @Override
    public void onServiceChanged(String code, String remark, String budget, String contactMobile) {
        activity.detailsEntity.supplierCode = code;
        activity.detailsEntity.demandRemark = remark;
        activity.detailsEntity.budget = budget;
        activity.detailsEntity.contactMobile = contactMobile;
        activity.showModifySuccess();
    }
}
