/*
 * Fills FormCateoryTemplateActivity's tagList with the tag reply and puts a selected "全部" entry
 * with an empty id first; errors leave the list unchanged.
 */
package com.belnevex.pro.hudongba.activity.template;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.pro.hudongba.entity.PlayTwoIndustryEntity;

import java.util.List;

class TwoIndustryCallback extends ResultCallbackAdapter<PlayTwoIndustryEntity> {
    final FormCateoryTemplateActivity activity;

    TwoIndustryCallback(FormCateoryTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(List<PlayTwoIndustryEntity> body) {
        // The list is replaced rather than extended, so a second reply does not duplicate tags,
        // and position 0 is always the added entry.
        this.activity.tagList.clear();
        this.activity.tagList.addAll(body);
        PlayTwoIndustryEntity entity = new PlayTwoIndustryEntity();
        entity.id = "";
        entity.name = "全部";
        entity.isSelect = "1";
        this.activity.tagList.add(0, entity);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
    }

    @Override
    public void onNetError(String str) {
    }
}
