/*
 * Network callback that loads an existing lottery party into the creation screen. Each phase sets
 * the loading layout state, and a data error also shows the error dialog. A completed result
 * replaces activity.partyEntity before fillFromEntity is called to refresh the form.
 */
package com.belnevex.pro.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.pro.hudongba.entity.CreationPartyEntity;

class CreationPartyCallback2 extends ResultCallbackAdapter {
    final CreationLotteryPartyActivity activity;

    CreationPartyCallback2(CreationLotteryPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object o) {
        applyPartyEntity((CreationPartyEntity) o);
    }

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setState(4);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.loadingLayout.setState(3);
        activity.showErrorDialog(errorEntity);
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.loadingLayout.setState(3);
    }

    public void applyPartyEntity(CreationPartyEntity entity) {
        activity.loadingLayout.setState(0);

        // Assigned before fillFromEntity is called, so the activity already holds the new entity
        // when the fill runs.
        activity.partyEntity = entity;

        activity.fillFromEntity();
    }
}
