/*
 * Loads prize-party info into the host's entity. Mode "1" replaces the whole entity; any other
 * mode copies only the six shop fields into the existing one.
 */
package com.belnevex.pro.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.CreationPartyEntity;

class LotteryPrizeInfoCallback extends ResultCallbackAdapter {

    final CreationLotteryPartyActivity host;

    final String mode;

    LotteryPrizeInfoCallback(CreationLotteryPartyActivity activity, String loadMode) {
        this.host = activity;
        this.mode = loadMode;
    }

    @Override
    public void onComplete(Object obj) {
        applyEntity((CreationPartyEntity) obj);
    }

    @Override
    public void onBeginConnect() {
        this.host.loadingLayout.setState(4);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        // On failure the existing entity is kept. Only defaults and fixed flags are applied, and
        // the shop name label is not touched.
        if (this.host.partyEntity.propertyList.size() <= 0)
            this.host.addDefaultProperties();
        this.host.partyEntity.className = "prize000";
        this.host.partyEntity.isShowShopInfo = "0";
        this.host.partyEntity.isShowContent = "1";
        this.host.partyEntity.isAllowShare = "1";
        this.host.partyEntity.isAllowHelp = "0";
        this.host.loadingLayout.setState(0);
    }

    @Override
    public void onNetError(String msg) {
        if (this.host.partyEntity.propertyList.size() <= 0)
            this.host.addDefaultProperties();
        this.host.partyEntity.className = "prize000";
        this.host.partyEntity.isShowShopInfo = "0";
        this.host.partyEntity.isShowContent = "1";
        this.host.partyEntity.isAllowShare = "1";
        this.host.partyEntity.isAllowHelp = "0";
        this.host.loadingLayout.setState(0);
    }

    public void applyEntity(CreationPartyEntity entity) {
        this.host.loadingLayout.setState(0);
        // In mode "1" the returned entity is used as is, so its property list decides whether
        // defaults are added below.
        if ("1".equals(this.mode))
            this.host.partyEntity = entity;
         else {
            this.host.partyEntity.shopName = entity.shopName;
            this.host.partyEntity.shopMobile = entity.shopMobile;
            this.host.partyEntity.shopQrCode = entity.shopQrCode;
            this.host.partyEntity.shopDesc = entity.shopDesc;
            this.host.partyEntity.shopWechat = entity.shopWechat;
            this.host.partyEntity.shopImages = entity.shopImages;
        }
        // These fixed values are written after the merge or replacement, so they override whatever
        // the server returned.
        this.host.partyEntity.className = "prize000";
        this.host.partyEntity.isShowShopInfo = "0";
        this.host.partyEntity.isShowContent = "1";
        this.host.partyEntity.isAllowShare = "1";
        this.host.partyEntity.isAllowHelp = "0";
        if (HudongbaUtils.isNotBlank(this.host.partyEntity.shopName))
            this.host.businessInfoTv.setText(this.host.partyEntity.shopName);
        if (this.host.partyEntity.propertyList.size() <= 0)
            this.host.addDefaultProperties();
    }
}
