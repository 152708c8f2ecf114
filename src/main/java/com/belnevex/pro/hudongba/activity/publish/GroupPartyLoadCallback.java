/*
 * Loads an existing group party and fills the form from it. Success replaces host.partyEntity
 * before fillFormFromEntity reads it. A data error sets loading state 2 and toasts the server's
 * message. A network error sets state 3; the reload listener then calls loadPartyDetail again.
 */
package com.belnevex.pro.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.entity.CreationPartyEntity;

class GroupPartyLoadCallback extends ResultCallbackAdapter {

    final CreationGroupPartyActivity host;

    GroupPartyLoadCallback(CreationGroupPartyActivity activity) {
        this.host = activity;
    }

    @Override
    public void onComplete(Object obj) {
        handleEntity((CreationPartyEntity) obj);
    }

    @Override
    public void onBeginConnect() {
        this.host.loadingLayout.setState(4);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        this.host.loadingLayout.setState(2);
        ToastUtils.showToast(this.host.activity, error.errorContext);
    }

    @Override
    public void onNetError(String msg) {
        this.host.loadingLayout.setState(3);
    }

    public void handleEntity(CreationPartyEntity entity) {
        this.host.loadingLayout.setState(0);
        // Must come before fillFormFromEntity, which reads host.partyEntity.
        this.host.partyEntity = entity;
        this.host.fillFormFromEntity();
    }
}
