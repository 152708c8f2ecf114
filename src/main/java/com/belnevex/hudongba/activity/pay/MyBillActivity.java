/*
 * Lists the user's bills in a paged XRecyclerView with a summary header, lets the user filter them
 * from a side drawer and exports them by email. The billType extra chooses among all bills,
 * pending-settlement income and withdrawal records. onCreate reads the extras, builds the views
 * and then the list, whose first load asks for page 1. Every list request sends the same four
 * filter fields: billType, billStatus, screeningId and partyId. So a change made through onResult
 * also changes what later refreshes and pages return. Each request hands its response to a MyBill*
 * callback built with this activity.
 */
package com.belnevex.hudongba.activity.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.BillListRequest;
import app.api.service.result.entity.MyBillEntity;
import app.api.service.result.entity.MyBilllistEntity;
import app.api.service.result.entity.ScreeningEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.IncomeAdapter;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.home.BillFilterFragment;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.EditText2BtnDialog;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.request.AccountActionRequest;

import java.util.List;

/**
 * 待提现--我的账单界面
 */
public class MyBillActivity extends BaseAppCompatActivity implements View.OnClickListener, PayResultListener {

    static final String TAG = "MyBillActivity";
    /**
     * Static and public, so it is set from outside any instance; onSkipAction logs a different
     * statistics event when it is 6.
     */
    public static int pageType;
    LoadingLayout loadingLayout;
    XRecyclerView recyclerView;
    IncomeAdapter adapter;
    /**
     * Only loadMoreBills sends this page number; the refresh, retry and filter requests always ask
     * for page 1.
     */
    int pageNo = 1;

    private TextView line1Text;
    private TextView line2Text;
    private TextView carryNameText;
    private TextView carryPriceText;
    private TextView confirmedNameText;
    private TextView confirmedPriceText;
    private TextView withdrawalNameText;
    private TextView withdrawalPriceText;

    private TextView topHintText; //顶部提示
    private LinearLayout topHintLayout;
    private LinearLayout line2Layout;

    private View headView;
    private View titleLine;

    private DrawerLayout drawerLayout;
    LinearLayout drawerContent;

    /**
     * "-1"代表全部账单, "0"代表“待结算收入”，"1"代表“提现记录”
     */
    String billType = "-1";
    /**
     * Set from billType in initView: "0" for pending-settlement income, "-1" for the other types;
     * onResult replaces billType but leaves this value as it was.
     */
    private String billStatus = "-1";   //账单状态“-1”，全部账单：“0”，待结算账单
    /**
     * Sent with every list and export request, with "-1" meaning no filter; partyId is replaced
     * from the intent, and both are replaced by onResult.
     */
    private String screeningId = "-1";
    private String partyId = "-1";

    /**
     * Passed to the adapter as its subtitle; when it is "1", bindBillHeader hides the second
     * header row whatever the bill type.
     */
    private String hasPurchaseOrder = "0";

    /**
     * 账单筛选
     */
    BillFilterFragment presenter = null;

    /**
     * 账单id
     */
    String billId;

    protected final int REQUEST_CODE = 20021;

    /**
     * 导出
     */
    EditText2BtnDialog exportDialog;

    /**
     * 跳转
     */
    public static void start(Activity context, String billType, String partyId, String hasPurchaseOrder) {
        // The party id goes under the key "partyID", which is the exact key initIntentData reads
        // back.
        Intent intent = new Intent(context, MyBillActivity.class);
        intent.putExtra("billType", billType);
        intent.putExtra("partyID", partyId);
        intent.putExtra("hasPurchaseOrder", hasPurchaseOrder);
        context.startActivity(intent);
    }

    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarStyle();
        super.onCreate(savedInstanceState);

        contentView = View.inflate(this, R.layout.activity_income_details, null);
        setContentView(contentView);

        playEnterAnimation();

