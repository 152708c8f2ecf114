/*
 * Shows one coupon identified by the "couponShop36Id" extra. The views are set up in onCreate, and
 * the detail request is sent on every onResume, the first one included, with
 * CouponUsedDetailsCallback receiving the response. The action button does nothing until
 * couponDetails is non-null. It then opens one of two web pages chosen by coupon type.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.CouponShopRequest;
import app.api.service.result.entity.CouponDetailsEntity;

import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.CouponUsedRecordAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc    优惠券详情
 */
public class CouponUsedDetailsActivity extends BaseActivity implements View.OnClickListener {

  TextView tvMoney, tvRule, tvStartTime, tvEndTime, tvTips, tvGoto;
  XRecyclerView recyclerView;
  CouponUsedRecordAdapter adapter;
  LoadingLayout loadingLayout;
  LinearLayout usedRecordLayout;

  /**
   * Null until a response assigns it; onClick checks it before calling getCouponShop.
   */
  CouponDetailsEntity couponDetails;
  /**
   * Starts as "" but initViews overwrites it with the extra, which is null when the extra is
   * absent.
   */
  private String couponShopId = "";
  List<CouponDetailsEntity.OrderListBean> orderList = null;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    setContentView(R.layout.activity_coupon_used_details);

    initViews();
    // initLoading runs after initViews, and both finish before onResume sends the first request.
    initLoading();
  }

  @Override protected void onResume() {
    super.onResume();
    // Requests the coupon again on each return, so the details are refreshed after the web page
    // opened from tv_goto is closed.
    loadCoupon();
  }

  private void initLoading() {
    loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
    if (loadingLayout != null) {
      loadingLayout.setState(4);
    }
    loadingLayout.setOnReloadListener(new CouponUsedReloadListener(this));
  }

  /**
   * Not private, so code in the same package can trigger a reload; each call builds a new
   * CouponShopRequest with the current couponShopId.
   */
  final void loadCoupon() {
    CouponShopRequest couponShopRequest = new CouponShopRequest();
    couponShopRequest.loadCouponShop(couponShopId, new CouponUsedDetailsCallback(this));
  }

  private void initViews() {
    initTitleBar("", "优惠券详情", "");

    Intent intent = getIntent();
    couponShopId = intent.getStringExtra("couponShop36Id");

    tvMoney = (TextView) findViewById(R.id.tv_money);
    tvRule = (TextView) findViewById(R.id.tv_rule);
    tvStartTime = (TextView) findViewById(R.id.tv_startTime);
    tvEndTime = (TextView) findViewById(R.id.tv_endTime);
    tvTips = (TextView) findViewById(R.id.tv_tips);
    tvGoto = (TextView) findViewById(R.id.tv_goto);
    tvGoto.setOnClickListener(this);

    recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setPullRefreshEnabled(false);
    recyclerView.setLoadingMoreEnabled(false);

    adapter = new CouponUsedRecordAdapter(this);
    recyclerView.setAdapter(adapter);

    orderList = new ArrayList<CouponDetailsEntity.OrderListBean>();

    usedRecordLayout = (LinearLayout) findViewById(R.id.ll_used_record);
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_goto:
        // 立即使用
        if (couponDetails == null) {
          return;
        }
        // couponType "1" opens the VIP page with currentPage=1, and every other value, null
        // included, opens the refConfirm page; both URLs are built on ApiConfig.wwwRealm and
        // opened with the "propCardPay" tag.
        if ("1".equals(couponDetails.getCouponShop().getCouponType())) {
          HudongbaUtils.openWebDetails(this,
              ApiConfig.wwwRealm + "/pages/vip?sales=android_daoju_sc_tuijian_card&currentPage=1",
              "propCardPay");
        } else {
          HudongbaUtils.openWebDetails(this,
              ApiConfig.wwwRealm + "/pages/refConfirm?sales=android_daoju_sc_tuijian_card", "propCardPay");
        }
        break;
      default:
        break;
    }
  }
}
