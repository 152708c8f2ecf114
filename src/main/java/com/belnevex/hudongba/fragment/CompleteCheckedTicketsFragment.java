/*
 * Shows the paged list of checked tickets for the activity whose id arrives as the "info_id" extra
 * of the host activity's intent. Three loaders make the same service call and share the fields
 * tickets, hasMoreFlag and pageIndex. loadFirstPage runs on creation and when the network error
 * view is tapped, and it switches between the loading, error, empty and list layouts. refreshList
 * runs on pull-down and reloads page 1. loadNextPage runs on load-more and appends to the list.
 * All three treat a returned flag of "0" as the last page.
 */
package com.belnevex.hudongba.fragment;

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
import app.api.service.callback.CheckedTicketsListCallback;
import app.api.service.result.entity.CheckedTicketsListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.CheckedTicketsListAdapter;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.view.StepLoadListLayout;
import com.belnevex.hudongba.view.UpDownListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 完成验票列表
 */
public class CompleteCheckedTicketsFragment extends BaseFragment implements View.OnClickListener{

    private FragmentActivity activity;
    private View rootView;
    private String infoId;

    private RelativeLayout loadingLayout;
    private RelativeLayout netErrorLayout;
    private RelativeLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    private StepLoadListLayout stepLoadListLayout;
    private UpDownListView ticketList;
    /**
     * The loaders change this list in place and then notify the adapter, rather than assigning a
     * new list.
     */
    private List<CheckedTicketsListEntity> tickets = new ArrayList<>();
    private CheckedTicketsListAdapter adapter;
    /**
     * Last flag returned by the service. "0" makes loadNextPage stop before calling the service.
     * It starts as "0", so a load-more before the first answer only shows the finished footer.
     */
    private String hasMoreFlag = "0";
    /**
     * Page number that loadNextPage sends next. Example: page 1 answers with a flag other than
     * "0", so this becomes 2. Page 2 then answers with "1" and it becomes 3. A later "0" leaves it
     * unchanged and shows the finished footer.
     */
    public int pageIndex = 1;// 默认从第一页开始


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        getArguments();

        rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_complete_checked_tickets, null);
        // The order matters here. infoId must be read before initList starts the first request,
        // and initViews must fill the layout fields that the callbacks touch.
        readInfoIdFromIntent();
        initViews(rootView);
        initList();
        setListListeners();
        return rootView;
    }

    private void readInfoIdFromIntent() {
        // Reads from the host activity's intent, not the fragment arguments. With no intent or no
        // extra, infoId stays null and is passed to the service as is.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            infoId = intent.getStringExtra("info_id");
        }
    }

    private void initViews(View rootView) {
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.layout_details_loading);
        ImageView pbLoading = (ImageView) rootView.findViewById(R.id.pb_vote_details_loading);
        // Assumes the image's drawable is an AnimationDrawable. It is started once here, and the
        // loaders only toggle the visibility of the layout around it.
        AnimationDrawable loadingAnimation = (AnimationDrawable) pbLoading.getDrawable();
        loadingAnimation.start();
        netErrorLayout = (RelativeLayout) rootView.findViewById(R.id.layout_init_net_error);
        // Tapping the error view goes to onClick, which retries loadFirstPage.
        netErrorLayout.setOnClickListener(this);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.layout_init_data_empty);
        emptyImage = (ImageView) rootView.findViewById(R.id.iv_init_data_empty);
        emptyImage.setImageResource(R.drawable.icon_manage_empty);
        emptyText = (TextView) rootView.findViewById(R.id.tv_init_data_empty);
        emptyText.setText("还没有验票完成的记录");

        stepLoadListLayout = (StepLoadListLayout) rootView.findViewById(R.id.layout_StepLoadListLayout);
        ticketList = (UpDownListView) rootView.findViewById(R.id.lv_updownlistview);
    }

    private void initList() {

        // The adapter is attached before the first request, so the callbacks can simply notify it.
        adapter = new CheckedTicketsListAdapter(getActivity());
        adapter.setEntities(tickets);
        ticketList.setBaseAdapter(adapter);

        loadFirstPage();
    }

    /**
     * Initial load, and the retry from the network error view. Requests page "1" and switches
     * between the loading, error, empty and list layouts. A non-empty result replaces the
     * contents of tickets.
     */
    private void loadFirstPage() {

        final CheckInListService api = new CheckInListService();
        api.loadCheckedTicketsList(UserUtils.getUserId(), "1", "1", infoId, new CheckedTicketsListCallback() {
            @Override
            public void onComplete() {
                // Puts the screen into its loading state, where only the loading layout is
                // visible.
                emptyLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
                stepLoadListLayout.setVisibility(View.GONE);
            }
            @Override
            public void onCheckedTicketsList(List<CheckedTicketsListEntity> entities, String flag) {
                hasMoreFlag = flag;

                // An empty first page keeps whatever tickets were there and shows the empty layout
                // instead of the list.
                if (entities.size() > 0) {
                    tickets.clear();
                    tickets.addAll(entities);
                    adapter.notifyDataSetChanged();
                    ticketList.collapseHeader();
                    stepLoadListLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {  // 无内容
                    stepLoadListLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                ticketList.collapseHeader();

                // 标志位为 0 ，说明最后一页
                if ("0".equals(hasMoreFlag)) {
                    ticketList.showFooterFinished();
                    // On the last page pageIndex resets to 1. Any other flag sets it to 2, so the
                    // first load-more asks for page 2.
                    pageIndex = 1;
                } else {
                    pageIndex = 2;
                }
                loadingLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onDataError(ResultErrorEntity error) {
                loadingLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
                // A data error shows the empty layout and a dialog. Only onNetError reveals the
                // tappable retry view.
                emptyLayout.setVisibility(View.VISIBLE);
                stepLoadListLayout.setVisibility(View.GONE);
                ticketList.collapseHeader();

                DialogUtils.showErrorHintNew(getActivity(), error, "我知道了");
            }

            @Override
            public void onNetError(String message) {
                loadingLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                stepLoadListLayout.setVisibility(View.GONE);
                ticketList.collapseHeader();
            }
        });
    }

    private void loadNextPage() {

        // When the last answer marked the final page, no request is sent. The footer is reset and
        // then marked finished, which ends the load-more state.
        if ("0".equals(hasMoreFlag)) {
            ticketList.resetFooter();
            ticketList.showFooterFinished();
            return;
        }

        CheckInListService api = new CheckInListService();
        // The page number is sent as a string; for example, pageIndex 3 sends "3".
        api.loadCheckedTicketsList(UserUtils.getUserId(), pageIndex + "", "1", infoId, new CheckedTicketsListCallback() {
            @Override
            public void onComplete() {
            }
            @Override
            public void onCheckedTicketsList(List<CheckedTicketsListEntity> entities, String flag) {

                hasMoreFlag = flag;

                if (entities.size() > 0) {
                    // Appends to the existing rows. An empty page adds nothing but still updates
                    // the flag.
                    tickets.addAll(entities);
                    adapter.notifyDataSetChanged();
                }
                ticketList.resetFooter();

                // 标志位为 0 ，说明最后一页
                if ("0".equals(hasMoreFlag)) {
                    ticketList.showFooterFinished();
                } else {
                    // Only a successful, non-final answer moves to the next page. The error
                    // callbacks below leave pageIndex as it is, so the next load-more asks for the
                    // same page again.
                    pageIndex++;
                }
            }

            @Override
            public void onDataError(ResultErrorEntity error) {
                ticketList.resetFooter();
                DialogUtils.showErrorHintNew(getActivity(), error, "我知道了");
            }

            @Override
            public void onNetError(String message) {
                ticketList.resetFooter();
            }
        });
    }

    /**
     * Pull-down refresh of page 1. Unlike loadFirstPage it shows no loading layout, and on failure
     * it keeps the current rows and only collapses the header.
     */
    private void refreshList() {
        CheckInListService api = new CheckInListService();
        api.loadCheckedTicketsList(UserUtils.getUserId(), "1", "1", infoId, new CheckedTicketsListCallback() {
            @Override
            public void onComplete() {
            }
            @Override
            public void onCheckedTicketsList(List<CheckedTicketsListEntity> entities, String flag) {

                hasMoreFlag = flag;

                if (entities.size() > 0) {
                    tickets.clear();
                    tickets.addAll(entities);
                    adapter.notifyDataSetChanged();
                    // Here the list view itself is shown or hidden, not stepLoadListLayout.
                    ticketList.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    ticketList.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                ticketList.collapseHeader();
                // Only a flag of "1" allows further pages. Any other value ends paging, resets
                // pageIndex to 1 and shows the finished footer.
                if ("1".equals(hasMoreFlag)) {
                    pageIndex = 2;
                } else {
                    pageIndex = 1;
                    ticketList.showFooterFinished();
                }
                loadingLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onDataError(ResultErrorEntity error) {
                ticketList.collapseHeader();
                DialogUtils.showErrorHintNew(getActivity(), error, "我知道了");
            }

            @Override
            public void onNetError(String message) {
                ticketList.collapseHeader();
            }
        });
    }

    private void setListListeners() {
        // LoadMoreListener drives load-more (next page). RefreshListener drives the
        // page-1 refresh.
        ticketList.setLoadMoreListener(new UpDownListView.LoadMoreListener() {
            // The load-more interface names its callback onRefresh, but it loads the next page,
            // not page 1.
            @Override
            public void onRefresh() {
                loadNextPage();
            }
        });
        ticketList.setPullListener(new UpDownListView.RefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_init_net_error:
                loadFirstPage();
                break;
        }
    }

}