        // initIntentData must come before initView, because initView picks the title and
        // billStatus from billType. initList must come after initView, because it needs the
        // recycler and header view built there.
        initIntentData();
        initView();
        initList();
    }

    private void initIntentData() {
        Intent intent = getIntent();
        billType = intent.getStringExtra("billType");
        partyId = intent.getStringExtra("partyID");
    }

    private void initView() {
        // Example: start(..., "0", ...) gives the title 待结算收入 and billStatus "0"; "1" or any other
        // value gives billStatus "-1" and differs only in title.
        if (billType.equals("0")) {
            initTitleBar("", "待结算收入", "筛选");
            billStatus = "0";
        } else if (billType.equals("1")) {
            initTitleBar("", "提现记录", "筛选");
            billStatus = "-1";
        } else {
            initTitleBar("", "我的账单", "筛选");
            billStatus = "-1";
        }
        skipView.setVisibility(View.GONE);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerContent = (LinearLayout) findViewById(R.id.drawer_content);
        // One-shot listener: it unregisters itself on the first layout pass, using the older
        // method name below Jelly Bean, where the newer one does not exist.
        drawerContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    drawerContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    drawerContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        loadingLayout.setOnReloadListener(this::onSkipClicked);
        loadingLayout.setEmptyImage(R.drawable.icon_manage_empty);//图标
        loadingLayout.setEmptyText("没有账单记录");

        titleLine = findViewById(R.id.title_line);
        // The header is inflated without a parent; initList attaches it to the recycler.
        headView = View.inflate(this, R.layout.layout_head_my_bill, null);

        topHintText = (TextView) headView.findViewById(R.id.tv_top_hint);
        line1Text = (TextView) headView.findViewById(R.id.tv_line1_head_mybill);
        line2Text = (TextView) headView.findViewById(R.id.tv_line2_head_mybill);
        carryNameText = (TextView) headView.findViewById(R.id.tv_carryName);
        carryPriceText = (TextView) headView.findViewById(R.id.tv_carryPrice);
        confirmedNameText = (TextView) headView.findViewById(R.id.tv_confirmedName);
        confirmedPriceText = (TextView) headView.findViewById(R.id.tv_confirmedPrice);
        withdrawalNameText = (TextView) headView.findViewById(R.id.tv_withdrawalName);
        withdrawalPriceText = (TextView) headView.findViewById(R.id.tv_withdrawalPrice);
        topHintLayout = (LinearLayout) headView.findViewById(R.id.layout_top_hint);
        line2Layout = (LinearLayout) headView.findViewById(R.id.ll_line2_head_mybill);
        findViewById(R.id.btn_title_bar_skip_export).setOnClickListener(this);

        // Locked closed so it cannot be swiped open; openDrawer in onSkipAction still opens it
        // from code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new MyBillHandler(this);

    /**
     * 重新加载列表
     */
    private void onSkipClicked(View v) {
        refreshList();
    }

    private void initList() {
        adapter = new IncomeAdapter(this);
        // The header is added before the adapter is set, and the adapter receives the recycler's
        // current child count as its header count.
        recyclerView.addHeaderView(headView);
        adapter.setSubtitle(hasPurchaseOrder);
        adapter.setHeaderCount(recyclerView.getChildCount());
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new MyBillRefreshListener(this));
        adapter.setOnItemClickListener((view, position, entity) -> onItemClick(view, position, entity));
        refreshList();
    }

    /**
     * 点击条目跳转详情
     */
    private void onItemClick(View view, int position, MyBilllistEntity entity) {
        // The detail screen receives the current screeningId under the key "orderType", together
        // with the tapped bill's id.
        Intent intent = new Intent(this, NewBilldetailsActivity.class);
        intent.putExtra("billId", entity.billId);
        intent.putExtra("orderType", screeningId);
        startActivity(intent);
    }

    /**
     * 加载我的账单数据
     */
    final void loadBills() {
        // Same request as refreshList, page 1 with the current filters, but the response goes to
        // MyBillRefreshCallback.
        new com.belnevex.pro.hudongba.request.BillListRequest().loadBillList(1, billType, billStatus, screeningId,
                partyId, new MyBillRefreshCallback(this));
    }

    //第一次加载
    private void refreshList() {
        new com.belnevex.pro.hudongba.request.BillListRequest().loadBillList(1, billType, billStatus, screeningId,
                partyId, new MyBillFirstLoadCallback(this));
    }


    void showBillDetail(MyBillEntity entity, List<ScreeningEntity> billAccountList, List<ScreeningEntity>
            billSourceList, List<MyBilllistEntity> partyBillAccountList) {
        // Sends a separate request with the fixed arguments "1" and "-1". The header entity and
        // the three lists travel inside MyBillLoadCallback2, so they are at hand together with
        // that response.
        new BillListRequest().requestBillList("1", "-1", new MyBillLoadCallback2(this, entity, partyBillAccountList,
                billSourceList, billAccountList));
    }

    /**
     * 顶部标题相关ui数据绑定
     */
    void bindBillHeader(MyBillEntity entity) {
        // 顶部待确认提示
        if (HudongbaUtils.isNullOrEmpty(entity.hintForWaitConfirm)) {
            // The wait-for-confirmation banner and the title divider line are never visible
            // together: one is shown exactly when the other is hidden.
            topHintLayout.setVisibility(View.GONE);
            titleLine.setVisibility(View.VISIBLE);
        } else {
            topHintText.setText(entity.hintForWaitConfirm);
            topHintLayout.setVisibility(View.VISIBLE);
            titleLine.setVisibility(View.GONE);
        }

        // Only the all-bills view ("-1") fills the carried, confirmed and withdrawal rows; other
        // views hide line2Layout and set just the title.
        if (!billType.equals("-1")) {
            line2Layout.setVisibility(View.GONE);
            line1Text.setText(entity.billTitle);
        } else {
            line1Text.setText(entity.billTitle);
            carryNameText.setText(entity.carryName);
            carryPriceText.setText(entity.carryPrice);
            confirmedNameText.setText(entity.confirmedName);
            confirmedPriceText.setText(entity.confirmedPrice);
            withdrawalNameText.setText(entity.withdrawalName);
            withdrawalPriceText.setText(entity.withdrawalPrice);
        }
        if (!entity.screeningTitle.equals("")) {
            line2Text.setVisibility(View.VISIBLE);
            line2Text.setText(entity.screeningTitle);
        } else {
            line2Text.setVisibility(View.GONE);
        }
        // Runs last, so hasPurchaseOrder "1" hides line2Layout even in the all-bills view.
        if (TextUtils.equals("1", hasPurchaseOrder)) {
            line2Layout.setVisibility(View.GONE);
        }
    }

    //加载更多
    final void loadMoreBills() {
        new com.belnevex.pro.hudongba.request.BillListRequest().loadBillList(pageNo, billType, billStatus, screeningId, partyId,
                new MyBillCallback(this));
    }

    @Override
    protected void onSkipAction() {
        if (pageType == 6) {
            StatisticsUtils.onEvent("party_income_pending_filt");
        } else {
            StatisticsUtils.onEvent("sponsor_income_account_pending_bill_filter");
        }

        // When a filter fragment is present, its selection is reset to the filter the list is
        // using before the drawer opens.
        if (presenter != null) {
            presenter.restoreSelection(billType, screeningId, partyId);
        }

        drawerLayout.openDrawer(drawerContent);

    }

    @Override
    protected void goBack() {
        // Back works in three steps: pop a fragment if the back stack has one, else close an open
        // drawer, else finish with the exit animation.
        if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawerLayout.isDrawerOpen(findViewById(R.id.drawer_content))) {
                drawerLayout.closeDrawers();
            } else {
                finishWithAnimation();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_bar_skip_export:
                StatisticsUtils.onEvent("sponsor_income_account_pending_export");
                showExportDialog();
                break;
            case R.id.layout_init_net_error: //无网重新加载列表
                refreshList();
                break;
        }
    }

    /**
     * 导出提示弹窗
     */
    private void showExportDialog() {

        // Pre-filled with the address last saved under "exportEmail" in CacheUtil, or empty if
        // none was saved.
        exportDialog = new EditText2BtnDialog(this,
                "", "请输入邮箱地址", CacheUtil.getString(this, "exportEmail", ""), "确定", "取消");
        exportDialog.setConfirmListener(editText -> sendExportEmail(editText));
        exportDialog.show();
    }

    /**
     * 发送邮箱验证
     */
    void sendExportEmail(EditText editText) {
        String s = editText.getText().toString().trim();
        if ("".equals(s)) {
            showToast(R.string.pl_enter_email, Toast.LENGTH_SHORT);
        } else if (!s.matches("^[\\w\\.\\-]+@[\\w\\.\\-]+\\.[a-zA-Z]+$")) {
            showToast(R.string.email_error, Toast.LENGTH_SHORT);
        } else {
            // Cached before the request is sent, so the next export dialog offers this address
            // whatever the request's outcome.
            CacheUtil.putString(this, "exportEmail", s);

            // Exports under the current billType, screeningId and partyId; the address is also
            // given to MyBillEmailCallback.
            new AccountActionRequest().requestAccountAction(s, "1", "1",
                    billType, screeningId, partyId, new MyBillEmailCallback(this, s));
        }
    }

    /**
     * billType（-1：所有、0：待结算、1：提现；默认所有）
     * orderType（筛选的订单类型如果无则传 -1）
     */
    @Override
    public void onResult(String screeningId, String billType, String partyId) {
        // Stores the drawer's choice and reloads page 1, with MyBillLoadCallback receiving the
        // response.
        this.screeningId = screeningId;
        this.billType = billType;
        this.partyId = partyId;
        new com.belnevex.pro.hudongba.request.BillListRequest().loadBillList(1,
                this.billType, billStatus, this.screeningId, this.partyId
                , new MyBillLoadCallback(this));
    }

}
