/*
 * Opens PartyNoticeActivity for a tapped notice group. It passes that group's type and unread
 * count, taken from the activity's notices list at the tapped position, and then sets a slide
 * transition.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.MessageNoticeAdapter;

class NoticeItemClickListener implements MessageNoticeAdapter.OnItemClickListener {
    final AllNoticeNewActivity activity;

    NoticeItemClickListener(AllNoticeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(activity, PartyNoticeActivity.class);
        intent.putExtra("groupType", activity.notices.get(position).groupType);
        // Its unread count, which the list's "mark all read" checks, as the message tab passes it.
        intent.putExtra("redNum", activity.notices.get(position).groupRedDot);
        activity.startActivity(intent);
        // Android applies the override only when it is called right after startActivity, so this
        // line has to stay right after that call.
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }
}
