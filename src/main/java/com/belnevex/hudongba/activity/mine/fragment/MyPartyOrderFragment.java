/*
 * Shows a paged list of party orders for the order type and date filter passed in the fragment
 * arguments, and lets the user pay for or cancel an order from it. Three loaders share pageNumber
 * and nextPageFlag. loadOrders resets the list and shows the first page with a loading state,
 * refreshOrders reloads page one under the pull-to-refresh header, and loadMoreOrders appends the
 * next page. A header row shows a cloud-party count that is fetched separately. An item click
 * records the row index in position, and later pay or cancel outcomes (an RxBus pay-success event,
 * a pay helper callback or a cancel API reply) edit or remove the row at that index, reloading
 * when the list becomes empty.
 */
package com.belnevex.hudongba.activity.mine.fragment;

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

import app.api.service.LiveCountApi;
import app.api.service.CancelOrderApi;
import app.api.service.OrderListRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.callback.CancelCallback;
import app.api.service.result.entity.PartyOrderEntity;
import app.api.service.result.entity.ReasonEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.mine.CloudPartyOrderActivity;
import com.belnevex.hudongba.activity.search.HomeAllPartyNewActivity;
import com.belnevex.hudongba.adapter.MyPartyOrderAdapter;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.ReasonUtils;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.pay.SystemPayHelper;
import com.belnevex.hudongba.utils.pay.OtherPayHelper;
import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.ConfigUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.ChoosePayPopWindow;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.ReasonSelectPopWindow;
import com.belnevex.hudongba.view.ViewClickCallback;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Registered as the click listener for both the header cloud button and the empty-state search
 * text; onClick tells them apart by id.
 */
public class MyPartyOrderFragment extends BaseFragment implements View.OnClickListener{

    private Activity activity;

    /**
     * Order filter sent with every request. On "-1" a pay or cancel outcome updates the row in
     * place, any other value removes the row, and "0" opens item pages with the waitPay argument.
     */
    private String orderType = "";

    /**
     * True when no programmatic refresh is pending. setOrderType clears it so that refreshOrders
     * scrolls to the top and holds its results until one second has passed, and every refresh
     * callback sets it back.
     */
    private boolean loadFinished = true;

    private LoadingLayout loadingLayout;

    private XRecyclerView recyclerView;

    private MyPartyOrderAdapter adapter;

    /**
     * Page sent by the next request; loadOrders and refreshOrders set it to 1, and it goes up by
     * one whenever a response reports state "1".
     */
    private int pageNumber = 1;

    private View rootView;

    /**
     * View that the pay and cancel popups are shown against; setAnchorView must be called before
     * either popup opens.
     */
    private View anchorView;

    private OtherPayHelper otherPayHelper;

    private SystemPayHelper systemPayHelper;

    /**
     * Index of the last clicked row. updateOrderAfterPay and refreshOrderAfterCancel read it to
     * find the row to change, so it must come from an item click on the current data.
     */
    private int position;

    /**
     * State string of the latest page response: "1" means another page exists, and "0" makes
     * loadMoreOrders stop without sending a request.
     */
    private String nextPageFlag = "";

    private LinearLayout cloudButton;

    private TextView cloudCountView;

    /**
     * Date filter sent with every request. onClick replaces an empty value with "3" before opening
     * the cloud order screen, and that value is kept for later loads.
     */
    private String orderDateType = "";

