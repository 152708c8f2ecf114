/*
 * Row click handler for the vote form list that keeps exactly one row expanded. It collapses every
 * row whose isShow is "1" and marks the clicked row as shown. For a type "12" element it also
 * opens EditOtherTextFormActivity with request code 10201 and remembers the position in
 * selectedIndex. Any exception, including a null isShow or type, is printed and the click is
 * dropped.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.pro.hudongba.adapter.FormListAdapter;
import com.belnevex.pro.hudongba.entity.CommonElementListEntity;
import com.belnevex.pro.hudongba.throttle.ClickGuard;

import java.util.List;

class FormElementClickListener implements FormListAdapter.RowClickCallback {
    final CreationVotePatryActivity activity;

    FormElementClickListener(CreationVotePatryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRowClick(View v, int position, List<CommonElementListEntity> entities) {

        try {
            DialogUtils.hideSoftInput(activity.activity);
            for (int i = 0; i < activity.elementList.size(); i++) {
                //遍历找到展开状态的
                if (activity.elementList.get(i).isShow.equals("1")) {
                    // The change is only queued here, so by the time the row rebinds, the next
                    // line has already set isShow to "0".
                    activity.adapter.notifyItemChanged(i);
                    activity.elementList.get(i).isShow = "0";
                }
            }
            activity.elementList.get(position).isShow = "1";
            activity.adapter.notifyItemChanged(position);
            if (entities.get(position).type.equals("12")) {
                // Repeated taps on the same view id are dropped, so only one editor opens.
                if (ClickGuard.isDuplicateCall(v.getId())) {
                    return;
                }
                Intent formIntent = new Intent(activity, EditOtherTextFormActivity.class);
                formIntent.putExtra("commonElementListEntity", entities.get(position));
                formIntent.putExtra("isNew", activity.newFlag);
                activity.startActivityForResult(formIntent, 10201);
                activity.startAnimLeftIn();
                activity.selectedIndex = position;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
