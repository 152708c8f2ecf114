/*
 * Retries from the loading layout by calling refreshTemplates with the activity's tagId and an
 * empty string, where the refresh gesture passes exampleId instead.
 */
package com.belnevex.pro.hudongba.activity.template;

import android.view.View;

import com.belnevex.hudongba.view.LoadingLayout;

class FormCategoryReloadListener implements LoadingLayout.OnReloadListener {
    final FormCateoryTemplateActivity activity;

    FormCategoryReloadListener(FormCateoryTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View view) {
        activity.refreshTemplates(activity.tagId, "");
    }
}
