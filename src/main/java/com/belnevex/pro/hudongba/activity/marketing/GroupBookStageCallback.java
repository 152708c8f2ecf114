/*
 * Fills the stage grid of the data activity from a stage-list response. The screen check box is
 * disabled on either error and enabled on success, and an empty list hides the group layout.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.pro.hudongba.entity.CreationPartyEntity;
import com.belnevex.pro.hudongba.entity.StageListBean;

class GroupBookStageCallback extends ResultCallbackAdapter {
    final GroupBookDataActivity activity;

    GroupBookStageCallback(GroupBookDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object responseString) {
        onStageListLoaded((CreationPartyEntity) responseString);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.screenCheckBox.setEnabled(false);
    }

    @Override
    public void onNetError(String error) {
        activity.screenCheckBox.setEnabled(false);
    }

    public void onStageListLoaded(CreationPartyEntity result) {
        activity.screenCheckBox.setEnabled(true);
        // Stages are appended to groupList as received; the size check below runs before the extra
        // entry is added.
        activity.groupList.addAll(result.stageList);
        if (activity.groupList.size() == 0) {
            activity.groupLayout.setVisibility(View.GONE);
        } else {
            activity.groupLayout.setVisibility(View.VISIBLE);
            // An extra entry holding "-1" and empty strings is placed at position 0 ahead of the
            // loaded stages, and a new GroupSizeAdapter is built over the list each time.
            StageListBean entity = new StageListBean("", "-1",  "","");
            activity.groupList.add(0, entity);
            activity.groupAdapter = activity.new GroupSizeAdapter(activity.activity, activity.groupList);
            activity.groupGridView.setAdapter(activity.groupAdapter);
        }
    }
}
