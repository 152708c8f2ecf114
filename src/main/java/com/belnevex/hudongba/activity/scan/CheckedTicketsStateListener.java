/*
 * Handles the first load of checked tickets in CheckedTicketsActivity. onComplete shows only the
 * loading layout. The result callback fills the shared ticket list and writes the checked count
 * into a header text with the number highlighted. It also sets pageIndex and the footer for
 * load-more. Both error callbacks hide the other layouts and show the error layout, and
 * server-side errors add a dialog.
 */
package com.belnevex.hudongba.activity.scan;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.api.service.result.entity.CheckedTicketsEntity;
import app.api.service.result.entity.ResultErrorEntity;

import app.api.service.callback.CheckedTicketsCallback;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class CheckedTicketsStateListener implements CheckedTicketsCallback {
    final CheckedTicketsActivity activity;

    CheckedTicketsStateListener(CheckedTicketsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        this.activity.stepLoadLayout.setVisibility(View.GONE);
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
        this.activity.errorLayout.setVisibility(View.GONE);
        this.activity.emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedTickets(List<CheckedTicketsEntity> tickets, String pageState, String total) {
        this.activity.pageState = pageState;
        // The count header and the list are updated only for a non-empty result. An empty one
        // leaves the previous count text as it was and shows the empty layout.
        if (tickets.size() > 0) {
            SpannableString countText = new SpannableString("共有" + total + "人完成验票");
            // the count after the two-character prefix is drawn in black
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(-16777216);
            // The span runs from index 2 to total.length()+2. For total "12" the text is
            // "共有12人完成验票" and the span covers exactly "12". Flag 33 is
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not take the
            // colour.
            countText.setSpan(colorSpan, 2, total.length() + 2, 33);
            this.activity.verifyTicketCount.setText(countText);
            this.activity.tickets.clear();
            this.activity.tickets.addAll(tickets);
            this.activity.adapter.notifyDataSetChanged();
            this.activity.emptyLayout.setVisibility(View.GONE);
            this.activity.loadingLayout.setVisibility(View.GONE);
            this.activity.stepLoadLayout.setVisibility(View.VISIBLE);
        } else {
            this.activity.emptyLayout.setVisibility(View.VISIBLE);
            this.activity.loadingLayout.setVisibility(View.GONE);
            this.activity.stepLoadLayout.setVisibility(View.GONE);
        }

        this.activity.listView.resetFooter();
        // "1" means more pages exist, so the next load-more asks for page 2. Any other value keeps
        // pageIndex at 1 and marks the footer finished.
        if ("1".equals(pageState)) {
            activity.pageIndex = 2;
        } else {
            activity.pageIndex = 1;
            activity.listView.showFooterFinished();
        }

    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        this.activity.stepLoadLayout.setVisibility(View.GONE);
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.emptyLayout.setVisibility(View.GONE);
        this.activity.errorLayout.setVisibility(View.VISIBLE);
        DialogUtils.showErrorHintNew(activity, error, "我知道了");
    }

    @Override
    public void onNetError(String message) {
        this.activity.stepLoadLayout.setVisibility(View.GONE);
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.emptyLayout.setVisibility(View.GONE);
        this.activity.errorLayout.setVisibility(View.VISIBLE);
    }
}
