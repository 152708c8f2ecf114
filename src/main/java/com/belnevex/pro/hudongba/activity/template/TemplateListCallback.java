/*
 * Applies a template reply to FormCateoryTemplateActivity. It ends the refresh indicator on every
 * outcome, hides the industry layout, rebuilds or extends templateList and passes the paging flag
 * to applyTemplateResult.
 */
package com.belnevex.pro.hudongba.activity.template;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.pro.hudongba.entity.TemplateListEntity;

import java.util.List;

class TemplateListCallback extends ResultCallbackAdapter<TemplateListEntity> {
    final FormCateoryTemplateActivity activity;
    final boolean append;

    TemplateListCallback(FormCateoryTemplateActivity activity, boolean append) {
        this.activity = activity;
        this.append = append;
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        this.activity.recyclerView.refreshComplete();
    }

    @Override
    public void onNetError(String errorMessage) {
        this.activity.recyclerView.refreshComplete();
    }

    @Override
    public void onComplete(String str, String str2, List<TemplateListEntity> result) {
        this.activity.recyclerView.refreshComplete();
        this.activity.industryLayout.setVisibility(View.GONE);
        // Apart from play type "1", the list starts with an empty entry
        if (!this.append) {
            this.activity.templateList.clear();
            if (!this.activity.playType.equals("1")) {
                this.activity.templateList.add(0, new TemplateListEntity());
            }
        } else if (this.activity.page == 1) {
            this.activity.templateList.clear();
            if (!this.activity.playType.equals("1")) {
                this.activity.templateList.add(0, new TemplateListEntity());
            }
        }

        // For play type "1", the empty layout is shown only when both the kept list and the reply
        // are empty, and in that case the paging state is left unchanged. For other types a
        // rebuilt list is never empty, because of its leading entry.
        if (this.activity.playType.equals("1")) {
            if (this.activity.templateList.size() > 0 || !result.isEmpty()) {
                this.activity.applyTemplateResult(str, str2, result);
                this.activity.emptyLayout.setVisibility(View.GONE);
            } else {
                this.activity.emptyLayout.setVisibility(View.VISIBLE);
            }
        } else if (this.activity.templateList.size() > 0) {
            this.activity.applyTemplateResult(str, str2, result);
        }
        // This runs after applyTemplateResult, so a blank entity appended to result there also
        // reaches the grid.
        this.activity.templateList.addAll(result);
        this.activity.templateAdapter.setItems(this.activity.templateList);
    }

    @Override
    public void onBeginConnect() {
    }
}
