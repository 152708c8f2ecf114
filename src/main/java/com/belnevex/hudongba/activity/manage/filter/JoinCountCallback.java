/*
 * Parses the list_count string of a join-management result into the overview fragment's joinCount.
 * Start, data-error and network-error events are ignored.
 */
package com.belnevex.hudongba.activity.manage.filter;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.JoinManageEntity;
import app.api.service.result.entity.ResultErrorEntity;

class JoinCountCallback extends ResultCallbackAdapter {

    final PartyOverviewFragment fragment;

    JoinCountCallback(PartyOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Object object) {
        bindJoinCount((JoinManageEntity) object);
    }

    public void bindJoinCount(JoinManageEntity joinManageEntity) {
        try {
            // A null or non-numeric list_count, such as "12.5", throws NumberFormatException,
            // which the catch below absorbs.
            fragment.joinCount = Integer.parseInt(joinManageEntity.list_count);
        } catch (NumberFormatException e) {
            // joinCount keeps its previous value.
        }
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity errorListener) {
    }

    @Override
    public void onNetError(String errorInfo) {
    }
}
