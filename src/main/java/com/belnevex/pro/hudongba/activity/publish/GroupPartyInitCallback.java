/*
 * Loads the starting entity for a new group party. On success it replaces host.partyEntity and
 * forces fixed values into it; on either failure the existing entity is kept and only gets default
 * join options when it has none.
 */
package com.belnevex.pro.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.CreationPartyEntity;

class GroupPartyInitCallback extends ResultCallbackAdapter {

    final CreationGroupPartyActivity host;

    GroupPartyInitCallback(CreationGroupPartyActivity activity) {
        this.host = activity;
    }

    @Override
    public void onComplete(Object obj) {
        applyEntity((CreationPartyEntity) obj);
    }

    @Override
    public void onBeginConnect() {
        // State 4 is set when the request starts; every outcome below sets it back to 0.
        this.host.loadingLayout.setState(4);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        this.host.loadingLayout.setState(0);
        if (this.host.partyEntity.propertyList.size() <= 0)
            this.host.addDefaultJoinOptions();
    }

    @Override
    public void onNetError(String msg) {
        if (this.host.partyEntity.propertyList.size() <= 0)
            this.host.addDefaultJoinOptions();
        this.host.loadingLayout.setState(0);
    }

    public void applyEntity(CreationPartyEntity entity) {
        this.host.loadingLayout.setState(0);
        // The whole entity is replaced, so the size check two lines down looks at the returned
        // property list, not the old one.
        this.host.partyEntity = entity;
        // These values are written after replacement, so they hold whatever the server sent:
        // isShowShopInfo "0" here and className "pt000" below.
        this.host.partyEntity.isShowShopInfo = "0";
        if (this.host.partyEntity.propertyList.size() <= 0)
            this.host.addDefaultJoinOptions();
        if (HudongbaUtils.isNotBlank(this.host.partyEntity.shopName))
            this.host.businessInfoText.setText(this.host.partyEntity.shopName);
        this.host.partyEntity.className = "pt000";
    }
}
