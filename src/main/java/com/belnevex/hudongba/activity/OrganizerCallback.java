/*
 * Receives an OrganizerEntity for an OrganizerMenuView and copies its fields into shared AppConfig
 * statics and into the owner's fields. Connect and error events do nothing, so on failure the
 * earlier values stay in place.
 */
package com.belnevex.hudongba.activity;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;

class OrganizerCallback extends ResultCallbackAdapter {
    final OrganizerMenuView owner;

    OrganizerCallback(OrganizerMenuView owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Object object) {
        // Throws ClassCastException if the result is not an OrganizerEntity.
        applyOrganizer((OrganizerEntity) object);
    }

    public void applyOrganizer(OrganizerEntity entity) {
        // AppConfig fields are static, so every screen that reads them sees these values.
        // Concatenating with "" turns the long from base36ToLong into its decimal string. A null
        // entity throws NullPointerException here, before any field is written.
        AppConfig.selectedCityId = "" + HudongbaUtils.base36ToLong(entity.shopId36);
        AppConfig.selectedAreaId = entity.isPublishUser;
        this.owner.consultantSource = entity.isVip;
        this.owner.consultantState = entity.authState;
        this.owner.buyZqbType = entity.memberLevel;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String error) {
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
    }
}
