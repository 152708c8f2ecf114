/*
 * Fills the fragment's industry tag list from the server and puts a built entry at the front, with
 * an empty id and isSelect "1", so that entry starts selected. The begin and error callbacks do
 * nothing, so a failed request leaves the previous tags unchanged.
 */
package com.belnevex.pro.hudongba.activity.template;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.pro.hudongba.entity.PlayTwoIndustryEntity;

import java.util.List;

class IndustryListCallback extends ResultCallbackAdapter<PlayTwoIndustryEntity> {

    private final PlayTemplateFragment host;

    IndustryListCallback(PlayTemplateFragment host) {
        this.host = host;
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

    @Override
    public void onComplete(List<PlayTwoIndustryEntity> entities) {
        // Clear then addAll replaces the tags, so repeated loads don't stack duplicates.
        host.tagEntities.clear();
        host.tagEntities.addAll(entities);
        PlayTwoIndustryEntity entity = new PlayTwoIndustryEntity();
        entity.id = "";
        entity.isSelect = "1";
        entity.name = "全部";
        host.tagEntities.add(0, entity);
        host.tagAdapter.notifyDataSetChanged();
    }
}
