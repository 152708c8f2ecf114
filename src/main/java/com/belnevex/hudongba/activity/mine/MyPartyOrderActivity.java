/*
 * Shows the user's orders in five ViewPager pages, one CloudPartyOrderFragment2 per status tab,
 * plus a drop-down list of date filters loaded by ConfigDataLoader. The intent extra "type" picks
 * the starting page, and selectTab maps a page index back to a type code and highlights that tab.
 * The tab clicks, the dispatch methods and the broadcast receiver all act on the fragment at
 * viewPager.getCurrentItem(). The receiver is registered in onCreate and unregistered in
 * onDestroy. It reloads the current page's first page when certain order actions are broadcast.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.ScreenOrderEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.neteaseutil.NetEaseLoginUtil;
import com.belnevex.hudongba.activity.mine.cloudorder.CloudPartyOrderFragment2;
import com.belnevex.hudongba.adapter.ScreenOrderAdapter;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.ConfigDataLoader;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.uiview.ImageTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动订单
 */

public class MyPartyOrderActivity extends BaseAppCompatActivity implements View.OnClickListener {

    //Tab
    /**
     * 全部
     */
    private ImageTextView allOrderTab;
    /**
     * 待付款
     */
    private ImageTextView waitPayTab;
    /**
     * 待使用
     */
    private ImageTextView partOrderTab;
    /**
     * 申请退款的
     */
    private ImageTextView refundTab;
    /**
     * 已失效
     */
    private ImageTextView finishTab;

    /**
     * The highlighted tab; it stays null until the first selectTab call, which is why selectTab
     * checks for null before clearing it.
     */
    private ImageTextView currentTab;

    private View rootView;

    TextView titleText;

    ImageView arrowIcon;


    private RecyclerView cateRecycler;

    FrameLayout cateLayout;

    private OrderStatusReceiver orderReceiver;

    // 订单分类 0 待付款  -1 全部订单  1 待使用  4 申请退款中  6 已经退款、失效
    String type;

    ViewPager viewPager;

    /**
     * List index equals page position. The list is filled in order by setupViewPager, and every
     * dispatch method indexes it with the current page.
     */
    List<CloudPartyOrderFragment2> fragments = new ArrayList<>();

    String orderDateType = "";

    /**
     * Cleared in setupViewPager when the starting page is index 0.
     */
    boolean needLoad = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarStyle();
        super.onCreate(savedInstanceState);
        // Kept as a field because each fragment receives it through setAnchorView.
        rootView = View.inflate(this, R.layout.activity_my_party_order, null);
        setContentView(rootView);
        // Must run before initGlobalMonitor, since setupViewPager switches on the type read here.
        handleGlobalIntent(getIntent());
        initGlobalMonitor();
        playEnterAnimation();

