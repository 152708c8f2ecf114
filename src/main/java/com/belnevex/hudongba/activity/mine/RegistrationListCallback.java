/*
 * Handles a page of registration events for SelectContactsActivity's contact picker. The start and
 * error callbacks hide the select-all row and set eventLoadingLayout to state 4, 2 or 3, and the
 * errors also show a dialog. onComplete appends the page to eventList and converts each new item's
 * id36 from base 36 to a decimal string. It pre-checks items whose id appears in the
 * comma-separated sectionMobile, then recomputes the select-all state, the totals and the summary
 * text.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.RegistrationListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppUtils;

import java.util.List;

class RegistrationListCallback extends ResultCallbackAdapter<RegistrationListEntity> {
    final SelectContactsActivity activity;

    RegistrationListCallback(SelectContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.selectAllLayout.setVisibility(View.GONE);
        activity.eventLoadingLayout.setState(4);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.selectAllLayout.setVisibility(View.GONE);
        activity.eventLoadingLayout.setState(2);
        activity.showErrorDialog(errorEntity);
    }

    @Override
    public void onNetError(String error) {
        activity.selectAllLayout.setVisibility(View.GONE);
        activity.eventLoadingLayout.setState(3);
        activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onComplete(List<RegistrationListEntity> entityList, String... dataList) {
        super.onComplete(entityList, dataList);
        activity.eventLoadingLayout.setState(0);

        if (entityList.size() > 0) {
            activity.eventRecycler.setVisibility(View.VISIBLE);
            activity.selectAllLayout.setVisibility(View.VISIBLE);
            activity.eventEmptyText.setVisibility(View.GONE);
        } else {
            activity.eventEmptyText.setVisibility(View.VISIBLE);
            activity.eventRecycler.setVisibility(View.GONE);
            activity.selectAllLayout.setVisibility(View.GONE);
        }

        activity.eventList.addAll(entityList);
        // Matching uses the decimal id after conversion. An empty sectionMobile splits into one
        // empty entry, which matches nothing, so every new item is left unchecked.
        String[] array = activity.sectionMobile.split(",");

        // The loop starts at the first newly added index. With 20 items before and 10 returned, i
        // runs from 20 to 29, so earlier items keep their state.
        for (int i = activity.eventList.size() - entityList.size(); i < activity.eventList.size(); i++) {
            activity.eventList.get(i).id36 = String.valueOf(AppUtils.base36ToLong(activity.eventList.get(i).id36));

            // Each non-matching entry sets isCheck to "0", and the first match sets "1" and stops.
            // An item therefore ends checked only if some entry matches, and each matched item
            // adds its join to selectedEventMobiles once.
            for (int j = 0; j < array.length; j++) {
                if (activity.eventList.get(i).id36.equals(array[j])) {
                    activity.eventList.get(i).isCheck = "1";
                    activity.selectedEventMobiles += activity.eventList.get(i).join;
                    activity.selectedEventCount++;
                    break;
                } else {
                    activity.eventList.get(i).isCheck = "0";
                }

            }
        }

        activity.eventAdapter.replaceItems(activity.eventList);

        // Here an empty dataList[0] ends paging, whereas the load-more callback tests for "0".
        if (dataList[0].equals("")) {
            activity.eventRecycler.setNoMore(true);
        } else {
            activity.eventRecycler.setNoMore(false);
        }

        if (activity.selectedEventCount == activity.eventList.size()) {
            activity.allEventSelected = true;
            activity.selectAllCheck.setChecked(true);
        } else {
            activity.allEventSelected = false;
            activity.selectAllCheck.setChecked(false);
        }

        activity.totalMobileCount = activity.selectedSectionMobiles + activity.selectedEventMobiles;

        activity.selectNumText.setText("已选" + activity.selectedEventCount + "活动" + activity.selectedSectionCount + "个" +
                "分组/手机号" + activity.totalMobileCount + "个");

        activity.eventAdapter.notifyDataSetChanged();
    }
}
