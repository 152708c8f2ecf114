/*
 * Lets an event organizer pick sign-ups from a paged list and submit refunds for them, with an
 * optional SMS notice. onCreate builds the views, loads the first page of refund rows, the goods
 * filter chips and the SMS account info. loadRefundList reads the shared state pageNo,
 * searchKeyword and goodsId. The search box, the filter panel, load-more and a successful submit
 * each change that state and then call it again. Row taps and the select-all row keep selectedList
 * in step with each row's isSelect flag. The bottom dialog collects a reason, joins the selected
 * join ids and sends them, then reloads page 1 and the SMS count.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.ScrollGridView;
import com.belnevex.hudongba.view.uiview.SwitchButton;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;
import com.belnevex.pro.hudongba.adapter.GroupBookDataForUserRefundAdapter;
import com.belnevex.pro.hudongba.request.RefundListRequest;
import com.belnevex.pro.hudongba.request.RefundSubmitRequest;
import com.belnevex.pro.hudongba.request.CreationPartyRequest;
import com.belnevex.pro.hudongba.entity.CreationPartyEntity;
import com.belnevex.pro.hudongba.entity.PtGoodsListEntity;
import com.belnevex.pro.hudongba.entity.SignUpDataBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener for the filter panel buttons, the select-all row and the refund
 * button, all routed through onClick.
 */
public class GroupPartySponsorRefundActivity extends BaseActivity implements View.OnClickListener {

