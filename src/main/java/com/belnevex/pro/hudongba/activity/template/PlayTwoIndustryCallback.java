/*
 * Fills PlayTypeActivity's twoIndustryList with the fetched sub-industries plus a leading,
 * selected 全部 entry with an empty id. The connect and both error callbacks are empty, so a failed
 * request leaves twoIndustryList as it was and shows nothing to the user.
 */
package com.belnevex.pro.hudongba.activity.template;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.pro.hudongba.entity.PlayTwoIndustryEntity;

import java.util.List;

class PlayTwoIndustryCallback extends ResultCallbackAdapter<PlayTwoIndustryEntity> {
    final PlayTypeActivity activity;

    PlayTwoIndustryCallback(PlayTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(List<PlayTwoIndustryEntity> results) {
        // Clearing first means each success replaces the list; the added entry makes it one longer
        // than results.
        activity.twoIndustryList.clear();
        activity.twoIndustryList.addAll(results);
        PlayTwoIndustryEntity entity = new PlayTwoIndustryEntity();
        entity.id = "";
        entity.name = "全部";
        entity.isSelect = "1";
        activity.twoIndustryList.add(0, entity);
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {

    }

    @Override
    public void onNetError(String errorMsg) {

    }
}
