/*
 * Shows a pageable list of either events (type "1") or coupons (any other type) so the user can
 * pick one, then returns the pick to the calling screen. listType, read once from the "type"
 * extra, chooses the title, the request class, the page size, the adapter's mode and the extras
 * sent back. The first load and later pages use different callback objects, all sharing pageNo and
 * the entries list. Confirm returns result code 20006 with fields of entries[selectedIndex] plus
 * the type.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.api.service.PartyRegistrationPageRequest;
import app.api.service.RegistrationListAdapter;
import app.api.service.RegistrationListRequest;
import app.api.service.result.entity.RegistrationListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.HomeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券关联活动列表
 */
public class CorrelationDiscountsActivity extends BaseAppCompatActivity implements View.OnClickListener {
    TextView noCouponHint;
    /**
     * Null when the intent has no "type"; the null-safe checks then treat it as the coupon list.
     */
    private String listType;//列表类型 1活动 2优惠券列表
    HomeRecyclerView recyclerView;
    LoadingLayout loadingLayout;
    RegistrationListAdapter adapter;

    List<RegistrationListEntity> entries;

    /**
     * Index into entries of the chosen row; onClick reads it only when selectedCount is non-zero.
     */
    int selectedIndex = 0;
    int selectedCount = 0;//选中个数
    TextView noDataText;

    /**
     * Sent as a string with every list request; first load and reload both use its current value.
     */
    int pageNo = 1;//页码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar style is set before super.onCreate runs.
        setStatusBarStyle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correlation_discounts);

        // Created before any request is sent, so it is non-null when the first response arrives.
        entries = new ArrayList<>();

        readIntentType();
        initViews();
        //加载列表
        initGlobalMonitor();
    }

    private void readIntentType() {
        Intent intent = getIntent();
        if (intent != null) {
            listType = intent.getStringExtra("type");
        }
    }

    private void initViews() {
        noCouponHint = (TextView) findViewById(R.id.no_coupon_hint);
        // Only exactly "1" counts as the event list; null, blank or any other value gets the
        // coupon title.
        if (HudongbaUtils.isNotBlank(listType) && listType.equals("1")) {//活动列表
            initTitleBar("", "选择活动", "");
        } else {//优惠券列表
            initTitleBar("", "选择优惠券", "");
        }

        loadingLayout = (LoadingLayout) findView(R.id.loading_layout);
        recyclerView = (HomeRecyclerView) findViewById(R.id.correlation_recy);
        findViewById(R.id.btn_sure).setOnClickListener(this);

        // Pull-to-refresh is off, so lists reload only through the first load, the loading
        // layout's reload and load-more.
        recyclerView.setPullRefreshEnabled(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        noDataText = (TextView) findViewById(R.id.no_data_tv);
        // Only the coupon list gets the hint footer. It keeps the footer in place and marks the list
        // as having no more pages, so the hint stays shown and no automatic load-more runs.
        if ("2".equals(listType)) {
            //优惠总列表添加底部提示
            View footerView = LayoutInflater.from(this).inflate(R.layout.layout_sms_template_footer, recyclerView, false);
            TextView tvDesc = (TextView) footerView.findViewById(R.id.no_suitable_hint);
            tvDesc.setText("没有合适的优惠券？请通过电脑登录www.eventhub.example\n进入主办方活动管理中心创建优惠券");
            recyclerView.setFootView(footerView);
            //强制接受加载事件
            recyclerView.setLoadingMoreEnabled(true);
            //禁止显示加载动画
            recyclerView.clearAnimation();
            //禁用自动加载更多事件
            recyclerView.setNoMore(true);
        }
        // The adapter also gets listType so it can lay out rows for the right kind of item.
        adapter = new RegistrationListAdapter(this, listType);
        recyclerView.setAdapter(adapter);

        // Reload in the loading layout repeats the first-load request with the current pageNo.
        loadingLayout.setOnReloadListener(v -> onSkipClicked(v));

        recyclerView.setLoadingListener(new CorrelationDiscountsLoadMoreListener(this));
        adapter.setOnItemClickListener(new DiscountCheckListener(this));
    }

    private void onSkipClicked(View v) {
        initGlobalMonitor();
    }

    /**
     * First-load request: events are fetched 20 per page with an empty third argument, coupons 100
     * per page, each kind with its own callback.
     */
    public void initGlobalMonitor() {
        if ("1".equals(listType)) {
            new PartyRegistrationPageRequest().requestPartyRegistrationList(pageNo + "", "20", "",
                    new CorrelationDiscountsRegistrationCallback(this));
        } else {
            new RegistrationListRequest().requestRegistrationList(pageNo + "", "100",
                    new CorrelationDiscountsCouponCallback(this));
        }
    }

    /**
     * Load-more request on the same endpoints, but coupons come 20 per page here and other
     * callbacks take the results.
     */
    public void onFooterEvent() {
        if ("1".equals(listType)) {
            new PartyRegistrationPageRequest().requestPartyRegistrationList(pageNo + "", "20", "",
                    new CorrelationDiscountsRefreshCallback(this));
        } else {
            new RegistrationListRequest().requestRegistrationList(pageNo + "", "20",
                    new CorrelationDiscountsCouponRefreshCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // With nothing selected, Confirm only shows a hint naming an event or a coupon,
                // depending on the list type.
                if (selectedCount == 0) {
                    if ("1".equals(listType)) {
                        showMessageDialog("请先选择活动");
                    } else {
                        showMessageDialog("请先选择优惠券");
                    }
                    return;
                }
                Intent intent = new Intent();
                if (HudongbaUtils.isNotBlank(listType) && listType.equals("1")) {
                    // An event pick returns the chosen entry's title, id, start date, info URL,
                    // location and notice.
                    intent.putExtra("party_name", entries.get(selectedIndex).title);
                    intent.putExtra("event_id", entries.get(selectedIndex).id36);
                    intent.putExtra("start_date", entries.get(selectedIndex).startDate);
                    intent.putExtra("info_url", entries.get(selectedIndex).infoUrl);
                    intent.putExtra("location", entries.get(selectedIndex).location);
                    intent.putExtra("notice", entries.get(selectedIndex).notice);
                } else {
                    // A coupon pick returns the chosen entry's batch id, batch name, coupon URL,
                    // end date and discount amount.
                    intent.putExtra("coupon_id", entries.get(selectedIndex).couponBatchId);
                    intent.putExtra("coupon_batchName", entries.get(selectedIndex).couponBatchName);
                    intent.putExtra("coupon_url", entries.get(selectedIndex).couponUrl);
                    intent.putExtra("end_date", entries.get(selectedIndex).endDate);
                    intent.putExtra("discount_money", entries.get(selectedIndex).discountMoney);
                }
                // The type goes back too, so the caller can tell which set of extras it received.
                intent.putExtra("type", listType);
                setResult(20006, intent);
                finishWithAnimation();
                break;
        }
    }

}
