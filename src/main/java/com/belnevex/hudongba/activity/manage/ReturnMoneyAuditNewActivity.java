/*
 * Shows refund requests for one event with multi-select: it loads them with JoinListService2,
 * tracks the chosen entries in selectedEntities, and shows their count and summed pay_price,
 * enabling the agree button only while something is chosen. Selection changes come from row taps
 * (onItemClick, then onEntitySelected) or from the select-all row (toggleSelectAll), and each ends
 * in updateSelection. Agreeing opens a confirm dialog whose listener is
 * RefundConfirmClickListener; submitRefund joins the chosen pay order numbers with commas and
 * sends them with RefundAuditRequest. loadAudits and refreshAudits request page 1, while loadMore
 * requests pageNum unless loadState2 is "0"; the result callbacks are separate classes that
 * receive this activity.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.JoinListService2;
import app.api.service.RefundAuditRequest;
import app.api.service.result.entity.ReturnMoneyAuditEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.ReturnMoneyAuditAdapter;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ReturnMoneyAuditNewActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private View rootView;

    private Button agreeButton;
    LinearLayout agreeLayout;
    ReturnMoneyAuditAdapter adapter;
    XRecyclerView recyclerView;
    LoadingLayout loadingLayout;

    private TextView selectedCountView;

    CheckBox selectAllBox;

    private LinearLayout selectLayout;
    int totalCount;
    int pageNum = 1;
    /**
     * While this is "0", loadMore sends no request and marks the list as having no more items.
     */
    String loadState2 = "0";
    /**
     * The help button opens a page only when this is non-empty.
     */
    String helpUrl = "";
    String screenKey = "";
    /**
     * Holds the entries whose isSelect is true; its size is compared with the adapter's item count
     * to decide the select-all state.
     */
    private List<ReturnMoneyAuditEntity> selectedEntities = new ArrayList<>();
    private String auditType = "1";
    String infoId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarStyle();
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_return_money_audit_new, null);
        setContentView(rootView);
        // infoId must be read before initAdapter, which calls loadAudits and sends infoId with the
        // request.
        initGlobalMonitor();
        initViews();
        initAdapter();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    /**
     * 获取全局数据
     */
    private void initGlobalMonitor() {
        Intent intent = getIntent();
        if (intent != null) {
            infoId = intent.getStringExtra("info_id");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        initTitleBar("", "退款审核", "");
        findViewById(R.id.btn_help_title_bar_skip).setOnClickListener(this);

        agreeButton = (Button) findViewById(R.id.btn_agree_return_money);

        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        loadingLayout.setEmptyImage(R.drawable.icon_manage_empty);
        loadingLayout.setEmptyText("没有退款申请");
        loadingLayout.setOnReloadListener(new ReturnMoneyAuditReloadListener(this));

        recyclerView = (XRecyclerView) findViewById(R.id.recyler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        agreeLayout = (LinearLayout) findViewById(R.id.layout_agree_return_money);

        selectedCountView = (TextView) findViewById(R.id.tv_selecter_num);

        selectAllBox = (CheckBox) findViewById(R.id.cb_select_all);
        selectAllBox.setChecked(false);

        selectLayout = (LinearLayout) findViewById(R.id.layout_select);
        selectLayout.setOnClickListener(this);
        findViewById(R.id.layout_selecter).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.refund_tip)).setText(CopywriterConfig.getCopywriter(CopywriterConfig.refundTip));
        // With nothing selected, this shows "0个退款，共0元" and greys out and disables the agree
        // button.
        updateSelection();

    }

    @Override
    protected void goBack() {
        super.goBack();
        StatisticsUtils.onEvent("sponsor_released_enroll_refund_back");
    }

    /**
     * Expects entity.isSelect to have been flipped already; the entity is then added to or removed
     * from the list to match.
     */
    public void onEntitySelected(ReturnMoneyAuditEntity entity) {

        if (entity.isSelect) {
            selectedEntities.add(entity);
        } else {
            selectedEntities.remove(entity);
        }

        // The select-all box is checked only when every loaded item is selected, for example 3 of
        // 3.
        if (selectedEntities.size() == adapter.getItems().size()) {
            selectAllBox.setChecked(true);
        } else {
            selectAllBox.setChecked(false);
        }
        updateSelection();
    }

    private void initAdapter() {
        adapter = new ReturnMoneyAuditAdapter(this);
        // Tapping a row toggles its selection instead of opening a detail page.
        adapter.setOnItemClickListener((view, position, data) -> onItemClick(view, position, data));
        adapter.setFilter(auditType);
        recyclerView.setAdapter(adapter);
        recyclerView.reset();
        // The adapter receives the recycler's header count after reset().
        adapter.setHeaderCount(recyclerView.getHeaderCount());
        loadAudits();
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(new ReturnMoneyAuditPagingListener(this));
    }

    private void onItemClick(View view, int position, ReturnMoneyAuditEntity entity) {
        // Flips the flag, redraws only that row, then updates the list and the totals.
        entity.isSelect = !entity.isSelect;
        adapter.refreshItem(position);
        onEntitySelected(entity);
    }


    final void loadAudits() {
        JoinListService2 service2 = new JoinListService2();
        service2.requestJoinList(AppConfig.getUserId(), "1", infoId, auditType,
                new ReturnMoneyAuditLoadCallback(this));
    }

    final void loadMore() {
        // "0" means no further page is requested and the no-more footer is shown.
        if ("0".equals(loadState2)) {
            recyclerView.setNoMore(true);
        } else {
            JoinListService2 service2 = new JoinListService2();
            service2.requestJoinList(AppConfig.getUserId(), "" + pageNum, infoId, auditType, new ReturnMoneyAuditMoreCallback(this));
        }
    }

    final void refreshAudits() {
        JoinListService2 service2 = new JoinListService2();
        service2.requestJoinList(AppConfig.getUserId(), "1",  infoId, auditType, new ReturnMoneyAuditRefreshCallback(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_agree_return_money:
                // Passing null as the cancel listener means cancelling only closes the dialog.
                DialogUtils.showNoTitleTwoButtonDialog(this, "确定同意退款申请？", getString(R.string.sure), getString(R.string.cancel), new RefundConfirmClickListener(this),null);
                break;
            case R.id.layout_init_net_error:
                loadAudits();
                break;
            case R.id.btn_help_title_bar_skip:
                if (!TextUtils.isEmpty(helpUrl)) {
                    StatisticsUtils.onEvent("sponsor_released_enroll_refund_shuoming");
                    HudongbaUtils.openWebDetails(this, helpUrl, "");
                }
                break;
            // Tapping anywhere on the select-all row toggles the whole selection, not just the
            // checkbox.
            case R.id.layout_select:
                toggleSelectAll();
                break;

            default:
                break;
        }

    }

    //全选或者取消全选
    private void toggleSelectAll() {
        // When everything is already selected, everything is cleared; otherwise every item is
        // selected, and the list is cleared before addAll so no entry appears twice.
        if (selectedEntities.size() == adapter.getItems().size()) {
            for (ReturnMoneyAuditEntity entity : adapter.getItems()) {
                entity.isSelect = false;
            }
            selectAllBox.setChecked(false);
            selectedEntities.clear();
        } else {
            selectAllBox.setChecked(true);
            StatisticsUtils.onEvent("sponsor_released_enroll_refund_all");
            for (ReturnMoneyAuditEntity entity : adapter.getItems()) {
                entity.isSelect = true;
            }
            selectedEntities.clear();
            selectedEntities.addAll(adapter.getItems());
        }
        adapter.notifyDataSetChanged();
        updateSelection();
    }


    /**
     * 更新选择信息
     */
    private void updateSelection() {
        // Example: two selected entries with pay_price "10" and "5.5" sum to 15.5, giving
        // "2个退款，共15.5元", with "2" and "15.5" colored orange.
        String countString = selectedEntities.size() + "";

        Double price = 0d;
        for (ReturnMoneyAuditEntity entity : selectedEntities) {
            // A pay_price that is not a number makes Double.valueOf throw NumberFormatException.
            price += Double.valueOf(entity.pay_price);
        }
        // A DecimalFormat with no pattern follows the default locale, so large sums may get
        // grouping separators, for example "1,234.5".
        String moneyStr = new DecimalFormat().format(price);
        String text = countString + "个退款，共" + moneyStr + "元";
        SpannableString spanString = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff9933"));
        spanString.setSpan(span, 0, countString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#ff9933"));
        // The second span starts just after "共" and covers exactly the formatted amount.
        spanString.setSpan(span2, text.indexOf("共") + 1, text.indexOf("共") + 1 + moneyStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectedCountView.setText(spanString);

        // The click listener is attached only when at least one entry is selected; otherwise the
        // button is made unclickable and greyed out.
        if (selectedEntities.size() > 0) {
            agreeButton.setClickable(true);
            agreeButton.setTextColor(Color.parseColor("#ffffff"));
            agreeButton.setBackgroundColor(Color.parseColor("#0099e9"));
            agreeButton.setOnClickListener(this);
        } else {
            agreeButton.setClickable(false);
            agreeButton.setTextColor(Color.parseColor("#999999"));
            agreeButton.setBackgroundColor(Color.parseColor("#cccccc"));
        }
    }

    final void submitRefund() {
        String ids = "";
        // Only entries still marked isSelect are included; for example "A1,B2," is cut to "A1,B2",
        // and an empty selection sends "".
        for (ReturnMoneyAuditEntity entity : selectedEntities) {
            if (entity.isSelect) {
                ids += entity.pay_order_num + ",";
            }
        }
        if (ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
        }
        RefundAuditRequest request = new RefundAuditRequest();
        request.auditRefund(infoId, screenKey, "1", ids, new RefundResultCallback(this));
    }

    @Override
    public void onBackPressed() {
        // Back is routed through goBack so the back statistics event is logged.
        goBack();

    }
}
