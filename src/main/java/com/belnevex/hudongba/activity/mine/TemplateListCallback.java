/*
 * Receives one category's templates for MassSmsTemplateActivity and refills its templates list,
 * which is then handed to smsTemplateAdapter. With non-blank text, a non-empty result disables
 * pull-to-refresh and hides the not-suitable hint. With blank text, it enables refresh, shows the
 * hint and marks the list as having no more items. An empty result enables refresh, hides the hint
 * and, only for blank text, shows the no-data view. Errors put loadingLayout in state 2 and hide
 * the list, and data errors also open the error dialog.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.TemplateListEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.List;

class TemplateListCallback extends ResultCallbackAdapter<TemplateListEntity> {
    final MassSmsTemplateActivity activity;
    /**
     * Text given at construction. Only whether it is blank matters here, as tested by
     * HudongbaUtils.isNotBlank.
     */
    final String text;

    TemplateListCallback(MassSmsTemplateActivity activity, String str) {
        this.activity = activity;
        text = str;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.loadingLayout.setState(2);
        activity.templateRecycler.setVisibility(View.GONE);
        activity.showErrorDialog(errorEntity);
    }

    @Override
    public void onNetError(String errorMessage) {
        activity.loadingLayout.setState(2);
        activity.templateRecycler.setVisibility(View.GONE);
    }

    @Override
    public void onComplete(List<TemplateListEntity> templateListEntities) {
        // Clearing first means each response replaces the previous category's templates instead of
        // adding to them.
        activity.templates.clear();
        if (templateListEntities.size() > 0) {
            activity.noDataLayout.setVisibility(View.GONE);
            if (HudongbaUtils.isNotBlank(text)) {
                activity.noSuitableHint.setVisibility(View.GONE);
                activity.templateRecycler.setPullRefreshEnabled(false);
            } else {
                activity.templateRecycler.setPullRefreshEnabled(true);
                activity.noSuitableHint.setVisibility(View.VISIBLE);
                activity.templateRecycler.refreshComplete();
                activity.templateRecycler.clearAnimation();
                activity.templateRecycler.setNoMore(true);
            }
            for (int i = 0; i < templateListEntities.size(); i++) {
                // Every incoming template is unchecked, so a fresh load shows no selection until
                // the user taps one.
                templateListEntities.get(i).isChecked = "0";
            }
            activity.templates.addAll(templateListEntities);
        } else {
            activity.templates.clear();
            if (!HudongbaUtils.isNotBlank(text)) {
                activity.noDataLayout.setVisibility(View.VISIBLE);
            }
            activity.templateRecycler.setPullRefreshEnabled(true);
            activity.noSuitableHint.setVisibility(View.GONE);
        }
        // The refreshed list goes to smsTemplateAdapter. templateAdapter is also refreshed so the
        // category grids redraw.
        activity.smsTemplateAdapter.replaceItems(activity.templates);
        activity.smsTemplateAdapter.notifyDataSetChanged();
        activity.templateAdapter.notifyDataSetChanged();
    }
}
