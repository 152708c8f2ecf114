/*
 * Opens the participant detail screen for a tapped row of the checked-tickets list, after logging
 * a statistics event. Two string flags are derived from the row's join state and paid price. They
 * are passed along with the activity's info id and the row's join id and mobile number. The screen
 * is started for a result with request code 10011, so its reply comes back to
 * CheckedTicketsActivity under that code.
 */
package com.belnevex.hudongba.activity.scan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.api.service.result.entity.CheckedTicketsEntity;

import com.belnevex.hudongba.activity.manage.PartyJoinPersonMessageActivity;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;

class CheckedTicketsItemClickListener implements AdapterView.OnItemClickListener {
    final CheckedTicketsActivity activity;

    CheckedTicketsItemClickListener(CheckedTicketsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StatisticsUtils.onEvent("sponsor_ticket_information");
        CheckedTicketsEntity item = (CheckedTicketsEntity)parent.getItemAtPosition(position);
        String showThreeTab = "1".equals(item.join_state) ? "1" : "0";
        String refuse;
        // a refund is possible only for a paid, non-free entry
        if (!StringHelper.isBlankOrNull(item.pay_price) && !"1".equals(item.join_state) && !"0.00".equals(item.pay_price) && !"0".equals(item.pay_price)) {
            refuse = "1";
        } else {
            refuse = "0";
        }

        Intent intent = new Intent(this.activity, PartyJoinPersonMessageActivity.class);
        intent.putExtra("info_id", this.activity.infoId);
        intent.putExtra("info_type", "party");
        intent.putExtra("info_join_id", item.join_id);
        intent.putExtra("phone", item.mobile);
        // The extra key is spelled "resfuse" as it stands, and the receiving screen has to read
        // that exact key.
        intent.putExtra("resfuse", refuse);
        intent.putExtra("showThreeTab", showThreeTab);
        this.activity.startActivityForResult(intent, 10011);
    }
}
