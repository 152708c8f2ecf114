/*
 * Receives one page of contact groups for SelectContactsActivity. Every outcome ends the list's
 * refresh and load-more spinners. A successful page is appended to sectionList, each new entry is
 * marked to match the select-all state, the selection totals grow when select-all is on, and the
 * adapter is updated.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.SectionalizationListEntity;

import java.util.List;

/**
 * 分组列表回调
 */
class SectionListCallback extends ResultCallbackAdapter<SectionalizationListEntity> {
    final SelectContactsActivity activity;

    SectionListCallback(SelectContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        activity.sectionRecycler.refreshComplete();
        activity.sectionRecycler.loadMoreComplete();
    }

    @Override
    public void onNetError(String error) {
        activity.sectionRecycler.refreshComplete();
        activity.sectionRecycler.loadMoreComplete();
    }

    @Override
    public void onComplete(List<SectionalizationListEntity> object, String... more) {
        activity.sectionRecycler.refreshComplete();
        activity.sectionRecycler.loadMoreComplete();
        activity.sectionList.addAll(object);
        activity.selectAllLayout.setVisibility(View.VISIBLE);
        activity.sectionLoadingLayout.setState(0);
        // Only the newly appended entries are marked, because the loop starts at the old size.
        // Example: with 10 groups already held and 5 arriving, indexes 10 to 14 are set.
        for (int i = activity.sectionList.size() - object.size(); i < activity.sectionList.size(); i++) {
            if (activity.allSectionSelected) {
                activity.sectionList.get(i).isCheck = "1";
            } else {
                activity.sectionList.get(i).isCheck = "0";
            }
        }
        if (activity.allSectionSelected) {
            // With select-all on, the new group count is added to selectedSectionCount and each
            // group's clientNum to selectedSectionMobiles, and the header text is rebuilt from the
            // event and group sums.
            activity.selectedSectionCount += object.size();
            for (int i = 0; i < object.size(); i++) activity.selectedSectionMobiles += object.get(i).clientNum;
            activity.totalMobileCount = activity.selectedEventMobiles + activity.selectedSectionMobiles;
            activity.selectNumText.setText("已选" + activity.selectedEventCount + "活动" + activity.selectedSectionCount + "个分组/手机号" + activity.totalMobileCount + "个");
        }

        activity.sectionAdapter.replaceItems(activity.sectionList);
        // more must hold at least one value. A first value of "0" marks the last page and turns
        // load-more off.
        if (more[0].equals("0")) {
            activity.sectionRecycler.setNoMore(true);
        } else {
            activity.sectionRecycler.setNoMore(false);
        }
        activity.sectionAdapter.notifyDataSetChanged();
    }
}
