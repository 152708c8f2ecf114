/*
 * Feeds PrefectureMarketingActivity's grid from an ad-item request, setting the loading layout to
 * state 4 while connecting, 3 on either kind of error and 0 on success.
 */
package com.belnevex.pro.hudongba.activity.template;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.pro.hudongba.entity.TemplateListEntity;

import java.util.List;

class MarketingTemplateCallback extends ResultCallbackAdapter<TemplateListEntity> {
    final PrefectureMarketingActivity activity;

    MarketingTemplateCallback(PrefectureMarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        this.activity.loadingLayout.setState(4);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        this.activity.loadingLayout.setState(3);
    }

    @Override
    public void onNetError(String errorMessage) {
        this.activity.loadingLayout.setState(3);
    }

    @Override
    public void onComplete(List<TemplateListEntity> result) {
        this.activity.loadingLayout.setState(0);
        // The result replaces the contents of templateList instead of extending it. The grid is
        // then marked as having no more pages, because loadData fetches the list in one request
        // with no page number.
        this.activity.templateList.clear();
        this.activity.templateList.addAll(result);
        this.activity.adapter.setItems(this.activity.templateList);
        this.activity.recyclerView.setNoMore(true);
    }
}
