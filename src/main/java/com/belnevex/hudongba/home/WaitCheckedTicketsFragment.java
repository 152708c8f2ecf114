/*
 * Shows checked tickets for the info_id carried by the activity's intent, in a pull-to-refresh
 * list with paged loading. onCreateView inflates the layout, reads that id, binds the views,
 * requests page 1 and then registers the pull and load-more listeners. The callbacks write
 * straight into this fragment's package-visible layouts, list, adapter, hasMore and pageNo. Those
 * fields are the state shared between each request and its response.
 */
package com.belnevex.hudongba.home;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.CheckInListService;
import app.api.service.result.entity.CheckedTicketsListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.CheckedTicketsAdapter;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.StepLoadListLayout;
import com.belnevex.hudongba.view.UpDownListView;

import java.util.ArrayList;
import java.util.List;

public class WaitCheckedTicketsFragment extends BaseFragment implements View.OnClickListener {
    private FragmentActivity activity;
    private View rootView;
    RelativeLayout loadingLayout;
    RelativeLayout netErrorLayout;
    RelativeLayout emptyLayout;
    StepLoadListLayout stepLoadLayout;
    UpDownListView listView;
    private TextView emptyText;
    private ImageView emptyImage;
    CheckedTicketsAdapter adapter;
    private String infoId;
    List<CheckedTicketsListEntity> checkedTickets = new ArrayList<>();
    /**
     * "0" means no further page. It starts that way and is set from each first-page response, so
     * loadMoreTickets makes no request until a response reports more.
     */
    String hasMore = "0";
    /**
     * The page number loadMoreTickets requests; the first-page callback sets it to 2 when more
     * pages exist.
     */
    public int pageNo = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        getArguments();
        rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_wait_checked_tickets, null);
        // Must run before setupList, because the first request sends infoId.
        readIntentExtras();
        // Views must be bound before setupList hands the adapter to listView and before any
        // response touches the layouts.
        bindViews(rootView);
        setupList();
        setupListeners();
        return rootView;
    }

    private void readIntentExtras() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            infoId = intent.getStringExtra("info_id");
        }
    }

    private void bindViews(View rootView) {
        loadingLayout = rootView.findViewById(R.id.layout_details_loading);
        ImageView ivLoading = rootView.findViewById(R.id.pb_vote_details_loading);
        // The cast fails for any drawable that isn't an AnimationDrawable; the animation is
        // started so it runs while page 1 loads.
        AnimationDrawable drawable = (AnimationDrawable) ivLoading.getDrawable();
        drawable.start();
        netErrorLayout = rootView.findViewById(R.id.layout_init_net_error);
        netErrorLayout.setOnClickListener(this);
        emptyLayout = rootView.findViewById(R.id.layout_init_data_empty);

        emptyImage = rootView.findViewById(R.id.iv_init_data_empty);
        emptyImage.setImageResource(R.drawable.icon_manage_empty);
        emptyText = rootView.findViewById(R.id.tv_init_data_empty);
        emptyText.setText("你已完成了所有验票");
        stepLoadLayout = rootView.findViewById(R.id.layout_StepLoadListLayout);

        listView = rootView.findViewById(R.id.lv_updownlistview);
    }

    private void setupList() {
        adapter = new CheckedTicketsAdapter(getActivity());
        // The adapter reads this fragment's list, so callbacks show new rows by appending to
        // checkedTickets and notifying the adapter.
        adapter.setTickets(checkedTickets);
        listView.setBaseAdapter(adapter);
        requestTickets();
    }

    private void requestTickets() {
        // Used for the initial request and for retries: it always asks for page "1", and
        // CheckedTicketsCallback2 applies the result.
        new CheckInListService().loadCheckedTicketsList(AppConfig.getUserId(), "1", "0", infoId, new CheckedTicketsCallback2(this));
    }

    final void loadMoreTickets() {
        // With no further page, the footer is reset and marked finished without any request.
        if ("0".equals(hasMore)) {
            listView.resetFooter();
            listView.showFooterFinished();
        } else {
            // The page number is sent as a string; for example, pageNo 2 is sent as "2".
            new CheckInListService().loadCheckedTicketsList(AppConfig.getUserId(), "" + pageNo, "0", infoId, new CheckedTicketsPageLoadMoreCallback(this));
        }
    }

    final void refreshTickets() {
        // Pull-to-refresh asks for page 1 again, but through a different callback from the initial
        // load.
        new CheckInListService().loadCheckedTicketsList(AppConfig.getUserId(), "1", "0", infoId, new CheckedTicketsPageRefreshCallback(this));
    }

    private void setupListeners() {
        listView.setPullListener(new CheckedTicketsPageRefreshListener(this));
        listView.setLoadMoreListener(new CheckedTicketsPageLoadMoreListener(this));
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Tapping the network-error layout retries the first page.
        if (i == R.id.layout_init_net_error) {
            requestTickets();
        }
    }
}
