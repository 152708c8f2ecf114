/*
 * Handles a page of contact sections for SelectContactsActivity. It sets sectionLoadingLayout to
 * state 4 at start, to 2 on a data error (with a dialog and the select-all row hidden) and to 3 on
 * a network error (with a hint). On success it appends the page and chooses between the list and
 * empty views from the whole list's size. It then pre-checks new sections whose id is in the
 * comma-separated eventMobile, and refreshes the totals, select-all state, paging and adapter.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.SectionalizationListEntity;

import com.belnevex.hudongba.R;

import java.util.List;

class SectionalizationListCallback extends ResultCallbackAdapter<SectionalizationListEntity> {
    final SelectContactsActivity activity;

    SectionalizationListCallback(SelectContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.sectionLoadingLayout.setState(4);
        activity.selectAllLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.sectionLoadingLayout.setState(2);
        activity.selectAllLayout.setVisibility(View.GONE);
        activity.showErrorDialog(errorEntity);
    }

    @Override
    public void onNetError(String error) {
        activity.sectionLoadingLayout.setState(3);
        activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onComplete(List<SectionalizationListEntity> entityList, String... dataList) {
        // Appending before the visibility check means the empty layout shows only when no section
        // has been loaded at all, not merely when this page is empty.
        activity.sectionList.addAll(entityList);
        activity.sectionLoadingLayout.setState(0);
        if (activity.sectionList.size() > 0) {
            activity.sectionEmptyLayout.setVisibility(View.GONE);
            activity.sectionRecycler.setVisibility(View.VISIBLE);
            activity.selectAllLayout.setVisibility(View.VISIBLE);
        } else {
            activity.sectionRecycler.setVisibility(View.GONE);
            activity.sectionEmptyLayout.setVisibility(View.VISIBLE);
            activity.selectAllLayout.setVisibility(View.GONE);
        }

        String[] array = activity.eventMobile.split(",");

        // Only the newly appended range is scanned. Section ids are compared as given, without the
        // base-36 conversion that event ids get.
        for (int i = activity.sectionList.size() - entityList.size(); i < activity.sectionList.size(); i++) {

            // The first matching entry checks the section and adds its clientNum once; with no
            // match, isCheck stays "0". For eventMobile "4,9", a section with id "9" is checked.
            for (int j = 0; j < array.length; j++) {
                if (activity.sectionList.get(i).id.equals(array[j])) {
                    activity.sectionList.get(i).isCheck = "1";
                    activity.selectedSectionMobiles += activity.sectionList.get(i).clientNum;
                    activity.selectedSectionCount++;
                    break;
                } else {
                    activity.sectionList.get(i).isCheck = "0";
                }

            }
        }

        activity.totalMobileCount = activity.selectedSectionMobiles + activity.selectedEventMobiles;

        activity.selectNumText.setText("已选" + activity.selectedEventCount + "活动" + activity.selectedSectionCount + "个" +
                "分组/手机号" + activity.totalMobileCount + "个");

        if (activity.selectedSectionCount == activity.sectionList.size()) {
            activity.allSectionSelected = true;
            activity.selectAllCheck.setChecked(true);
        } else {
            activity.allSectionSelected = false;
            activity.selectAllCheck.setChecked(false);
        }

        activity.sectionAdapter.replaceItems(activity.sectionList);
        // A dataList[0] of "0" ends paging, so dataList must contain at least one entry.
        if (dataList[0].equals("0")) {
            activity.sectionRecycler.setNoMore(true);
        } else {
            activity.sectionRecycler.setNoMore(false);
        }

        activity.sectionAdapter.notifyDataSetChanged();
    }
}
