/*
 * Routes a tap on a checked-ticket search row to SearchTicketsCheckedActivity. The adapter passes
 * in the row item, which is cast to JoinListBean and dispatched by its order type.
 */
package com.belnevex.hudongba.activity.scan;

import android.view.View;

import app.api.service.result.entity.SearchTicketsCheckedEntity;

import com.belnevex.hudongba.base.BaseListAdapter;

class CheckedTicketItemClickListener implements BaseListAdapter.OnItemClickListener {
    final SearchTicketsCheckedActivity activity;

    CheckedTicketItemClickListener(SearchTicketsCheckedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        handleItemClick(view, position, (SearchTicketsCheckedEntity.JoinListBean)item);
    }

    public void handleItemClick(View view, int position, SearchTicketsCheckedEntity.JoinListBean entity) {
        // Only an order type of exactly "0" requests the ticket state. Any other value, null
        // included, opens the ticket detail; both calls are keyed by the join sign.
        if ("0".equals(entity.getOrderType())) {
            this.activity.requestTicketState(entity.getJoinSign(), false);
        } else {
            this.activity.loadTicketDetail(entity.getJoinSign());
        }

    }
}
