/*
 * Toggles one registration event in SelectContactsActivity's event selection and keeps the
 * activity's shared counters in step. These are selectedEventCount, selectedEventMobiles built
 * from each event's join value, the select-all flag and checkbox, the combined totalMobileCount
 * and the summary text.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.result.entity.RegistrationListEntity;

import com.belnevex.hudongba.base.BaseListAdapter;

class RegistrationItemClickListener implements BaseListAdapter.OnItemClickListener {

    final SelectContactsActivity activity;

    RegistrationItemClickListener(SelectContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        toggleRegistration(view, position, (RegistrationListEntity) data);
    }

    /**
     * The position indexes activity.eventList, not the passed entity. isCheck holds the strings
     * "0" or "1", and any value other than "0" is treated as checked.
     */
    public void toggleRegistration(View v, int position, RegistrationListEntity entity) {
        if (activity.eventList.get(position).isCheck.equals("0")) {
            activity.eventList.get(position).isCheck = "1";
            activity.selectedEventCount++;
            activity.selectedEventMobiles += activity.eventList.get(position).join;
        } else {
            activity.eventList.get(position).isCheck = "0";
            activity.selectedEventCount--;
            activity.selectedEventMobiles -= activity.eventList.get(position).join;
        }

        // Select-all follows the counts. With 5 events loaded, picking the fifth makes
        // selectedEventCount 5 and ticks the checkbox; unpicking any one drops the count to 4 and
        // clears it.
        if (activity.selectedEventCount == activity.eventList.size()) {
            activity.allEventSelected = true;
            activity.selectAllCheck.setChecked(true);
        } else {
            activity.allEventSelected = false;
            activity.selectAllCheck.setChecked(false);
        }

        activity.totalMobileCount = activity.selectedEventMobiles + activity.selectedSectionMobiles;
        activity.eventAdapter.notifyDataSetChanged();
        activity.selectNumText.setText("已选" + activity.selectedEventCount + "活动" + activity.selectedSectionCount + "个" +
                "分组/手机号" + activity.totalMobileCount + "个");
    }
}
