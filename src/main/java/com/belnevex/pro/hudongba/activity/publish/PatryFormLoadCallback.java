/*
 * Receives the list of element types that can be added and shows it in the activity's field grid
 * through a new FormPopupAdapter. When newFlag is "1", an extra type "12" entry is appended first.
 * The result is also stored in formPopEntity. The start and error callbacks do nothing, so a
 * failed load leaves the grid unchanged.
 */
package com.belnevex.pro.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.pro.hudongba.adapter.FormPopupAdapter;
import com.belnevex.pro.hudongba.entity.CommonElementListEntity;
import com.belnevex.pro.hudongba.entity.FormPopEntity;

import java.util.ArrayList;
import java.util.List;

class PatryFormLoadCallback extends ResultCallbackAdapter {

    final CreationVotePatryActivity activity;

    PatryFormLoadCallback(CreationVotePatryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object object) {
        showForm((FormPopEntity)object);
    }

    public void showForm(FormPopEntity result) {
        if (activity.newFlag.equals("1")) {
            CommonElementListEntity endEntity = new CommonElementListEntity("12", "", "", "0", "1");
            // The entry is appended to the server's own list, so formPopEntity carries it as well.
            result.elementTypeList.add(endEntity);
        }

        activity.formPopEntity = result;
        // The adapter gets its own copy, so later adds or removes on that copy leave
        // elementTypeList unchanged.
        List<CommonElementListEntity> entities = new ArrayList<>();
        entities.addAll(result.elementTypeList);
        FormPopupAdapter popupAdapter = new FormPopupAdapter(activity.activity, entities);
        activity.fieldGrid.setAdapter(popupAdapter);
        popupAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
    }

    @Override
    public void onNetError(String message) {
    }
}
