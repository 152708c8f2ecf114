/*
 * Click handler for PrefectureMarketingActivity's list. Items whose dataType is not "1" open their
 * appUrl in a web view and play the left-in transition. Items with dataType "1", or with a URL
 * that isUrl rejects, do nothing.
 */
package com.belnevex.pro.hudongba.activity.template;

import android.view.View;

import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.TemplateListEntity;

/**
 * Opens prefecture items by reading activity.templateList at the clicked position; the passed entity is
 * not used.
 */
class PrefectureItemClickListener implements BaseListAdapter.OnItemClickListener {
    private final PrefectureMarketingActivity activity;

    PrefectureItemClickListener(PrefectureMarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        openItem(view, position, (TemplateListEntity) data);
    }

    public void openItem(View view, int position, TemplateListEntity entity) {
        // An exception such as a position outside templateList or a null dataType is caught and
        // printed, so a bad click is ignored instead of crashing.
        try {
            if (!activity.templateList.get(position).dataType.equals("1")) {
                String clickUrl = activity.templateList.get(position).appUrl;
                if (HudongbaUtils.isUrl(clickUrl)) {
                    HudongbaUtils.openWebViewSimple(activity.activity, clickUrl, "");
                    // The transition plays only after a web view was actually opened.
                    activity.startAnimLeftIn();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
