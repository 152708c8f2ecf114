/*
 * Searches event participants by phone number across four tabs. Sign-up results come through
 * PartnerSearchPresenter and arrive in showList. The luck-draw, group and fission tabs each page
 * through MobilePromotionListRequest with their own list, adapter, page counter and callback.
 * currentTab decides which loader the search action uses and which recycler is visible, and
 * switching tabs clears the search text and the other tabs' lists. Tapping a sign-up row either
 * offers the audit screen or queries the ticket's QR state, and onActivityResult then updates that
 * row; the broadcast receiver registered in initView is unregistered in onDestroy.
 */
package com.belnevex.hudongba.activity.scan;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.api.service.QrCodeVerifyService;
import app.api.service.result.entity.ResultQrbarCodeNewEntity;
import app.api.service.result.entity.SearchPartnerEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.PartyJoinPersonMessageActivity;
import com.belnevex.hudongba.activity.scan.verify.PartnerSearchPresenter;
import com.belnevex.hudongba.adapter.SearchPartnerAdapter;
import com.belnevex.hudongba.base.BaseAbsActivity;
import com.belnevex.hudongba.base.ListView2;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.adapter.LuckDrawAdapter2;
import com.belnevex.pro.hudongba.adapter.TicketLuckDrawAdapter;
import com.belnevex.pro.hudongba.request.MobilePromotionListRequest;
import com.belnevex.pro.hudongba.entity.TicketLuckDrawEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 搜索参与者
 */
public class SearchPartnerActivity extends BaseAbsActivity implements ListView2<SearchPartnerEntity> {
    static final String TAG = SearchPartnerActivity.class.getSimpleName();

    XRecyclerView recyclerView;
    private LoadingLayout loadingLayout;
    View emptyView;
    ClearEditText searchEditText;
    Button searchButton;

    PartnerSearchPresenter partnerPresenter;
    private SearchPartnerAdapter signUpAdapter;
    LuckDrawAdapter2 luckDrawAdapter;
    LuckDrawAdapter2 fissionAdapter;
    TicketLuckDrawAdapter groupAdapter;
    private List<SearchPartnerEntity> partnerList;
    /**
     * Trimmed text of the last search action; stays "" until a search runs.
     */
    String phoneNumber = "";
    /**
     * Page counters start at 1, and each search action resets its own tab's counter to 1 before
     * loading; signUpPage is advanced in showList when pageType is "1".
     */
    int signUpPage = 1;
    int luckDrawPage = 1;
    int fissionPage = 1;
    int groupPage = 1;
    /**
     * Row of the sign-up list last tapped, read back in onActivityResult to find the row the
     * returned result applies to; only a tap sets it.
     */
    private int clickedPosition = 0;

    private TextView signUpTab, luckDrawTab,
            signUpLine, luckDrawLine, groupPartyTab, groupPartyLine, fissionPartyTab, fissionLine;
    XRecyclerView luckDrawRecycler;
    XRecyclerView groupRecycler;
    XRecyclerView fissionRecycler;
    /**
     * These lists start null and are created in initTabViews, which initView calls last, so the
     * tab cases in onClick that clear them rely on initView having run.
     */
    List<TicketLuckDrawEntity.JoinListBean> luckDrawList = null;
    List<TicketLuckDrawEntity.JoinListBean> fissionList = null;
    List<TicketLuckDrawEntity.JoinListBean> groupList = null;
    /**
     * Active tab: "0" sign-up, "1" luck draw, "2" group, "3" fission; set by the tab cases in
     * onClick and read by onEditorAction and showList.
     */
    String currentTab = "0";

    /**
     * Built with this activity when the field is initialised; registered for "isWriteOff.action"
     * in initView and unregistered in onDestroy, so the two calls must stay paired.
     */
    private BroadcastReceiver writeOffReceiver = new PartnerRefreshReceiver(SearchPartnerActivity.this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_partner;
    }