    private Observable<String> subscription;//支付成功的事件监听

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity is captured first because the inflater, the adapter and every callback use it.
        activity = getActivity();
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_recylerview_loading, null);
        // Order matters: initLoadingView creates loadingLayout and recyclerView, which
        // initListeners and initAdapter then use.
        initLoadingView(rootView);
        initListeners();

        subscribePaySuccess();

        initAdapter();

        // The arguments supply type, orderDateType and isLoad. When isLoad is false the list stays
        // empty until setOrderType or loadOrders is called from outside.
        Bundle bundle = getArguments();
        orderType = bundle.getString("type");
        orderDateType = bundle.getString("orderDateType");
        if (bundle.getBoolean("isLoad")) {
            loadOrders();
        }
        return rootView;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 支付成功后
     */
    private void subscribePaySuccess() {
        // The pay-success stream is kept in a field so onDestroy can unregister it under the same
        // key.
        subscription = RxBus.getInstance().observe("com.belnevex.hudongba.pay_success", String.class);
        // Events are delivered on the main thread because updateOrderAfterPay changes adapter
        // rows.
        subscription.observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    updateOrderAfterPay();
                });
    }

    /**
     * <p>支付成功后刷新数据</p>
     */
    private void updateOrderAfterPay() {
        //判断当前列表类型，全部刷新支付状态，待支付移除当前item
        if ("-1".equals(orderType)) {
            //全部
            PartyOrderEntity entity = (PartyOrderEntity) adapter.getData().get(position);
            // On the "-1" list only a row whose state id is "0" is switched to "1" along with its
            // label, and the row is redrawn either way; for example, a row with id "2" keeps its
            // state.
            if (entity.partyStateId.equals("0")) {
                entity.partyStateId = "1";
                entity.partyState = "待参与";
            }
            adapter.changeItem(position);
        } else {
            //待支付
            if (adapter.getData().size() <= 0) {
                return;
            }
            // Other lists drop the paid row. The emptiness check above stops a removal on an empty
            // list, and if this removal empties the list, the first page is reloaded.
            adapter.removeItem(position);

            if (adapter.getData().size() <= 0) { //如果当前全部删除，那么刷新
                loadOrders();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each helper field holds only the most recent helper created by payOrder, and only those
        // helpers are released here.
        if (otherPayHelper != null) {
            otherPayHelper.release();
        }
        if (systemPayHelper != null) {
            systemPayHelper.release();
        }
        RxBus.getInstance().unregister("com.belnevex.hudongba.pay_success", subscription);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    /**
     * When rows are already shown, loadFinished is cleared and the recycler refresh is triggered,
     * which reaches refreshOrders through the loading listener. When there is no adapter or no
     * rows, loadOrders runs with its full loading state instead.
     */
    public void setOrderType(String type,String orderDateType) {
        orderType = type;
        this.orderDateType = orderDateType;

        if (adapter != null && adapter.getData().size() > 0) {
            loadFinished = false;
            recyclerView.refresh();
        } else {
            loadOrders();
        }
    }

    /**
     * 初始化加载视图
     *
     * @param rootView 根View
     */
    private void initLoadingView(View rootView) {
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.layout_loading);
        // The custom empty layout holds the text that opens the all-party search through onClick.
        loadingLayout.setCustomEmptyLayout(R.layout.layout_party_order_empty);
        View searchPartyButton = loadingLayout.getCustomEmptyView().findViewById(R.id.tv_empty_text);
        searchPartyButton.setOnClickListener(this);

        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recyler_view);
        recyclerView.useDefaultFooter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The cloud header is inflated with the recycler as parent but not attached, then added as
        // a recycler header.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_cloud_party_top, recyclerView, false);

        cloudButton = (LinearLayout) headerView.findViewById(R.id.ll_btn_cloud);
        cloudButton.setOnClickListener(this);
        cloudCountView = (TextView) headerView.findViewById(R.id.tv_cloud_count);
        recyclerView.addHeaderView(headerView);

        // The cloud count request starts here during view creation, separately from the order
        // list.
        loadCloudCount();
    }

    /**
     * 初始化监听
     */
    private void initListeners() {
        // Reloading from the loading layout's error state runs the full first-page load.
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadOrders();
            }
        });
        recyclerView.setLoadingListener(new XRecyclerListener() {
            @Override
            public void onRefresh() {
                refreshOrders();
            }

            @Override
            public void onLoadMore() {
                loadMoreOrders();
            }
        });
    }

    /**
     * 加载参与的宴列表
     */
    public void loadOrders() {
        // pageNumber is reset before the request so the first page is always fetched.
        pageNumber = 1;
        new OrderListRequest().request(orderType, pageNumber + "",orderDateType, new ResultCallbackAdapter() {
            @Override
            public void onBeginConnect() {
                // Before the request, old rows are cleared and the list is scrolled to the top, so
                // loading layout state 4 is shown over an empty list.
                if (adapter != null && adapter.getData().size() > 0) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
                if (null != recyclerView) {
                    recyclerView.scrollToPosition(0);
                }
                if (loadingLayout != null) {
                    loadingLayout.setState(4);
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(String state, Object data, Object extra) {
                // Results that arrive after the activity is unavailable are dropped.
                if (DialogUtils.isContextUnavailable((Context) activity)) {
                    return;
                }
                if (adapter != null) {
                    // The adapter is told the order type only after a successful first-page load.
                    adapter.setUserRole(orderType);
                }
                List<PartyOrderEntity> orderList = (List<PartyOrderEntity>) data;
                nextPageFlag = state;
                showOrders(state, orderList);
            }

            @Override
            public void onDataError(ResultErrorEntity error) {
                if (loadingLayout != null) {
                    // A data error sets the layout to state 2 and shows the server error, while a
                    // network error only sets state 3.
                    loadingLayout.setState(2);
                }
                DialogUtils.showErrorHintNew(activity, error, "我知道了");
            }

            @Override
            public void onNetError(String msg) {
                if (loadingLayout != null) {
                    loadingLayout.setState(3);
                }
            }
        });
    }

    /**
     * 刷新参与的宴列表
     */
    private long lastRequestTime;

    /**
     * Records the start time so that getRemainingDelay can make the refresh last at least one
     * second when loadFinished is false.
     */
    private void refreshOrders() {
        lastRequestTime = System.currentTimeMillis();
        pageNumber = 1;
        new OrderListRequest().request(orderType, pageNumber + "",orderDateType, new ResultCallbackAdapter() {
            @Override
            public void onBeginConnect() {
                // Only a programmatic refresh from setOrderType scrolls to the top; a user pull
                // leaves the scroll position alone.
                if (recyclerView != null && !loadFinished) {
                    recyclerView.scrollToPosition(0);
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(final String state, final Object data, Object extra) {
                if (DialogUtils.isContextUnavailable((Context) activity)) {
                    return;
                }
                final List<PartyOrderEntity> orderList = (List<PartyOrderEntity>) data;
                nextPageFlag = state;
                // Display is posted after the remaining delay. For example, with loadFinished
                // false and a reply after 300 ms, the wait is 1000 - 300 = 700 ms, while a user
                // pull waits 0 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showOrders(state, orderList);
                        loadFinished = true;
                    }
                }, getRemainingDelay());
            }

            @Override
            public void onDataError(final ResultErrorEntity error) {
                // The error paths wait the same delay before ending the refresh animation and
                // restoring loadFinished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.refreshComplete();
                        DialogUtils.showErrorHintNew(activity, error, "我知道了");
                        loadFinished = true;
                    }
                }, getRemainingDelay());

            }

            @Override
            public void onNetError(String msg) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.refreshComplete();
                        loadFinished = true;
                    }
                }, getRemainingDelay());
            }
        });
    }

    /**
     * 延迟显示刷新控件
     */
    private long getRemainingDelay() {
        // Remaining time to fill one second since lastRequestTime. After more than a second the
        // value is negative, and postDelayed then runs the task as soon as the main queue allows.
        long remainingDelay = 1000 - (System.currentTimeMillis() - lastRequestTime);
        // A pull started by the user, with loadFinished still true, never waits.
        if (loadFinished) {
            remainingDelay = 0;
        }
        return remainingDelay;
    }

    private void showOrders(String state, List<PartyOrderEntity> orderList) {
        // Replaces all rows; used by both the first-page load and the refresh.
        adapter.setData(orderList);
        if (orderList.size() > 0) {
            loadingLayout.setState(0);
        } else {
            loadingLayout.setState(1);
        }
        recyclerView.refreshComplete();
        // State "1" moves to page 2 and enables load-more; any other state resets to page 1 and
        // shows no-more.
        if ("1".equals(state)) {
            pageNumber++;
            recyclerView.setNoMore(false);
        } else {
            pageNumber = 1;
            recyclerView.setNoMore(true);
        }
    }

    /**
     * 加载更多参与的宴列表
     */
    private void loadMoreOrders() {
        // After a final page, the load-more footer is closed without a request.
        if ("0".equals(nextPageFlag)) {
            recyclerView.loadMoreComplete();
            recyclerView.setNoMore(true);
            return;
        }
        new OrderListRequest().request(orderType, pageNumber + "",orderDateType, new ResultCallbackAdapter() {
            @Override
            public void onBeginConnect() {

            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(String state, Object data, Object extra) {
                if (DialogUtils.isContextUnavailable((Context) activity)) {
                    return;
                }
                List<PartyOrderEntity> orderList = (List<PartyOrderEntity>) data;
                nextPageFlag = state;
                // An empty page appends nothing but still updates nextPageFlag and the footer.
                if (orderList.size() > 0) {
                    adapter.appendData(orderList);
                }
                recyclerView.loadMoreComplete();
                // pageNumber only moves forward on state "1", so a failed load-more asks for the
                // same page again next time.
                if ("1".equals(state)) {
                    pageNumber++;
                    recyclerView.setNoMore(false);
                } else {
                    recyclerView.setNoMore(true);
                }
            }

            @Override
            public void onDataError(ResultErrorEntity error) {
                // Failures leave pageNumber unchanged and put the footer into its error state.
                recyclerView.loadMoreComplete();
                recyclerView.loadMoreError();
                DialogUtils.showErrorHintNew(activity, error, "我知道了");
            }

            @Override
            public void onNetError(String msg) {
                recyclerView.loadMoreComplete();
                recyclerView.loadMoreError();
            }
        });
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        adapter = new MyPartyOrderAdapter(activity);
        // The recycler's headers are added to the adapter data before any orders; this needs
        // recyclerView from initLoadingView.
        adapter.appendData(recyclerView.getHeaders());
        // Each item click goes through onOrderItemClick, which stores the row index first.
        adapter.setOnItemClickListener((view, position, partyOrderEntity) -> {
            onOrderItemClick(view, position, partyOrderEntity);
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 列表item点击事件
     *
     * @param view       视图
     * @param position   点击位置
     * @param orderModel 列表item选中的数据model
     */
    private void onOrderItemClick(View view, int position, PartyOrderEntity orderModel) {
        setPosition(position);
        // List "0" opens the order page with the waitPay argument, and other lists open it with an
        // empty one.
        if (orderType.equals("0")) {
            CommonUtils.openWebPage(activity, orderModel.ticketUrl, "waitPay");
        } else {
            CommonUtils.openWebPage(activity, orderModel.ticketUrl, "");
        }
    }

    /**
     * 显示支付方式选择pop
     *
     * @param orderId 订单ID
     */
    public void showPayChooser(final String orderId) {
        ChoosePayPopWindow choosePayPopWindow = new ChoosePayPopWindow(activity);
        // Choosing a method in the popup starts payment with the clicked view and then closes the
        // popup.
        choosePayPopWindow.setOnPopClickListener(view -> {
            onPayChosen(orderId, choosePayPopWindow ,view);
        });
        // The popup background alpha is set to 0 before the popup is shown centered over
        // anchorView.
        choosePayPopWindow.getBackground().setAlpha(0);
        choosePayPopWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    private void onPayChosen(String orderId, ChoosePayPopWindow popWindow, View view) {
        payOrder(view, orderId);
        popWindow.dismiss();
    }

    /**
     * pay order by pay type
     *
     * @param orderId 订单ID
     */
    public void payOrder(View view, final String orderId) {
        // A "system_pay_config" copywriter value of exactly "1" selects SystemPayHelper, and any
        // other value selects OtherPayHelper. The clicked view's tag is cast to a String, so pay
        // option views must carry String tags.
        if (!TextUtils.equals("1", ConfigUtils.getCopywriter("system_pay_config"))) {
            otherPayHelper = new OtherPayHelper(activity);
            otherPayHelper.start((String) view.getTag(), orderId);
            // A pay result goes to refreshOrderAfterCancel and a success status goes to
            // updateOrderAfterPay; failures and cancellations do nothing.
            otherPayHelper.setPayResultListener(s -> {
                onOtherPayResult(s);
            });
            otherPayHelper.setPayStatusListener(new OtherPayHelper.OtherPayStatusListener() {
                @Override
                public void onSuccess(String orderNo) {
                    updateOrderAfterPay();
                }

                @Override
                public void onFailed(String orderNo) {
                }

                @Override
                public void onCancelled(String orderNo) {
                }
            });
        } else {
            // Each call creates a new helper and overwrites the field, so onDestroy can release
            // only the newest one.
            systemPayHelper = new SystemPayHelper(activity);
            systemPayHelper.start((String) view.getTag(), orderId);
            systemPayHelper.setPayResultListener(s -> {
                onSystemPayResult(s);
            });

            systemPayHelper.setPayStatusListener(new SystemPayHelper.PayStatusListener() {
                @Override
                public void onSuccess(String orderNo) {
                    updateOrderAfterPay();
                }

                @Override
                public void onFailed(String orderNo) {

                }

                @Override
                public void onCancelled(String orderNo) {

                }
            });
        }
    }

    /**
     * Both pay-result handlers ignore the order number and update the row at position the same way
     * a cancel does.
     */
    private void onSystemPayResult(String orderNo) {
        refreshOrderAfterCancel();
    }

    private void onOtherPayResult(String orderNo) {
        refreshOrderAfterCancel();
    }

    /**
     * 显示取消订单原因Pop
     *
     * @param orderId 订单ID
     * @param partyId 宴ID
     */
    public void showCancelReasons(final String orderId, final String partyId) {
        // When no cancel reasons are available, no popup is shown.
        final List<ReasonEntity> reasonList = ReasonUtils.getReasonList();
        if (reasonList.size() <= 0) {
            return;
        }
        ReasonSelectPopWindow popWindow = new ReasonSelectPopWindow(activity, reasonList, new ViewClickCallback() {
            @Override
            public void onClick(View view) {
                // The clicked reason view's tag must be a ReasonEntity, and its reason_id is sent
                // with the order and party ids.
                new CancelOrderApi().cancel(orderId, partyId, ((ReasonEntity) view.getTag()).reason_id, new CancelCallback() {
                    @Override
                    public void onBeginConnect() {

                    }

                    @Override
                    public void onSuccess(boolean result) {
                        // Only a true result updates the list; a false result, a data error or a
                        // network error just shows a failure toast.
                        if (result) {
                            refreshOrderAfterCancel();
                            showToast("取消成功", Toast.LENGTH_SHORT);
                        } else {
                            showToast("取消失败", Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onDataError(ResultErrorEntity error) {
                        showToast("取消失败", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onNetError(String msg) {
                        showToast("取消失败", Toast.LENGTH_SHORT);
                    }
                });
            }
        });
        popWindow.getBackground().setAlpha(0);
        popWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 取消订单之后刷新列表
     */
    private void refreshOrderAfterCancel() {
        //判断当前列表类型，全部刷新当前item，待支付移除当前item
        if (orderType.equals("-1")) {
            //全部
            PartyOrderEntity entity = (PartyOrderEntity) adapter.getData().get(position);
            // On the "-1" list the row stays and is marked with state id "3"; other lists remove
            // it and reload the first page when no rows remain.
            entity.partyStateId = "3";
            entity.partyState = "交易关闭";
            adapter.changeItem(position);
        } else {
            //待支付
            adapter.removeItem(position);
            if (adapter.getData().size() <= 0) {
                loadOrders();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cloud header button has this id; the other registered view is the empty-state
        // text.
        if (v.getId() == R.id.ll_btn_cloud) {
            Intent cloudIntent = new Intent(getActivity(), CloudPartyOrderActivity.class);
            cloudIntent.putExtra("state", "-1");
            // An empty date filter becomes "3", and the field keeps that value.
            if(orderDateType.equals("")){
                orderDateType = "3";
            }
            cloudIntent.putExtra("orderDateType",orderDateType);
            startActivity(cloudIntent);
        } else {
            StatisticsUtils.onEvent("myorder_find_party");
            Intent intent = new Intent(activity, HomeAllPartyNewActivity.class);
            intent.putExtra("category_id", "-1");
            intent.putExtra("category_name", "全部活动");
            // City id and name come from preferences and fall back to "201" and "北京" when unset.
            intent.putExtra("city_id", PrefUtils.getString(activity, "app_channel_id", "201"));
            intent.putExtra("city_name", PrefUtils.getString(activity, "app_channel_name", "北京"));
            startActivity(intent);
        }
    }

    private void loadCloudCount() {
        new LiveCountApi().request(new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object result) {
                handleLiveCount((String) result);
            }

            public void handleLiveCount(String result) {
                super.onComplete(result);
                try {
                    // optString returns an empty string when the key is missing, which hides the
                    // button.
                    JSONObject obj = new JSONObject(result);
                    String countString = obj.optString("joinLiveCount");
                    if (CommonUtils.isNotEmpty(countString)) {
                        // A count of "0" hides the button although the text is still set; any
                        // other non-empty value shows the button with the count.
                        if (!"0".equals(countString)) {
                            cloudButton.setVisibility(View.VISIBLE);
                        } else {
                            cloudButton.setVisibility(View.GONE);
                        }
                        cloudCountView.setText(countString);
                    } else {
                        cloudButton.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onDataError(ResultErrorEntity error) {
                // Data errors and network errors both hide the button.
                cloudButton.setVisibility(View.GONE);
            }


            @Override
            public void onNetError(String msg) {
                cloudButton.setVisibility(View.GONE);
            }
        });
    }
}
