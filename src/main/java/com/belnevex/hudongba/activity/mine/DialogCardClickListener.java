/*
 * Opens a card-use screen for an activity picked in ChooseDialogActivity. It passes the held
 * userPropId and the picked item's id, then waits for a result under request code 101.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.view.View;

import app.api.service.result.entity.ChooseActivityEntity;

import com.belnevex.hudongba.activity.manage.UsedDrillCardActivity;
import com.belnevex.hudongba.activity.manage.UsedRecommendCardActivity;
import com.belnevex.hudongba.adapter.ChooseActivityAdapter;
import com.belnevex.hudongba.utils.HudongbaUtils;

class DialogCardClickListener implements ChooseActivityAdapter.OnActivityClickListener {
    final ChooseDialogActivity activity;

    DialogCardClickListener(ChooseDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, ChooseActivityEntity.InfoListBean data) {
        // A propId of "1002" opens UsedDrillCardActivity, and every other propId opens
        // UsedRecommendCardActivity, which also receives propId. propId must not be null, because
        // equals is called on it.
        if (activity.propId.equals("1002")) {
            Intent intent = new Intent(activity, UsedDrillCardActivity.class);
            intent.putExtra("userPropId", activity.userPropId);
            // The item's id36 goes through base36ToLong and is sent as the decimal string of that
            // long.
            intent.putExtra("infoId", String.valueOf(HudongbaUtils.base36ToLong(data.getId36())));
            activity.startActivityForResult(intent, 101);
        } else {
            Intent intent = new Intent(activity, UsedRecommendCardActivity.class);
            intent.putExtra("userPropId", activity.userPropId);
            intent.putExtra("infoId", String.valueOf(HudongbaUtils.base36ToLong(data.getId36())));
            intent.putExtra("propId", activity.propId);
            activity.startActivityForResult(intent, 101);
        }

    }
}