    @Override
    protected void initView() {
        IntentFilter filter = new IntentFilter("isWriteOff.action");
        registerReceiver(writeOffReceiver, filter);
        initTitleBar("", "搜索参与者", "");
        partnerList = new ArrayList<>();
        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        loadingLayout = (LoadingLayout) getViewById(R.id.loading_layout);
        emptyView = getViewById(R.id.tv_empty);
        loadingLayout.setOnReloadListener(new SearchPartnerReloadListener(this));
        partnerPresenter = new PartnerSearchPresenter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-down is turned off, so this list only grows through load-more pages handled by
        // SearchLoadMoreListener.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new SearchLoadMoreListener(this));
        searchEditText = (ClearEditText) getViewById(R.id.et_find_search);
        searchButton = (Button) getViewById(R.id.btn_search);

        signUpAdapter = new SearchPartnerAdapter(this);
        recyclerView.setAdapter(signUpAdapter);
        signUpAdapter.setHeaderCount(recyclerView.getHeaderCount());

        // Focus is requested at once and DelayedSearchTask runs 500 ms later; initData also asks
        // for the keyboard through showSoftInput2.
        focusAndShowKeyboard(searchEditText);

        initTabViews();
    }

    /**
     * Sets up the three promotion tabs the same way: each recycler gets a vertical layout,
     * load-more without pull-refresh, a paging listener, a first-page load, an adapter and an item
     * click listener. The type codes given to LuckDrawAdapter2 match the request types used by the
     * loaders: "3" for luck draw and "7" for fission.
     */
    private void initTabViews() {
        signUpTab = (TextView) findViewById(R.id.tv_sign_up);
        luckDrawTab = (TextView) findViewById(R.id.tv_luck_draw);
        signUpLine = (TextView) findViewById(R.id.tv_sign_up_line);
        luckDrawLine = (TextView) findViewById(R.id.tv_luck_draw_line);
        groupPartyTab = (TextView) findViewById(R.id.tv_group_party);
        groupPartyLine = (TextView) findViewById(R.id.tv_group_party_line);
        fissionPartyTab = (TextView) findViewById(R.id.tv_fission_party);
        fissionLine = (TextView) findViewById(R.id.tv_fission_line);
        groupPartyTab.setOnClickListener(this);
        signUpTab.setOnClickListener(this);
        fissionPartyTab.setOnClickListener(this);
        luckDrawTab.setOnClickListener(this);

        luckDrawList = new ArrayList<>();
        fissionList = new ArrayList<>();
        groupList = new ArrayList<>();

        groupRecycler = (XRecyclerView) findViewById(R.id.recycler_view_group);
        groupRecycler.setLayoutManager(new LinearLayoutManager(this));
        groupRecycler.setPullRefreshEnabled(false);
        groupRecycler.setLoadingMoreEnabled(true);
        groupRecycler.setLoadingMoreEnabled(true);
        groupRecycler.setLoadingListener(new GroupPagingListener(this));
        // Each first-page load here runs before its adapter is attached, and it returns early
        // unless the search field already holds text.
        loadGroupPartners(groupPage);
        groupAdapter = new TicketLuckDrawAdapter(this);
        groupRecycler.setAdapter(groupAdapter);
        groupAdapter.setOnItemClickListener(new GroupBookItemClickListener(this));

        luckDrawRecycler = (XRecyclerView) findViewById(R.id.recycler_view2);
        luckDrawRecycler.setLayoutManager(new LinearLayoutManager(this));
        luckDrawRecycler.setPullRefreshEnabled(false);
        luckDrawRecycler.setLoadingMoreEnabled(true);
        luckDrawRecycler.setLoadingMoreEnabled(true);
        luckDrawRecycler.setLoadingListener(new PartnerPagingListener(this));
        loadLuckDrawPartners(luckDrawPage);
        luckDrawAdapter = new LuckDrawAdapter2(this, "3");
        luckDrawRecycler.setAdapter(luckDrawAdapter);
        luckDrawAdapter.setOnItemClickListener(new SignUpItemClickListener(this));

        fissionRecycler = (XRecyclerView) findViewById(R.id.recycler_view_fission);
        fissionRecycler.setLayoutManager(new LinearLayoutManager(this));
        fissionRecycler.setPullRefreshEnabled(false);
        fissionRecycler.setLoadingMoreEnabled(true);
        fissionRecycler.setLoadingMoreEnabled(true);
        fissionRecycler.setLoadingListener(new SignUpPagingListener(this));
        loadFissionPartners(fissionPage);
        fissionAdapter = new LuckDrawAdapter2(this, "7");
        fissionRecycler.setAdapter(fissionAdapter);
        fissionAdapter.setOnItemClickListener(new FissionSignUpItemClickListener(this));
    }

