/*
 * Handles the reply that loads initial fission party data, and every outcome returns the loading
 * layout to state 0. Whenever the party has no join properties, default join options are added. On
 * success the reply replaces the activity's partyEntity, shop info is hidden with "0", a non-blank
 * shop name fills the business info text, and className is forced to "pt000".
 */
package com.belnevex.pro.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.CreationPartyEntity;

class CreationPartyCallback extends ResultCallbackAdapter {
    final CreationFissionPartyActivity activity;

    CreationPartyCallback(CreationFissionPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object resultEntity) {
        handleCreationResult((CreationPartyEntity) resultEntity);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.loadingLayout.setState(0);
        if (activity.partyEntity.propertyList.size() <= 0) {
            activity.addDefaultJoinOptions();
        }
    }

    @Override
    public void onNetError(String error) {
        if (activity.partyEntity.propertyList.size() <= 0) {
            activity.addDefaultJoinOptions();
        }

        activity.loadingLayout.setState(0);
    }

    public void handleCreationResult(CreationPartyEntity creationPartyEntity) {
        activity.loadingLayout.setState(0);
        // The entity is replaced before the checks below, so they read the fresh reply rather than
        // the previous entity.
        activity.partyEntity = creationPartyEntity;
        activity.partyEntity.isShowShopInfo = "0";
        if (activity.partyEntity.propertyList.size() <= 0) {
            activity.addDefaultJoinOptions();
        }
        if (HudongbaUtils.isNotBlank(activity.partyEntity.shopName)) {
            activity.businessInfoText.setText(activity.partyEntity.shopName);
        }
        activity.partyEntity.className = "pt000";
    }
}
