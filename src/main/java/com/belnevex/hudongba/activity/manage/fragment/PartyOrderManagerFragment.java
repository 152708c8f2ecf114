/*
 * Shows a paged order list with pull-to-refresh and load-more. Each request goes through
 * BillListRequest2.requestShopBillList with the infoId and type from the arguments, a page number
 * and the current status filter. loadData does a full load with loading, error and empty overlays
 * and also hands the response's screen entries to the hosting PartyOrderManagerActivity.
 * refreshList is the pull-down path, and loadMore appends the next page. All three share pageIndex
 * and lastPageFlag: flag "1" means more pages follow and advances pageIndex, while any other flag
 * ends paging. The root view is kept across onCreateView calls, and only the tab whose curItem is
 * 0 loads on creation.
 */
package com.belnevex.hudongba.activity.manage.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.api.service.callback.BaseTransListener;
import app.api.service.BillListRequest2;
import app.api.service.result.entity.PartyOrderEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.PartyOrderManagerActivity;
import com.belnevex.hudongba.adapter.PartyOrderManagerAdapter;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

import java.util.List;

/**
 * @Description 活动订单管理 二级分页 fragment
 */
public class PartyOrderManagerFragment extends BaseFragment implements View.OnClickListener {
    private String infoId;
    private String type;

    private View rootView;
    private XRecyclerView recyclerView;
    private PartyOrderManagerAdapter adapter;

    // 错误界面
    private RelativeLayout errorLayout;
    // 加载框
    private RelativeLayout loadingLayout;
    // 所有状态下的数据列表为空
    private RelativeLayout emptyLayout;

    private String lastPageFlag;
    private Context context;

    /**
     * Next page number to request. It is set back to 1 before each first-page request and raised
     * after a response with flag "1". For example, loadData gets flag "1", so the value becomes 2
     * and the next loadMore requests "2".
     */
    private int pageIndex = 1;

    private boolean firstLoad = true;
    /**
     * Read from the "curItem" argument; only 0 triggers a load during initViews, and other tabs
     * wait for reloadWithStatus or a tap on the error layout.
     */
    private int curItem = -1;   // 当前tab标识

    //上次请求头部刷新的时间
    private long refreshStartTime = 0;

    //下拉或上拉刷新中
    private int refreshing = 0;

