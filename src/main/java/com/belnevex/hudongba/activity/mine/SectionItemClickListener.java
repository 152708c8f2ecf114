/*
 * Toggles one contact section in SelectContactsActivity and keeps the shared selection counters in
 * step. These are selectedSectionCount, selectedSectionMobiles built from each section's
 * clientNum, allSectionSelected with the shared select-all checkbox, totalMobileCount and the
 * summary text.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.result.entity.SectionalizationListEntity;

import com.belnevex.hudongba.base.BaseListAdapter;

class SectionItemClickListener implements BaseListAdapter.OnItemClickListener {
    final SelectContactsActivity activity;

    SectionItemClickListener(SelectContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        toggleSection(view, position, (SectionalizationListEntity) data);
    }

    /**
     * The position indexes activity.sectionList. An isCheck of "0" becomes "1" and adds clientNum;
     * any other value becomes "0" and subtracts it. A section with 12 clients therefore moves the
     * section total by 12.
     */
    public void toggleSection(View v, int position, SectionalizationListEntity entity) {
        if (activity.sectionList.get(position).isCheck.equals("0")) {
            activity.sectionList.get(position).isCheck = "1";
            activity.selectedSectionCount++;
            activity.selectedSectionMobiles += activity.sectionList.get(position).clientNum;
        } else {
            activity.sectionList.get(position).isCheck = "0";
            activity.selectedSectionCount--;
            activity.selectedSectionMobiles -= activity.sectionList.get(position).clientNum;
        }

        // This is the same select-all checkbox that the event toggle sets, here driven by the
        // section counts.
        if (activity.selectedSectionCount == activity.sectionList.size()) {
            activity.allSectionSelected = true;
            activity.selectAllCheck.setChecked(true);
        } else {
            activity.allSectionSelected = false;
            activity.selectAllCheck.setChecked(false);
        }

        activity.totalMobileCount = activity.selectedEventMobiles + activity.selectedSectionMobiles;

        activity.sectionAdapter.notifyDataSetChanged();

        activity.selectNumText.setText("已选" + activity.selectedEventCount + "活动" + activity.selectedSectionCount + "个" +
                "分组/手机号" + activity.totalMobileCount + "个");
    }
}
