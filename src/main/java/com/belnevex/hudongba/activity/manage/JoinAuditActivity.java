/*
 * Shows the join-audit screen for one activity: the organizer picks joiners from a paged list and
 * passes or rejects them in bulk. JoinerListPresenter fetches pages and runs the review, and it
 * reports back through the ManageJoinView callbacks (showList, showPage, hideLoading,
 * initGlobalMonitor, showMessage). Selection lives on each ManageJoinEntity's isSelect flag inside
 * the adapter, and the count text, select-all box and action buttons are re-derived from it after
 * every change. A login-success broadcast and the dismissal of the result dialog both reload the
 * list, and organizer info is re-requested on every resume.
 */
package com.belnevex.hudongba.activity.manage;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.OrganizerInfoRequest;
import app.api.service.result.entity.ManageJoinEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.activity.auth.AuthenticationAuditStateActivity;
import com.belnevex.hudongba.activity.manage.presenter.JoinerListPresenter;
import com.belnevex.hudongba.activity.manage.presenter2.ManageJoinView;
import com.belnevex.hudongba.adapter.ManageJoinAdapter;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.ClipboardActionUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.List;

public class JoinAuditActivity extends BaseAppCompatActivity implements View.OnClickListener, ManageJoinView {

    private TextView selectedCountText;
    private RelativeLayout selecterLayout;
    private View passLayout;
    private ImageTextButton passButton;
    private View noPassLayout;
    private ImageTextButton noPassButton;
    CheckBox selectAllBox;
    private XRecyclerView recyclerView;
    private ManageJoinAdapter adapter;
    private LoginReceiver loginReceiver;

    //数据
    JoinerListPresenter presenter;
    private LoadingLayout loadingLayout;
    /**
     * Defaults to empty, but handleGlobalIntent overwrites it with the "info_id" extra, which is
     * null when that extra is absent.
     */
    String infoId = "";
    int listCount;

    int userRole;
    String auditTitle;
    String auditHint;
    TextView applyInfoText;
    LinearLayout attestationLayout;
    private LinearLayout auditLayout;//审核布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarStyle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_audit);
        presenter = new JoinerListPresenter(this);
        handleGlobalIntent(getIntent());
        initViews();
        initAdapter();

        //如果有登录则请求数据
        if(!HudongbaUtils.isLoggedIn()){
            // Not logged in: the loading layout takes over the page and the login screen opens.
            // The list loads later through LoginReceiver once login succeeds.
            loadingLayout.setState(3);
            loadingLayout.setNoNetworkText("\u4f60\u672a\u767b\u5f55\uff0c\u8bf7\u5148\u767b\u5f55");
            startActivity(new Intent(this, LoginByWechatActivity.class));
        }else{
            // The select-all state is sent together with the id, so a reload keeps the current
            // bulk-selection mode.
            presenter.loadSelectedJoiners(infoId, selectAllBox.isChecked());
        }

        playEnterAnimation();