    //当前选中订单状态
    private String statusFilter = "-1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view already exists it is returned as is, without re-reading arguments or
        // reloading, so the list and paging state are kept.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_party_order_manager, null);
            context = getActivity();
            readArguments();
            initViews();
        }
        return rootView;
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.rv_party_order_manager);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.layout_details_loading);
        // The loading animation and overlay are shown at init before any request; loadData's
        // callbacks hide them again.
        AnimationDrawable loadingDrawable = (AnimationDrawable) ((ImageView) rootView.findViewById(R.id.pb_vote_details_loading)).getDrawable();
        loadingDrawable.start();
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.layout_init_net_error);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.layout_init_data_empty);

        // The error layout is the only view registered for clicks, so tapping it retries through
        // onClick and loadData.
        errorLayout.setOnClickListener(this);

        adapter = new PartyOrderManagerAdapter(context);
        adapter.setOnItemClickListener((view, position, data) -> onItemClick(view, position, data));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        if (firstLoad && curItem == 0) {
            loadData();
        }

    }

    private void onItemClick(View view, int position, PartyOrderEntity data) {
        StatisticsUtils.onEvent("order_manager_orderDetails");
        // A detail page opens only for orders with a non-empty ticketUrl, with request code 10011
        // so the host can receive its result.
        if (!CommonUtils.isEmpty(data.ticketUrl)) {
            CommonUtils.openWebDetailsForResult(getActivity(), data.ticketUrl, "", 10011);
        }
    }

    /**
     * 根据选中的状态加载新数据
     */
    public void reloadWithStatus(String statusFilter) {
        // && binds tighter than ||, so a full load runs when the adapter holds no orders or the
        // filter differs. For example, with filter "-1" and 10 orders shown, passing "-1" takes
        // the refresh branch and passing "2" stores "2" and calls loadData.
        if (adapter != null && adapter.getData().size() <= 0 || !this.statusFilter.equals(statusFilter)) {
            this.statusFilter = statusFilter;
            loadData();
        } else {
            // Marks the refresh as started here and stamps the time, so refreshList can hold its
            // result until at least 800 ms after this moment.
            refreshing = 1;
            refreshStartTime = System.currentTimeMillis();
            if (recyclerView != null) {
                recyclerView.refresh();
            }
        }
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        // A refresh always asks for page 1 with the current status filter.
        pageIndex = 1;
        new BillListRequest2().requestShopBillList(infoId, type, "" + pageIndex, statusFilter, new BaseTransListener() {
            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                // On a data error the spinner stops and an error dialog is shown, but the existing
                // list stays.
                recyclerView.refreshComplete();
                DialogUtils.showErrorHintNew(context, errorEntity, "我知道了");
                refreshing = 0;
            }

            @Override
            public void onEventWithExtras(final String flag, Object code, Object obj) {
                // Results are dropped when the context is unavailable, but refreshing is still
                // cleared below.
                if (!DialogUtils.isContextUnavailable(context)) {
                    final List<PartyOrderEntity> partyOrderList = (List<PartyOrderEntity>) code;
                    lastPageFlag = flag;
                    if (partyOrderList.size() > 0) {
                        // Keeps the refresh header up for at least 800 ms after reloadWithStatus.
                        // For example, a response arriving 300 ms after the stamp waits the
                        // remaining 500 ms before showPage. A plain user pull leaves refreshing at
                        // 0 and shows the result at once.
                        long remain = 800 - (System.currentTimeMillis() - refreshStartTime);
                        if (refreshing == 1 && remain > 0) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showPage(flag, partyOrderList);
                                }
                            }, remain);
                        } else {
                            showPage(flag, partyOrderList);
                        }
                    } else {
                        // An empty first page clears the list and shows the empty overlay, with
                        // the same flag handling as showPage.
                        adapter.setData(partyOrderList);
                        emptyLayout.setVisibility(View.VISIBLE);
                        recyclerView.refreshComplete();
                        if ("1".equals(flag)) {
                            pageIndex++;
                            recyclerView.setNoMore(false);
                        } else {
                            pageIndex = 1;
                            recyclerView.setNoMore(true);
                        }
                    }
                }
                // Cleared straight after the response even if showPage is still pending, since the
                // delay has already been computed.
                refreshing = 0;
            }

            @Override
            public void onNetError(String message) {
                recyclerView.refreshComplete();
                // A network error on refresh shows no dialog and leaves the list unchanged.
                refreshing = 0;
            }

            @Override
            public void onBeginConnect() {

            }
        });
    }

    /**
     * 显示下拉刷新后列表数据
     */
    private void showPage(String flag, List<PartyOrderEntity> partyOrderList) {
        // Replaces the whole list with the first page and hides the empty overlay.
        adapter.setData(partyOrderList);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.refreshComplete();
        if ("1".equals(flag)) {
            pageIndex++;
            recyclerView.setNoMore(false);
        } else {
            pageIndex = 1;
            recyclerView.setNoMore(true);
        }
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // When the last response said this was the final page, no request is made; a null flag
        // (nothing loaded yet) does not stop the request.
        if ("0".equals(lastPageFlag)) {// 已经是最后一页
            recyclerView.loadMoreComplete();
            recyclerView.setNoMore(true);
            return;

        }
        // Requests pageIndex, which the previous response has already advanced past the last page
        // shown.
        new BillListRequest2().requestShopBillList(infoId, type, "" + pageIndex, statusFilter, new BaseTransListener() {
            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                recyclerView.loadMoreComplete();
                recyclerView.loadMoreError();
                DialogUtils.showErrorHintNew(context, errorEntity, "我知道了");
            }

            @Override
            public void onEventWithExtras(String flag, Object code, Object object) {
                if (!DialogUtils.isContextUnavailable(context)) {
                    List<PartyOrderEntity> partyOrderList = (List<PartyOrderEntity>) code;
                    lastPageFlag = flag;
                    if (partyOrderList.size() > 0) {
                        // A non-empty page is appended; an empty page adds nothing but still
                        // updates the flag.
                        adapter.appendData(partyOrderList);
                    }
                    recyclerView.loadMoreComplete();
                    if ("1".equals(flag)) {// 是否加载完成。1,不是最后一页，0是
                        pageIndex++;
                        recyclerView.setNoMore(false);
                    } else {
                        // pageIndex is left as is here; the next loadData or refresh sets it back
                        // to 1.
                        recyclerView.setNoMore(true);
                    }
                }
                // Called again outside the context check so the footer stops even when the result
                // is dropped.
                recyclerView.loadMoreComplete();
            }

            @Override
            public void onNetError(String message) {
                recyclerView.loadMoreComplete();
                recyclerView.loadMoreError();
            }

            @Override
            public void onBeginConnect() {

            }
        });
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // Needs non-null arguments. Bundle.getInt returns 0 for a missing "curItem", so such a tab
        // loads on creation.
        infoId = bundle.getString("infoId");
        type = bundle.getString("type");
        curItem = bundle.getInt("curItem");
    }

    @Override
    public void onClick(View v) {
        // Any click here is a retry from the error layout.
        loadData();
    }

    public void loadData() {
        pageIndex = 1;
        new BillListRequest2().requestShopBillList(infoId, type, "" + pageIndex, statusFilter, new BaseTransListener() {
            @Override
            public void onBeginConnect() {
                // At connect time the error and empty overlays are hidden and the loading overlay
                // is shown.
                errorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                loadingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                DialogUtils.showErrorHintNew(context, errorEntity, "我知道了");
            }

            @Override
            public void onEventWithExtras(String flag, Object code, Object object) {
                if (DialogUtils.isContextUnavailable(context)) {
                    return;
                }
                ((PartyOrderManagerActivity) context).showScreenEntities((List) object);
                // object carries the screen entries handed to the host activity just above; code
                // carries this page's orders and flag the paging state.
                List<PartyOrderEntity> partyOrderList = (List<PartyOrderEntity>) code;
                lastPageFlag = flag;
                // Both branches replace the list; an empty result also shows the empty overlay.
                if (partyOrderList.size() > 0) {
                    adapter.setData(partyOrderList);
                } else {
                    adapter.setData(partyOrderList);
                    emptyLayout.setVisibility(View.VISIBLE);
                }

                if ("1".equals(flag)) {// 是否加载完成。1,不是最后一页，0是
                    pageIndex++;
                    recyclerView.setNoMore(false);
                } else {
                    pageIndex = 1;
                    recyclerView.setNoMore(true);
                }
                // On success both overlays are hidden, leaving the list or the empty overlay
                // visible.
                errorLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNetError(String message) {
                // A network error shows the retry layout without a dialog.
                loadingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);

                errorLayout.setVisibility(View.VISIBLE);
            }
        });
    }
}