        // The four actions registered here are the ones OrderStatusReceiver checks.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belnevex.hudongba.MyJoinVoucherActivity.isOkJoin");// 立即报名成功
        filter.addAction("com.belnevex.hudongba.MyOrder.cancel_refund");//取消退款
        filter.addAction("com.belnevex.hudongba.MyOrder.apply_refund");//申请退款成功后刷新
        filter.addAction("com.belnevex.hudongba.MyOrder.canceljoin");//取消报名 (CancelEnrollService)
        orderReceiver = new OrderStatusReceiver();
        registerReceiver(orderReceiver, filter);
    }

    /**
     * Forwards the chosen index to the current page's fragment through setPostion.
     */
    public void dispatchTabIndex(int selectIndex) {
        fragments.get(viewPager.getCurrentItem()).setPostion(selectIndex);
    }

    private void handleGlobalIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        type = intent.getStringExtra("type");
    }

    private void initGlobalMonitor() {
        // The title text is read from CacheUtil under the key shown, with "我的订单" as the default.
        initTitleBar("", CacheUtil.getString(this,
                "SPNewUtil.userOrderNumListName",
                "我的订单"),
                "");

        titleText = (TextView) findViewById(R.id.tv_title);
        arrowIcon = (ImageView) findViewById(R.id.iv_updown);
        cateRecycler = (RecyclerView) findViewById(R.id.recyler_cate);
        cateRecycler.setLayoutManager(new LinearLayoutManager(this));

        cateLayout = (FrameLayout) findViewById(R.id.fl_cate);
        cateLayout.setOnClickListener(this);
        findViewById(R.id.layout_title).setOnClickListener(this);

        allOrderTab = (ImageTextView) findViewById(R.id.tv_all_order);
        allOrderTab.setOnClickListener(this);
        waitPayTab = (ImageTextView) findViewById(R.id.tv_wait_order);
        waitPayTab.setOnClickListener(this);
        partOrderTab = (ImageTextView) findViewById(R.id.tv_part_order);
        partOrderTab.setOnClickListener(this);
        refundTab = (ImageTextView) findViewById(R.id.tv_refund_order);
        refundTab.setOnClickListener(this);
        finishTab = (ImageTextView) findViewById(R.id.tv_finish_order);
        finishTab.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // A limit of 5 covers the other four pages on either side, so every page stays alive once
        // created.
        viewPager.setOffscreenPageLimit(5);

        setupCateList();
        setupViewPager();
    }

    private void setupViewPager() {
        // Maps a type code to a page, for example "4" to index 3. An unmatched code leaves index
        // 0.
        int index = 0;
        switch (type) {
            case "-1":
                index = 0;
                break;
            case "0":
                index = 1;
                break;
            case "1":
                index = 2;
                break;
            case "4":
                index = 3;
                break;
            case "6":
                index = 4;
                break;
        }
        // Each fragment gets the current type and orderDateType, and only the starting page gets
        // isLoad true. selectTab runs mid-loop and may rewrite type: a start code of "7" gives
        // fragment 0 "7", but fragments 1 to 4 get "-1".
        for (int i = 0; i < 5; i++) {
            CloudPartyOrderFragment2 fragment = new CloudPartyOrderFragment2();
            fragment.setAnchorView(rootView);
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            bundle.putString("orderDateType", orderDateType);
            if (index == i) {
                selectTab(i);
                bundle.putBoolean("isLoad", true);
            } else {
                bundle.putBoolean("isLoad", false);
            }
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // The pager adapter and the page listener both receive this activity.
        viewPager.setAdapter(new MyPartyOrderPagerAdapter(this, getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new MyPartyOrderPageListener(this));

        if (index == 0) {
            needLoad = false;
        }
        // Jumps to the starting page without a smooth scroll.
        viewPager.setCurrentItem(index, false);
    }

    @Override
    protected void goBack() {
        super.goBack();
        StatisticsUtils.trackEvent("myorder_back");
    }

    private void setupCateList() {
        List<ScreenOrderEntity> list = ConfigDataLoader.loadOrderDateTypes();
        ScreenOrderAdapter adapter = new ScreenOrderAdapter(this);
        adapter.setItems(list);
        adapter.setOnItemClickListener(new OrderFilterSelectListener(this, adapter));
        cateRecycler.setAdapter(adapter);
    }

    /**
     * Clears the previous tab to a transparent underline and black text, then sets type and
     * currentTab for the position and colours it. A position outside 0 to 4 leaves type and
     * currentTab as they were and re-highlights that tab.
     */
    public void selectTab(int position) {
        if (currentTab != null) {
            currentTab.setBottomDrawable(getResources().getDrawable(R.color.transparent));
            currentTab.setTextColor(getResources().getColor(R.color.black_color));
        }
        switch (position) {
            case 0:
                type = "-1";
                currentTab = allOrderTab;
                break;
            case 1:
                type = "0";
                currentTab = waitPayTab;
                break;
            case 2:
                type = "1";
                currentTab = partOrderTab;
                break;
            case 3:
                type = "4";
                currentTab = refundTab;
                break;
            case 4:
                type = "6";
                currentTab = finishTab;
                break;
        }
        currentTab.setBottomDrawable(getResources().getDrawable(R.color.color_0099e9));
        currentTab.setTextColor(getResources().getColor(R.color.color_0099e9));
    }

    @Override
    public void onClick(View v) {
        // The title bar and the filter overlay both toggle the filter drop-down and flip the
        // arrow. Tab clicks only switch pages without animation and log an event; they do not call
        // selectTab here.
        switch (v.getId()) {
            case R.id.fl_cate:
            case R.id.layout_title: {
                StatisticsUtils.trackEvent("myorder_title");
                if (cateLayout.getVisibility() == View.VISIBLE) {
                    cateLayout.setVisibility(View.GONE);
                    arrowIcon.setImageResource(R.drawable.arrow_gary_down);
                } else {
                    arrowIcon.setImageResource(R.drawable.arrow_gary_up);
                    cateLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.tv_all_order:
                viewPager.setCurrentItem(0, false);
                StatisticsUtils.trackEvent("myorder_all");
                break;
            case R.id.tv_wait_order:
                viewPager.setCurrentItem(1, false);
                StatisticsUtils.trackEvent("myorder_payment");
                break;
            case R.id.tv_part_order:
                viewPager.setCurrentItem(2, false);
                StatisticsUtils.trackEvent("myorder_wait");
                break;
            case R.id.tv_refund_order:
                viewPager.setCurrentItem(3, false);
                StatisticsUtils.trackEvent("myorder_refund");
                break;
            case R.id.tv_finish_order:
                viewPager.setCurrentItem(4, false);
                StatisticsUtils.trackEvent("myorder_finish");
                break;
        }
    }

    /**
     * Passes the value to the current page's fragment, which shows it through showCancelPopup.
     */
    public void dispatchStatus(String model) {
        fragments.get(viewPager.getCurrentItem()).showCancelPopup(model);
    }

    /**
     * Forwards the chosen start and end dates to showCancelReasons on the fragment at the current
     * page.
     */
    public void dispatchDate(String startDate, String endDate) {
        // The row's cancel button: infoId and order number, cancelled with a chosen reason.
        fragments.get(viewPager.getCurrentItem()).showCancelReasons(startDate, endDate);
    }

    public void loginNetEase(String huanXinToken) {
        // The token is passed on along with the tag "MyPartyOrder".
        NetEaseLoginUtil.getToken(this, huanXinToken, "MyPartyOrder");
    }

    @Override
    public void onBackPressed() {
        StatisticsUtils.trackEvent("myorder_back");
        finishWithAnimation();
    }

    private class OrderStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // isOkJoin and apply_refund reload only when type is "-1" or "1". canceljoin always
            // reloads. cancel_refund reloads only when type is "-1" or "4". Example: apply_refund
            // with type "4" does nothing.
            String action = intent.getAction();
            if ("com.belnevex.hudongba.MyJoinVoucherActivity.isOkJoin".equals(action) || "com.belnevex.hudongba.MyOrder.apply_refund".equals(action)) {
                if ("-1".equals(type) || "1".equals(type)) {
                    CloudPartyOrderFragment2 fragment = fragments.get(viewPager.getCurrentItem());
                    fragment.getFirstPage();
                }
            } else if ("com.belnevex.hudongba.MyOrder.canceljoin".equals(action) || ("com.belnevex.hudongba.MyOrder.cancel_refund".equals(action) && ("-1".equals(type) || "4".equals(type)))) {
                CloudPartyOrderFragment2 fragment = fragments.get(viewPager.getCurrentItem());
                fragment.getFirstPage();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(orderReceiver);
        super.onDestroy();
    }
}
