/*
 * Shows one user-owned card: header fields come from the launching Intent, and a list request
 * keyed by propId and userPropId runs on every onResume. bindUserProp fills the dates, the rule
 * text and the action button from a user-prop record. The action button opens ChooseDialogActivity
 * with request code 101. A non-blank "refresh" extra in its result is passed up to this screen's
 * own caller with result code 101, and then the screen closes. The back key and the title's left
 * button both go through leftClick, so both paths apply the same result rule.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.PropListRequest2;
import app.api.service.result.entity.RecommendationRecordEntity;

import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.mine.ChooseDialogActivity;
import com.belnevex.hudongba.adapter.CardUsedRecordAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc    流量卡详情
 */
public class CardUsedDetailsActivity extends BaseActivity implements View.OnClickListener {

  XRecyclerView recyclerView;
  CardUsedRecordAdapter adapter;
  LoadingLayout loadingLayout;
  LinearLayout usedRecordLayout;
  List<RecommendationRecordEntity.UserPropLogListBean> records;

  String userPropId = "", propId = "";
  private String propName = "", desc = "";
  private TextView tvCardName, tvRule, tvStartTime, tvEndTime, tvTips, tvGoto;
  private LinearLayout cardBgLayout;

  // 一页20
  private int pageSize = 20;
  /**
   * Page number sent by onResume; it starts at 1 and goes to loadRecords together with the fixed
   * pageSize of 20.
   */
  int pageIndex = 1;

  /**
   * Nothing in this class assigns it, so it stays "" unless set from elsewhere; leftClick only
   * returns a refresh result when it equals "1".
   */
  String fromWhere = "";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    setContentView(R.layout.activity_card_used_details);

