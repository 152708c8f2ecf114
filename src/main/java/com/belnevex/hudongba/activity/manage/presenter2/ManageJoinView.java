/*
 * Join-management list view contract, which adds one text message, passed as countText, to what
 * ListView2 provides.
 */
package com.belnevex.hudongba.activity.manage.presenter2;

import app.api.service.result.entity.ManageJoinEntity;

import com.belnevex.hudongba.base.ListView2;

public interface ManageJoinView extends ListView2<ManageJoinEntity> {

    void showMessage(String countText);

}
