/*
 * Fills FormCateoryTemplateActivity's first-level industry list and puts a "热门" entry with an
 * empty id first. It then picks the entry whose id equals categoryId as currentItem and shows that
 * entry's second-level industries; all errors are ignored.
 */
package com.belnevex.pro.hudongba.activity.template;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.pro.hudongba.entity.PlayOneIndustryEntity;

import java.util.List;

class OneIndustryCallback extends ResultCallbackAdapter<PlayOneIndustryEntity> {
    final FormCateoryTemplateActivity activity;

    OneIndustryCallback(FormCateoryTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(List<PlayOneIndustryEntity> result) {
        this.activity.oneIndustryList.clear();
        this.activity.oneIndustryList.addAll(result);
        PlayOneIndustryEntity oneIndustryEntity = new PlayOneIndustryEntity();
        oneIndustryEntity.name = "热门";
        oneIndustryEntity.id = "";
        this.activity.oneIndustryList.add(0, oneIndustryEntity);
        // The scan includes the prepended entry, and the last match wins; if nothing matches,
        // currentItem keeps its value from the extras. Example: categoryId "154" with result ids
        // "150","154" gives indexes 0 to 2 and sets currentItem to 2.
        for (int i = 0; i < this.activity.oneIndustryList.size(); i++) {
            if (this.activity.oneIndustryList.get(i).id.equals(this.activity.categoryId)) {
                this.activity.currentItem = i;
            }
        }
        this.activity.showSecondIndustries(this.activity.currentItem);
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
