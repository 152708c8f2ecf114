/*
 * Shows party search results for a keyword under one of four sort orders plus a category, region
 * and time filter, in a list that supports refresh and paging. onCreate reads the keyword and
 * entry mode from the Intent, builds the views, creates the adapter and scroll listener, and then
 * issues the first query. That order matters because loading touches the adapter and the scroll
 * listener. Every search goes through PartySearchRequest with the same keyword, channel, sort and
 * filter fields; calls differ only in the page value and in which callback object receives the
 * result. loadedSortIndex records which sort is already on screen, so choosing that sort again
 * while online skips the network call.
 */
package com.belnevex.hudongba.activity.search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.HotPartyListService;
import app.api.service.PartySearchRequest;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.HotPartyAdapter3;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LoadMoreScrollListener;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

public class SearchPartyResultActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 搜索活动结果页面
     * 排序：0：默认；1：最新；2：最热；3：附近
     */

    XRecyclerView recyclerView;
    LinearLayout headerLayout;
    LoadingLayout loadingLayout;
    HotPartyAdapter3 adapter;
    /**
     * Text sent as the query. It starts as the Intent extra, which is null if the extra is absent,
     * and is replaced by the edit box text on each explicit search.
     */
    String searchWord = "";
    String keyword = "";
    /**
     * Page sent with each search. loadFirstPage resets it to 1, while loadNextPage sends whatever
     * value it holds.
     */
    int page = 1;
    int sortIndex = 0;//0：默认;1：最新;2：最热;3：附近
    private LinearLayout indicatorLayout;
    private TextView defaultTab, newTab, hotTab, nearbyTab;
    private LoadMoreScrollListener scrollListener;
    private ClearEditText hotwordEditText;
    /**
     * Taken from the boolean extra "from". When false, the box is read-only and tapping the search
     * area closes this screen.
     */
    private boolean fromSearchBox;

    // 当前已加载数据的排序类型
    private int loadedSortIndex = -1;
    /**
     * Read once from cache key "app_channel_id", defaulting to "201", and sent with every search.
     */
    private String channelId = "";
    /**
     * The three filter values start at "-1", "-1" and "0" and are replaced together by the filter
     * popup.
     */
    private String filterCategory = "-1";
    private String filterRegion = "-1";
    private String filterTime = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_party_result);
        // Must precede initViews, which copies searchWord into the edit box and branches on
        // fromSearchBox.
        readIntentExtras();
        initViews();
        // Must follow initViews, because the header count is read from the header added there.
        // loadSorted below also calls the adapter and scroll listener created here, which would
        // otherwise be null.
        initList();
        // loadedSortIndex starts at -1, so this first call never hits the skip check and always
        // loads sort 0.
        loadCurrentSort();
        this.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    protected void checkNetState(String netState) {
        DialogUtils.bindNetworkState(this, netState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        searchWord = intent.getStringExtra("searchWord");
        fromSearchBox = intent.getBooleanExtra("from", false);
        channelId = CacheUtil.getString(this, "app_channel_id", "201");
    }

    private void initViews() {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_bar_back_text)).setText(R.string.back);

        ((ImageView) findViewById(R.id.iv_category)).setOnClickListener(this);

        indicatorLayout = (LinearLayout) findViewById(R.id.layout_indicator);
        defaultTab = (TextView) findViewById(R.id.tv_default);
        newTab = (TextView) findViewById(R.id.tv_new);
        hotTab = (TextView) findViewById(R.id.tv_hot);
        nearbyTab = (TextView) findViewById(R.id.tv_nearby);
        hotwordEditText = (ClearEditText) findViewById(R.id.tv_hotword);
        defaultTab.setOnClickListener(this);
        newTab.setOnClickListener(this);
        hotTab.setOnClickListener(this);
        nearbyTab.setOnClickListener(this);
        findViewById(R.id.tv_screen).setOnClickListener(this);

        // loading状态和错误页
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_search_result);
        // Retry reloads page 1 with the current sort and filters and leaves loadedSortIndex
        // untouched.
        loadingLayout.setOnReloadListener(this::onRetryClick);
        loadingLayout.setEmptyText("没有找到符合条件的活动\n可以换换其他筛选条件");
        loadingLayout.setEmptyImageSize(60, 60);

        recyclerView = (XRecyclerView) findViewById(R.id.recyler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with no parent and handed to the list as a header. Its hint text comes from the
        // "kv_recommend" copywriter entry.
        View header = View.inflate(this, R.layout.layout_search_header, null);
        headerLayout = (LinearLayout) header.findViewById(R.id.layout_header);
        TextView headerHintView = (TextView) header.findViewById(R.id.itb_header_hint);
        headerHintView.setText(CopywriterConfig.getCopywriter("kv_recommend"));
        recyclerView.addHeaderView(header);
        TextView testSearchView = (TextView) findViewById(R.id.sure_search);
        testSearchView.setOnClickListener(this::onSearchClick);
        hotwordEditText.setOnEditorActionListener(this::onEditorAction);

        // In this mode the box only displays the incoming keyword, and the search button is
        // hidden.
        if (!fromSearchBox) {//不是从searchbox跳过来的
            hotwordEditText.setFocusable(false);
            hotwordEditText.setClickable(false);
            testSearchView.setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.layout_search)).setOnClickListener(this);
        }

        hotwordEditText.setText(searchWord);
    }

    private void onRetryClick(View v) {
        loadFirstPage();
    }

    private void onSearchClick(View view) {
        searchWord = hotwordEditText.getText().toString();
        // Resetting to -1 defeats the skip check in loadSorted, so a new keyword reloads even
        // under the sort already shown.
        loadedSortIndex = -1;
        loadSorted(sortIndex);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 软键盘搜索键
            searchWord = hotwordEditText.getText().toString();
            loadedSortIndex = -1;
            loadSorted(sortIndex);
            // Returning true consumes the search key. Other actions return false so default
            // handling continues.
            return true;
        }
        return false;
    }

    private void loadCurrentSort() {
        loadSorted(sortIndex);
    }

    private void initList() {
        adapter = new HotPartyAdapter3(this);
        // With the single header added in initViews, this passes 1.
        adapter.setHeaderCount(recyclerView.getHeaderViews().size());
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new ResultRefreshListener(this));
        // Keys are "搜索结果" plus the sort index; for example, sort 2 gives "搜索结果2". loadSorted
        // rewrites both keys whenever it actually loads.
        adapter.setKeyword("搜索结果" + sortIndex);
        scrollListener = new SearchResultBanner(this, "搜索结果" + sortIndex);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                finishAnimRightOut();
                break;
            case R.id.tv_default:
                selectSort(0);
                // selectSort already calls loadSorted. When online, this second call finds
                // loadedSortIndex equal to 0 and returns early.
                loadSorted(sortIndex);
                break;
            case R.id.tv_new:
                selectSort(1);
                break;
            case R.id.tv_hot:
                selectSort(2);
                break;
            case R.id.tv_nearby:
                selectSort(3);
                break;
            case R.id.tv_screen:
                showFilterPopup(v);
                break;
            // This listener is registered only when fromSearchBox is false. It logs the event and
            // closes the screen.
            case R.id.layout_search:
                StatisticsUtils.onEvent("search_search_box");
                finishAnimRightOut();
                break;
        }
    }

    private void showFilterPopup(View parent) {
        // The popup receives the current filter values and calls back with the new category,
        // region and time.
        FilterPopupWindow popup = new FilterPopupWindow(this, filterCategory, filterRegion, filterTime, (ft, fa, fti) -> {
            applyFilter(ft, fa, fti);
        });
        // Alpha 0 makes the popup's background fully transparent before it is shown against the
        // right edge.
        popup.getBackground().setAlpha(0);
        popup.showAtLocation(parent, Gravity.RIGHT, 0, 0);
    }

    private void applyFilter(String ft, String fa, String fti) {
        this.filterCategory = ft;
        this.filterRegion = fa;
        this.filterTime = fti;
        // New filters restart from page 1 without changing loadedSortIndex.
        loadFirstPage();
    }

    private void selectSort(int index) {
        // Relies on the indicator's children being ordered 0 to 3, so a child index equals a sort
        // value. The old tab is recoloured before sortIndex changes.
        TextView preTab = (TextView) indicatorLayout.getChildAt(sortIndex);
        preTab.setTextColor(getResources().getColor(R.color.theme_color_one));
        sortIndex = index;
        TextView currentTab = (TextView) indicatorLayout.getChildAt(sortIndex);
        currentTab.setTextColor(Color.parseColor("#0099e9"));
        // The logged sort_name is the trimmed text of the newly selected tab.
        StatisticsUtils.onEvent("p_sorts_sort", "sort_name", ((TextView) indicatorLayout.getChildAt(sortIndex)).getText().toString().trim());
        loadSorted(sortIndex);
    }

    private void loadSorted(int index) {
        // 已经是当前排序的数据则不再加载
        if (HudongbaUtils.isNetworkAvailable(this) && loadedSortIndex == index) return;
        HudongbaUtils.clearInfoViewCache();
        adapter.setKeyword("搜索结果" + index);
        scrollListener.setKey("搜索结果" + index);
        // Recorded only when online, so a load attempted offline is retried the next time the same
        // sort is chosen.
        if (HudongbaUtils.isNetworkAvailable(this)) {
            loadedSortIndex = index;
        }
        loadFirstPage();
    }

    private void loadFirstPage() {
        page = 1;
        new PartySearchRequest().searchParties(searchWord, page + "", channelId, sortIndex + "",
                AppConfig.articleStatusCode, AppConfig.partyStatusCode
                , filterCategory, filterRegion, filterTime, new HotPartyFirstPageCallback(this));
    }

    final void refreshList() {
        // Requests page "1" but leaves the page field as it is.
        new PartySearchRequest().searchParties(searchWord, "1", channelId, sortIndex + "",
                AppConfig.articleStatusCode, AppConfig.partyStatusCode
                , filterCategory, filterRegion, filterTime, new HotPartyRefreshCallback(this));
    }

    final void loadNextPage() {
        // Sends page unchanged; nothing in this class increments it.
        new PartySearchRequest().searchParties(searchWord, page + "", channelId, sortIndex + "",
                AppConfig.articleStatusCode, AppConfig.partyStatusCode
                , filterCategory, filterRegion, filterTime, new HotPartyLoadMoreCallback(this));
    }

    final void loadRecommendList() {
        // Uses a different service that receives keyword, sort, category and region, but no time
        // filter, page or channel.
        new HotPartyListService().loadHotParties(searchWord, sortIndex + "",
                filterCategory, filterRegion, new PartySearchCallback(this));
    }


    @Override
    public void onBackPressed() {
        // The system back key closes the screen with the same animation as the title bar back
        // button.
        finishAnimRightOut();
    }
}
