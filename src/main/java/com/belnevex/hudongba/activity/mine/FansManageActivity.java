/*
 * Lists the shop's followers, filtered by a keyword and a follow-time range, and sends SMS to one
 * or many of them. Each load builds a FansListRequest from keyword, timeId, startDate, endDate and
 * pageIndex; search, applyFilter and the reload paths change these before calling it, and the
 * callbacks fill the adapter. The title bar action toggles a select mode, in which item taps and
 * the select-all box keep selectedCount. sendToSelected turns the selection into a
 * MassSendSmsEntity for checkAndSend, whose callback opens the writer through openWriteSms; that
 * screen's result under request code 9090 ends select mode and reloads.
 */
package com.belnevex.hudongba.activity.mine;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.FansListRequest;
import app.api.service.SmsRecipientCheckRequest;
import app.api.service.result.entity.FansManageEntity;
import app.api.service.result.entity.MassSendSmsEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.mine.cloudorder.TimeFilterFragment;
import com.belnevex.hudongba.adapter.FansManageAdapter;
import com.belnevex.hudongba.base.BaseShareActivity;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝管理：关注我的粉丝列表，可按关键词（手机号）和关注时间筛选，单个或群发短信
 */
public class FansManageActivity extends BaseShareActivity implements View.OnClickListener {

    private View rootView;
    LoadingLayout loadingLayout;
    XRecyclerView recyclerView;
    FansManageAdapter adapter;
    /**
     * 搜索和筛选栏，选择收件人时隐藏
     */
    View screenLayout;
    /**
     * 底部全选和下一步，选择收件人时显示
     */
    View bottomLayout;
    private DrawerLayout drawerLayout;
    /**
     * 右侧筛选抽屉，放 TimeFilterFragment
     */
    View drawerContent;
    TextView emptyTextView;
    TextView selectedNumText;
    TextView nextButton;
    CheckBox selectAllCheck;
    private EditText searchEdit;
    /**
     * 输入框有内容时显示的搜索按钮
     */
    View searchButton;
    private TextView screenText;

    /**
     * Stays null until it is set from elsewhere; the screen button opens the drawer only once it
     * is set.
     */
    TimeFilterFragment screenAdapter;
    List<FansManageEntity.FocusTime> focusTimes = new ArrayList<>();
    ShareEntity shareInfo;
    /**
     * 状态栏高度，作为筛选页的顶部留白
     */
    int focusCount;