    /**
     * All three loaders follow one pattern: the trimmed search text as the phone, the page, a type
     * code ("3" luck draw, "7" fission, "4" group) and a callback that keeps the page it asked
     * for. Empty or whitespace-only text sends no request.
     */
    final void loadLuckDrawPartners(int page) {
        if (HudongbaUtils.isNullOrEmpty(searchEditText.getText().toString().trim())) {
            return;
        }
        new MobilePromotionListRequest().requestMobilePromotionList(searchEditText.getText().toString().trim(), page, "3", new SearchPartnerCallback(this, page));
    }

    final void loadFissionPartners(int page) {
        if (HudongbaUtils.isNullOrEmpty(searchEditText.getText().toString().trim())) {
            return;
        }
        new MobilePromotionListRequest().requestMobilePromotionList(searchEditText.getText().toString().trim(), page, "7", new FissionListCallback(this, page));
    }

    final void loadGroupPartners(int page) {
        if (HudongbaUtils.isNullOrEmpty(searchEditText.getText().toString().trim())) {
            return;
        }
        new MobilePromotionListRequest().requestMobilePromotionList(searchEditText.getText().toString().trim(), page, "4", new GroupListCallback(this, page));
    }

    /**
     * Makes the field focusable in both modes and requests focus, then schedules DelayedSearchTask
     * after 500 ms. A java.util.Timer runs that task on its own thread, not the UI thread, and
     * each call creates a new Timer.
     */
    public void focusAndShowKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        Timer timer = new Timer();
        //延迟操作
        timer.schedule(new DelayedSearchTask(this, editText), 500);
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData() {
        DialogUtils.showSoftInput2(this, searchEditText);
    }

    @Override
    protected void initListener() {
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchEditText.setOnEditorActionListener((textView, actionId, keyEvent) -> onEditorAction(textView, actionId, keyEvent));
        searchButton.setOnClickListener(this);
        // Sign-up rows go to onPartnerClick; the other three adapters got their click listeners in
        // initTabViews.
        signUpAdapter.setOnItemClickListener((view, position, partnerEntity) -> onPartnerClick(view, position, partnerEntity));
    }

    /**
     * Handles the keyboard search action and, with a null key event, the search button. Tab "0"
     * goes through searchPartner. Tabs "1" to "3" check the text, reset their own page to 1 and
     * load from the first page; for example, a search on tab "2" sets groupPage to 1 and requests
     * type "4". It returns true for the search action even when the input is empty, which consumes
     * the action, and false for any other action.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (currentTab.equals("0")) {
                searchPartner();
            } else if (currentTab.equals("1")) {
                phoneNumber = searchEditText.getText().toString().trim();
                if (HudongbaUtils.isNullOrEmpty(phoneNumber)) {
                    showErrorHint("请输入参与者手机号");
                    return true;
                }
                luckDrawPage = 1;
                loadLuckDrawPartners(luckDrawPage);
            }else if (currentTab.equals("2")) {
                phoneNumber = searchEditText.getText().toString().trim();
                if (HudongbaUtils.isNullOrEmpty(phoneNumber)) {
                    showErrorHint("请输入参与者手机号");
                    return true;
                }
                groupPage = 1;
                loadGroupPartners(groupPage);
            }else if (currentTab.equals("3")) {
                phoneNumber = searchEditText.getText().toString().trim();
                if (HudongbaUtils.isNullOrEmpty(phoneNumber)) {
                    showErrorHint("请输入参与者手机号");
                    return true;
                }
                fissionPage = 1;
                loadFissionPartners(fissionPage);
            }
            return true;
        }
        return false;
    }

    /**
     * Rows whose joinState is "1" get a confirm dialog whose "去审核" button opens the join detail
     * screen. Every other state queries the row's ticket code with fromSearch false.
     * clickedPosition is stored first so onActivityResult can find the row.
     */
    private void onPartnerClick(View view, int position, SearchPartnerEntity partnerEntity) {
        clickedPosition = position;
        if (TextUtils.equals("1", partnerEntity.joinState)) {
            DialogUtils.showNoTitleTwoButtonDialog(
                    this,
                    CopywriterConfig.getCopywriter(CopywriterConfig.searchPartnerAuditHint),
                    "去审核",
                    "取消",
                    click -> openJoinPersonMessage(partnerEntity, click),
                    null);
        } else {
            requestPartnerState(partnerEntity.code, false);
        }
    }

