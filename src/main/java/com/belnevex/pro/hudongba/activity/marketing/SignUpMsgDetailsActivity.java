/*
 * Lists the people who signed up through one sharer, with keyword search and a filter panel of
 * frequency (次数) and ticket-type (票种) tags. onCreate sets the status bar style, calls initViews to
 * read the intent extras and wire the views, then requestSignUpList to load the list and
 * initGlobalMonitor to fetch the filter options for dataId. Selecting a tag only records
 * frequencyId or payItemId, and the confirm button or a search action later resets pageIndex to 1
 * and calls requestSignUpList. That method reads sharerId, pageIndex, frequencyId, payItemId and
 * searchKeyword from fields, and it unchecks screenCheckBox each time it runs.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.InfoDetailRequest;
import app.api.service.SharerPayRequest;

import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.FrequencyAdapter;
import com.belnevex.hudongba.adapter.PayItemAdapter;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.ScrollGridView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.adapter.SignUpMsgAdapter;
import com.belnevex.pro.hudongba.entity.SharedSignUpListEntity;
import com.belnevex.pro.hudongba.entity.SignUpScreenEntity;

import java.util.ArrayList;
import java.util.List;

//报名信息列表
public class SignUpMsgDetailsActivity extends BaseAppCompatActivity implements View.OnClickListener {
    /**
     * Set from the "sharerId" extra and sent with every list request.
     */
    private String sharerId = "";   //id
    SignUpMsgAdapter joinAdapter;
    XRecyclerView recyclerView;
    LoadingLayout loadingLayout;
    List<SharedSignUpListEntity.JoinListBean> joinList;

    TextView countView; //人数
    TextView moneyView; // 金额

    private EditText searchEdit;
    /**
     * Written only by a search action and read by every later list request, including the one from
     * filter confirm.
     */
    String searchKeyword = "";
    int pageIndex = 1;

    private ScrollGridView frequencyGrid; // 次数
    private ScrollGridView ticketGrid; // 票种
    List<SignUpScreenEntity.FrequencyListBean> frequencyList; // 次数 下拉框
    private List<SignUpScreenEntity.FrequencyListBean.PayItemListBean> payItemList; // 票种 下拉框
    FrequencyAdapter frequencyAdapter;  //次数适配器
    PayItemAdapter ticketAdapter; //票种适配器
    LinearLayout screenLayout; //筛选布局
    private TextView cancelView; // 取消
    private TextView sureView; // 确定
    LinearLayout frequencyLayout; // 次数
    CheckBox screenCheckBox;

    private String frequencyId = "";//选中的次数id
    private String payItemId = "";//选中的票种id
    /**
     * Read from the "dataId36" extra and used only to fetch the filter options.
     */
    private String dataId = "";//选中的dataId
    private int selectedFrequencyIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarStyle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_msg_details);
        initViews();
        requestSignUpList();
        initGlobalMonitor();
    }

    @Override
    protected void setStatusBarStyle() {
        // Gives a white status bar; the light-status-bar flag that follows makes its icons dark so
        // they stay visible on white.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);//设置状态栏改成白色 黑色字体
        /** 状态栏字体颜色修改 数字黑色  */
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void initGlobalMonitor() {
        new InfoDetailRequest().loadInfoDetail(dataId, new SignUpFilterCallback(this));
    }

    private void initViews() {
        joinList = new ArrayList<>();
        frequencyList = new ArrayList<>();
        payItemList = new ArrayList<>();

        Intent intent = getIntent();
        String shareTitle = intent.getStringExtra("partyTitle");
        sharerId = intent.getStringExtra("sharerId");
        dataId = intent.getStringExtra("dataId36");
        String dataType = intent.getStringExtra("dataType");

        initTitleBar("", shareTitle, "");

        LinearLayout llOveryDue = (LinearLayout) findViewById(R.id.ll_overdue_tip);


        // The overdue tip appears only when the user is not VIP "1" and the diamond-before flag is
        // "1"; every other combination hides it.
        if ("1".equals(AppConfig.getUserVip())) {
            llOveryDue.setVisibility(View.GONE);
        } else {
            if ("1".equals(AppConfig.getUserVipIsDiamondBefore())) {
                llOveryDue.setVisibility(View.VISIBLE);
                llOveryDue.setOnClickListener(new ShareClickListener(this));
            } else {
                llOveryDue.setVisibility(View.GONE);
            }
        }

        screenLayout = (LinearLayout) findViewById(R.id.ll_screen);
        cancelView = (TextView) findViewById(R.id.btn_cancel);
        sureView = (TextView) findViewById(R.id.btn_sure);
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
        findViewById(R.id.tv_close_screen).setOnClickListener(this);

        frequencyLayout = (LinearLayout) findViewById(R.id.ll_frequency);

        frequencyGrid = (ScrollGridView) findViewById(R.id.frequency_gridView);
        frequencyAdapter = new FrequencyAdapter(this);
        frequencyGrid.setAdapter(frequencyAdapter);
        // A tag tap in either grid only updates selection state; the list reloads only when the
        // confirm button or a search runs.
        frequencyAdapter.setListener(bean -> onFrequencySelected(bean));

        ticketGrid = (ScrollGridView) findViewById(R.id.ticket_gridView);
        ticketAdapter = new PayItemAdapter(this);
        ticketGrid.setAdapter(ticketAdapter);
        ticketAdapter.setListener(bean -> onPayItemSelected(bean));

        screenCheckBox = (CheckBox) findViewById(R.id.cb_screen);
        // The checkbox is visible only for dataType "0" and starts disabled in every case.
        if ("0".equals(dataType)) {
            screenCheckBox.setVisibility(View.VISIBLE);
        } else {
            screenCheckBox.setVisibility(View.GONE);
        }
        screenCheckBox.setEnabled(false);

        screenCheckBox.setOnCheckedChangeListener(new ToggleVisibilityListener(this));


        countView = (TextView) findViewById(R.id.tv_count); //总人数
        moneyView = (TextView) findViewById(R.id.tv_get_money);

        searchEdit = (EditText) findViewById(R.id.et_find_search); //搜索人员
        searchEdit.setHint("请输入报名人");
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        joinAdapter = new SignUpMsgAdapter(this);
        recyclerView.setAdapter(joinAdapter);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);

        initLoadingLayout();
        recyclerView.setLoadingListener(new RefreshLoadMoreListener2(this));
    }

    // 筛选
    private boolean onFrequencySelected(SignUpScreenEntity.FrequencyListBean bean) {
        // Changing the frequency clears the ticket choice, moving the selection to index 0 and the
        // id to empty, so a ticket id from another frequency is not sent.
        ticketAdapter.setSelected(0);
        payItemId = "";
        frequencyId = bean.getFrequencyId();
        // The index comes from the adapter, not from the bean, and it must be a valid index into
        // frequencyList, which is filled outside this method.
        selectedFrequencyIndex = frequencyAdapter.getSelected();
        payItemList.clear();
        payItemList.addAll(frequencyList.get(selectedFrequencyIndex).getPayItemList());

        SignUpScreenEntity.FrequencyListBean.PayItemListBean tem = new SignUpScreenEntity.FrequencyListBean.PayItemListBean();
        // Drops the first item named "全部" if there is one, then puts a new "全部" with an empty id
        // at index 0, matching the empty payItemId set above. For example, [A, B] becomes [全部, A,
        // B] and [全部, A] becomes [全部, A].
        for (int i = 0; i < payItemList.size(); i++) {
            if ("全部".equals(payItemList.get(i).getName())) {
                payItemList.remove(i);
                break;
            }
        }
        tem.setName("全部");
        tem.setPayItemId("");
        payItemList.add(0, tem);
        ticketAdapter.setItems(payItemList);
        return true;
    }

    // 选择票种
    private boolean onPayItemSelected(SignUpScreenEntity.FrequencyListBean.PayItemListBean bean) {
        // Stores the id only; the request waits for the confirm button.
        payItemId = bean.getPayItemId();
        return true;
    }

    // 搜索
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The keyword is stored before the blank check, so a blank search clears searchKeyword
            // without reloading, and the next confirm then sends an empty keyword.
            searchKeyword = searchEdit.getText().toString().trim();
            if (HudongbaUtils.isNullOrEmpty(searchKeyword)) {
                showHintMessage("请输入报名人");
            } else {
                if (loadingLayout != null) {
                    loadingLayout.setState(4);
                }
                pageIndex = 1;
                requestSignUpList();
            }
            // Returning true consumes the search action; other IME actions fall through to the
            // default handling.
            return true;
        }
        return false;
    }

    /**
     * 报名列表
     */
    final void requestSignUpList() {
        // Unchecking the checkbox before every request closes the filter toggle, whether the
        // request comes from confirm, search or paging listeners.
        screenCheckBox.setChecked(false);
        new SharerPayRequest().requestSharerPage(sharerId, pageIndex, frequencyId, payItemId, searchKeyword, new SignUpListCallback(this));
    }

    private void initLoadingLayout() {
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        // Reload from the loading layout goes through ReloadClickListener3, which holds this
        // activity.
        loadingLayout.setOnReloadListener(new ReloadClickListener3(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:  //取消
            case R.id.tv_close_screen:
                // Cancel and close only uncheck the checkbox; the selected frequency and ticket
                // ids stay and are sent on the next request.
                screenCheckBox.setChecked(false);
                break;
            case R.id.btn_sure:
                LogUtils.log("devuser", "shang--" + frequencyId + ",xia--" + payItemId);
                if (loadingLayout != null) {
                    loadingLayout.setState(4);
                }
                // Confirm starts over from page 1 with the current frequency, ticket id and stored
                // keyword.
                pageIndex = 1;
                requestSignUpList();
                break;
        }
    }
}