    String keyword = "";
    /**
     * 关注时间筛选，"-1" 为全部
     */
    String timeId = "-1";
    private String startDate = "";
    private String endDate = "";
    /**
     * 下一次请求的页码，成功且有下一页时由回调加一
     */
    int pageIndex = 1;
    /**
     * The server total as a decimal string; select-all copies it into selectedCount, so the count
     * includes followers not yet loaded.
     */
    String totalCount = "0";
    /**
     * Drives the bottom bar text; it rises and falls with single toggles and jumps to the total or
     * zero with select-all.
     */
    int selectedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.activity_fans_manage, null);
        setContentView(rootView);
        initTitleBar("", "粉丝管理", "群发");
        initViews();
        playEnterAnimation();
        loadFirstPage();
    }

    private void initViews() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        // A reload from the loading layout goes back to page 1 with the current keyword and
        // filters.
        loadingLayout.setOnReloadListener(v -> loadFirstPage());
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadingListener(new FansRefreshListener(this));
        adapter = new FansManageAdapter(this);
        adapter.setListener(new FansItemSendListener(this));
        // Taps reach toggleSelect in every mode, but it ignores them outside select mode.
        adapter.setOnItemClickListener((view, position, item) -> toggleSelect(item));
        recyclerView.setAdapter(adapter);

        screenLayout = findViewById(R.id.layout_screen);
        bottomLayout = findViewById(R.id.layout_bottom);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerContent = findViewById(R.id.drawer_content);
        emptyTextView = (TextView) findViewById(R.id.tv_fans_count);
        selectedNumText = (TextView) findViewById(R.id.tv_select_num);
        nextButton = (TextView) findViewById(R.id.tv_next);
        selectAllCheck = (CheckBox) findViewById(R.id.cb_select_all);
        searchEdit = (EditText) findViewById(R.id.et_find_search);
        searchButton = findViewById(R.id.btn_search);
        screenText = (TextView) findViewById(R.id.tv_screen);

        searchEdit.addTextChangedListener(new ClearButtonTextWatcher(this));
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        nextButton.addTextChangedListener(new NextButtonTextWatcher(this));
        searchButton.setOnClickListener(this);
        screenText.setOnClickListener(this);
        selectAllCheck.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    /**
     * 第一页，显示加载状态
     */
    private void loadFirstPage() {
        pageIndex = 1;
        loadingLayout.setState(4);
        new FansListRequest().requestFansList(keyword, timeId, startDate, endDate, String.valueOf(pageIndex),
                new FansListCallback(this));
    }

    /**
     * 下拉刷新第一页
     */
    void reloadFirstPage() {
        // Unlike loadFirstPage, this leaves the loading layout's state untouched and passes
        // FansFirstPageCallback instead.
        pageIndex = 1;
        new FansListRequest().requestFansList(keyword, timeId, startDate, endDate, String.valueOf(pageIndex),
                new FansFirstPageCallback(this));
    }

    void loadNextPage() {
        // Sends pageIndex unchanged, so two load-more gestures made before a reply both request
        // the same page.
        new FansListRequest().requestFansList(keyword, timeId, startDate, endDate, String.valueOf(pageIndex),
                new FansNextPageCallback(this));
    }

    void reportPageView() {
        StatisticsUtils.onEvent("sponsor_fans_list");
    }

    private void search() {
        // The text is trimmed, so a query of only spaces searches with an empty keyword.
        keyword = searchEdit.getText().toString().trim();
        loadFirstPage();
    }

    /**
     * 筛选页确认：按关注时间重新加载
     */
    public void applyFilter(String selectedName, String timeId, String startDate, String endDate) {
        this.timeId = timeId;
        // Null dates become empty strings, so the request never receives null for them.
        this.startDate = startDate == null ? "" : startDate;
        this.endDate = endDate == null ? "" : endDate;
        screenText.setText(selectedName);
        drawerLayout.closeDrawer(GravityCompat.END);
        loadFirstPage();
    }

    /**
     * 标题栏“群发”：进入或退出选择收件人。进入时全部选中
     */
    @Override
    protected void onSkipAction() {
        // Each call flips the mode, so the same title bar action both enters and leaves it.
        boolean selectMode = !adapter.isSelectMode();
        adapter.setSelectMode(selectMode);
        screenLayout.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        bottomLayout.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // The box is checked and the count set to the full total on entry and on exit alike.
        selectAllCheck.setChecked(true);
        // Integer.valueOf throws NumberFormatException if totalCount is not a decimal integer.
        selectedCount = Integer.valueOf(totalCount);
        showSelectedCount();
    }

    private void toggleSelect(FansManageEntity.ShopFocus item) {
        if (!adapter.isSelectMode()) {
            return;
        }
        item.isSelect = !item.isSelect;
        // Example: with 10 selected, unticking one item gives 9, and ticking it again gives 10.
        selectedCount += item.isSelect ? 1 : -1;
        // Keeps the count shown in the texts from going below zero.
        if (selectedCount < 0) {
            selectedCount = 0;
        }
        adapter.notifyDataSetChanged();
        showSelectedCount();
    }

    private void selectAll(boolean checked) {
        // Only the loaded items get their flag changed, while the count uses the server total.
        for (FansManageEntity.ShopFocus item : adapter.getItems()) {
            item.isSelect = checked;
        }
        // Example: totalCount "57" with 20 items loaded gives 57 when checked and 0 when cleared.
        selectedCount = checked ? Integer.valueOf(totalCount) : 0;
        adapter.notifyDataSetChanged();
        showSelectedCount();
    }

    private void showSelectedCount() {
        selectedNumText.setText(String.format("请先择收件人(已选%d人)", selectedCount));
        nextButton.setText(String.format("下一步(已选%d人)", selectedCount));
    }

    /**
     * 选中的粉丝群发短信。全选时带上未选中的（排除的）粉丝，否则带上选中的，格式 name@mobile，逗号分隔
     */
    private void sendToSelected() {
        if (selectedCount < 1) {
            showToast("没有选择用户", Toast.LENGTH_SHORT);
            return;
        }
        StringBuilder mobiles = new StringBuilder();
        for (FansManageEntity.ShopFocus item : adapter.getItems()) {
            // With select-all on, the unticked items are the exceptions that get listed; with it
            // off, the ticked items are the recipients. Example: all checked with one item
            // unticked lists just that one; unchecked with two ticked gives
            // "name@mobile,name@mobile".
            if (selectAllCheck.isChecked() != item.isSelect) {
                // The comma goes only between entries, never before the first.
                if (mobiles.length() > 0) {
                    mobiles.append(",");
                }
                mobiles.append(item.name).append("@").append(item.mobile);
            }
        }
        MassSendSmsEntity entity = new MassSendSmsEntity();
        entity.sourceType = "3";
        entity.mobiles = mobiles.toString();
        // "1" pairs with the exception list built above and "0" with the recipient list; the
        // current search keyword goes along with either.
        entity.isChisCheckAll = selectAllCheck.isChecked() ? "1" : "0";
        entity.searchWord = keyword;
        checkAndSend(entity, false);
    }

    /**
     * 先检查收件人手机号，通过后去写短信
     */
    void checkAndSend(MassSendSmsEntity entity, boolean showResult) {
        // The entity and showResult travel inside the callback, so the check's outcome can still
        // reach openWriteSms with them.
        new SmsRecipientCheckRequest().checkMobiles(entity, new MassSendCallback(this, entity, showResult));
    }

    /**
     * 打开写短信页
     *
     * @param duplicates 检查接口返回的有效号码数
     * @param showResult 单个发送时为 true，发送后回到本页再显示结果
     */
    void openWriteSms(String duplicates, MassSendSmsEntity entity, boolean showResult) {
        Intent intent = new Intent(this, MsgWriteNewActivity.class);
        intent.putExtra("mobiles", entity.mobiles);
        intent.putExtra("type", entity.sourceType);
        intent.putExtra("isChisCheckAll", entity.isChisCheckAll);
        intent.putExtra("duplicates", duplicates);
        // A single send counts one recipient; a mass send passes the current selection count.
        intent.putExtra("selectCounts", showResult ? 1 : selectedCount);
        intent.putExtra("data", entity);
        // 9090 must match the request code checked in onActivityResult.
        startActivityForResult(intent, 9090);
        playEnterAnimation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 群发完成后退出选择并刷新
        if (requestCode == 9090 && resultCode == RESULT_OK && adapter.isSelectMode()) {
            // The mode is known to be on here, so onSkipAction turns it off before the list
            // reloads from page 1.
            onSkipAction();
            loadFirstPage();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                search();
                break;
            case R.id.tv_screen:
                // The drawer opens only after the filter fragment has been set.
                if (screenAdapter != null) {
                    drawerLayout.openDrawer(GravityCompat.END);
                }
                break;
            case R.id.cb_select_all:
                selectAll(selectAllCheck.isChecked());
                break;
            case R.id.tv_next:
                sendToSelected();
                break;
            case R.id.empty_text:
                // 还没有粉丝时分享店铺求关注
                if (shareInfo != null) {
                    shareHelper.showSharePopupWithEntity(rootView, shareInfo, "fans", "");
                }
                break;
            default:
                break;
        }
    }
}
