/*
 * Fills a new party form with the server's defaults. The loading layout goes to state 4 when the
 * request starts and back to 0 after any outcome. On success the received entity replaces
 * partyEntity and several fields are forced to fixed values. On errors the existing entity is
 * kept. In every case, default join options are added when the property list is empty.
 */
package com.belnevex.pro.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.pro.hudongba.entity.CreationPartyEntity;

class PartyDefaultLoadCallback extends ResultCallbackAdapter {
    final CreationApplyPartyActivity activity;

    PartyDefaultLoadCallback(CreationApplyPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        // The response is cast without a check, so any object other than a CreationPartyEntity
        // throws ClassCastException.
        handlePartyDefaults((CreationPartyEntity) response);
    }

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setState(4);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.loadingLayout.setState(0);
        // The error paths keep the current entity and only fill in join options if none exist.
        if (activity.partyEntity.propertyList.size() <= 0) {
            activity.addDefaultJoinOptions();
        }
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.loadingLayout.setState(0);
        if (activity.partyEntity.propertyList.size() <= 0) {
            activity.addDefaultJoinOptions();
        }
    }

    public void handlePartyDefaults(CreationPartyEntity partyEntity) {
        activity.loadingLayout.setState(0);
        // The whole entity is replaced, so any fields set on the previous partyEntity are dropped.
        activity.partyEntity = partyEntity;
        // These overrides win over whatever the server sent: free, no person limit, shop info
        // hidden, class "party000".
        activity.partyEntity.isPay = "0";
        activity.partyEntity.personLimit = "0";
        activity.partyEntity.isShowShopInfo = "0";
        activity.partyEntity.className = "party000";
        if (HudongbaUtils.isNotBlank(activity.partyEntity.shopName)) {
            activity.businessInfoTv.setText(activity.partyEntity.shopName);
        }
        if (activity.partyEntity.propertyList.size() <= 0) {
            activity.addDefaultJoinOptions();
        }
        // Dumps the final entity as JSON to the debug log.
        LogUtils.debug("yyyyyyyyyyy=", HudongbaUtils.toJson(activity.partyEntity));
    }
}