    /**
     * 打开待审核参与者详情
     */
    private void openJoinPersonMessage(SearchPartnerEntity partnerEntity, View click) {
        Intent intent = new Intent(this, PartyJoinPersonMessageActivity.class);
        intent.putExtra("info_id", partnerEntity.infoId);
        intent.putExtra("info_type", "party");
        intent.putExtra("info_join_id", partnerEntity.joinPartyId);
        // Request code 100186 is sent, but onActivityResult never checks the request code and acts
        // on the result code alone.
        startActivityForResult(intent, 100186);
    }

    /**
     * Sends the current user id and the ticket code to queryQrCode; QrCodeResultCallback is given
     * this activity to handle the reply.
     */
    private void requestPartnerState(String code, Boolean fromSearch) {
        new QrCodeVerifyService().queryQrCode(AppConfig.getUserId(), code, fromSearch, new QrCodeResultCallback(this));
    }

    /**
     * Updates the sign-up row at clickedPosition from the result code. Code 10012 with join_state
     * "9" sets state "2" and the returned stateStr and redraws the row, and 10012 with any other
     * join_state removes the row. Code 100187 sets state "3" with "已完成", and other codes leave the
     * row unchanged. A null data intent or a position outside the list throws inside the try, and
     * the exception is only printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            SearchPartnerEntity partnerEntity = signUpAdapter.getItems().get(clickedPosition);
            if (resultCode == 10012) {
                if (TextUtils.equals("9", data.getStringExtra("join_state"))) {
                    partnerEntity.joinState = "2";
                    partnerEntity.joinStateStr = data.getStringExtra("stateStr");
                    signUpAdapter.refreshItem(clickedPosition);
                } else {
                    signUpAdapter.removeItem(clickedPosition);
                }
            } else if (resultCode == 100187) {
                partnerEntity.joinState = "3";
                partnerEntity.joinStateStr = "已完成";
                signUpAdapter.refreshItem(clickedPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies five fields of the QR query result into the failure screen's intent; it is
     * package-private, so classes in this package can call it.
     */
    void openCheckedTicketsFailed(ResultQrbarCodeNewEntity entity) {
        Intent intent = new Intent(this, CheckedTicketsFailedActivity.class);
        intent.putExtra("qrcode_state_content", entity.qrcode_state_content);
        intent.putExtra("qrcode_state", entity.qrcode_state);
        intent.putExtra("infoId", entity.infoId);
        intent.putExtra("joinPartyId", entity.joinPartyId);
        intent.putExtra("isAccept", entity.isAccept);
        startActivity(intent);
    }


    /**
     * Sign-up search: rejects empty text with a hint, hides the keyboard, resets signUpPage to 1
     * and asks the presenter for the first page, passing the page as the string "1".
     */
    private void searchPartner() {
        phoneNumber = searchEditText.getText().toString().trim();
        if (HudongbaUtils.isNullOrEmpty(phoneNumber)) {
            showErrorHint("请输入参与者手机号");
            return;
        }
        DialogUtils.hideSoftInput(this);
        signUpPage = 1;
        partnerPresenter.refreshPartners(phoneNumber, "" + signUpPage);
    }

