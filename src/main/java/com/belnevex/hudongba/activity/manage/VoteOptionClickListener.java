/*
 * Opens the voter list for a tapped vote option. It starts ShowVoteVoterListActivity only for
 * options whose is_anonymous is "1" and whose counts parses to a positive integer. The activity's
 * partyId is passed as infoId, together with the option id and name.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.api.service.result.entity.VoteOptionEntity;

class VoteOptionClickListener implements AdapterView.OnItemClickListener {
    final VoteActivity activity;

    VoteOptionClickListener(VoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        VoteOptionEntity option = (VoteOptionEntity) parent
                .getItemAtPosition(position);
        if (option != null) {
            // 选项是匿名的
            if ("1".equals(option.is_anonymous)) {
                int count = 0;
                try {
                    // A null or non-numeric counts leaves count at 0; e.g. "3" opens the list
                    // while "abc" or "0" does not.
                    count = Integer.valueOf(option.counts);
                } catch (NumberFormatException e) {
                }
                if (count > 0) {
                    Intent intent = new Intent(activity,
                            ShowVoteVoterListActivity.class);
                    intent.putExtra("infoId", activity.partyId);
                    intent.putExtra("optionId", option.id);
                    intent.putExtra("optionName", option.option);
                    activity.startActivity(intent);
                }
            }
        }
    }
}
