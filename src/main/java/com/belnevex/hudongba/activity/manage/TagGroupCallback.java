/*
 * Loads the tag groups offered by UsedRecommendCardActivity. The JSON result is mapped with Gson
 * into a TagGroupEntity. A non-empty list makes the type chooser clickable, preselects the first
 * group as objectId and objectDesc, and appends every group to cardList as id-name pairs, while an
 * empty list disables the chooser and shows a placeholder. Network errors are ignored and data
 * errors are only logged.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseSingleEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.TagGroupEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

class TagGroupCallback extends ResultCallbackAdapter {
    final UsedRecommendCardActivity activity;

    TagGroupCallback(UsedRecommendCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object result) {
        parseTagGroups((String) result);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String errorMsg) {
        // doNothing
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        LogUtils.log(UsedRecommendCardActivity.TAG, "onDataError" + HudongbaUtils.toJson(errorEntity));
    }

    public void parseTagGroups(String jsonStr) {
        super.onComplete(jsonStr);
        LogUtils.log(UsedRecommendCardActivity.TAG, "onComplete" + jsonStr);
        try {
            TagGroupEntity tagGroupEntity = new Gson().fromJson(jsonStr, TagGroupEntity.class);
            // typeGroupList is replaced by the parsed list while cardList is appended to, so a
            // second response adds its groups after the earlier ones.
            activity.typeGroupList = tagGroupEntity.getTagGroupList();
            int len = activity.typeGroupList.size();
            // If getTagGroupList returns null, size() throws and the catch below absorbs it,
            // leaving the chooser as it was.
            if (len != 0) {
                activity.chooseTypeView.setClickable(true);
                activity.chooseTypeView.setText(activity.typeGroupList.get(0).getTagGroupName());
                // The first group is the default selection; objectDesc feeds the "city-desc" text
                // built in SubmitResultCallback.
                activity.objectId = activity.typeGroupList.get(0).getTagGroupId();
                activity.objectDesc = activity.typeGroupList.get(0).getTagGroupName();
                for (int i = 0; i < activity.typeGroupList.size(); i++) {
                    activity.cardList.add(new BaseSingleEntity(activity.typeGroupList.get(i).getTagGroupId(), activity.typeGroupList.get(i).getTagGroupName()));
                }
            } else {
                activity.chooseTypeView.setClickable(false);
                activity.chooseTypeView.setText("无");
            }
        } catch (Exception e) {
            // Any exception, including a Gson parse failure, is only printed.
            e.printStackTrace();
        }
    }
}
