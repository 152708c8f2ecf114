/*
 * Loads templates for SelectTemplateActivity and switches among the loading, network-error, list
 * and no-data views. A data error shows the network-error view along with an error dialog.
 * Received templates are appended, filtered first when templateType is "6". The row whose id
 * equals selectedTemplateId is then checked and its index stored, and load-more is turned off
 * after every completed result.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.TemplateListEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class TemplateListCallback2 extends ResultCallbackAdapter<TemplateListEntity> {
    final SelectTemplateActivity activity;

    TemplateListCallback2(SelectTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.netErrorLayout.setVisibility(View.GONE);
        activity.templateRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
        activity.templateRecyclerView.setVisibility(View.GONE);
        DialogUtils.showErrorHintNew(activity, entity, "我知道了");

    }

    @Override
    public void onNetError(String error) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
        activity.templateRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onComplete(List<TemplateListEntity> object) {
        // A non-empty reply whose entries are all filtered out still takes this branch, so the
        // list view is shown with no rows instead of the no-data view.
        if (object.size() > 0) {
            for (int i = 0; i < object.size(); i++) {
                if(activity.templateType.equals("6")){// 类型为6时只保留审核类型与isPassType一致的模板

                    if (object.get(i).auditType.equals(activity.isPassType)){
                        activity.templates.add(object.get(i));
                    }
                }else{

                    activity.templates.add(object.get(i));
                }

            }
            // The whole list is scanned, earlier items included. Every id match checks its row and
            // adds one to selectionMade, and if several rows match, selectedIndex ends at the
            // last. With no match, selectedIndex is left unchanged.
            for (int j = 0; j < activity.templates.size(); j++) {
                if (activity.templates.get(j).id.equals(activity.selectedTemplateId)) {
                    activity.templates.get(j).isChecked = "1";
                    activity.selectedIndex = j;
                    activity.selectionMade++;
                } else {
                    activity.templates.get(j).isChecked = "0";
                }
            }
            activity.templateAdapter.replaceItems(activity.templates);
            activity.loadingLayout.setVisibility(View.GONE);
            activity.netErrorLayout.setVisibility(View.GONE);
            activity.templateRecyclerView.setVisibility(View.VISIBLE);
            activity.noDataLayout.setVisibility(View.GONE);
        } else {
            activity.loadingLayout.setVisibility(View.GONE);
            activity.netErrorLayout.setVisibility(View.GONE);
            activity.noDataLayout.setVisibility(View.VISIBLE);
            activity.templateRecyclerView.setVisibility(View.GONE);

        }
        activity.templateRecyclerView.setNoMore(true);
    }
}
