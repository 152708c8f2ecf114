/*
 * Saves the given party entity to draftStore under release_party and then closes the culture
 * publish page with finishWithAnimation4, so the save happens before the page finishes.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

import app.api.service.result.entity.PartyEntity;

/** 保存并关闭页面 */
class ReleasePartyClickListener implements View.OnClickListener {

    final NewTemplateCultureActivity activity;
    final PartyEntity entity;

    ReleasePartyClickListener(NewTemplateCultureActivity activity, PartyEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        activity.draftStore.save("release_party", entity);
        activity.finishWithAnimation4();
    }
}
