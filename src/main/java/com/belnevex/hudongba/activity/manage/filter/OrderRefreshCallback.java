/*
 * Handles pull-to-refresh results from loadFirstPage. A non-empty page replaces the list through
 * appendOrders, and that step is held back while a refresh started by reloadWithFilter is younger
 * than 800 ms. An empty page clears the list and shows the empty layout. Every outcome resets the
 * fragment's refreshing flag to 0.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.os.Handler;
import android.view.View;

import app.api.service.callback.BaseTransListener;
import app.api.service.result.entity.PartyOrderEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

/**
 * Party/order filtering: refresh callback
 */
class OrderRefreshCallback extends BaseTransListener {

    final PartyOrderFragment fragment;

    OrderRefreshCallback(PartyOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEventWithExtras(String type, Object o, Object p) {
        if (!DialogUtils.isContextUnavailable(fragment.context)) {
            List<PartyOrderEntity> items = (List<PartyOrderEntity>) o;
            fragment.lastType = type;
            if (items.size() > 0) {
                // Delay so that a started refresh lasts at least 800 ms
                long radis = 800l - (System.currentTimeMillis() - fragment.lastRefreshTime);
                // The delay applies only when reloadWithFilter set refreshing to 1. Example:
                // lastRefreshTime is 1000 and the reply comes at 1300, so the wait is 800 - 300 =
                // 500 ms; a reply at 1900 gives -100, so the items apply at once.
                if (fragment.refreshing == 1 && radis > 0l) {
                    // Handler() binds to the current thread's Looper; the task reaches the
                    // fragment through this callback.
                    new Handler().postDelayed(new DelayedAppendTask(this, type, items), radis);
                } else {
                    fragment.appendOrders(type, items);
                }
            } else {
                // No data
                fragment.adapter.setItems(items);
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.recyclerView.refreshComplete();
                if ("1".equals(type)) {
                    fragment.page++;
                    fragment.recyclerView.setNoMore(false);
                } else {
                    fragment.page = 1;
                    fragment.recyclerView.setNoMore(true);
                }
            }
        }
        // Cleared even when the delayed task has not run yet, because the flag is only checked
        // when deciding whether to delay.
        fragment.refreshing = 0;
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        fragment.recyclerView.refreshComplete();
        DialogUtils.showErrorHintNew(fragment.context, errorEntity, "我知道了");
        fragment.refreshing = 0;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String message) {
        fragment.recyclerView.refreshComplete();
        fragment.refreshing = 0;
    }
}