    private TextView closeScreenText;
    private CheckBox screenCheckBox;
    private LinearLayout selectLayout;
    private CheckBox selectAllCheckBox;
    private XRecyclerView recyclerView;
    private GroupBookDataForUserRefundAdapter refundAdapter;
    private LoadingLayout loadingLayout;
    private LinearLayout agreeReturnLayout;
    /**
     * 1-based page sent with each list request. Search, filter confirm and a successful submit
     * reset it to 1, and load-more increments it. Page 1 replaces the rows, later pages append to
     * them.
     */
    private int pageNo = 1;
    /**
     * Rows collected across all loaded pages. The same instance is passed to the adapter on every
     * response.
     */
    List<SignUpDataBean.JoinListBean> joinList = null;
    /**
     * Read from the "promotionId36" intent extra and left as an empty string if the extra is
     * absent. Both the list request and the goods request send it.
     */
    private String promotionId = "";
    private TextView returnMoneyButton;
    /**
     * Rows whose isSelect is true. Its size is compared with the adapter's data size to decide the
     * select-all checkbox state.
     */
    private List<SignUpDataBean.JoinListBean> selectedList = new ArrayList<>();
    private Activity activity;
    private EditText searchEdit;
    /**
     * Trimmed search text set by the keyboard search action, and reset to empty when the box is
     * cleared.
     */
    private String searchKeyword = "";
    private LinearLayout screenLayout;
    private ScrollGridView goodsGridView;
    List<PtGoodsListEntity> goodsList;
    private GoodsFilterAdapter goodsAdapter;
    private TextView selectedSummaryText;
    /**
     * ptGoodsId of the chosen filter chip, which is empty for the "全部" chip at index 0. It only
     * reaches the server on the next loadRefundList call.
     */
    private String goodsId = "";
    //  开关被程序复位时，忽略随后的一次关闭回调
    private boolean ignoreSwitchEvent = false;
    /**
     * Highlighted chip position. It starts at 0, the "全部" entry that loadGoods inserts at the head
     * of goodsList.
     */
    private int selectedGoodsIndex = 0;
    /**
     * Filled by loadSmsMarketing. When the SMS switch is turned on, it is compared with twice the
     * number of selected rows.
     */
    private int effectNumForNotice = 0;//剩余的条数
    /**
     * "1" hides the open-SMS row in the refund dialog.
     */
    private String refundSwitch = "";//是否开通发送短信
    /**
     * Set to the requested status only after the server confirms the save. leftClick reports it
     * back to the caller.
     */
    private String isNoticeOpen = "0";//是否更新了短信开关状态


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_party_sponsor_refund);
        initViews();
        loadRefundList();

        loadSmsMarketing();
    }

    private void initViews() {
        initTitleBar("", "主办方发起退款", "");
        Intent intent = getIntent();
        // Without the extra, promotionId stays empty rather than null.
        if (intent.hasExtra("promotionId36")) {
            promotionId = intent.getStringExtra("promotionId36");
        }
        initLoadingLayout();
        //同意退款
        agreeReturnLayout = (LinearLayout) findViewById(R.id.layout_agree_return_money);

        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        closeScreenText = (TextView) findViewById(R.id.tv_close_screen);
        closeScreenText.setOnClickListener(this);
        screenCheckBox = (CheckBox) findViewById(R.id.cb_screen);
        screenCheckBox.setVisibility(View.VISIBLE);
        // The filter toggle stays disabled until loadGoods succeeds, so the panel cannot open
        // before the chips exist.
        screenCheckBox.setEnabled(false);
        screenLayout = (LinearLayout) findViewById(R.id.ll_screen);
        screenCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox alone drives the filter panel's visibility. Unchecking it in code
                // also hides the panel.
                if (isChecked) {
                    screenLayout.setVisibility(View.VISIBLE);
                } else {
                    screenLayout.setVisibility(View.GONE);
                }
            }
        });
        //搜索框
        searchEdit = (EditText) findViewById(R.id.et_find_search);
        searchEdit.setHint("报名人/手机号");
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a completely empty box triggers a reload, as page 1 with no keyword. Typing
                // a keyword does nothing until the search action.
                if (s.toString().length() == 0) {
                    pageNo = 1;
                    searchKeyword = "";
                    loadRefundList();
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty trimmed keyword shows a toast and consumes the action without a
                // request. Otherwise it restarts from page 1 and hides the keyboard.
                if (actionId==EditorInfo.IME_ACTION_SEARCH){
                    searchKeyword=searchEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(searchKeyword)){
                        ToastUtils.show("请输入您想要搜索的内容");
                        return true;
                    }
                    pageNo=1;
                    loadRefundList();
                    // activity is assigned later in initViews, but before any editor event can
                    // fire.
                    DialogUtils.hideSoftInput(activity);
                    return true;
                }
                return false;
            }
        });

        // Both lists are created here, before loadGoods and before any callback can write to them.
        joinList=new ArrayList<>();
        goodsList=new ArrayList<>();

        goodsGridView = (ScrollGridView) this.findViewById(R.id.goods_gridView);
        activity = this;
        selectLayout = (LinearLayout) findViewById(R.id.layout_select);
        selectLayout.setOnClickListener(this);
        selectAllCheckBox = (CheckBox) findViewById(R.id.cb_select_all);
        returnMoneyButton = (TextView) findViewById(R.id.btn_agree_return_money);
        selectedSummaryText = (TextView) findViewById(R.id.tv_selecter_num);
        // Shows a count of 0 and 0 yuan until refreshSelectedSummary replaces it.
        String text = "<font color='#EE0A24'>0</font>个退款，共<font color='#EE0A24'>0</font>元";
        selectedSummaryText.setText(Html.fromHtml(text));

        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull refresh is off, so paging comes only from load-more.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        refundAdapter = new GroupBookDataForUserRefundAdapter(activity);
        recyclerView.setAdapter(refundAdapter);
        recyclerView.setLoadingListener(new XRecyclerListener() {
            @Override
            public void onRefresh() {
                // Reloads with the current pageNo, keyword and goodsId.
                loadRefundList();
            }

            @Override
            public void onLoadMore() {
                // Advances the page before requesting, so the response appends to joinList.
                pageNo = pageNo + 1;
                loadRefundList();
            }
        });

        refundAdapter.setOnItemClickListener(new BaseRecylerAdapter.OnItemClickListener<SignUpDataBean.JoinListBean>() {
            @Override
            public void onItemClick(View view, int position, SignUpDataBean.JoinListBean item) {
                onItemSelect(view, position, item);
            }

            public void onItemSelect(View view, int position, SignUpDataBean.JoinListBean item) {
                // Flips the row flag, redraws the list, then syncs selectedList and the summary
                // through updateSelection.
                item.isSelect = !item.isSelect;
                refundAdapter.notifyDataSetChanged();
                updateSelection(item);
            }
        });

        //加载商品列表
        loadGoods();
    }

    /**
     * 加载商品列表
     */
    private void loadGoods() {
        // Disabled for the duration of the request. Only a successful response enables it again.
        screenCheckBox.setEnabled(false);
        CreationPartyRequest request = new CreationPartyRequest("2204");
        request.loadPartyDetail(promotionId, new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object o) {
                handleGoodsResponse((CreationPartyEntity) o);
            }

            public void handleGoodsResponse(CreationPartyEntity entity) {
                screenCheckBox.setEnabled(true);
                goodsList.clear();
                // The server goods are copied first, then a "全部" entry with an empty id is put at
                // index 0. That way, chip 0 maps to goodsId "". A new adapter is built on each
                // load, and selectedGoodsIndex is kept.
                goodsList.addAll(entity.ptGoodsList);
                PtGoodsListEntity ptGoodsListEntity = new PtGoodsListEntity();
                ptGoodsListEntity.ptGoodsId = "";
                ptGoodsListEntity.ptGoodsName = "全部";
                goodsList.add(0, ptGoodsListEntity);
                goodsAdapter = new GoodsFilterAdapter(activity, goodsList);
                goodsGridView.setAdapter(goodsAdapter);
            }

            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onDataError(ResultErrorEntity errorContent) {
                // On any failure the filter toggle stays unusable.
                screenCheckBox.setEnabled(false);
            }

            @Override
            public void onNetError(String msg) {
                screenCheckBox.setEnabled(false);
            }
        });

    }

    /**
     * Adds or removes the row, then sets select-all when every loaded row is selected. For
     * example, with 3 rows loaded, selecting the third gives 3 == 3 and checks the box. The
     * comparison counts rows from all loaded pages.
     */
    public void updateSelection(SignUpDataBean.JoinListBean item) {
        if (item.isSelect) {
            selectedList.add(item);
        } else {
            selectedList.remove(item);
        }
        if (selectedList.size() == refundAdapter.getData().size()) {
            selectAllCheckBox.setChecked(true);
        } else {
            selectAllCheckBox.setChecked(false);
        }
        refreshSelectedSummary();
    }

    /**
     * 全选
     */
    private void toggleSelectAll() {
        // When everything is already selected, every flag is cleared and selectedList emptied.
        // Otherwise every loaded row is flagged, and selectedList is cleared before addAll so no
        // row appears twice.
        if (selectedList.size() == refundAdapter.getData().size()) {
            for (SignUpDataBean.JoinListBean item : refundAdapter.getData()) {
                item.isSelect = false;
            }
            selectAllCheckBox.setChecked(false);
            selectedList.clear();
        } else {
            selectAllCheckBox.setChecked(true);
            for (SignUpDataBean.JoinListBean item : refundAdapter.getData()) {
                item.isSelect = true;
            }
            selectedList.clear();
            selectedList.addAll(refundAdapter.getData());
        }
        refundAdapter.notifyDataSetChanged();
        refreshSelectedSummary();
    }

    /**
     * Sums each selected row's money after removing "￥", and colours the count and the total red.
     * For example, "￥12.50" and "8" give 20.5, so the text is "2个退款，共20.5元". The first span covers
     * "2" (0..1), and the second starts after 共 (index 6) and covers "20.5". Double.valueOf throws
     * NumberFormatException on text that is not a number.
     */
    private void refreshSelectedSummary() {
        String numString = selectedList.size() + "";
        Double totalMoney = 0D;
        for (SignUpDataBean.JoinListBean item : selectedList) {
            if (item.payMoney.contains("￥")) {
                totalMoney += Double.valueOf(item.money.replace("￥", ""));
            } else {
                totalMoney += Double.valueOf(item.money.replace("￥", ""));
            }
        }
        String totalMP = new DecimalFormat().format(totalMoney);
        String text = numString + "个退款，共" + totalMP + "元";
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#EE0A24")), 0, numString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#EE0A24")), text.indexOf("共") + 1, text.indexOf("共") + 1 + totalMP.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectedSummaryText.setText(span);
        // The click listener is attached only while the selection is non-empty. With nothing
        // selected, the button is made unclickable and greyed.
        if (selectedList.size() > 0) {
            returnMoneyButton.setClickable(true);
            returnMoneyButton.setBackgroundResource(R.drawable.btn_blue_auth_code_selector);
            returnMoneyButton.setOnClickListener(this);
        } else {
            returnMoneyButton.setClickable(false);
            returnMoneyButton.setBackgroundResource(R.drawable.bg_c0c4cc_50r);


        }
    }

    /**
     * 加载申请退款的列表
     */
    private void loadRefundList() {
        // Sends promotionId, pageNo, searchKeyword and goodsId with fixed literals for the other
        // arguments. The response arrives as a JSON string that is parsed into SignUpDataBean.
        RefundListRequest request = new RefundListRequest();
        request.request(promotionId, pageNo, "7", "", searchKeyword, "-1", goodsId, new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object o) {
                handleRefundList((String) o);
            }

            public void handleRefundList(String content) {
                try {
                    // Rows appended from a later page arrive unselected, so the select-all box can
                    // no longer be fully checked.
                    if (pageNo != 1) {
                        selectAllCheckBox.setChecked(false);
                    }
                    // The loading indicators are cleared before parsing, so they are already
                    // cleared if the parse throws. Any exception thrown in this block is caught
                    // and shows the error state.
                    recyclerView.loadMoreComplete();
                    recyclerView.reset();
                    Gson gson = new Gson();
                    SignUpDataBean data = gson.fromJson(content, SignUpDataBean.class);
                    // A first page drops the old selection and rows and resets the summary, so no
                    // selected row refers to a list that is gone.
                    if (pageNo == 1) {
                        selectedList.clear();
                        selectAllCheckBox.setChecked(false);
                        refreshSelectedSummary();
                        joinList.clear();
                        joinList.addAll(data.getJoinList());
                    } else {
                        joinList.addAll(data.getJoinList());
                    }
                    //为空判断
                    if (joinList.size() == 0) {
                        agreeReturnLayout.setVisibility(View.GONE);
                        loadingLayout.setEmptyImage(R.drawable.empty2);
                        loadingLayout.setEmptyText("暂无数据");
                        loadingLayout.setState(1);
                    } else {
                        agreeReturnLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setState(0);
                    }

                    refundAdapter.setData(joinList);
                    //加载更多判断
                    if (data.getHasNextPage().equals("0")) {
                        recyclerView.setNoMore(true);
                    } else {
                        recyclerView.setNoMore(false);
                    }

                } catch (Exception e) {
                    // Any parse or handling failure hides the refund bar and uses the same state,
                    // 2, as a data error.
                    e.printStackTrace();
                    agreeReturnLayout.setVisibility(View.GONE);
                    loadingLayout.setState(2);
                }
            }

            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onDataError(ResultErrorEntity errorContent) {
                // Data errors and network errors both clear the list indicators. They differ only
                // in the loading state they set: 2 for data errors, 3 for network errors.
                agreeReturnLayout.setVisibility(View.GONE);
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                recyclerView.reset();

                loadingLayout.setState(2);
            }

            @Override
            public void onNetError(String msg) {
                agreeReturnLayout.setVisibility(View.GONE);
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                recyclerView.reset();

                loadingLayout.setState(3);
            }
        });
    }

    /**
     * 加载loading界面
     */
    private void initLoadingLayout() {
        // Reload only requests the list when a user id is present. Otherwise only the state change
        // happens.
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (loadingLayout != null) {
                    loadingLayout.setState(4);
                }
                if (CommonUtils.isNotEmpty(UserUtils.getUserId())) {
                    loadRefundList();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The close text and the confirm button both apply the filter: they collapse the panel and
        // reload page 1 with the chosen goodsId. Cancel only unchecks the toggle, which hides the
        // panel, and leaves goodsId as last tapped.
        switch (v.getId()) {
            case R.id.tv_close_screen:
            case R.id.btn_sure:
                screenCheckBox.setChecked(false);
                pageNo = 1;
                if (loadingLayout!=null){
                    loadingLayout.setState(4);
                }
                loadRefundList();
                screenLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_cancel:
                screenCheckBox.setChecked(false);
                break;
            case R.id.layout_select:
//                勾选所有
                toggleSelectAll();
                break;
            case R.id.btn_agree_return_money:
                // Reachable only after refreshSelectedSummary has attached this listener for a
                // non-empty selection.
                showRefundDialog(activity);
                break;
            default:
                break;
        }
    }

    /**
     * 展示填写退款原因的弹框
     */
    public Dialog showRefundDialog(final Context act) {
        // Returns null without showing anything when the context cannot host a dialog. Otherwise
        // it returns the shown dialog.
        if (DialogUtils.isContextUnavailable(act)) {
            return null;
        }

        final Dialog dialog = new Dialog(act, R.style.bottomDialog);
        View contentView = LayoutInflater.from(act).inflate(R.layout.group_refund_content_dialog, null);
        TextView titleText = (TextView) contentView.findViewById(R.id.tv_title);
        ImageView closeDialog = (ImageView) contentView.findViewById(R.id.iv_close);
        EditText contentEdit = (EditText) contentView.findViewById(R.id.et_content);
        SwitchButton openSmsSwitch = (SwitchButton) contentView.findViewById(R.id.switch_open_sms);
        LinearLayout openSmsLayout = (LinearLayout) contentView.findViewById(R.id.ll_open_sms);
        final TextView contentNumText = (TextView) contentView.findViewById(R.id.tv_content_num);
        final TextView jumpText = (TextView) contentView.findViewById(R.id.tv_jump);
        TextView cancelText = (TextView) contentView.findViewById(R.id.btn_cancel);
        TextView sureText = (TextView) contentView.findViewById(R.id.btn_sure);//确定


        //关闭弹框时需要收起键盘的输入框
        final List<View> views = new ArrayList<>();
        views.add(contentEdit);

        if ("1".equals(refundSwitch)) {//开通短信了
            openSmsLayout.setVisibility(View.GONE);
        } else {
            openSmsLayout.setVisibility(View.VISIBLE);
        }

        // Close and cancel both hide the keyboard and dismiss. The recharge link also opens the
        // recharge page, and confirm validates the reason before submitting.
        closeDialog.setOnClickListener(v -> closeRefundDialog(views, dialog, v));
        //跳转至短信充值页面
        jumpText.setOnClickListener(v -> openSmsRecharge(views, dialog, v));
        //取消
        cancelText.setOnClickListener(v -> cancelRefundDialog(views, dialog, v));
        //确定和判断
        sureText.setOnClickListener(v -> submitRefund(contentEdit, views, dialog, v));


        openSmsSwitch.setOnSwitchCheckedListener(new SwitchButton.OnSwitchCheckedListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {//选中状态了
                    // Turning the switch on needs at least two messages per selected row. For
                    // example, 5 remaining with 3 selected gives 5 < 6, so the recharge link
                    // appears and the switch is turned back off after a delay. With enough
                    // balance, status "1" is saved.
                    if (effectNumForNotice < selectedList.size() * 2) {
//                       提示短信充值
                        resetSwitchDelayed(openSmsSwitch);
                        jumpText.setVisibility(View.VISIBLE);
                        jumpText.setText("短信余额可能不足，充值后使用 >>");
                    } else {
                        jumpText.setVisibility(View.GONE);
                        updateSmsNotice("1");
                    }
                } else {
                    // The off event caused by resetSwitchDelayed is consumed here, so it does not
                    // send a "0" save.
                    if (ignoreSwitchEvent) {
                        ignoreSwitchEvent = false;
                        return;
                    }
                    updateSmsNotice("0");
                }
            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                try {
                    // Shows the current length against a limit of 30.
                    contentNumText.setText(s.length() + "/30");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Places the dialog at the bottom, filling the window, with the decor padding removed.
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    private void closeRefundDialog(List<View> views, Dialog dialog, View v) {
        // Hides the keyboard before dismissing, while the edit text is still attached.
        CommonUtils.hideKeyboard(activity, views);
        dialog.dismiss();
    }

    //跳转至短信充值页面
    private void openSmsRecharge(List<View> views, Dialog dialog, View view) {
        CommonUtils.hideKeyboard(activity, views);
        dialog.dismiss();
        // Opens the recharge page at ApiConfig.wwwRealm plus a fixed path.
        CommonUtils.openWebView(activity, ApiConfig.wwwRealm + "/sms/smsRecharge", "SMSBuy");

    }

    private void cancelRefundDialog(List<View> views, Dialog dialog, View view) {
        CommonUtils.hideKeyboard(activity, views);
        dialog.dismiss();
    }

    //提交申请



    private void submitRefund(EditText contentEdit, List<View> views, Dialog dialog, View view) {
        // An empty trimmed reason shows a toast and leaves the dialog open.
        String trim = contentEdit.getText().toString().trim();
        if (CommonUtils.isEmpty(trim)) {
            ToastUtils.show("请输入退款原因");
        } else {
            CommonUtils.hideKeyboard(activity, views);
            dialog.dismiss();
//                    将一系列所选人员的id，需要退款的原因一起提交
//                    申请退款。
            String joinIds = "";
            // Joins the ids of the flagged rows with commas and drops the trailing one. For
            // example, ids 11 and 12 give "11,12," and then "11,12". With no flagged rows, the
            // result is an empty string.
            for (SignUpDataBean.JoinListBean item : selectedList) {
                if (item.isSelect) {
                    joinIds += (item.joinId + ",");
                }
            }
            if (joinIds.length() > 0) {
                joinIds = joinIds.substring(0, joinIds.length() - 1);
            }
            submitRefundRequest(joinIds, trim);
        }
    }

    // 延迟将开关刷新为未选中状态
    private void resetSwitchDelayed(final SwitchButton openSmsSwitch) {
        // The flag is set before the post, so the off callback triggered by setChecked(false)
        // after 1000 ms is swallowed. The Handler is bound to the looper of the calling thread.
        ignoreSwitchEvent = true;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openSmsSwitch.setChecked(false);
            }
        }, 1000);
    }

    /**
     * 提交退款申请
     */
    private void submitRefundRequest(String joinId, String remark) {
        // Shows the loading dialog when the connection begins. On success it waits 1000 ms, then
        // dismisses it, broadcasts "isWriteOff.action", clears the selection and reloads page 1
        // and the SMS count. Data errors show the error dialog, and network errors only dismiss
        // the loading dialog.
        RefundSubmitRequest request = new RefundSubmitRequest();
        request.request(joinId, remark, new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object o) {
                handleSubmitResult((String) o);
            }

            public void handleSubmitResult(String content) {
                super.onComplete(content);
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
                        //刷新剩余短信条数
                        loadSmsMarketing();
                    }
                }, 1000);
            }

            @Override
            public void onBeginConnect() {
                showLoadingDialog(true);
            }

            @Override
            public void onDataError(ResultErrorEntity errorContent) {
                //如果拿到异常数据，表示参数请求错误，弹框说明错误内容
                showErrorDialog(errorContent);
                //消除加载中的提示
                dismissLoadingDialog();
            }

            @Override
            public void onNetError(String msg) {
                dismissLoadingDialog();
            }
        });
    }


    /**
     * Grid adapter for the goods filter chips. As an inner class, it writes the activity's
     * selectedGoodsIndex and goodsId directly.
     */
    public class GoodsFilterAdapter extends BaseAdapter {

        private Context context;
        private List<PtGoodsListEntity> goods;

        public GoodsFilterAdapter(Context context, List<PtGoodsListEntity> subs) {
            super();
            this.context = context;
            this.goods = subs;
        }

        @Override
        public int getCount() {
            return goods == null ? 0 : goods.size();
        }

        @Override
        public Object getItem(int position) {
            return goods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Inflates a new view for every position and ignores convertView.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_choose_category_grid_item3, null);
            final TextView textView = (TextView) convertView.findViewById(R.id.tv_title);
            textView.setText(goods.get(position).ptGoodsName);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only records the chip and redraws the grid. The list reloads when the
                    // filter is confirmed.
                    selectedGoodsIndex = position;
                    goodsId = goods.get(position).ptGoodsId;//向后台传入所需的数据
                    notifyDataSetChanged();
                }
            });

            Resources res = context.getResources();
            int c = res.getColor(R.color.blue_text_color);
            int des = res.getColor(R.color.hdb_color_7);

            // Only the chip at selectedGoodsIndex gets the highlighted background and blue text.
            if (selectedGoodsIndex == position) {
                textView.setBackgroundResource(R.drawable.bg_1a0099e9_circle);
                textView.setTextColor(c);
            } else {
                textView.setBackgroundResource(R.drawable.bg_f7f8fa_circle);
                textView.setTextColor(des);
            }

            return convertView;
        }

    }

    //获取短信营销信息
    private void loadSmsMarketing() {
        // On success it stores the remaining count and the switch flag. Errors leave the previous
        // values, initially 0 and "", so with 0 remaining, any selection fails the balance check,
        // for example 0 < 2.
        SmsMarketingRequest smsMarketingRequest = new SmsMarketingRequest();
        smsMarketingRequest.requestSmsMarketing(new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object o) {
                handleSmsMarketing((SmsMarketingEntity) o);
            }

            public void handleSmsMarketing(SmsMarketingEntity entity) {
                effectNumForNotice = entity.effectNumForNotice;
                refundSwitch = entity.refundSwitch;
            }


            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onDataError(ResultErrorEntity errorContent) {

            }

            @Override
            public void onNetError(String msg) {

            }
        });
    }

    /**
     * 短信通知开关
     */
    public void updateSmsNotice(final String status) {
        // Sends the status with method "9" and an empty openTime, behind a loading dialog. Only an
        // "isSave" value of "1" produces a toast and updates isNoticeOpen. A missing JSON key
        // throws JSONException, which is caught and printed.
        TemplateDetailRequest request = new TemplateDetailRequest();
        String method = "9";
        String openTime = "";
        request.requestTemplateDetail(status, method, openTime, new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object o) {
                handleNoticeResult((String) o);
            }

            public void handleNoticeResult(String content) {

                dismissLoadingDialog();
                try {
                    JSONObject json = new JSONObject(content);
                    if (json.getString("isSave").equals("1")) {
                        //  保存成功时提示开关状态
                        if ("1".equals(status)) {
                            ToastUtils.show("短信通知已开启");
                        } else {
                            ToastUtils.show("短信通知已关闭");
                        }
                        isNoticeOpen = status;
                    } else {
                        String smsCount = json.getString("smsCount");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }

            @Override
            public void onDataError(ResultErrorEntity entity) {
                dismissLoadingDialog();
                showErrorDialog(entity);
            }

            @Override
            public void onNetError(String msg) {
                dismissLoadingDialog();
                showHintDialog(R.string.send_error_later);
            }
        });
    }

    @Override
    protected void leftClick() {
        // Sets result code 10010 with the extra only when the notice was turned on and saved.
        // Otherwise no result is set before leaving.
        if ("1".equals(isNoticeOpen)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("isNoticeOpen", isNoticeOpen);
            setResult(10010, resultIntent);
        }
        super.leftClick();
    }


    @Override
    public void onBackPressed() {
        leftClick();
    }
}
