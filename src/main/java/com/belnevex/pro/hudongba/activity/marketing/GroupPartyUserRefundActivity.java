/*
 * Shows a promotion's participant refund requests in a paged list, lets the organiser pick some or
 * all of them, and sends an agree or refuse audit for the picked ones. The list page, the
 * selection and the summary bar share state: joinList holds the loaded rows, selectedList holds
 * the picked rows, and each change to the selection is redrawn through refreshSelectedSummary. A
 * successful audit clears the selection, sends the "isWriteOff.action" broadcast and reloads from
 * page 1. A second flow reads the account's SMS settings and turns refund SMS notices on or off,
 * with a recharge prompt when the notice balance is low.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.SmsMarketingRequest;
import app.api.service.TemplateDetailRequest;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.SmsMarketingEntity;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.uiview.SwitchButton;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;
import com.belnevex.pro.hudongba.adapter.GroupBookDataForUserRefundAdapter;
import com.belnevex.pro.hudongba.request.RefundListRequest;
import com.belnevex.pro.hudongba.service.RefundAuditService;
import com.belnevex.pro.hudongba.entity.SignUpDataBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参与者退款审核页
 */

public class GroupPartyUserRefundActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts in state 4 from initLoadingLayout and is moved to another state by each list-load
     * callback: 0 or 1 after parsing, 2 on data or parse errors, 3 on network errors.
     */
    private LoadingLayout loadingLayout;

    private XRecyclerView recyclerView;
    /**
     * One-based page index. The load-more listener raises it, and it goes back to 1 on reload and
     * after a successful audit. parseRefundList reads it to decide between replacing and appending
     * rows.
     */
    private int pageNo = 1;   //页码
    /**
     * Rows from every page loaded so far. The same list instance is handed to the adapter after
     * each load.
     */
    List<SignUpDataBean.JoinListBean> joinList = null;
    private GroupBookDataForUserRefundAdapter refundAdapter;
    private String promotionId = "";  //活动ID
    private SwitchButton smsSwitch;   //短信通知按钮
    private Activity activity;
    private LinearLayout smsLayout;   //短信通知
    private LinearLayout agreeReturnLayout;  //同意退款
    /**
     * Set just before the switch is forced back off, so that the off callback this causes does not
     * also send an "off" request to the server.
     */
    private boolean ignoreSwitchChange = false;
    private TextView cancelButton;
    private TextView agreeReturnButton;
    private CheckBox selectAllCheckBox;    //是否全选的对号
    private TextView selectedSummaryText;  //选中的文字
    private LinearLayout selectLayout;     //选择全部的条目


    /**
     * Rows the user has ticked. They are kept in the same order as they were ticked, and this list
     * drives both the summary text and the ids sent in the audit.
     */
    private List<SignUpDataBean.JoinListBean> selectedList = new ArrayList<>();
    /**
     * Kept as a field so that submitRefund and the two dismissRefund overloads can close the
     * dialog that showRefundDialog built.
     */
    private Dialog refuseDialog = null;
    /**
     * Notice-SMS balance from loadSmsMarketing. It stays 0 if that request fails, so switching
     * notices on then always takes the recharge-prompt path.
     */
    private int effectNumForNotice = 0;
    /**
     * Server value; "1" hides the SMS notice row.
     */
    private String refundSwitch = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_party_user_refund);
        // initViews has to run before the two requests, because their callbacks use promotionId,
        // the adapter and the views it sets up.
        initViews();
        loadRefundList();
        loadSmsMarketing();
    }

    private void initViews() {
        initTitleBar("", "退款审核", "");
        Intent intent = getIntent();
        // Without this extra, promotionId stays "" and the list request is sent with an empty id.
        if (intent.hasExtra("promotionId36")) {
            promotionId = intent.getStringExtra("promotionId36");
        }
        initLoadingLayout();

        joinList = new ArrayList<>();

        activity = this;
        smsLayout = (LinearLayout) findViewById(R.id.ll_sms);//短信通知
        agreeReturnLayout = (LinearLayout) findViewById(R.id.layout_agree_return_money);

        smsSwitch = (SwitchButton) findViewById(R.id.switch_open_sms);
        smsSwitch.setOnSwitchCheckedListener(new SwitchButton.OnSwitchCheckedListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                if (isChecked) { //开启
                    // A balance below 10 refuses the change: the switch is put back off after a
                    // delay and a recharge dialog opens. For example, a balance of 9 shows the
                    // dialog, while 10 or more sends state "1" to the server.
                    if (effectNumForNotice < 10) { //充值提醒
                        resetSwitchDelayed();
                        DialogUtils.showOneButtonDialog(activity, "短信余额可能不足, 为保证短信正常发送，请充值后使用", "", "前往充值 >>", Gravity.CENTER, v -> onSmsRechargeClick(v));
                    } else {
                        updateSmsNotice("1");
                    }
                } else { //关闭
                    // This consumes the flag that resetSwitchDelayed set, so only a user-made
                    // switch-off reaches updateSmsNotice("0").
                    if (ignoreSwitchChange) {  //忽略由延迟复位开关触发的回调
                        ignoreSwitchChange = false;
                        return;
                    }
                    updateSmsNotice("0");
                }
            }

            private void onSmsRechargeClick(View v) {
                // Opens the web recharge page under ApiConfig.wwwRealm.
                CommonUtils.openWebPage(activity, ApiConfig.wwwRealm + "/sms/smsRecharge", "SMSBuy");
            }
        });
        //短信通知小问号
        findViewById(R.id.rl_sms_what).setOnClickListener(this);
        findViewById(R.id.tv_goto_return_money).setOnClickListener(this);
        selectLayout = (LinearLayout) findViewById(R.id.layout_select);
        selectLayout.setOnClickListener(this);
        selectAllCheckBox = (CheckBox) findViewById(R.id.cb_select_all);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        agreeReturnButton = (TextView) findViewById(R.id.btn_agree_return_money);
        selectedSummaryText = (TextView) findViewById(R.id.tv_selecter_num);
        selectedSummaryText.setText(Html.fromHtml("<font color='#EE0A24'>0</font>个退款，共<font color='#EE0A24'>0</font>元"));
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is off, so only load-more and the reload listener trigger fetches after
        // the first one.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        refundAdapter = new GroupBookDataForUserRefundAdapter(activity);
        recyclerView.setAdapter(refundAdapter);
        recyclerView.setLoadingListener(new XRecyclerListener() {
            @Override
            public void onRefresh() {
                loadRefundList();
            }

            @Override
            public void onLoadMore() {
                // The page number goes up before the request, and parseRefundList then appends the
                // rows it gets back.
                pageNo++;
                loadRefundList();
            }
        });
        refundAdapter.setOnItemClickListener(new BaseRecylerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i, Object data) {
                onItemSelected(view, i, (SignUpDataBean.JoinListBean) data);
            }

            public void onItemSelected(View view, int position, SignUpDataBean.JoinListBean data) {
                // Flips the row's own flag first, because updateSelection reads isSelect to decide
                // between adding and removing the row.
                data.isSelect = !data.isSelect;
                refundAdapter.notifyDataSetChanged();
                updateSelection(data);
            }
        });

    }

    /**
     * Sets the flag, then turns the switch off 1000 ms later on the main thread. The delay leaves
     * the switch showing "on" while the recharge dialog appears.
     */
    private void resetSwitchDelayed() {
        ignoreSwitchChange = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                smsSwitch.setChecked(false);
            }
        }, 1000);
    }

    /**
     * Keeps selectedList in step with a single row's flag, then syncs the select-all box. The box
     * is ticked only when the count of selected rows equals the count of loaded rows.
     */
    public void updateSelection(SignUpDataBean.JoinListBean data) {

        if (data.isSelect) {
            selectedList.add(data);
        } else {
            selectedList.remove(data);
        }
        // Counts are compared, not contents. With 3 loaded rows and 3 selected, the box is ticked;
        // after a new page adds 2 more rows, 3 of 5 leaves it unticked.
        if (selectedList.size() == refundAdapter.getData().size()) {
            selectAllCheckBox.setChecked(true);
        } else {
            selectAllCheckBox.setChecked(false);
        }

        //已选退款文字
        refreshSelectedSummary();
    }

    /**
     * When every loaded row is already selected, this clears them all; otherwise it selects every
     * loaded row. An empty list counts as "all selected" (0 == 0), so it takes the clearing
     * branch.
     */
    private void toggleSelectAll() {
        if (selectedList.size() == refundAdapter.getData().size()) {
            for (SignUpDataBean.JoinListBean o : refundAdapter.getData()) {
                o.isSelect = false;
            }
            selectAllCheckBox.setChecked(false);
            selectedList.clear();
        } else {
            selectAllCheckBox.setChecked(true);

            for (SignUpDataBean.JoinListBean o : refundAdapter.getData()) {
                o.isSelect = true;
            }
            // Clears before addAll, so rows that were picked earlier are not added a second time.
            selectedList.clear();
            selectedList.addAll(refundAdapter.getData());
        }
        refundAdapter.notifyDataSetChanged();
        //已选退款文字
        refreshSelectedSummary();
    }

    /**
     * 刷新已选退款和退款总计
     */
    private void refreshSelectedSummary() {
        // Adds up the money field of each selected row, after removing any "￥" sign, and writes
        // "<count>个退款，共<total>元" with the count and the total in red. For example, rows "￥5" and
        // "12.5" give "2个退款，共17.5元".
        String selectedNum = selectedList.size() + "";
        Double selectedMoneyTotal = 0.0;
        for (SignUpDataBean.JoinListBean o : selectedList) {
            if(o.payMoney.contains("￥")) {
                selectedMoneyTotal += Double.valueOf(o.money.replace("￥", ""));
            } else {
                selectedMoneyTotal += Double.valueOf(o.money.replace("￥", ""));
            }
        }
        // A default DecimalFormat follows the device locale. It groups thousands and keeps up to
        // three decimals, so 1234.5 prints as "1,234.5" in an English locale.
        DecimalFormat format = new DecimalFormat();
        String selectedMoney = format.format(selectedMoneyTotal);
        String html = selectedNum + "个退款，共" + selectedMoney + "元";

        SpannableString spannableString = new SpannableString(html);
        // The first span covers the count at the start of the text. The second starts just after
        // "共" and runs for the length of the formatted total; in the example above it covers
        // "17.5".
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#EE0A24")), 0, selectedNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#EE0A24")), html.indexOf("共") + 1, html.indexOf("共") + 1 + selectedMoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectedSummaryText.setText(spannableString);

        // The two action buttons become clickable and styled only while at least one row is
        // selected, and their click listeners are attached here. With nothing selected they are
        // only made unclickable and grey.
        if (selectedList.size() > 0) {
            cancelButton.setClickable(true);
            cancelButton.setTextColor(getResources().getColor(R.color.back_text_color_selector));
            cancelButton.setBackgroundResource(R.drawable.btn_purple_white_selector_50r);

            agreeReturnButton.setClickable(true);
            agreeReturnButton.setBackgroundResource(R.drawable.btn_blue_auth_code_selector);

            cancelButton.setOnClickListener(this);
            agreeReturnButton.setOnClickListener(this);

        } else { //未选中
            cancelButton.setClickable(false);
            cancelButton.setTextColor(getResources().getColor(R.color.hdb_color_18));
            cancelButton.setBackgroundResource(R.drawable.bg_dcdee0_stroke_50r);

            agreeReturnButton.setClickable(false);
            agreeReturnButton.setBackgroundResource(R.drawable.bg_c0c4cc_50r);
        }


    }

    /**
     * 加载退款列表
     */

    private void loadRefundList() {
        // Fetches one page for promotionId at the current pageNo. The other arguments are fixed
        // filter values passed through as they are.
        new RefundListRequest().request(promotionId,pageNo,"6","","","-1","",new ResultCallbackAdapter(){

            @Override
            public void onComplete(Object result) {
                parseRefundList((String) result);
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                agreeReturnLayout.setVisibility(View.GONE);

                // On failure the recycler's loading footers are finished, so that load-more can
                // fire again. The bottom action bar is also hidden.
                recyclerView.reset();
                recyclerView.loadMoreComplete();
                recyclerView.refreshComplete();
                loadingLayout.setState(2);
            }

            @Override
            public void onNetError(String error) {
                agreeReturnLayout.setVisibility(View.GONE);

                recyclerView.reset();
                recyclerView.loadMoreComplete();
                recyclerView.refreshComplete();
                loadingLayout.setState(3);
            }

            @Override
            public void onBeginConnect() {

            }

            public void parseRefundList(String result){
                try {
                    // Every successful page unticks the select-all box, even though selectedList
                    // keeps its earlier rows.
                    selectAllCheckBox.setChecked(false);
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();

                    Gson gson = new Gson();
                    SignUpDataBean signUpDataBean = gson.fromJson(result, SignUpDataBean.class);

                    // Page 1 replaces the rows, which covers both the first load and reloads; any
                    // later page appends its rows to the earlier ones.
                    if (pageNo == 1) {
                        joinList.clear();
                        joinList.addAll(signUpDataBean.getJoinList());
                    } else {
                        joinList.addAll(signUpDataBean.getJoinList());
                    }
                    // The empty state is decided on the total number of loaded rows, not on the
                    // number of rows in this page.
                    if (joinList.size() == 0) {
                        loadingLayout.setEmptyImage(R.drawable.empty2);
                        loadingLayout.setEmptyText("暂无数据");
                        loadingLayout.setState(1);
                        agreeReturnLayout.setVisibility(View.GONE);
                    } else {
                        loadingLayout.setState(0);
                        agreeReturnLayout.setVisibility(View.VISIBLE);
                    }
                    // The adapter gets the joinList instance itself, so toggleSelectAll and
                    // updateSelection see exactly these rows through getData().
                    refundAdapter.setData(joinList);
                    // getHasNextPage must not be null here; any exception in this method is caught
                    // and shows the error state.
                    if (signUpDataBean.getHasNextPage().equals("0")) {//没有下一页，禁止上拉加载
                        recyclerView.setNoMore(true);
                    } else {//有下一页，允许上拉加载
                        recyclerView.setNoMore(false);
                    }

                } catch (Exception e) {
                    // Any failure here, such as malformed JSON or a missing field, hides the
                    // action bar and shows state 2. Rows already loaded stay in joinList.
                    e.printStackTrace();
                    agreeReturnLayout.setVisibility(View.GONE);
                    loadingLayout.setState(2);
                }
            }
        });



    }

    private void initLoadingLayout() {

        // The layout starts in state 4. A reload also puts it back in state 4, then restarts from
        // page 1.
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        //一开始就让它加载，当前状态为：加载中
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        //添加一个重新加载的监听
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (loadingLayout != null) {
                    loadingLayout.setState(4);
                }
                // Without a network the request is skipped, and the layout stays in the state set
                // just above.
                if (CommonUtils.isNetworkAvailable(MainApplication.appContext)) {
                    pageNo = 1;
                    loadRefundList();
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_sms_what:
                DialogUtils.showPartyDataDetailDialog(activity, R.drawable.explain_sms_notice);
                break;
            case R.id.tv_goto_return_money:
                //去退款页面
                Intent intent = new Intent(activity, GroupPartySponsorRefundActivity.class);
                intent.putExtra("promotionId36", promotionId);
                // Opens the sponsor refund screen for the same promotion. onActivityResult reads
                // the notice flag that this screen returns.
                startActivityForResult(intent, 10010);
                break;
            case R.id.layout_select:
                toggleSelectAll();
                break;
            case R.id.btn_agree_return_money:
                // Agreeing can't be undone, so it needs a second confirmation; only "确认退款" sends
                // the request.
                DialogUtils.showTwoButtonDialog(activity, "退款确认", "退款操作无法撤销，退款金额将自动退回参与者的支付账户中。是否确认退款？", "确认退款", "取消", Gravity.CENTER,
                        v1 -> confirmAgreeReturn(v1), null);
                break;
            case R.id.btn_cancel:
                // The first listener runs on the dialog's confirm button, and the second runs
                // after its cancel button closes the dialog.
                showRefundDialog(activity, v1 -> submitRefund(v1), v2 -> ignoreClick(v2));
                break;

        }
    }

    /**
     * refuseEdit is null until showRefundDialog has built the dialog. An empty or blank reason
     * shows a toast and leaves the dialog open.
     */
    private void submitRefund(View v1) {
        if(refuseEdit == null) {
            return;
        }
        String refuseReason = refuseEdit.getText().toString().trim();
        if (CommonUtils.isEmpty(refuseReason)) {
            ToastUtils.show("请输入拒绝退款原因");
            return;
        }
        // "2" marks a refusal together with its reason. The dialog is closed right away, without
        // waiting for the server reply.
        submitRefundRequest("2", refuseReason);
        if (refuseDialog != null) {
            refuseDialog.dismiss();
        }
    }

    private static void ignoreClick(View v) {
        //do nothing
    }

    private EditText refuseEdit;   //拒绝原因

    private void confirmAgreeReturn(View view) {
        // "1" marks agreement, sent with an empty reason.
        submitRefundRequest("1", "");
    }

    /**
     * Joins the joinIds of the selected rows that are still flagged into a comma list, then drops
     * the trailing comma: ids 11 and 12 become "11,12,", then "11,12". With nothing selected, an
     * empty string is sent.
     */
    private void submitRefundRequest(String agreeReturnStr, String refuseReason) {
        String refundJoinIds = "";
        for(SignUpDataBean.JoinListBean b : selectedList) {
            if(b.isSelect) {
                refundJoinIds += b.joinId + ",";
            }
        }
        if(refundJoinIds.length() > 0)
            refundJoinIds = refundJoinIds.substring(0, refundJoinIds.length() - 1);
        new RefundAuditService().submit(refundJoinIds, agreeReturnStr, refuseReason, new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object result) {
                super.onComplete((String) result);
                // Waits 1000 ms before closing the loading dialog and refreshing. It then
                // broadcasts "isWriteOff.action", clears the selection and its summary, and
                // reloads from page 1 so that audited rows disappear.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        ToastUtils.show("操作成功");
                        Intent intent = new Intent("isWriteOff.action");
                        sendBroadcast(intent);

                        selectedList.clear();
                        refreshSelectedSummary();
                        pageNo = 1;
                        loadRefundList();
                    }
                }, 1000);
            }

            @Override
            public void onBeginConnect() {
                // A loading dialog is shown for the whole request; every callback closes it,
                // either directly or after the delay.
                showLoadingDialog(true);
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                showErrorDialog(errorEntity);
                dismissLoadingDialog();
            }

            @Override
            public void onNetError(String error) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 退款dialog
     */
    public Dialog showRefundDialog(Context context, View.OnClickListener cancelListener, View.OnClickListener exitListener) {
        // Returns null and shows nothing when DialogUtils reports the context as unavailable.
        if (DialogUtils.isContextUnavailable(context)) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_title_content_2_btn_1x_1edit_layout, null);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        TextView titleText = (TextView) view.findViewById(R.id.tv_title);
        // Stored in a field so that submitRefund can read the reason after the confirm callback
        // runs.
        refuseEdit = (EditText) view.findViewById(R.id.et_content);
        TextView contentTextNums = (TextView) view.findViewById(R.id.tv_content_num);
        TextView sureText = (TextView) view.findViewById(R.id.btn_sure);
        TextView cancelText = (TextView) view.findViewById(R.id.btn_cancel);
        // A list is built because CommonUtils.hideSoftInput takes a list of fields.
        List<EditText> views = new ArrayList<>();
        views.add(refuseEdit);
        //dialog
        refuseDialog = new Dialog(context, R.style.centerDialog);
        iv_close.setOnClickListener(v -> dismissRefund(views, v));
        cancelText.setOnClickListener(v -> {
            dismissRefund(views, exitListener, v);
        });
        //确定按钮：收起键盘并回调

        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard but does not close the dialog itself; the supplied listener
                // (submitRefund) decides whether to close it.
                CommonUtils.hideSoftInput(activity, views);
                if (null != cancelListener) {
                    cancelListener.onClick(v);
                }
            }
        });

        refuseEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    int currentLength = s.length();
                    // Only updates the counter, for example 12 characters gives "12/30"; nothing
                    // in this watcher limits the length.
                    contentTextNums.setText(currentLength + "/30");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        refuseDialog.setContentView(view);
        // Tapping outside closes the dialog without running either listener.
        refuseDialog.setCanceledOnTouchOutside(true);
        refuseDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        refuseDialog.show();

        return refuseDialog;

    }

    /**
     * Used by the close icon: hides the keyboard and closes the dialog, without a callback.
     */
    private void dismissRefund(List<EditText> views, View v) {
        CommonUtils.hideSoftInput(activity, views);
        refuseDialog.dismiss();
    }

    /**
     * Used by the cancel button: does the same as the close icon, then passes the click to the
     * caller's listener if one was given.
     */
    private void dismissRefund(List<EditText> views, View.OnClickListener l, View v) {
        CommonUtils.hideSoftInput(activity, views);
        refuseDialog.dismiss();
        if (null != l) {
            l.onClick(v);
        }
    }

    /**
     * 短信通知相关
     */
    private void loadSmsMarketing() {
        // Reads the SMS balance and the refund switch setting. Errors are ignored, so the fields
        // keep their defaults of 0 and "".
        new SmsMarketingRequest().requestSmsMarketing(new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object result) {
                applySmsMarketing((SmsMarketingEntity) result);
            }

            public void applySmsMarketing(SmsMarketingEntity result) {
                effectNumForNotice = result.effectNumForNotice;
                refundSwitch = result.refundSwitch;
                // INVISIBLE hides the row but keeps its space in the layout.
                if("1".equals(refundSwitch)) {
                    smsLayout.setVisibility(View.INVISIBLE);
                } else {
                    smsLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {

            }

            @Override
            public void onNetError(String error) {

            }
        });
    }

    /**
     * 设置短信通知开关状态 (1 开，0 关)
     *
     * @param state 状态
     */
    public void updateSmsNotice(String state) {
        // Sends the new notice state with fixed extra arguments. The reply is handled in
        // handleSmsNoticeResult, which closes the loading dialog in every path.
        new TemplateDetailRequest().requestTemplateDetail(state, "9", "", new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object result) {
                handleSmsNoticeResult((String) result);
            }

            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                dismissLoadingDialog();
                showErrorDialog(errorEntity);
            }

            @Override
            public void onNetError(String error) {
                dismissLoadingDialog();
                showHintDialog(R.string.send_error_later);
            }

            public void handleSmsNoticeResult(String result) {
                dismissLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws a JSONException when the key is missing; that exception is
                    // caught below, and then no toast is shown.
                    String isSave = jsonObject.getString("isSave"); //是否保存成功
                    if (isSave.equals("1")) { //保存成功
                        // Reads the state that was requested, captured by this callback, to choose
                        // which confirmation toast to show.
                        if ("1".equals(state)) {
                            ToastUtils.show("短信通知已开启");
                        } else {
                            ToastUtils.show("短信通知已关闭");
                        }
                    } else { //保存失败
                        String smsCount = jsonObject.getString("smsCount");//目前短信剩余条数
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Reacts only when the returned result code is 10010. It then shows or hides the SMS row
        // from the "isNoticeOpen" extra, where "1" hides it.
        if (10010 == resultCode) {
            if (data != null) {
                String close = data.getStringExtra("isNoticeOpen");
                if ("1".equals(close)) {
                    smsLayout.setVisibility(View.INVISIBLE);
                } else {
                    smsLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
