/*
 * Shows a paged list of party orders for one order type and date filter, with a header row that
 * counts cloud-event orders and links to their own screen. onCreateView builds the views, wires
 * the list listeners and the pay-success bus, then may load page one; getFirstPage, pullRefresh
 * and loadMore all call BillListRequest2 and share nextPageId and nextPageFlag to track paging.
 * Pay and cancel actions act on the row at mLastPosition, which an item click or setPostion sets,
 * and end in reFreshItem or markTradeClosed to patch or drop that row. The popups need
 * setAnchorView to have been called first.
 */
package com.belnevex.hudongba.activity.mine.cloudorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.BillListRequest2;
import app.api.service.CancelPayOrderService;
import app.api.service.CouponTypeRequest;
import app.api.service.callback.BaseTransListener;
import app.api.service.callback.BooleanCallback;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.PartyOrderEntity;
import app.api.service.result.entity.ReasonEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.mine.CloudPartyOrderActivity;
import com.belnevex.hudongba.activity.search.HomeAllPartyNewActivity;
import com.belnevex.hudongba.adapter.PartyOrderAdapter;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.ConfigDataLoader;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.IoMainTransformers;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.pay.OrderPayManager;
import com.belnevex.hudongba.utils.pay.SmsPayManager;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.PayMethodChooser;
import com.belnevex.hudongba.view.ReasonSelectPopup;
import com.belnevex.hudongba.view.ViewClickCallback;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Handles clicks for the header's cloud button and the empty view's text; any view other than the
 * header button is treated as the empty-view text.
 */
public class CloudPartyOrderFragment2 extends BaseFragment implements View.OnClickListener {

    Activity mContext;
    PartyOrderAdapter mPartyOrderAdapter;
    String orderType = "";
    /**
     * True at start and after every pull refresh finishes; reload sets it false, which makes
     * pullRefresh scroll to the top and getRemainingDelay hold the result until a full second has
     * passed.
     */
    boolean isFirstLoad = true;// 加载样式
    /**
     * Page number sent with the next request; getFirstPage and pullRefresh reset it to 1, and each
     * response that reports more pages moves it up by one.
     */
    int nextPageId = 1;
    /**
     * Last event code from the server: "1" means more pages follow, and "0" makes loadMore stop
     * without a request. It starts empty, so a loadMore before any response still sends a request.
     */
    String nextPageFlag = "";
    XRecyclerView xRecyclerView;
    LoadingLayout layoutLoading;
    /**
     * Start time of the latest pull refresh, read by getRemainingDelay.
     */
    private long mRequestTime;
    /**
     * Index into the adapter's item list of the order being acted on; markTradeClosed and
     * reFreshItem patch or remove the item at this index.
     */
    private int mLastPosition;
    private View contentView;

