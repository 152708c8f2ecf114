/*
 * Opens the join-person detail screen for a tapped row of the convenor join list, passing the
 * row's infoId and joinId and setting both info_type and partyType to "party".
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.activity.manage.PartyJoinPersonMessageActivity;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.pro.hudongba.entity.ConvenorJoinListEntity;

/**
 * 列表点击事件监听器
 */
class ConvenorJoinItemClickListener implements BaseListAdapter.OnItemClickListener {
    final ConvenorJoinListActivity activity;  //UI界面

    ConvenorJoinItemClickListener(ConvenorJoinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // Items in the list adapter must be JoinListBean instances; the cast fails on any other
        // row data.
        openJoinPersonMessage(view, position, (ConvenorJoinListEntity.JoinListBean) data);
    }

    public void openJoinPersonMessage(View view, int position, ConvenorJoinListEntity.JoinListBean data) {
        Intent intent = new Intent(activity, PartyJoinPersonMessageActivity.class);
        intent.putExtra("info_id", data.getInfoId());
        intent.putExtra("info_type", "party");
        intent.putExtra("partyType", "party");
        intent.putExtra("info_join_id", data.getJoinId());
        activity.startActivity(intent);
    }
}
