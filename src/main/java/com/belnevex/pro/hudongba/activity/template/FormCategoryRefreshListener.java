/*
 * Connects the list's pull-to-refresh and load-more gestures to FormCateoryTemplateActivity's
 * loaders, using the activity's tagId and exampleId.
 */
package com.belnevex.pro.hudongba.activity.template;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class FormCategoryRefreshListener implements XRecyclerListener {
    final FormCateoryTemplateActivity activity;

    FormCategoryRefreshListener(FormCateoryTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.reloadTemplates(activity.tagId, activity.exampleId, true);
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request so that loadMoreTemplates reads the next page
        // number; FormCategoryNextPageCallback steps it back on failure.
        activity.page++;
        activity.loadMoreTemplates(activity.tagId, activity.exampleId);
    }
}