    /**
     * 日期筛选参数
     */
    private String orderDateType = "";
    private OrderPayManager mPayPopup;
    private SmsPayManager mSmsPayPopup;
    /**
     * View the pay chooser and reason popups are shown against; set it through setAnchorView
     * before either popup opens.
     */
    private View anchorView;
    /**
     * Kept so onDestroy can unregister the same observable that bindRxBus subscribed to.
     */
    private Observable<String> paySuccess;
    LinearLayout llCloud;
    TextView tvCloudCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_recylerview_loading, null);
        initViews(contentView);
        bindEvents();
        bindRxBus();
        // Runs after initViews so the header row added there is already counted when the adapter
        // reads xRecyclerView's header count.
        initListView();

        // Arguments are required: type and orderDateType set the request filters, and isLoad false
        // leaves the list empty until reload or getFirstPage is called from outside.
        Bundle bundle = getArguments();
        orderType = bundle.getString("type");
        orderDateType = bundle.getString("orderDateType");
        boolean isLoad = bundle.getBoolean("isLoad");

        if (isLoad) {
            getFirstPage();
        }
        return contentView;
    }


    /**
     * Lets the host set the row for the next pay or cancel result, the same as an item click does.
     */
    public void setPostion(int position) {
        mLastPosition = position;
    }

    private void bindRxBus() {
        // Every message on this topic updates the row at mLastPosition through reFreshItem; the
        // payload string is ignored.
        paySuccess = RxBus.getInstance().observe("com.belnevex.hudongba.pay_success", String.class);
        paySuccess.compose(IoMainTransformers.getIoMainTransformer())
                .subscribe(CloudPartyOrderFragment2.this::reFreshPageData);
    }

    private void reFreshPageData(String data) {
        reFreshItem();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pay managers exist only after selectPayWay has run, hence the null checks; their
        // loading dialogs are hidden so none outlive the fragment.
        if (mPayPopup != null) {
            mPayPopup.hideLoadingDialog();
        }
        if (mSmsPayPopup != null) {
            mSmsPayPopup.hideLoadingDialog();
        }

        RxBus.getInstance().unregister("com.belnevex.hudongba.pay_success", paySuccess);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    /**
     * 重新加载
     *
     * @param type 切换订单类型
     */
    public void reload(String type, String orderDateType) {
        orderType = type;
        this.orderDateType = orderDateType;

        // With rows already shown, the list's own refresh is started with isFirstLoad false, which
        // pullRefresh reads for its scroll and delay, and the old rows stay visible meanwhile;
        // with nothing shown, getFirstPage is used instead.
        if (mPartyOrderAdapter != null && mPartyOrderAdapter.getItems().size() > 0) {
            isFirstLoad = false;
            xRecyclerView.refresh();
        } else {
            getFirstPage();
        }
    }

    private void initViews(View view) {
        layoutLoading = view.findViewById(R.id.layout_loading);
        // The custom empty layout's text view gets this fragment as its click listener, which
        // leads to the all-parties screen in onClick.
        layoutLoading.setCustomEmptyLayout(R.layout.layout_party_order_empty);
        View emptylayout = layoutLoading.getCustomEmptyView();
        View tvEmptyText = emptylayout.findViewById(R.id.tv_empty_text);
        tvEmptyText.setOnClickListener(this);
        xRecyclerView = view.findViewById(R.id.recyler_view);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The header is inflated with the list as parent but not attached, then added as a header
        // row; its count is fetched right away, apart from the order pages.
        View topView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_cloud_party_top, xRecyclerView, false);
        llCloud = topView.findViewById(R.id.ll_btn_cloud);
        llCloud.setOnClickListener(this);
        tvCloudCount = topView.findViewById(R.id.tv_cloud_count);

        xRecyclerView.addHeaderView(topView);
        loadCloudOrderCount();
    }

    /**
     * The loading layout's retry and the list's pull and scroll-end events are routed to
     * getFirstPage, pullRefresh and loadMore.
     */
    private void bindEvents() {
        layoutLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getFirstPage();
            }
        });

        xRecyclerView.setLoadingListener(new XRecyclerListener() {
            @Override
            public void onRefresh() {
                pullRefresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }

    /**
     * 获取第一页数据
     */
    public void getFirstPage() {
        // Page one always starts from nextPageId 1; showOrders then moves it to 2 when the server
        // reports more.
        nextPageId = 1;
        new BillListRequest2().requestBillList(orderType, "" + nextPageId, orderDateType, new BaseTransListener() {
            @Override
            public void onBeginConnect() {
                // Before the request, old rows are cleared and the list is scrolled to the top, so
                // a failed load shows the error state rather than stale orders.
                if (mPartyOrderAdapter != null && mPartyOrderAdapter.getItems().size() > 0) {
                    mPartyOrderAdapter.getItems().clear();
                    mPartyOrderAdapter.notifyDataSetChanged();
                }
                if (xRecyclerView != null) {
                    xRecyclerView.scrollToPosition(0);
                }
                if (layoutLoading != null) {
                    layoutLoading.setState(4);
                }
            }

            @Override
            public void onDataError(ResultErrorEntity errorMessage) {
                if (layoutLoading != null) {
                    layoutLoading.setState(2);
                }
                DialogUtils.showErrorHintNew(mContext, errorMessage, "我知道了");
            }

            @Override
            public void onEventWithExtras(String eventCode, Object objectResult, Object extras) {
                // Responses that arrive after the host activity is gone are dropped before any
                // view is touched.
                if (DialogUtils.isContextUnavailable((Context) mContext)) {
                    return;
                }
                if (mPartyOrderAdapter != null) {
                    // The first page passes the order type to the adapter, here and in a pull
                    // refresh. Load more keeps the source set with it.
                    mPartyOrderAdapter.setSource(orderType);
                }
                // eventCode is stored as nextPageFlag before showOrders, so a following loadMore
                // knows whether more pages exist.
                List<PartyOrderEntity> successResult = (List<PartyOrderEntity>) objectResult;
                nextPageFlag = eventCode;
                showOrders(eventCode, successResult);
            }

            @Override
            public void onNetError(String netError) {
                if (layoutLoading != null) {
                    layoutLoading.setState(3);
                }
            }
        });
    }

    final void pullRefresh() {
        // Recorded so getRemainingDelay can measure how long this request took.
        mRequestTime = System.currentTimeMillis();
        nextPageId = 1;
        new BillListRequest2().requestBillList(orderType, "" + nextPageId, orderDateType, new BaseTransListener() {
            @Override
            public void onBeginConnect() {
                // Unlike getFirstPage, the current rows are kept during a pull refresh; only a
                // refresh started while isFirstLoad is false, as reload leaves it, scrolls back to
                // the top.
                if (xRecyclerView != null && !isFirstLoad) {
                    xRecyclerView.scrollToPosition(0);
                }
            }

            @Override
            public void onDataError(final ResultErrorEntity errorMessage) {
                // Each outcome is posted after getRemainingDelay, then isFirstLoad is set back to
                // true, so later refreshes not started through reload post at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRecyclerView.refreshComplete();
                        DialogUtils.showErrorHintNew(mContext, errorMessage, "我知道了");
                        isFirstLoad = true;
                    }
                }, getRemainingDelay());
            }

            @Override
            public void onEventWithExtras(final String eventCode, Object objectResult, Object extras) {
                if (DialogUtils.isContextUnavailable((Context) mContext)) {
                    return;
                }
                final List<PartyOrderEntity> successResult = (List<PartyOrderEntity>) objectResult;
                nextPageFlag = eventCode;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPartyOrderAdapter.setSource(orderType);
                        showOrders(eventCode, successResult);
                        isFirstLoad = true;
                    }
                }, getRemainingDelay());
            }

            @Override
            public void onNetError(String netError) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRecyclerView.refreshComplete();
                        isFirstLoad = true;
                    }
                }, getRemainingDelay());
            }
        });
    }

    /**
     * Replaces all rows with this page. Example: eventCode "1" after page one moves nextPageId
     * from 1 to 2 and keeps load-more open; any other code resets it to 1 and marks the list as
     * having no more pages.
     */
    private void showOrders(String eventCode, List<PartyOrderEntity> successResult) {
        mPartyOrderAdapter.setItems(successResult);
        if (successResult.size() > 0) {
            layoutLoading.setState(0);
        } else {
            layoutLoading.setState(1);
        }
        xRecyclerView.refreshComplete();
        if ("1".equals(eventCode)) {
            nextPageId++;
            xRecyclerView.setNoMore(false);
        } else {
            nextPageId = 1;
            xRecyclerView.setNoMore(true);
        }
    }

    final void loadMore() {
        // A "0" flag from the last response means no further pages exist, so the list is closed
        // without contacting the server.
        if ("0".equals(nextPageFlag)) {
            xRecyclerView.loadMoreComplete();
            xRecyclerView.setNoMore(true);

        } else {
            // Requests page nextPageId with the same type and date filters as page one, so the
            // pages come from one query.
            new BillListRequest2().requestBillList(orderType, "" + nextPageId, orderDateType, new BaseTransListener() {
                @Override
                public void onBeginConnect() {
                }

                @Override
                public void onDataError(ResultErrorEntity errorMessage) {
                    xRecyclerView.loadMoreComplete();
                    xRecyclerView.loadMoreError();
                    DialogUtils.showErrorHintNew(mContext, errorMessage, "我知道了");
                }

                @Override
                public void onEventWithExtras(String eventCode, Object objectResult, Object extras) {
                    if (DialogUtils.isContextUnavailable((Context) mContext)) {
                        return;
                    }
                    List<PartyOrderEntity> successResult = (List<PartyOrderEntity>) objectResult;
                    nextPageFlag = eventCode;
                    // New rows are appended; an empty page adds nothing but still updates
                    // nextPageFlag and the no-more state.
                    if (successResult.size() > 0) {
                        mPartyOrderAdapter.addItems(successResult);
                    }
                    xRecyclerView.loadMoreComplete();
                    if ("1".equals(eventCode)) {
                        nextPageId++;
                        xRecyclerView.setNoMore(false);
                    } else {
                        // Unlike showOrders, nextPageId is not reset here; getFirstPage or
                        // pullRefresh reset it on their next run.
                        xRecyclerView.setNoMore(true);
                    }
                }

                @Override
                public void onNetError(String netError) {
                    xRecyclerView.loadMoreComplete();
                    xRecyclerView.loadMoreError();
                }
            });
        }
    }

    private void initListView() {
        mPartyOrderAdapter = new PartyOrderAdapter(mContext);
        mPartyOrderAdapter.setHeaderCount(xRecyclerView.getHeaderCount());
        mPartyOrderAdapter.setOnItemClickListener((view, position, data) -> onItemClicked(view, position, (PartyOrderEntity) data));
        xRecyclerView.setAdapter(mPartyOrderAdapter);
    }

    private void onItemClicked(View view, int position, PartyOrderEntity data) {
        // Stores the clicked position so a later pay or cancel result acts on this row. Orders of
        // type "0" open their detail page with the "waitPay" flag, all others with an empty one.
        setPostion(position);
        if (orderType.equals("0")) {
            HudongbaUtils.openWebDetails(mContext, data.ticketUrl, "waitPay");
        } else {
            HudongbaUtils.openWebDetails(mContext, data.ticketUrl, "");
        }
    }

    /**
     * Opens a chooser centred over anchorView; picking an option passes the chosen view, whose tag
     * carries the pay type, on to confirmCancel.
     */
    public void showCancelPopup(final String partyOrderId) {
        PayMethodChooser payMethodChooser = new PayMethodChooser(mContext);
        payMethodChooser.setListener(v -> confirmCancel(partyOrderId, payMethodChooser, v));
        payMethodChooser.getBackground().setAlpha(0);
        payMethodChooser.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    /**
     * Starts payment for the order with the chosen view first, then closes the chooser.
     */
    private void confirmCancel(String partyOrderId, PayMethodChooser payMethodChooser, View v) {
        selectPayWay(v, partyOrderId);
        payMethodChooser.dismiss();
    }

    public void selectPayWay(View v, String order) {
        // The "system_pay_config" copywriter value picks the payment path: exactly "1" uses
        // SmsPayManager, and any other value, null included, uses OrderPayManager. Both read the
        // pay type as a String from the chosen view's tag.
        if (TextUtils.equals("1", CopywriterConfig.getCopywriter("system_pay_config"))) {
            // Kept in a field so onDestroy can hide its loading dialog; the same holds for
            // mPayPopup below.
            mSmsPayPopup = new SmsPayManager(mContext);
            String mPayType = (String) v.getTag();

            mSmsPayPopup.requestPayOrder(mPayType, order);
            // This action listener and the order listener below both end in markTradeClosed, which
            // closes or removes the row at mLastPosition; a successful payment calls reFreshItem
            // instead. Error and cancel results change nothing.
            mSmsPayPopup.setPayActionListener(orderId -> onTradeCancelled(orderId));
            mSmsPayPopup.setPayResultListener(new SmsPayManager.PayResultListener() {
                @Override
                public void onPaySuccess(String orderId) {
                    reFreshItem();
                }

                @Override
                public void onPayError(String orderId) {

                }

                @Override
                public void onPayCancel(String orderId) {

                }
            });
        } else {
            mPayPopup = new OrderPayManager(mContext);
            String mPayType = (String) v.getTag();

            mPayPopup.createOrder(mPayType, order);
            mPayPopup.setOrderSuccessListener(orderId -> onTradeFailed(orderId));
            mPayPopup.setPayResultListener(new OrderPayManager.PayResultListener() {
                @Override
                public void onPaySuccess(String orderId) {
                    reFreshItem();
                }

                @Override
                public void onPayError(String orderId) {

                }

                @Override
                public void onPayCancel(String orderId) {

                }
            });
        }
    }

    /**
     * Both handlers ignore the order id and act on mLastPosition only.
     */
    private void onTradeCancelled(String orderId) {
        markTradeClosed();
    }

    private void onTradeFailed(String orderId) {
        markTradeClosed();
    }

    /**
     * Shows the cancel reasons from ConfigDataLoader, or nothing at all when none are configured.
     * The chosen view's tag holds the ReasonEntity whose reason_id is sent with both order ids.
     */
    public void showCancelReasons(final String partyOrderId, final String partyOrderSupId) {
        List<ReasonEntity> mDatas = ConfigDataLoader.loadCancelReasons();
        if (mDatas.size() <= 0) {
            return;
        }

        ReasonSelectPopup rsPopup = new ReasonSelectPopup(mContext, mDatas, new ViewClickCallback() {
            @Override
            public void onClick(View v) {
                ReasonEntity reasonEntity = (ReasonEntity) v.getTag();
                new CancelPayOrderService().cancelPayOrder(partyOrderId, partyOrderSupId, reasonEntity.reason_id, new BooleanCallback() {
                    @Override
                    public void onFlag(boolean isSuccess) {
                        // Only a confirmed success changes the list; false, data errors and
                        // network errors all just show the failure toast.
                        if (isSuccess) {
                            markTradeClosed();
                            showToast("取消成功", Toast.LENGTH_SHORT);
                        } else {
                            showToast("取消失败", Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onDataError(ResultErrorEntity errorMessage) {
                        showToast("取消失败", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onNetError(String netError) {
                        showToast("取消失败", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });
        rsPopup.getBackground().setAlpha(0);
        rsPopup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * For type "-1" the row stays and is relabelled with state id "3"; for any other type it is
     * removed, and when that empties the list, page one is fetched again so new rows or the empty
     * state appear.
     */
    final void markTradeClosed() {
        if (orderType.equals("-1")) {
            PartyOrderEntity order = (PartyOrderEntity) mPartyOrderAdapter.getItems().get(mLastPosition);
            order.partyStateId = "3";
            order.partyState = "交易关闭";
            mPartyOrderAdapter.refreshItem(mLastPosition);
        } else {
            mPartyOrderAdapter.removeItem(mLastPosition);
            if (mPartyOrderAdapter.getItems().size() <= 0) {
                getFirstPage();
            }
        }
    }

    /**
     * Runs after a successful payment. For type "-1", a row with state id "0" becomes "1" with its
     * label updated, and rows in other states are only redrawn; for other types the row leaves the
     * list, and an emptied list triggers getFirstPage.
     */
    final void reFreshItem() {
        if ("-1".equals(orderType)) {
            PartyOrderEntity order = (PartyOrderEntity) mPartyOrderAdapter.getItems().get(mLastPosition);
            if (order.partyStateId.equals("0")) {
                order.partyStateId = "1";
                order.partyState = "待参与";
            }
            mPartyOrderAdapter.refreshItem(mLastPosition);
        } else {
            // Returns early on an empty list, so removeItem is only reached when at least one row
            // is loaded.
            if (mPartyOrderAdapter.getItems().size() <= 0) {
                return;
            }
            mPartyOrderAdapter.removeItem(mLastPosition);
            if (mPartyOrderAdapter.getItems().size() <= 0) {
                getFirstPage();
            }
        }
    }

    /**
     * 执行刷新动作后需要等待一秒再回转
     */
    final long getRemainingDelay() {
        // Example: a refresh started through reload that is answered after 300 ms waits 700 ms
        // more; one answered after 1500 ms gets -500, which Handler.postDelayed treats as no
        // delay. With isFirstLoad true the result is 0 whatever the time.
        long elapsedTime = System.currentTimeMillis() - mRequestTime;
        long remainingTime = 1000 - elapsedTime;
        return isFirstLoad ? 0 : remainingTime;
    }


    //加载云活动订单数量
    private void loadCloudOrderCount() {
        // Runs once from initViews; the header button is hidden on a data or network error.
        new CouponTypeRequest().requestCouponType(new ResultCallbackAdapter() {

            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onComplete(Object objectResult) {
                parseData((String) objectResult);
            }

            @Override
            public void onDataError(ResultErrorEntity errorMessage) {
                llCloud.setVisibility(View.GONE);
            }

            @Override
            public void onNetError(String netError) {
                llCloud.setVisibility(View.GONE);
            }

            private void parseData(String success) {
                // Hands the raw result to the adapter's own onComplete before parsing it.
                super.onComplete(success);
                try {
                    JSONObject jsonObject = new JSONObject(success);
                    // optString gives an empty string for a missing key. Example: "5" shows the
                    // button with "5"; "0" hides it though the text is still set to "0"; a missing
                    // or blank value hides it. A JSONException leaves the visibility as it was.
                    String count = jsonObject.optString("joinLiveCount");
                    if (HudongbaUtils.isNotBlank(count)) {
                        if (!"0".equals(count)) {
                            llCloud.setVisibility(View.VISIBLE);
                        } else {
                            llCloud.setVisibility(View.GONE);
                        }
                        tvCloudCount.setText(count);
                    } else {
                        llCloud.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Header button: opens the cloud order screen with state "-1". An empty date filter is
        // replaced with "3" in the field itself, so this fragment's later requests also use "3"
        // until reload sets another value.
        if (v.getId() == R.id.ll_btn_cloud) {
            Intent cloudloIntent = new Intent(getActivity(), CloudPartyOrderActivity.class);
            cloudloIntent.putExtra("state", "-1");
            if (orderDateType.equals("")) {
                orderDateType = "3";
            }
            cloudloIntent.putExtra("orderDateType", orderDateType);
            startActivity(cloudloIntent);
        } else {
            // Any other click comes from the empty view's text: it logs a statistics event and
            // opens the all-parties list for category "-1", using the cached channel city id and
            // name, or fixed defaults when none is cached.
            StatisticsUtils.onEvent("myorder_find_party");
            Intent intent = new Intent(mContext, HomeAllPartyNewActivity.class);
            intent.putExtra("category_id", "-1");
            intent.putExtra("category_name", "全部活动");
            String cityId = CacheUtil.getString(mContext, "app_channel_id", "201");
            intent.putExtra("city_id", cityId);
            String cityName = CacheUtil.getString(mContext, "app_channel_name", "北京");
            intent.putExtra("city_name", cityName);
            startActivity(intent);
        }
    }
}
