/*
 * Opens CheckedTicketsListActivity for a tapped row of the check record list, passing that row's
 * info_id, after logging a statistics event. Nothing is returned to the record screen.
 */
package com.belnevex.hudongba.activity.scan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.api.service.result.entity.CheckedTicketsRecordEntity;

import com.belnevex.hudongba.utils.StatisticsUtils;

class CheckedTicketsRecordItemClickListener implements AdapterView.OnItemClickListener {
    final CheckedTicketsRecordActivity activity;

    CheckedTicketsRecordItemClickListener(CheckedTicketsRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StatisticsUtils.onEvent("ticketRecord_look");
        // The row object comes from the adapter through the AdapterView, so the adapter must hold
        // CheckedTicketsRecordEntity items for this cast to hold.
        CheckedTicketsRecordEntity item = (CheckedTicketsRecordEntity)parent.getItemAtPosition(position);
        Intent intent = new Intent(this.activity, CheckedTicketsListActivity.class);
        intent.putExtra("info_id", item.info_id);
        this.activity.startActivity(intent);
    }
}
