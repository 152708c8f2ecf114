/*
 * Shows the list of checked-ticket records for one event id, which it reads from the host
 * activity's intent, and loads the pages through CheckInListService. onCreateView reads the id,
 * finds the views, wires the adapter to the shared tickets list and sends the first request, then
 * binds the pull and load-more listeners. The callback objects get this fragment so they can act
 * on its views and fields. loadMore reads hasNextPage and page before it requests, and refresh
 * asks for page one again. Tapping the network-error layout repeats the first-page request.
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

public class CheckedTicketsFragment extends BaseFragment implements View.OnClickListener {

    private FragmentActivity activity;
    private View rootView;
    RelativeLayout loadingLayout;
    RelativeLayout netErrorLayout;
    RelativeLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    StepLoadListLayout stepLoadLayout;
    UpDownListView listView;
    CheckedTicketsAdapter adapter;

    /**
     * The adapter gets this list in initList, so the list must exist before initList runs.
     */
    List<CheckedTicketsListEntity> tickets = new ArrayList<>();
    /**
     * With the default "0", loadMore shows the finished footer instead of sending a request.
     */
    String hasNextPage = "0";
    // 请求页数
    public int page = 1;
    /**
     * Stays null when the intent has no info_id extra, and is passed as it is into every request.
     */
    private String infoId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        getArguments();
        rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_complete_checked_tickets, null);
        // readInfoId must run before initList, because loadTickets sends infoId.
        readInfoId();
        initViews(rootView);
        initList();
        bindListeners();
        return rootView;
    }

    private void readInfoId() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            infoId = intent.getStringExtra("info_id");
        }
    }

    private void initViews(View rootView) {
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.layout_details_loading);
        ImageView loadingImage = (ImageView) rootView.findViewById(R.id.pb_vote_details_loading);
        ((AnimationDrawable) loadingImage.getDrawable()).start();
        netErrorLayout = (RelativeLayout) rootView.findViewById(R.id.layout_init_net_error);
        netErrorLayout.setOnClickListener(this);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.layout_init_data_empty);
        emptyImage = (ImageView) rootView.findViewById(R.id.iv_init_data_empty);
        emptyImage.setImageResource(R.drawable.icon_manage_empty);
        emptyText = (TextView) rootView.findViewById(R.id.tv_init_data_empty);
        emptyText.setText("还没有验票完成的记录");   // 记录为空
        stepLoadLayout = (StepLoadListLayout) rootView.findViewById(R.id.layout_StepLoadListLayout);
        listView = (UpDownListView) rootView.findViewById(R.id.lv_updownlistview);
    }

    private void initList() {
        adapter = new CheckedTicketsAdapter(getActivity());
        adapter.setTickets(tickets);
        listView.setBaseAdapter(adapter);
        // The first request goes out as soon as the list is wired, and it always asks for page
        // "1".
        loadTickets();
    }

    private void loadTickets() {
        new CheckInListService().
                loadCheckedTicketsList(AppConfig.getUserId(), "1", "1", infoId, new CheckedTicketsCallback(this));
    }
    final void loadMore() {
        // Comparing against the literal means a null hasNextPage does not throw. Any value other
        // than "0" requests the current page.
        if ("0".equals(hasNextPage)) {
            listView.resetFooter();
            listView.showFooterFinished();
        } else {
            // The page is sent as text, so page 3 becomes "3". The third argument is "1" here, as
            // in the other requests.
            new CheckInListService().
                    loadCheckedTicketsList(AppConfig.getUserId(), page + "", "1", infoId, new CheckedTicketsLoadMoreCallback(this));
        }
    }

    final void refresh() {
        new CheckInListService().
                loadCheckedTicketsList(AppConfig.getUserId(), "1", "1", infoId, new CheckedTicketsRefreshCallback(this));
    }

    private void bindListeners() {
        listView.setPullListener(new CheckedTicketsLoadMoreListener(this));
        listView.setLoadMoreListener(new CheckedTicketsRefreshListener(this));
    }

    @Override
    public void onClick(View v) {
        // Only the network-error layout has this fragment as its click listener. Its tap re-sends
        // the first-page request.
        switch (v.getId()) {
            case R.id.layout_init_net_error:
                loadTickets();
                break;
            default:
                break;
        }
    }
}
