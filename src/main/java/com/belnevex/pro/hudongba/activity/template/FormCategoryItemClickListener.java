/*
 * Handles taps on template grid items in FormCateoryTemplateActivity by either starting a creation
 * screen or opening the tapped template in a web view. Repeated taps that ClickGuard reports for
 * the same view id are dropped. For any playType other than "1", position 0 starts a creation
 * activity chosen by playType; FormCategoryFirstPageCallback puts a blank entry there. A last
 * entry without appUrl does the same. Every other tap opens the web page.
 */
package com.belnevex.pro.hudongba.activity.template;

import android.os.Bundle;
import android.view.View;

import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.activity.publish.CreationApplyPartyActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationFormPartyActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationGroupPartyActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationLotteryPartyActivity;
import com.belnevex.pro.hudongba.entity.TemplateListEntity;
import com.belnevex.pro.hudongba.throttle.ClickGuard;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class FormCategoryItemClickListener implements BaseListAdapter.OnItemClickListener {
    final FormCateoryTemplateActivity activity;

    FormCategoryItemClickListener(FormCateoryTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        // The adapter hands the item over as Object, so the cast assumes templateAdapter holds
        // only TemplateListEntity items.
        TemplateListEntity entity = (TemplateListEntity) object;
        openTemplate(view, position, entity);
    }

    public void openTemplate(View view, int position, TemplateListEntity entity) {
        // The guard is keyed on the view id and returns before any navigation happens.
        if (ClickGuard.isDuplicateCall(view.getId())) {
            return;
        }
        if (!activity.playType.equals("1")) {
            // Both creation branches build the same bundle: an empty promotionId36, the activity's
            // scene, and a type of "6" for playType "5" or "1" otherwise. The target is
            // CreationApplyPartyActivity for "2", CreationLotteryPartyActivity for "3",
            // CreationFormPartyActivity for "5" and CreationGroupPartyActivity for anything else.
            if (position == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("promotionId36", "");
                bundle.putString("scene", activity.scene);
                if (activity.playType.equals("2")) {
                    bundle.putString("type", "1");
                    ActivityNavigator.startActivityWithBundle(activity, CreationApplyPartyActivity.class, bundle);
                } else if (activity.playType.equals("3")) {
                    bundle.putString("type", "1");
                    ActivityNavigator.startActivityWithBundle(activity, CreationLotteryPartyActivity.class, bundle);
                } else if (activity.playType.equals("5")) {
                    bundle.putString("type", "6");
                    ActivityNavigator.startActivityWithBundle(activity, CreationFormPartyActivity.class, bundle);
                } else {
                    bundle.putString("type", "1");
                    ActivityNavigator.startActivityWithBundle(activity, CreationGroupPartyActivity.class, bundle);
                }
                return;
            }

            // Only the last adapter item counts here, and only when its appUrl is null or empty. A
            // last item that has a URL falls through to the web view.
            if (position == activity.templateAdapter.getItems().size() - 1 && HudongbaUtils.isNullOrEmpty(entity.appUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString("promotionId36", "");
                bundle.putString("scene", activity.scene);
                if (activity.playType.equals("2")) {
                    bundle.putString("type", "1");
                    ActivityNavigator.startActivityWithBundle(activity, CreationApplyPartyActivity.class, bundle);
                } else if (activity.playType.equals("3")) {
                    bundle.putString("type", "1");
                    ActivityNavigator.startActivityWithBundle(activity, CreationLotteryPartyActivity.class, bundle);
                } else if (activity.playType.equals("5")) {
                    bundle.putString("type", "6");
                    ActivityNavigator.startActivityWithBundle(activity, CreationFormPartyActivity.class, bundle);
                } else {
                    bundle.putString("type", "1");
                    ActivityNavigator.startActivityWithBundle(activity, CreationGroupPartyActivity.class, bundle);
                }
                return;
            }
        }
        // The entry is read from templateList by position rather than taken from entity, so
        // templateList must be the list the adapter shows; both page callbacks keep this true by
        // passing templateList to setItems. With playType "1" every tap that passes the guard ends
        // here.
        HudongbaUtils.openWebViewWithTitle(activity, activity.templateList.get(position).appUrl, "1",
                activity.templateList.get(position).name, activity.templateList.get(position).dataId,
                activity.scene);
    }
}
