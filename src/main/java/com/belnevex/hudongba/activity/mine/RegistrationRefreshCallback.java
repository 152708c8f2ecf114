/*
 * Handles load-more results for the event list in SelectContactsActivity, after
 * RegistrationListCallback has loaded the first page. Errors end the footer, mark it failed and
 * show a dialog for data errors. Success converts the new items' id36 to decimal, extends the
 * selection totals when select-all is on, and updates paging from dataList[0].
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.RegistrationListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppUtils;

import java.util.List;

/**
 * Load-more result for registration events. It appends the page and applies the current select-all
 * state to each newly loaded item.
 */
class RegistrationRefreshCallback extends ResultCallbackAdapter<RegistrationListEntity> {
    final SelectContactsActivity activity;

    RegistrationRefreshCallback(SelectContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.eventRecycler.loadMoreComplete();
        activity.eventRecycler.loadMoreError();
        activity.showErrorDialog(errorEntity);
    }

    @Override
    public void onNetError(String error) {
        activity.eventRecycler.loadMoreComplete();
        activity.eventRecycler.loadMoreError();
    }

    @Override
    public void onComplete(List<RegistrationListEntity> entityList, String... dataList) {
        super.onComplete(entityList, dataList);
        activity.eventRecycler.loadMoreComplete();
        // eventLoadingLayout is set to state 0 after a successful page, as in the first-load
        // callback.
        activity.eventLoadingLayout.setState(0);

        activity.eventList.addAll(entityList);

        for (int i = activity.eventList.size() - entityList.size(); i < activity.eventList.size(); i++) {
            activity.eventList.get(i).id36 = String.valueOf(AppUtils.base36ToLong(activity.eventList.get(i).id36));

            // Only newly loaded items take isCheck from allEventSelected, so earlier individual
            // picks are kept.
            if (activity.allEventSelected) {
                activity.eventList.get(i).isCheck = "1";
            } else {
                activity.eventList.get(i).isCheck = "0";
            }
        }

        // When select-all is on, every new item counts as selected. For example, 10 new items
        // whose join values sum to 37 add 10 to selectedEventCount and 37 to selectedEventMobiles.
        // When select-all is off nothing is added and the summary text is left as it was.
        if (activity.allEventSelected) {
            activity.selectedEventCount += entityList.size();

            for (int i = 0; i < entityList.size(); i++) {
                activity.selectedEventMobiles += entityList.get(i).join;
            }

            activity.totalMobileCount = activity.selectedEventMobiles + activity.selectedSectionMobiles;

            activity.selectNumText.setText("已选" + activity.selectedEventCount + "活动" + activity.selectedSectionCount + "个" +
                    "分组/手机号" + activity.totalMobileCount + "个");
        }
        activity.eventAdapter.replaceItems(activity.eventList);
        // A dataList[0] of "0" ends paging; any other value keeps load-more open.
        if (dataList[0].equals("0")) {
            activity.eventRecycler.setNoMore(true);
        } else {
            activity.eventRecycler.setNoMore(false);
        }

        activity.eventAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBeginConnect() {

    }
}
