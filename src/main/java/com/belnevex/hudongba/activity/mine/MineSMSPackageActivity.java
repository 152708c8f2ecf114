/*
 * Shows the user's SMS account screen, with a scrolling page and two tabs that switch a paged
 * record list between consumption (type "1") and recharge (type "2"). onCreate binds views in
 * initGlobalMonitor before initAdapter wires the list, scroll and loading listeners and sends the
 * first page-1 request, so that order must hold. Network results come back through separate
 * callback objects that are given this activity. The fields pageNumber, pageState and
 * accountEntity are package-private, so helpers in this package can reach them. Tapping the
 * title-bar action opens invoicing once account data is present, and returning from the recharge
 * web page reloads the list.
 */
package com.belnevex.hudongba.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.AccountInfoRequest;
import app.api.service.SmsLogService;
import app.api.service.result.entity.ResultAccountBaseEntity;

import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.pay.InvoiceActivity;
import com.belnevex.hudongba.adapter.SmsPackageAdapter;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.hudongba.view.uiview.ZdyScrollView;
import com.belnevex.hudongba.view.xrecylerview.FullyLinearLayoutManager;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.io.Serializable;

/**
 * @Description: 我的-短信账户
 */
public class MineSMSPackageActivity extends BaseAppCompatActivity implements View.OnClickListener {
    /**
     * Held so that onClick can hand the activity to openWebDetailsForResult; it refers to this
     * same instance.
     */
    private Activity mActivity = MineSMSPackageActivity.this;
    LinearLayout packageHeadLayout;
    TextView allRechargeNumber;
    TextView allUsedNumber;
    TextView remainNumber;
    private RelativeLayout buyPackageLayout;
    LoadingLayout loadingLayout;
    XRecyclerView recyclerView;
    SmsPackageAdapter adapter;
    /**
     * Page index sent by loadMoreRecords; loadRecordList always asks for page 1 and does not read
     * it, and this class never changes it from 1.
     */
    int pageNumber = 1;
    /**
     * Read by loadMoreOrRefresh, where "1" marks the last page and switches the footer to no-more
     * instead of loading.
     */
    String pageState = "";//为"1"时不再加载下一页
    //收支类型 购买短信流水 1表示 消耗，2表示充值
    private String type = "1";