    initViews();

  }

  private void initViews() {

    initTitleBar("", "流量卡详情", "");

    Intent intent = getIntent();
    // These extras are read before the adapter and header are built, because the adapter takes
    // propId and the header shows propName and desc; a missing extra yields null.
    userPropId = intent.getStringExtra("userPropId");
    propId = intent.getStringExtra("propId");
    propName = intent.getStringExtra("propName");
    desc = intent.getStringExtra("desc");

    recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setPullRefreshEnabled(false);
    recyclerView.setLoadingMoreEnabled(false);

    adapter = new CardUsedRecordAdapter(this, propId);
    recyclerView.setAdapter(adapter);
    adapter.setItemClickListener(new RecommendCancelListener(this));

    // head view
    View headerView =
        LayoutInflater.from(this).inflate(R.layout.activity_card_used_details_header, recyclerView, false);
    // The header is added as a list header row, so every card field below is looked up inside
    // headerView, not in the activity layout.
    recyclerView.addHeaderView(headerView);
    tvCardName = (TextView) headerView.findViewById(R.id.tv_card_name);
    tvRule = (TextView) headerView.findViewById(R.id.tv_rule);
    tvStartTime = (TextView) headerView.findViewById(R.id.tv_startTime);
    tvEndTime = (TextView) headerView.findViewById(R.id.tv_endTime);
    tvTips = (TextView) headerView.findViewById(R.id.tv_tips);
    tvGoto = (TextView) headerView.findViewById(R.id.tv_goto);
    cardBgLayout = (LinearLayout) headerView.findViewById(R.id.ll_card_bg);
    usedRecordLayout = (LinearLayout) headerView.findViewById(R.id.ll_used_record);

    tvCardName.setText(propName);

    // Background is picked by exact propId string: "1001" uses bg_card_first, "1002" uses
    // bg_card_banner, and any other id, null included, uses bg_card_list; putting the constant
    // first keeps a null propId from throwing.
    if ("1001".equals(propId)) {
      cardBgLayout.setBackgroundResource(R.drawable.bg_card_first);
    } else if ("1002".equals(propId)) {
      cardBgLayout.setBackgroundResource(R.drawable.bg_card_banner);
    } else {
      cardBgLayout.setBackgroundResource(R.drawable.bg_card_list);
    }

    tvTips.setText(desc);

    tvGoto.setOnClickListener(this);

    initLoading();

    recyclerView.setLoadingListener(new CardUsedPaginationListener(this));

    records = new ArrayList<>();
  }

  @Override protected void onResume() {
    super.onResume();

    // Runs on every return to the screen, so the card state is fetched again after
    // ChooseDialogActivity closes without asking this screen to finish.
    loadRecords(pageIndex, propId, userPropId);
  }

  /**
   * Takes the page and ids as arguments instead of reading the fields, and passes the same
   * pageIndex to RecommendLogCallback along with this activity.
   */
  final void loadRecords(int pageIndex, String propId, String userPropId) {

    new PropListRequest2().requestPropList(pageIndex, pageSize, propId, userPropId, new RecommendLogCallback(this,pageIndex));

  }

  /**
   * Not private, so it can be called from outside the class with a loaded UserPropBean. Only state
   * "1" leaves the button enabled with the immediate-use label. States "2" to "6" each set a
   * disabling label and background. Any other state, for example "0" or null, leaves the button's
   * text, background and enabled flag as they were.
   */
  final void bindUserProp(RecommendationRecordEntity.UserPropBean userPropBean) {

    tvStartTime.setText(userPropBean.getEffectDate());
    tvEndTime.setText(userPropBean.getExpiryDate());
    String state = userPropBean.getState();
    if ("1".equals(state)) {
      tvGoto.setText("立即使用");
      tvGoto.setBackgroundResource(R.drawable.btn_blue_auth_code_selector);
      tvGoto.setEnabled(true);
    } else if ("2".equals(state)) {
      tvGoto.setText("已使用");
      tvGoto.setBackgroundResource(R.drawable.bg_blue_btn_check_auth_code);
      tvGoto.setEnabled(false);
    } else if ("3".equals(state)) {
      tvGoto.setText("已过期");
      tvGoto.setBackgroundResource(R.drawable.bg_blue_btn_check_auth_code);
      tvGoto.setEnabled(false);
    } else if ("4".equals(state)) {
      tvGoto.setText("已失效");
      tvGoto.setBackgroundResource(R.drawable.bg_blue_btn_check_auth_code);
      tvGoto.setEnabled(false);
    } else if ("5".equals(state)) {
      tvGoto.setText("排期中");
      tvGoto.setBackgroundResource(R.drawable.bg_ee0a24_50r);
      tvGoto.setEnabled(false);
    } else if ("6".equals(state)) {
      tvGoto.setText("未到使用时间");
      tvGoto.setBackgroundResource(R.drawable.bg_blue_btn_check_auth_code);
      tvGoto.setEnabled(false);
    }

    // INVISIBLE rather than GONE keeps the rule line's space in the header, so the layout does not
    // shift when showSign is blank.
    if (HudongbaUtils.isNotBlank(userPropBean.getShowSign())) {
      tvRule.setVisibility(View.VISIBLE);
      tvRule.setText(userPropBean.getShowSign());
    } else {
      tvRule.setVisibility(View.INVISIBLE);
    }

  }

  private void initLoading() {
    loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
    if (loadingLayout != null) {
      loadingLayout.setState(4);
    }
    loadingLayout.setOnReloadListener(new CardUsedReloadListener(this));
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_goto:
        // 立即使用
        Intent intent = new Intent(this, ChooseDialogActivity.class);
        // The two ids the screen was opened with are forwarded, and request code 101 must match
        // the check in onActivityResult.
        intent.putExtra("userPropId", userPropId);
        intent.putExtra("propId", propId);
        startActivityForResult(intent, 101);
        break;
      default:
        break;
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == 101) {
      // A result with no Intent, such as a plain cancel, leaves this screen open.
      if (data == null) {
        return;
      }

      if (HudongbaUtils.isNotBlank(data.getStringExtra("refresh"))) {
        Intent intent = new Intent();
        intent.putExtra("refresh", "1");
        // Result code 101 with "refresh"="1" relays the child's refresh signal to whoever started
        // this screen; setResult has to come before finish for the caller to receive it.
        setResult(101, intent);

        finish();
      }
    }
  }

  @Override protected void leftClick() {
    // The refresh result is set only when fromWhere is "1", and it is set before finish so it
    // reaches the caller; super.leftClick runs after finish.
    if ("1".equals(fromWhere)) {
      Intent intent = new Intent();
      intent.putExtra("refresh", "1");
      setResult(101, intent);
    }
    finish();
    super.leftClick();
  }

  @Override public void onBackPressed() {
    // Routes the system back key through leftClick so it gets the same result handling as the
    // title bar button.
    leftClick();
  }
}
