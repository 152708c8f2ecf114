/*
 * Loads the template categories for MassSmsTemplateActivity. It appends a final "自定义模板" entry,
 * marks the first entry checked, and sets one TemplateAdapter over recommendTemplates on both the
 * header grid and the popup grid. It then requests the first category's templates and installs the
 * two category click listeners, which reach the activity through this callback's activity field.
 * loadingLayout goes to state 4 at start, 0 on success and 2 on either error.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.TemplateListEntity;

import java.util.List;

class TemplateLoadCallback extends ResultCallbackAdapter<TemplateListEntity> {
    final MassSmsTemplateActivity activity;

    TemplateLoadCallback(MassSmsTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setState(4);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.loadingLayout.setState(2);
        activity.showErrorDialog(errorEntity);
    }

    @Override
    public void onNetError(String errorMessage) {
        activity.loadingLayout.setState(2);
    }

    @Override
    public void onComplete(List<TemplateListEntity> templateListEntities) {
        activity.loadingLayout.setState(0);
        TemplateListEntity customerTemplate = new TemplateListEntity();
        customerTemplate.name = "自定义模板";
        customerTemplate.id = "";
        // Appending at size() puts the custom entry last. If the server list is empty, it becomes
        // the only entry, at index 0, and is then the checked, titled and loaded category.
        templateListEntities.add(templateListEntities.size(), customerTemplate);
        for (int i = 0; i < templateListEntities.size(); i++) {
            // For example, with two server entries the flags become "1", "0", "0", the last "0"
            // being the appended entry.
            if (i == 0) {
                templateListEntities.get(i).isChecked = "1";
            } else {
                templateListEntities.get(i).isChecked = "0";
            }
        }
        activity.headerTitle.setText(templateListEntities.get(0).name);
        // addAll appends to whatever recommendTemplates already holds rather than replacing it.
        activity.recommendTemplates.addAll(templateListEntities);
        MassSmsTemplateActivity massSmsTemplateActivity = activity;
        // The qualified new builds the activity's inner TemplateAdapter class, bound to that
        // activity instance.
        activity.templateAdapter = massSmsTemplateActivity.new TemplateAdapter(massSmsTemplateActivity, activity.recommendTemplates);
        activity.headerGridView.setAdapter(activity.templateAdapter);
        activity.templateAdapter.notifyDataSetChanged();
        // Loads the first category's templates with "1", the same second argument that both
        // category listeners pass.
        activity.loadTemplateContent(activity.recommendTemplates.get(0).id, "1");
        activity.headerGridView.setOnItemClickListener(new DefaultTemplateSelectListener(this));
        // The popup grid shares the header grid's adapter instance, so each notifyDataSetChanged
        // on templateAdapter refreshes both grids.
        activity.popGridView.setAdapter(activity.templateAdapter);
        activity.templateAdapter.notifyDataSetChanged();
        activity.popGridView.setOnItemClickListener(new TemplateCategoryClickListener(this));
    }
}