    private ImageTextButton ivbRecharge, ivbConsume;
    private ImageTextButton ivbRechargeTop, ivbConsumeTop;
    ZdyScrollView scroll;
    private RelativeLayout topBar;
    TextView dsText;
    /**
     * Account and invoice data; onSkipAction treats null as not yet loaded.
     */
    ResultAccountBaseEntity accountEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarStyle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_smspackage);
        //设置状态栏颜色
        StatusBarUtil.setColor(this, Color.parseColor("#1285ed"), 0);
        // Views must be looked up here before initAdapter, which uses loadingLayout, recyclerView
        // and scroll straight away.
        initGlobalMonitor();
        initAdapter();
        playEnterAnimation();
    }


    @Override
    protected void onSkipAction() {
        // Without account data the tap only requests it again and returns, so the user has to tap
        // again once accountEntity is set to reach InvoiceActivity.
        if (null == accountEntity) {
            loadInvoiceInfo();
            return;
        }
        StatisticsUtils.onEvent("sponsor_income_invoice");
        Intent invoiceActivity = new Intent();
        invoiceActivity.putExtra("party_invoice", accountEntity.party_invoice);
        invoiceActivity.putExtra("billing_price", accountEntity.billing_price);
        invoiceActivity.putExtra("billing_text", accountEntity.billing_text);
        invoiceActivity.putExtra("isTaxpayerNum", accountEntity.taxpayer_invoice);
        // Cast so putExtra takes the list as a Serializable; it throws ClassCastException at run
        // time if the list's class does not implement Serializable.
        invoiceActivity.putExtra("invoiceType", (Serializable) accountEntity.invoiceTypes);
        invoiceActivity.setClass(MineSMSPackageActivity.this, InvoiceActivity.class);
        startActivity(invoiceActivity);
    }

    private void initGlobalMonitor() {
        //初始化控件
        initTitleBar("我", "短信账户", "开具发票");
        // The title view set up by initTitleBar is looked up again and turned white, like the back
        // text, skip button and arrow below, to match the blue bar colour set a few lines down.
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setTextColor(Color.WHITE);
        TextView tvTitleBarBackText = (TextView) findViewById(R.id.tv_title_bar_back_text);
        tvTitleBarBackText.setTextColor(Color.parseColor("#ffffff"));
        TextView btnTitleBarSkip = (TextView) findViewById(R.id.btn_title_bar_skip);
        btnTitleBarSkip.setTextColor(Color.parseColor("#ffffff"));
        dsText = (TextView) findViewById(R.id.deseno_sms);
        ImageView ivBackArrow = (ImageView) findViewById(R.id.iv_back_arrow);
        ivBackArrow.setImageResource(R.drawable.arrow_left_white_selecter);
        RelativeLayout layoutManage = (RelativeLayout) findViewById(R.id.layout_manage);
        layoutManage.setBackgroundColor(Color.parseColor("#1285ed"));
        packageHeadLayout = (LinearLayout) findViewById(R.id.layout_mine_package_head);
        allRechargeNumber = (TextView) findViewById(R.id.all_recharge_number);
        allUsedNumber = (TextView) findViewById(R.id.all_used_number);
        remainNumber = (TextView) findViewById(R.id.remain_number);
        buyPackageLayout = (RelativeLayout) findViewById(R.id.gobuy_package);
        findViewById(R.id.recharge_sms).setOnClickListener(this);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        loadingLayout.setCustomEmptyLayout(R.layout.layout_middle_empty);
        loadingLayout.setEmptyImageSize(50, 50);
        loadingLayout.setEmptyText("暂时没有消费记录");
        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);

        ivbRecharge = (ImageTextButton) findViewById(R.id.ivb_recharge);
        ivbRechargeTop = (ImageTextButton) findViewById(R.id.ivb_recharge_top);
        ivbConsume = (ImageTextButton) findViewById(R.id.ivb_consume);
        ivbConsumeTop = (ImageTextButton) findViewById(R.id.ivb_consume_top);
        scroll = (ZdyScrollView) findViewById(R.id.scroll);
        topBar = (RelativeLayout) findViewById(R.id.top_bar);
        // Pull-to-refresh and the list's own load-more are switched off and nested scrolling
        // disabled; paging is driven by the outer scroll view's bottom listener, and
        // loadMoreOrRefresh turns load-more on only when that fires.
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);

        //添加监听事件
        buyPackageLayout.setOnClickListener(this);
        ivbRecharge.setOnClickListener(this);
        ivbConsume.setOnClickListener(this);
        ivbRechargeTop.setOnClickListener(this);
        ivbConsumeTop.setOnClickListener(this);
        dsText.setOnClickListener(this);


        //初始化套餐详情包数据
        switchTab("1", this);
        //加载发票文案数据
        loadInvoiceInfo();
    }

    /**
     * 加载页面点击重新加载时，重新请求记录
     */
    private void onReloadClicked(View view) {
        loadRecordList();
    }

    /**
     * 加载MineSMSPackageActivity对应的布局会调用这里来加载数据
     */
    private void initAdapter() {
        // Tapping the loading layout to retry reloads page 1 of the current tab.
        loadingLayout.setOnReloadListener(view -> onReloadClicked(view));
        adapter = new SmsPackageAdapter(this);
        adapter.setHeaderCount(recyclerView.getHeaderCount());
        recyclerView.setAdapter(adapter);
        //设置事件监听
        recyclerView.setLoadingListener(new MineSmsRefreshListener(this));
        //滚动底部时，加载更多
        scroll.setOnScrollBottomListener(() -> loadMoreOrRefresh());
        //滚动监听，动态显示和隐藏顶部
        scroll.setOnScrollChangedListener((x, y) -> updateTopBarVisibility(x, y));
        // The scroll view gets the list's footer view so it can show loading at its own bottom.
        scroll.setFootView(recyclerView.getFootView());

        // This is the request that fills the list on entry, for the starting type "1".
        loadRecordList();
    }

    /**
     * 滚动到底部，加载数据
     */
    private void loadMoreOrRefresh() {
        // Any pageState other than "1", including the initial empty string, enables load-more and
        // asks the scroll view to start loading.
        if (TextUtils.equals("1", pageState)) {
            recyclerView.setNoMore(true);
        } else {
            recyclerView.setLoadingMoreEnabled(true);
            scroll.loadMore();
        }
    }

    /**
     * 监听滚动，更新顶部条的元素
     */
    private void updateTopBarVisibility(int x, int y) {
        // Only the vertical offset y matters and x is ignored: at or past the value dp2px gives
        // for 197 the top bar is shown, below it the bar is hidden.
        if (y >= HudongbaUtils.dp2px(this, 197.0)) {
            topBar.setVisibility(View.VISIBLE);
        } else {
            topBar.setVisibility(View.GONE);
        }
    }

    /**
     * 消费记录，充值记录两个数据源切换
     */
    private void switchTab(String state, Context context) {
        // Tapping the active tab does nothing, and because type starts as "1" the setup call
        // switchTab("1") also returns here without restyling or loading. Otherwise type is flipped
        // rather than copied from the argument, which matches the argument only while it is "1" or
        // "2". Both the tab buttons and their *Top counterparts are restyled, the empty text is
        // changed, and page 1 of the new type is requested.
        if (type.equals(state)) {
            return;
        }
        if (type.equals("2")) {
            type = "1";
            loadingLayout.setEmptyText("暂时没有消费记录");
            ivbConsume.setTextColor(context.getResources().getColor(R.color.color_0099e9));
            ivbRecharge.setTextColor(context.getResources().getColor(R.color.theme_color_one));
            ivbConsume.setBottomDrawable(context.getResources().getDrawable(R.color.color_0099e9));
            ivbRecharge.setBottomDrawable(context.getResources().getDrawable(R.color.transparent));
            ivbConsumeTop.setTextColor(context.getResources().getColor(R.color.color_0099e9));
            ivbRechargeTop.setTextColor(context.getResources().getColor(R.color.theme_color_one));
            ivbConsumeTop.setBottomDrawable(context.getResources().getDrawable(R.color.color_0099e9));
            ivbRechargeTop.setBottomDrawable(context.getResources().getDrawable(R.color.transparent));
        } else {
            type = "2";
            loadingLayout.setEmptyText("暂时没有充值记录");
            ivbConsume.setTextColor(context.getResources().getColor(R.color.theme_color_one));
            ivbRecharge.setTextColor(context.getResources().getColor(R.color.color_0099e9));
            ivbConsume.setBottomDrawable(context.getResources().getDrawable(R.color.transparent));
            ivbRecharge.setBottomDrawable(context.getResources().getDrawable(R.color.color_0099e9));
            ivbConsumeTop.setTextColor(context.getResources().getColor(R.color.theme_color_one));
            ivbRechargeTop.setTextColor(context.getResources().getColor(R.color.color_0099e9));
            ivbConsumeTop.setBottomDrawable(context.getResources().getDrawable(R.color.transparent));
            ivbRechargeTop.setBottomDrawable(context.getResources().getDrawable(R.color.color_0099e9));
        }
        loadRecordList();
    }

    /**
     * 进入页面后或者切换消费记录，充值记录时，调用这里请求数据
     */
    private void loadRecordList() {
        // Always page "1" for the current type, whether on entry, a tab switch, a retry or a
        // return from recharge.
        SmsLogService smsLogService = new SmsLogService();
        smsLogService.requestSmsLog(AppConfig.getUserId(), "1", type, new MineSmsPackageFirstLoadCallback(this));

    }

    /**
     * 滚动到底部后，请求下一页数据
     */
    final void loadMoreRecords() {
        SmsLogService smsLogService = new SmsLogService();
        // Same request as loadRecordList except for the page number and the load-more callback.
        smsLogService.requestSmsLog(AppConfig.getUserId(), "" + pageNumber, type, new MineSmsPackageLoadMoreCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deseno_sms:
                Intent intent = new Intent(this, DesenoSMSListActivity.class);
                startActivity(intent);
                break;
            case R.id.ivb_consume:
            case R.id.ivb_consume_top:
                switchTab("1", this);
                break;
            case R.id.ivb_recharge:
            case R.id.ivb_recharge_top:
                switchTab("2", this);
                break;
            case R.id.layout_init_net_error:
            case R.id.layout_init_data_empty:
                loadRecordList();
                break;
            case R.id.recharge_sms:
                // Request code 10001 is the one onActivityResult matches to reload the list.
                HudongbaUtils.openWebDetailsForResult(mActivity, ApiConfig.wwwRealm + "/sms/smsRecharge", "SMSBuy", 10001);
                StatisticsUtils.onEvent("sponsor_message_buy");
                break;

            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, a cancel included, reloads page 1 after the recharge page closes.
        if (10001 == requestCode) {
            loadRecordList();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * 获取用户发票信息
     */
    private void loadInvoiceInfo() {
        // Also called from onSkipAction while accountEntity is still null.
        new AccountInfoRequest().load(new AccountInfoCallback(this));
    }
}
