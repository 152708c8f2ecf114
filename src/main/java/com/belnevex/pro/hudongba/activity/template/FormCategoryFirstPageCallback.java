/*
 * Receives the first page of a template list request for FormCateoryTemplateActivity and writes
 * the result into that activity's shared fields: the loading layout, templateList, the empty
 * layout and the adapter. onBeginConnect sets the loading layout to state 4 and the network error
 * sets state 3. onComplete sets state 0 and rebuilds templateList from scratch.
 */
package com.belnevex.pro.hudongba.activity.template;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.entity.TemplateListEntity;

import java.util.List;

class FormCategoryFirstPageCallback extends ResultCallbackAdapter<TemplateListEntity> {
    final FormCateoryTemplateActivity activity;

    FormCategoryFirstPageCallback(FormCateoryTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setState(4);
    }

    /**
     * A data error shows a toast and switches the loading layout to the error state.
     */
    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        ToastUtils.showToast(activity, errorEntity.errorContext);
        activity.loadingLayout.setState(3);
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.loadingLayout.setState(3);
    }

    @Override
    public void onComplete(String count, String promotionId, List<TemplateListEntity> promotions) {
        activity.loadingLayout.setState(0);
        activity.templateList.clear();
        // Any playType other than "1" gets a blank entry at index 0 of the cleared list, and the
        // results are then appended behind it. Three results therefore give four items, with the
        // blank one first. FormCategoryItemClickListener treats that first position as the create
        // entry.
        if (!activity.playType.equals("1")) {
            activity.applyTemplateResult(count, promotionId, promotions);
            activity.templateList.add(0, new TemplateListEntity());
        } else {
            // For playType "1" an empty result skips applyTemplateResult, shows emptyLayout and
            // turns off load more. A non-empty result hides emptyLayout.
            if (promotions.size() > 0) {
                activity.applyTemplateResult(count, promotionId, promotions);
                activity.emptyLayout.setVisibility(View.GONE);
            } else {
                activity.recyclerView.setLoadingMoreEnabled(false);
                activity.emptyLayout.setVisibility(View.VISIBLE);
            }
        }
        activity.templateList.addAll(promotions);
        activity.templateAdapter.setItems(activity.templateList);
    }
}
