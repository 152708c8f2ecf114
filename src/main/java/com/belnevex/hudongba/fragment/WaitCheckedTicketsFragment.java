/*
 * Shows the list of tickets still waiting to be checked for one event, loading it page by page
 * through CheckInListService and showing one of four states: loading, network error, empty, or the
 * list. The event id is read from the host activity's intent and sent with every request. Three
 * request paths share the fields tickets, nextCursor and pageIndex: loadFirstPage runs at creation
 * and again when the network-error layout is tapped, loadNextPage runs on load-more, and
 * refreshPage runs on pull-down. A cursor of "0" from the server means no further page.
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
 * 等待验证的票列表
 */
public class WaitCheckedTicketsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onCreateView and used only as the context for inflating the layout; the other calls
     * go through getActivity().
     */
    private FragmentActivity activity;
    private View rootView;
    private TextView emptyText;
    private ImageView emptyImage;
    /**
     * Event id from the host activity's "info_id" extra; stays null when that activity has no
     * intent, and is passed unchanged to every list request.
     */
    private String infoId;

    private RelativeLayout loadingLayout;// 加载数据中

    private RelativeLayout emptyLayout;// 强制显示加载失败、加载数据为空

    private CheckedTicketsListAdapter adapter;
    private StepLoadListLayout stepLoadLayout;
    private UpDownListView listView;
    private RelativeLayout netErrorLayout;// 网络异常显示此
    /**
     * The adapter's data list. First and next pages append to it and a non-empty refresh replaces
     * its contents; each change is made in place and followed by notifyDataSetChanged.
     */
    private List<CheckedTicketsListEntity> tickets = new ArrayList<>();
    //下一页查询游标
    private String nextCursor = "0";
    /**
     * Page number that loadNextPage sends. For example, a first page returning cursor "a1" sets 2,
     * a next page returning "b2" raises it to 3, and a next page returning "0" leaves it at 3 and
     * shows the finished footer.
     */
    public int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The steps below run in a fixed order: readInfoId must come before initList, because
        // initList starts the first request with infoId, and bindViews must come before it too,
        // because the callbacks touch those views.
        activity = getActivity();
        getArguments();
        rootView = LayoutInflater.from(activity).inflate(
                R.layout.fragment_wait_checked_tickets, null);
        readInfoId();
        bindViews(rootView);
        initList();
        bindListeners();
        return rootView;
    }

    /**
     * 读取传过来的活动id
     */
    private void readInfoId() {
        // The id comes from the host activity's intent, not from this fragment's arguments.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            infoId = intent.getStringExtra("info_id");
        }
    }

    /**
     * 绑定view
     */
    private void bindViews(View rootView) {
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.layout_details_loading);
        // The loading animation starts as soon as the views are bound; this cast needs the image's
        // drawable to be an AnimationDrawable.
        AnimationDrawable loading = (AnimationDrawable) ((ImageView) rootView.findViewById(R.id.pb_vote_details_loading)).getDrawable();
        loading.start();
        netErrorLayout = (RelativeLayout) rootView.findViewById(R.id.layout_init_net_error);
        // A tap on the network-error layout reaches onClick, which retries the first page.
        netErrorLayout.setOnClickListener(this);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.layout_init_data_empty);
        emptyImage = (ImageView) rootView.findViewById(R.id.iv_init_data_empty);
        emptyImage.setImageResource(R.drawable.icon_manage_empty);
        emptyText = (TextView) rootView.findViewById(R.id.tv_init_data_empty);
        emptyText.setText("你已完成了所有验票");

        stepLoadLayout = (StepLoadListLayout) rootView.findViewById(R.id.layout_StepLoadListLayout);
        listView = (UpDownListView) rootView.findViewById(R.id.lv_updownlistview);
    }

    /**
     * 初始化列表,并加载第一页
     */
    private void initList() {
        // The adapter is attached before loadFirstPage so that the first response has somewhere to
        // show.
        adapter = new CheckedTicketsListAdapter(getActivity());
        adapter.setEntities(tickets);
        listView.setBaseAdapter(adapter);
        loadFirstPage();
    }

    /**
     * 加载第一页
     */
    private void loadFirstPage() {
        // Only the first-page request switches the screen to the loading layout in onComplete() (the begin hook);
        // paging and refresh leave the visible layouts unchanged.
        new CheckInListService().loadCheckedTicketsList(UserUtils.getUserId(), "1", "0"
                , infoId, new CheckedTicketsListCallback() {
            @Override
            public void onComplete() {
                emptyLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
                stepLoadLayout.setVisibility(View.GONE);
            }

            @Override
            public void onCheckedTicketsList(
                    List<CheckedTicketsListEntity> checkedTicketsListEntities
                    , String cursor) {
                // The cursor is stored before anything else so that a later loadNextPage can see
                // whether more pages exist.
                nextCursor = cursor;
                // A non-empty page is appended and the list shown; an empty one shows the "all
                // tickets checked" empty layout instead.
                if (checkedTicketsListEntities.size() > 0) {
                    tickets.addAll(checkedTicketsListEntities);
                    adapter.notifyDataSetChanged();
                    listView.collapseHeader();
                    stepLoadLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    stepLoadLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }

                listView.collapseHeader();
                // With cursor "0" the footer is marked finished and pageIndex goes back to 1; with
                // any other cursor the next request asks for page 2.
                if ("0".equals(nextCursor)) {//没有下一页缓存
                    listView.showFooterFinished();
                    pageIndex = 1;
                } else {//有下一页缓存
                    pageIndex = 2;
                }
                loadingLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onDataError(ResultErrorEntity resultErrorEntity) {
                // A server-side error shows the empty layout plus a dialog built from the returned
                // error entity.
                loadingLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                stepLoadLayout.setVisibility(View.GONE);

                listView.collapseHeader();
                DialogUtils.showErrorHintNew(getActivity(), resultErrorEntity, "我知道了");
            }

            @Override
            public void onNetError(String resultError) {
                // A network failure shows the network-error layout, which can be tapped to retry.
                loadingLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                stepLoadLayout.setVisibility(View.GONE);

                listView.collapseHeader();
            }
        });
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // With no further page, no request is sent and the footer is simply shown as finished
        // again.
        if ("0".equals(nextCursor)) {
            listView.resetFooter();
            listView.showFooterFinished();
            return;
        }
        // The page number is pageIndex as a string, for example "2" right after the first page;
        // the next argument is always "0".
        new CheckInListService().loadCheckedTicketsList(UserUtils.getUserId(), pageIndex + ""
                , "0", infoId, new CheckedTicketsListCallback() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onCheckedTicketsList(
                    List<CheckedTicketsListEntity> checkedTicketsListEntities
                    , String cursor) {
                // pageIndex rises only when the server reports another page, so the next load-more
                // asks for the following page.
                nextCursor = cursor;
                if (checkedTicketsListEntities.size() > 0) {
                    tickets.addAll(checkedTicketsListEntities);
                    adapter.notifyDataSetChanged();
                }
                listView.resetFooter();

                if ("0".equals(nextCursor)) {//没有下一页缓存
                    listView.showFooterFinished();
                } else {//有下一页缓存
                    pageIndex++;
                }
            }

            @Override
            public void onDataError(ResultErrorEntity resultErrorEntity) {
                // A failed page leaves pageIndex unchanged, so the next load-more asks for the
                // same page again.
                listView.resetFooter();
                DialogUtils.showErrorHintNew(getActivity(), resultErrorEntity, "我知道了");
            }

            @Override
            public void onNetError(String resultError) {
                listView.resetFooter();
            }
        });
    }

    /**
     * 刷新列表
     */
    private void refreshPage() {

        //重置第一页
        new CheckInListService().loadCheckedTicketsList(UserUtils.getUserId(), "1"
                , "0", infoId, new CheckedTicketsListCallback() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onCheckedTicketsList(
                    List<CheckedTicketsListEntity> checkedTicketsListEntities
                    , String cursor) {
                // A non-empty refresh clears and refills tickets. An empty refresh hides the list
                // view itself and shows the empty layout, and the earlier items stay in tickets.
                nextCursor = cursor;
                if (checkedTicketsListEntities.size() > 0) {
                    tickets.clear();
                    tickets.addAll(checkedTicketsListEntities);

                    adapter.notifyDataSetChanged();
                    listView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }

                listView.collapseHeader();
                // Any cursor other than "0" counts as a further page; "0" resets pageIndex
                // to 1 and marks no more data.
                if (!"0".equals(nextCursor)) {//有下一页缓存
                    pageIndex = 2;
                } else {//没有下一页缓存
                    pageIndex = 1;
                    listView.showFooterFinished();
                }
                // A successful refresh also hides the loading and network-error layouts, so a
                // pull-down from either of those states ends on the list or the empty view.
                loadingLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onDataError(ResultErrorEntity resultErrorEntity) {
                // A failed refresh keeps the current list on screen; it only closes the pull
                // header and, for server errors, shows the dialog.
                listView.collapseHeader();
                DialogUtils.showErrorHintNew(getActivity(), resultErrorEntity, "我知道了");
            }

            @Override
            public void onNetError(String resultError) {
                listView.collapseHeader();
            }
        });
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        // The load-more listener's callback is also named onRefresh, but here it fetches the next
        // page.
        listView.setLoadMoreListener(new UpDownListView.LoadMoreListener() {
            @Override
            public void onRefresh() {
                loadNextPage();
            }
        });

        listView.setPullListener(new UpDownListView.RefreshListener() {
            @Override
            public void onRefresh() {
                refreshPage();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the network-error layout registers this listener, so its id is the only case
        // handled.
        switch (v.getId()) {
            case R.id.layout_init_net_error:
                loadFirstPage();
                break;
        }
    }
}
