/*
 * Receives later pages of the template list for FormCateoryTemplateActivity and appends them to
 * templateList. On either error it lowers page by one, which undoes the increment
 * FormCategoryRefreshListener.onLoadMore made before the request. For example, if page 3 fails,
 * page drops back to 2 and the next load more asks for 3 again.
 */
package com.belnevex.pro.hudongba.activity.template;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.pro.hudongba.entity.TemplateListEntity;

import java.util.List;

class FormCategoryNextPageCallback extends ResultCallbackAdapter<TemplateListEntity> {
    final FormCateoryTemplateActivity activity;

    FormCategoryNextPageCallback(FormCateoryTemplateActivity activity) {
        this.activity = activity;
    }

    /**
     * Leaves the loading layout alone while paging, unlike the first-page callback.
     */
    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        // Every outcome, success or either error, makes the same recyclerView.loadMoreComplete() call first.
        activity.recyclerView.loadMoreComplete();
        activity.page--;
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.recyclerView.loadMoreComplete();
        activity.page--;
    }

    @Override
    public void onComplete(String count, String promotionId, List<TemplateListEntity> promotions) {
        activity.recyclerView.loadMoreComplete();
        activity.applyTemplateResult(count, promotionId, promotions);
        activity.templateList.addAll(promotions);
        activity.templateAdapter.setItems(activity.templateList);
    }
}