    /**
     * The search button reuses onEditorAction with a null KeyEvent. Each tab case sets currentTab,
     * clears the search field, styles its own tab bold in man_click with its underline shown and
     * shows only its own recycler. It also hides the empty view and empties the other tabs' lists
     * through their adapters, leaving its own list as it was.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                onEditorAction(searchEditText, EditorInfo.IME_ACTION_SEARCH, null);
                break;
            case R.id.tv_group_party:
                currentTab = "2";
                searchEditText.setText("");
                signUpTab.setTextColor(getResources().getColor(R.color.color_98a4b4));
                groupPartyTab.setTextColor(getResources().getColor(R.color.man_click));
                luckDrawTab.setTextColor(getResources().getColor(R.color.color_98a4b4));
                fissionPartyTab.setTextColor(getResources().getColor(R.color.color_98a4b4));

                signUpLine.setVisibility(View.GONE);
                groupPartyLine.setVisibility(View.VISIBLE);
                luckDrawLine.setVisibility(View.GONE);
                fissionLine.setVisibility(View.GONE);

                recyclerView.setVisibility(View.GONE);
                luckDrawRecycler.setVisibility(View.GONE);
                groupRecycler.setVisibility(View.VISIBLE);
                fissionRecycler.setVisibility(View.GONE);

                partnerList.clear();
                recyclerView.setNoMore(false);
                luckDrawRecycler.setNoMore(false);
                groupRecycler.setNoMore(false);
                fissionRecycler.setNoMore(false);
                signUpAdapter.setItems(partnerList);
                luckDrawList.clear();
                luckDrawAdapter.setItems(luckDrawList);
                fissionList.clear();
                fissionAdapter.setItems(fissionList);
                emptyView.setVisibility(View.GONE);

                signUpTab.setTypeface(Typeface.DEFAULT);
                groupPartyTab.setTypeface(Typeface.DEFAULT_BOLD);
                luckDrawTab.setTypeface(Typeface.DEFAULT);
                fissionPartyTab.setTypeface(Typeface.DEFAULT);

                break;
            case R.id.tv_sign_up:
                currentTab = "0";
                searchEditText.setText("");
                signUpTab.setTextColor(getResources().getColor(R.color.man_click));
                groupPartyTab.setTextColor(getResources().getColor(R.color.color_98a4b4));
                luckDrawTab.setTextColor(getResources().getColor(R.color.color_98a4b4));
                fissionPartyTab.setTextColor(getResources().getColor(R.color.color_98a4b4));

                signUpLine.setVisibility(View.VISIBLE);
                groupPartyLine.setVisibility(View.GONE);
                fissionLine.setVisibility(View.GONE);
                luckDrawLine.setVisibility(View.GONE);

                recyclerView.setVisibility(View.VISIBLE);
                luckDrawRecycler.setVisibility(View.GONE);
                groupRecycler.setVisibility(View.GONE);
                fissionRecycler.setVisibility(View.GONE);
                luckDrawList.clear();
                recyclerView.setNoMore(false);
                luckDrawRecycler.setNoMore(false);
                groupRecycler.setNoMore(false);
                fissionRecycler.setNoMore(false);
                luckDrawAdapter.setItems(luckDrawList);
                groupList.clear();
                groupAdapter.setItems(groupList);
                fissionList.clear();
                fissionAdapter.setItems(fissionList);
                emptyView.setVisibility(View.GONE);
                signUpTab.setTypeface(Typeface.DEFAULT_BOLD);
                groupPartyTab.setTypeface(Typeface.DEFAULT);
                luckDrawTab.setTypeface(Typeface.DEFAULT);
                fissionPartyTab.setTypeface(Typeface.DEFAULT);
                break;
            case R.id.tv_luck_draw:
                currentTab = "1";
                searchEditText.setText("");
                signUpTab.setTextColor(getResources().getColor(R.color.color_98a4b4));
                groupPartyTab.setTextColor(getResources().getColor(R.color.color_98a4b4));
                fissionPartyTab.setTextColor(getResources().getColor(R.color.color_98a4b4));
                luckDrawTab.setTextColor(getResources().getColor(R.color.man_click));

                signUpLine.setVisibility(View.GONE);
                groupPartyLine.setVisibility(View.GONE);
                fissionLine.setVisibility(View.GONE);
                luckDrawLine.setVisibility(View.VISIBLE);

                recyclerView.setVisibility(View.GONE);
                luckDrawRecycler.setVisibility(View.VISIBLE);
                groupRecycler.setVisibility(View.GONE);
                fissionRecycler.setVisibility(View.GONE);

                partnerList.clear();
                recyclerView.setNoMore(false);
                luckDrawRecycler.setNoMore(false);
                groupRecycler.setNoMore(false);
                signUpAdapter.setItems(partnerList);
                groupList.clear();
                groupAdapter.setItems(groupList);
                fissionList.clear();
                fissionAdapter.setItems(fissionList);
                emptyView.setVisibility(View.GONE);

                signUpTab.setTypeface(Typeface.DEFAULT);
                groupPartyTab.setTypeface(Typeface.DEFAULT);
                fissionPartyTab.setTypeface(Typeface.DEFAULT);
                luckDrawTab.setTypeface(Typeface.DEFAULT_BOLD);
                break;

            case R.id.tv_fission_party:
                currentTab = "3";
                searchEditText.setText("");

                signUpTab.setTextColor(getResources().getColor(R.color.color_98a4b4));
                fissionPartyTab.setTextColor(getResources().getColor(R.color.man_click));
                groupPartyTab.setTextColor(getResources().getColor(R.color.color_98a4b4));
                luckDrawTab.setTextColor(getResources().getColor(R.color.color_98a4b4));

                signUpLine.setVisibility(View.GONE);
                fissionLine.setVisibility(View.VISIBLE);
                groupPartyLine.setVisibility(View.GONE);
                luckDrawLine.setVisibility(View.GONE);

                recyclerView.setVisibility(View.GONE);
                luckDrawRecycler.setVisibility(View.GONE);
                groupRecycler.setVisibility(View.GONE);
                fissionRecycler.setVisibility(View.VISIBLE);

                partnerList.clear();
                recyclerView.setNoMore(false);
                luckDrawRecycler.setNoMore(false);
                groupRecycler.setNoMore(false);
                fissionRecycler.setNoMore(false);
                signUpAdapter.setItems(partnerList);
                luckDrawList.clear();
                luckDrawAdapter.setItems(luckDrawList);
                groupList.clear();
                groupAdapter.setItems(groupList);
                emptyView.setVisibility(View.GONE);

                signUpTab.setTypeface(Typeface.DEFAULT);
                fissionPartyTab.setTypeface(Typeface.DEFAULT_BOLD);
                groupPartyTab.setTypeface(Typeface.DEFAULT);
                luckDrawTab.setTypeface(Typeface.DEFAULT);

            default:
                break;

        }
    }

    /**
     * Receives sign-up results from the presenter. On success it replaces the rows, keeps the new
     * list in partnerList and shows the empty view instead of the list when the result has no
     * rows; otherwise it appends the rows and stops the load-more spinner. When pageType is "1",
     * signUpPage advances, for example from 1 to 2 after the first page. Last, the recycler for
     * currentTab is made visible and the others are hidden.
     */
    @Override
    public void showList(String pageType, String searchKey, List<SearchPartnerEntity> searchPartnerEntityList, boolean success) {
        if (success) {
            showPage(0);
            signUpAdapter.setItems(searchPartnerEntityList);
            // partnerList now refers to the presenter's list, and the tab cases in onClick later
            // clear it.
            partnerList = searchPartnerEntityList;
            if (searchPartnerEntityList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            signUpAdapter.addItems(searchPartnerEntityList);
            recyclerView.loadMoreComplete();
        }
        if (TextUtils.equals("1", pageType)) {
            signUpPage++;
        } else {
            if (searchPartnerEntityList.size() != 0) {
                recyclerView.setNoMore(true);
            }
        }

        if (currentTab.equals("0")) {
            recyclerView.setVisibility(View.VISIBLE);
            luckDrawRecycler.setVisibility(View.GONE);
            groupRecycler.setVisibility(View.GONE);
            fissionRecycler.setVisibility(View.GONE);

        } else if (currentTab.equals("1")) {
            recyclerView.setVisibility(View.GONE);
            luckDrawRecycler.setVisibility(View.VISIBLE);
            groupRecycler.setVisibility(View.GONE);
            fissionRecycler.setVisibility(View.GONE);
        } else if (currentTab.equals("2")){
            recyclerView.setVisibility(View.GONE);
            luckDrawRecycler.setVisibility(View.GONE);
            groupRecycler.setVisibility(View.VISIBLE);
            fissionRecycler.setVisibility(View.GONE);
        } else if (currentTab.equals("3")){
            recyclerView.setVisibility(View.GONE);
            luckDrawRecycler.setVisibility(View.GONE);
            groupRecycler.setVisibility(View.GONE);
            fissionRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the state to loadingLayout; showList passes 0 after a successful load.
     */
    @Override
    public void showPage(int page) {
        loadingLayout.setState(page);
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Ends both the load-more and the refresh indicators, on the sign-up list only.
     */
    @Override
    public void initGlobalMonitor() {
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView.
        unregisterReceiver(writeOffReceiver);
    }
}