        // 注册登录成功的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.belnevex.hudongba.login.success");
        loginReceiver = new LoginReceiver();
        // Registered here and unregistered in onDestroy, so login broadcasts reach this screen for
        // its whole lifetime, not just while it is visible.
        registerReceiver(loginReceiver, intentFilter);
    }

    /**
     * 接收传递过来的数据
     */
    private void handleGlobalIntent(Intent intent) {
        if (intent != null) {
            infoId = intent.getStringExtra("info_id");
            listCount = intent.getIntExtra("list_count", 0);
        }
    }

    private void initViews() {
        try {
            // If the configured text is not an integer, the exception is only printed and userRole
            // keeps its prior value, which is 0 on first creation.
            userRole = Integer.parseInt(CopywriterConfig.getCopywriter(CopywriterConfig.hdbJoinInfoLimitByApply));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // 标题
        initTitleBar("", "\u62a5\u540d\u5ba1\u6838", "");
        selecterLayout = (RelativeLayout) findViewById(R.id.layout_selecter);

        // 加载布局
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        loadingLayout.setEmptyImage(R.drawable.icon_manage_empty);
        loadingLayout.setEmptyText("\u6ca1\u6709\u62a5\u540d\u5ba1\u6838");
        // recyclerView
        recyclerView = (XRecyclerView) findViewById(R.id.recyler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //全选
        View tv_select = findViewById(R.id.layout_select);
        tv_select.setOnClickListener(this);

        //审核通过
        passLayout = findViewById(R.id.fl_audit_pass);
        passLayout.setOnClickListener(this);

        //审核不通过
        noPassLayout = findViewById(R.id.fl_audit_nopass);
        auditLayout = (LinearLayout) findViewById(R.id.layout_audit);//审核布局
        noPassLayout.setOnClickListener(this);

        findViewById(R.id.attestation_btn).setOnClickListener(this);//去认证
        applyInfoText = (TextView) findViewById(R.id.apply_info_tv);
        //审核通过
        passButton = (ImageTextButton) findViewById(R.id.tv_audit_pass);
        //审核不通过
        noPassButton = (ImageTextButton) findViewById(R.id.tv_audit_nopass);
        // 已经选择的报名信息数目
        selectedCountText = (TextView) findViewById(R.id.tv_selecter_num);
        selectAllBox = (CheckBox) findViewById(R.id.cb_select_all);

        selectedCountText.setText("\u5df2\u9009\u62e90\u4eba");
        // The count text and the unchecked box start out consistent with an empty selection;
        // updateButtons later disables the actions to match.
        selectAllBox.setChecked(false);
        // 账户认证
        attestationLayout = (LinearLayout) findViewById(R.id.attestation_layout);
        attestationLayout.setOnClickListener(this);
    }

    @SuppressWarnings("deprecation")
    private void updateButtons() {
        // The pass and no-pass layouts are clickable only while at least one row is selected.
        // Their colors and icons switch between the active and greyed sets, so the buttons look
        // the way they behave.
        if (adapter.countSelected() > 0) {
            // 如果选择了，可点击
            passLayout.setClickable(true);
            noPassLayout.setClickable(true);
            passButton.setTextColor(getResources().getColor(R.color.color_444));
            noPassButton.setTextColor(getResources().getColor(R.color.color_444));

            Resources resources = getResources();
            passButton.setLeftDrawable(resources.getDrawable(R.drawable.icon_audit_pass));
            noPassButton.setLeftDrawable(resources.getDrawable(R.drawable.icon_audit_nopass));
        } else {
            // 不可点击
            passLayout.setClickable(false);
            noPassLayout.setClickable(false);
            passButton.setTextColor(getResources().getColor(R.color.color_aaa));
            noPassButton.setTextColor(getResources().getColor(R.color.color_aaa));

            Resources resources = getResources();
            passButton.setLeftDrawable(resources.getDrawable(R.drawable.icon_audit_pass_normal));
            noPassButton.setLeftDrawable(resources.getDrawable(R.drawable.icon_audit_nopass_normal));
        }
    }

    private void initAdapter() {
        // The reload action on the loading layout re-requests the list, and only when logged in.
        loadingLayout.setOnReloadListener(this::onBackClicked);
        adapter = new ManageJoinAdapter(this);
        // The adapter is told how many header rows the list view holds, so it can offset positions
        // by them.
        adapter.setHeaderCount(recyclerView.getHeaderCount());
        recyclerView.setAdapter(adapter);
        // A zero change duration makes the per-row refreshItem calls redraw at once instead of
        // cross-fading.
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setLoadingListener(new JoinAuditRefreshListener(this));
        adapter.setOnItemClickListener(this::onItemSelected);
        // Runs once with the adapter still empty, which leaves both audit actions disabled until
        // something is selected.
        updateButtons();
    }

    /**
     * 重新加载
     */
    private void onBackClicked(View view) {
        if (HudongbaUtils.isLoggedIn()) {
            //如果有登录则请求数据
            presenter.loadSelectedJoiners(infoId, selectAllBox.isChecked());
        }
    }

    private void onItemSelected(View view, int position,
                                ManageJoinEntity data) {
        // 反向
        data.isSelect = !data.isSelect;
        adapter.refreshItem(position);
        //如果全部选择了，则全选的checkbox选中，反之，没有选中
        if (adapter.countSelected() == adapter.getItems().size()) {
            selectAllBox.setChecked(true);
        } else {
            selectAllBox.setChecked(false);
        }
        updateButtons();
        selectedCountText.setText("\u5df2\u9009\u62e9" + adapter.countSelected() + "\u4eba");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //加载数据
        loadData();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.attestation_btn://去认证
                StatisticsUtils.recordEvent("android_joinmanage_list");
                Intent intent = new Intent(this, AuthenticationAuditStateActivity.class);
                intent.putExtra("fromWhere", "5");
                intent.putExtra("sales", "android_joinmanage_list");
                startActivity(intent);
                break;

            case R.id.fl_audit_nopass: {
                StatisticsUtils.recordEvent("sponsor_party_enroll_refund_nopass");
                String message = "\u786e\u5b9a\u5ba1\u6838\u4e0d\u901a\u8fc7\u5417\uff1f";
                String more500 = "\u5ba1\u6838\u4e0d\u901a\u8fc7\uff0c\u5982\u679c\u53c2\u4e0e\u8005\u6709\u5df2\u652f\u4ed8\u7684\u62a5\u540d\u91d1\u989d\uff0c\u5c06\u539f\u8def\u8fd4\u56de\u81f3\u53c2\u4e0e\u8005\u652f\u4ed8\u8d26\u6237";
                // Above 500 selected rows, both strings are swapped for the alternative wording.
                // Example: 501 selected shows the alternative pair; 500 keeps the default pair.
                if (adapter.countSelected() > 500) {
                    message = "\u672c\u6b21\u64cd\u4f5c\u5c06\u5ba1\u6838\u4e0d\u901a\u8fc7500\u6761\u62a5\u540d\u4fe1\u606f\uff0c\u786e\u5b9a\u8981\u5ba1\u6838\u5417\uff1f";
                    more500 = "\u64cd\u4f5c\u4e0a\u9650\u4e3a500\u6761\u3002\u5982\u8d85\u8fc7500\u6761\uff0c\u8bf7\u518d\u6b21\u64cd\u4f5c\u3002";
                }
                DialogUtils.showTwoButtonDialog(JoinAuditActivity.this,
                        message,
                        more500,
                        "\u786e\u5b9a", "\u53d6\u6d88", Gravity.CENTER, this::onSkipClicked, null);
                break;
            }
            case R.id.fl_audit_pass: {
                // Unlike the no-pass path, the ids are captured when the dialog opens, and the
                // lambda passes exactly that string to passAudit.
                String joinIds = adapter.getSelectedJoinIds();
                StatisticsUtils.recordEvent("sponsor_party_enroll_refund_pass");
                String message = "\u786e\u5b9a\u540c\u610f\u901a\u8fc7\u5ba1\u6838\u5417\uff1f";
                String more500 = "";
                if (adapter.countSelected() > 500) {
                    message = "\u672c\u6b21\u64cd\u4f5c\u5c06\u5ba1\u6838\u901a\u8fc7500\u6761\u62a5\u540d\u4fe1\u606f\uff0c\u786e\u5b9a\u8981\u5ba1\u6838\u5417\uff1f";
                    more500 = "\u64cd\u4f5c\u4e0a\u9650\u4e3a500\u6761\u3002\u5982\u8d85\u8fc7500\u6761\uff0c\u8bf7\u518d\u6b21\u64cd\u4f5c\u3002";
                }

                DialogUtils.showTwoButtonDialog(JoinAuditActivity.this,
                        message,
                        more500,
                        "\u786e\u5b9a", "\u53d6\u6d88", Gravity.CENTER, view1 -> passAudit(joinIds, view1), null);
                break;
            }
            case R.id.layout_select:
                // Acts as a toggle. If every row is already selected it clears them all; otherwise
                // it selects them all. Example: with 5 rows and 2 selected, the tap selects all 5
                // and the text shows 5.
                if (adapter.countSelected() == adapter.getItems().size()) {
                    selectAllBox.setChecked(false);
                    adapter.setAllSelected(false);
                    selectedCountText.setText("\u5df2\u9009\u62e90\u4eba");
                } else {
                    selectAllBox.setChecked(true);
                    adapter.setAllSelected(true);
                    selectedCountText.setText("\u5df2\u9009\u62e9" + adapter.getItems().size() + "\u4eba");
                }
                updateButtons();
                break;
            default:
                break;
        }
    }

    private void passAudit(String joinIds, View view1) {
        StatisticsUtils.recordEvent("sponsor_party_enroll_refund_pass_sure");
        if (!HudongbaUtils.isNullOrEmpty(joinIds)) {
            // Status "2" is sent for a pass and "1" for a reject. infoId must hold a decimal long;
            // it goes through toBase36 before reaching the presenter. An empty selection shows a
            // toast instead.
            presenter.reviewJoiner(HudongbaUtils.toBase36(Long.valueOf(Long.parseLong(infoId))), "2", joinIds);
        } else {
            showToast("\u8bf7\u9009\u62e9", Toast.LENGTH_SHORT);
        }
        // Refreshes the buttons right after the request is sent; the list itself is reloaded only
        // when the result dialog is dismissed.
        updateButtons();
    }

    private void onSkipClicked(View view) {
        String joinIds = adapter.getSelectedJoinIds();
        StatisticsUtils.recordEvent("sponsor_party_enroll_refund_nopass_sure");
        if (!HudongbaUtils.isNullOrEmpty(joinIds)) {
            presenter.reviewJoiner(HudongbaUtils.toBase36(Long.valueOf(Long.parseLong(infoId))), "1", joinIds);
        } else {
            showToast("\u8bf7\u9009\u62e9", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void showList(String reviewStatus, String nbm, List<ManageJoinEntity> lstJoinInfo, boolean isFirstPage) {
        // Runs on every page result, before the adapter changes.
        ClipboardActionUtil.refreshRefundCounts(infoId);
        // A first page replaces the items and ends pull-to-refresh. Later pages are appended, end
        // load-more, and uncheck the select-all box.
        if (isFirstPage) {//刷新列表
            adapter.setItems(lstJoinInfo);
            recyclerView.refreshComplete();
        } else {//加载列表
            selectAllBox.setChecked(false);
            adapter.addItems(lstJoinInfo);
            recyclerView.loadMoreComplete();
        }

        // Recomputed from the adapter after either path, so it counts selections that carry over
        // from the entities.
        selectedCountText.setText("\u5df2\u9009\u62e9" + adapter.countSelected() + "\u4eba");

        // The title appends the nbm value from the response in parentheses.
        titleView.setText("\u62a5\u540d\u5ba1\u6838(" + nbm + ")");

        // Only a reviewStatus of "1" keeps load-more enabled; any other value marks the list as
        // having no more pages. A null reviewStatus would throw here.
        if (reviewStatus.equals("1")) {
            recyclerView.setNoMore(false);
        } else {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void showPage(int i) {
        // The state code is passed through to the loading layout unchanged.
        loadingLayout.setState(i);
    }

    @Override
    public void hideLoading() {
        recyclerView.refreshComplete();
    }

    @Override
    public void initGlobalMonitor() {
        recyclerView.loadMoreComplete();
        // Ends any load-more in progress and puts the footer into its error state.
        recyclerView.loadMoreError();
    }

    @Override
    public void showMessage(String message) {

        Dialog dialog = DialogUtils.showInvoiceSubmitFailed(this, message, R.drawable.icon_submit_success);
        // Result code 10011 is set with an empty intent whenever a review result is shown,
        // whatever the message says.
        setResult(10011, new Intent());
        if (dialog != null) {
            // The reload is tied to dismissal, so the list refreshes only after the user closes
            // the dialog.
            dialog.setOnDismissListener(dlg -> onDialogDismiss(dlg));
        }

    }

    private void onDialogDismiss(DialogInterface dialog) {
        // The scroll is skipped on an empty list, then the list is fetched again with the current
        // select-all state.
        if (adapter.getItems().size() > 0) {
            recyclerView.scrollToPosition(0);//返回顶部
        }
        presenter.loadSelectedJoiners(infoId, selectAllBox.isChecked());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before registration in onCreate.
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }
    }

    /**
     * 接收登录页发送的广播的内部类
     */
    private class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Matches the action registered in onCreate; other actions are ignored.
            if ("com.belnevex.hudongba.login.success".equals(action)) {
                //如果登录成功，则刷新页面
                presenter.loadSelectedJoiners(infoId, selectAllBox.isChecked());
            }
        }

    }

    //call webservice
    public void loadData() {
        // A new request is made on each call, with a callback that holds this activity.
        OrganizerInfoRequest request = new OrganizerInfoRequest();
        request.requestOrganizerInfo(new OrganizerInfoCallback2(this));
    }
}
