/*
 * Shows the user's published parties as a paged list that can be searched, filtered and refreshed.
 * onCreate binds the views, builds the adapter (which requests the first page) and asks for the
 * draft count. It then registers a receiver that patches the row last tapped, tracked through
 * currentEntity and currentPosition. Search, filter changes, refresh and load-more all send the
 * same ManagePostService request with the current filter fields and keyword, differing only in the
 * page argument and the callback. A long press offers to delete rows that have no joiners, and the
 * empty-state button opens a dialog for choosing a publish template.
 */
package com.belnevex.hudongba.activity.manage;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.InfoDeleter;
import app.api.service.ManagePostService;
import app.api.service.result.entity.ManagePartyScreenEntity;
import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.audit.DraftList;
import com.belnevex.hudongba.activity.manage.filter.FilterFragment;
import com.belnevex.hudongba.activity.publish.model.CircleVagueDialog;
import com.belnevex.hudongba.adapter.ManagePostAdapter;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ActivityNavigator;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManagerPartyListActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Registered in onCreate and unregistered in onDestroy; both happen once per instance, so the
     * pair stays balanced.
     */
    private PartyUpdateReceiver receiver;

    //无网络
    RelativeLayout netErrorLayout;
    //加载动画
    RelativeLayout loadingLayout;
    //init数据为空
    RelativeLayout emptyDataLayout;
    View screenLayout;
    private DrawerLayout drawerLayout;
    private FrameLayout drawerContent;
    //侧滑栏面板
    FilterFragment filterPanel;
    private ClearEditText searchEditText;

    XRecyclerView recyclerView;
    //适配器
    ManagePostAdapter adapter;

    private TextView emptyText;
    /** The title bar's right button, "草稿箱 (n)". */
    TextView draftCountText;
    private TextView shareButton;

    TextView searchButton;//搜索
    /**
     * loadMore does nothing while this equals "0"; this class never assigns it.
     */
    String status;
    /**
     * Sent by loadMore in the slot where the first-page requests send "1".
     */
    long lastId;
    String lastTag;

    /**
     * Row last tapped and its adapter position; the receiver edits this object in place and
     * redraws only this position, so both must be set together.
     */
    private ResultManagePostEntityNew currentEntity;
    private int currentPosition;
    /**
     * Kept so showReleaseDialog can hand the inflated root to CircleVagueDialog.
     */
    private View contentView;

    /**
     * The filter drawer opens only while this map has entries and filterPanel is set.
     */
    Map<String, List<ManagePartyScreenEntity>> screenDataMap = new HashMap<>();

    /**
     * 上次选中的筛选条件
     */
    String screenStatus = "-1";
    String screenCategory = "-1";
    String screenRegion = "-1";
    String screenDate = "-1";

    /**
     * Trimmed text from the last search; the empty initial value is sent until a search runs.
     */
    private String searchKeyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarStyle();
        super.onCreate(savedInstanceState);
        // Inflated by hand rather than by layout id so the root view stays available to the
        // release dialog.
        contentView = View.inflate(this, R.layout.activity_manager_party, null);
        setContentView(contentView);
        // Must run before initAdapter, which uses recyclerView and emptyText through loadData.
        initGlobalMonitor();

        initAdapter();
        loadDrafts();

        //注册广播接收
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belnevex.hudongba.update.discuss.red");
        filter.addAction("com.belnevex.hudongba.update.refund.audit.red");
        filter.addAction("com.belnevex.hudongba.UPDATE_PARTY");
        receiver = new PartyUpdateReceiver();
        registerReceiver(receiver, filter);

        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    /**
     * Handles two of the three registered actions. Each updates currentEntity only after a row has
     * been tapped, so broadcasts received before any tap are ignored.
     */
    class PartyUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.belnevex.hudongba.update.refund.audit.red".equals(action)) {
                if (currentEntity != null) {
                    // A missing or empty count becomes "0" so the sum below can parse it.
                    currentEntity.joinRefundRed = intent.getStringExtra("refundCount");
                    if (HudongbaUtils.isNullOrEmpty(currentEntity.joinRefundRed)) {
                        currentEntity.joinRefundRed = "0";
                    }

                    currentEntity.auditCountRed = intent.getStringExtra("auditCount");
                    if (HudongbaUtils.isNullOrEmpty(currentEntity.auditCountRed)) {
                        currentEntity.auditCountRed = "0";
                    }

                    currentEntity.join_red = intent.getStringExtra("joinCount");
                    if (HudongbaUtils.isNullOrEmpty(currentEntity.join_red)) {
                        currentEntity.join_red = "0";
                    }

                    // all_red is the sum of the three counts, e.g. joinCount "3", refundCount "2"
                    // and no auditCount give "3"+"2"+"0" = "5". Each extra must hold digits, or
                    // Integer.valueOf throws.
                    currentEntity.all_red = String.valueOf(Integer.valueOf(currentEntity.join_red) +
                            Integer.valueOf(currentEntity.joinRefundRed) + Integer.valueOf(currentEntity.auditCountRed));

                    adapter.refreshItem(currentPosition);
                }
            } else if ("com.belnevex.hudongba.UPDATE_PARTY".equals(action)) {
                String type = intent.getStringExtra("type");
                // values must be non-null and hold at least one entry, or two for type "2", before
                // the branches index it.
                String[] values = (String[]) intent.getSerializableExtra("values");
                if (currentEntity != null) {
                    // Type "0" replaces the image, "1" the title and "2" the start date. Type "2"
                    // builds the date from a start and end value; any other type leaves the row
                    // unchanged.
                    if (TextUtils.equals("0", type)) {
                        currentEntity.info_image = values[0];
                        adapter.refreshItem(currentPosition);
                    } else if (TextUtils.equals("1", type)) {
                        currentEntity.info_title = values[0];
                        adapter.refreshItem(currentPosition);
                    } else if (TextUtils.equals("2", type)) {
                        currentEntity.startDate = HudongbaUtils.formatPartyTimeRange(values[0], values[1]);
                        adapter.refreshItem(currentPosition);
                    }
                }
            }
        }
    }

    /**
     * 清除广播接收
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; skipping it would leak the receiver.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Builds a fresh adapter and reloads the first page and the draft count. The filter fields
        // and keyword are not reset, so the new list keeps the last filter.
        initAdapter();
        loadDrafts();
    }

    private void initGlobalMonitor() {
        initTitleBar("", "活动管理", "草稿箱");
        draftCountText = (TextView) findViewById(R.id.btn_title_bar_skip);
        recyclerView = (XRecyclerView) findViewById(R.id.recyler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //空布局显示
        emptyDataLayout = (RelativeLayout) findViewById(R.id.layout_init_data_empty);
        TextView textView = (TextView) findViewById(R.id.tv_init_data_empty);
        textView.setText("还没有发布任何活动");
        //加载动画
        loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);

        //网络超时显示
        netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
        netErrorLayout.setOnClickListener(this);

        ImageView gif = (ImageView) findViewById(R.id.pb_vote_details_loading);
        // The loading image must carry an AnimationDrawable, or this cast fails.
        AnimationDrawable animationDrawable = (AnimationDrawable) gif.getDrawable();
        animationDrawable.start();

        // Same view as textView above; this text replaces the one set a few lines earlier.
        emptyText = (TextView) findViewById(R.id.tv_init_data_empty);
        emptyText.setText("还没有发布任何活动，尝试发一个吧");
        shareButton = (TextView) findViewById(R.id.btn_details_share);
        shareButton.setOnClickListener(this);
        shareButton.setText("我要发布");

        //侧滑栏
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerContent = (FrameLayout) findViewById(R.id.drawer_content);
        // Locked closed, so swipes cannot open the drawer; it opens only from the tv_screen click
        // and closes from goBack or setScreenFilter.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        //搜索前的筛选控件
        screenLayout = findView(R.id.layout_screen);
        searchEditText = (ClearEditText) findView(R.id.et_find_search);
        searchEditText.setHint("活动名称");
        searchButton = (TextView) findView(R.id.btn_search);
        searchButton.setOnClickListener(this);
        findView(R.id.tv_screen).setOnClickListener(this);

        //注册搜索的监听 《刷新列表数据》
        searchEditText.addTextChangedListener(new PartyListSearchWatcher(this));
        //软键盘搜索监听 《 刷新列表数据 》
        searchEditText.setOnEditorActionListener(this::onEditorAction);
    }

    /**
     * Only the keyboard's search action is consumed; other actions fall through to the default
     * handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
            return true;
        }
        return false;
    }

    /**
     * Switches the empty state to "no results" text and hides the publish button before the
     * request, so an empty result reads as a failed search. A blank field after trim searches with
     * an empty keyword.
     */
    private void performSearch() {
        DialogUtils.hideSoftInput(this);
        emptyText.setText("没有搜索到相关信息");
        shareButton.setVisibility(View.GONE);
        searchKeyword = searchEditText.getText().toString().trim();
        loadData(true);
    }

    @Override
    protected void goBack() {
        // The first back press only closes an open drawer; leaving the screen needs a second
        // press.
        if (drawerLayout.isDrawerOpen(drawerContent)) {
            drawerLayout.closeDrawer(drawerContent);
        } else {
            StatisticsUtils.onEvent("sponsor_released_partyManeger_back");
            super.goBack();
        }
    }

    @Override
    protected void onSkipAction() {
        //草稿箱
        Intent intent = new Intent(this, DraftActivity.class);
        intent.putExtra("scene", "");
        // onActivityResult reloads the draft count only when the draft screen returns this same
        // code as its result code.
        startActivityForResult(intent, 10256);
    }

    /**
     * Stores all four filter values together and requests page one as a search; each value is sent
     * as given, starting from "-1".
     */
    public void setScreenFilter(String status, String category, String region, String date) {
        screenStatus = status;
        screenCategory = category;
        screenRegion = region;
        screenDate = date;
        emptyText.setText("没有搜索到相关信息");
        shareButton.setVisibility(View.GONE);
        drawerLayout.closeDrawer(drawerContent);
        loadData(true);
    }

    private void initAdapter() {
        adapter = new ManagePostAdapter(this);
        adapter.setFromTab("manageParty");
        recyclerView.setAdapter(adapter);
        // The adapter is told how many header rows the list adds, which it needs to line up item
        // positions with list positions.
        adapter.setHeaderCount(recyclerView.getHeaderCount());
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemLongClickListener(this::onItemLongClick);
        recyclerView.setLoadingListener(new PartyListRefreshListener(this));
        // Every adapter rebuild triggers a first-page, non-search load.
        loadData(false);
    }

    /**
     * Records the row before opening its detail screen so later broadcasts patch that row.
     */
    private void onItemClick(View view, int position, ResultManagePostEntityNew entity) {
        setCurrentEntity(entity, position);
        if (adapter != null) {
            adapter.openDetail(entity, "manageParty");
        }
    }

    private boolean onItemLongClick(View view, int position, ResultManagePostEntityNew entity) {
        int joinNumber;
        try {
            // Integer.valueOf throws NumberFormatException on null or non-numeric input, so those
            // cases count as zero joiners.
            joinNumber = Integer.valueOf(entity.join_num);
        } catch (NumberFormatException e) {
            joinNumber = 0;
        }
        // Rows with joiners cannot be deleted; returning false leaves the long press unconsumed
        // and shows no dialog.
        if (joinNumber > 0) {
            return false;
        }
        boolean isPeople = "party".equals(entity.info_type);
        boolean isLive = "voiceLive".equals(entity.info_type);
        // "party" gets the activity wording, "voiceLive" the Live wording, and any other type the
        // gathering wording.
        String data = isPeople
                ? "活动删除后，将不可恢复 \n你确定继续删除吗？"
                : isLive
                ? "Live活动删除后，将不可恢复 \n你确定继续删除吗？"
                : "聚会删除后，将不可恢复 \n你确定继续删除吗？";
        final String title = isPeople
                ? "确定删除活动？"
                : isLive
                ? "确定删除Live活动？"
                : "确定删除聚会？";
        // Only the confirm button has a handler; cancel passes null.
        DialogUtils.showTwoButtonDialog(this, title, data, "确定", "取消",
                Gravity.CENTER, v -> confirmDelete(entity, position, v), null);
        return true;
    }

    private void confirmDelete(ResultManagePostEntityNew entity, int position, View v) {
        StatisticsUtils.onEvent("sponsor_released_delete");
        deleteParty(entity, position);
    }

    private void deleteParty(ResultManagePostEntityNew entity, int position) {
        // Sends the user id, the row's info_id and fixed "party" and "1" arguments. The callback
        // receives the position so the result can be tied to that row.
        new InfoDeleter().deleteInfo(AppConfig.getUserId(), entity.info_id, "party", "1",
                new DeletePartyCallback(this, position));
    }

    public void setCurrentEntity(ResultManagePostEntityNew entity, int position) {
        this.currentEntity = entity;
        this.currentPosition = position;
    }

    /**
     * First-page request: the page argument is "1", and isSearch travels to the callback.
     */
    void loadData(boolean isSearch) {
        new ManagePostService().requestManagePartyList(AppConfig.getUserId(), "1", screenCategory, screenStatus,
                screenRegion, screenDate, searchKeyword, new PartyListLoadCallback(this, isSearch));
    }

    private void loadDrafts() {
        // Fetches drafts only to update the count on the title bar's right button through
        // DraftCountCallback.
        new DraftList().listDrafts("1", "", new DraftCountCallback(this));
    }

    //刷新列表
    final void refreshList() {
        // Same first-page request as loadData, but answered by the refresh callback.
        new ManagePostService().requestManagePartyList(AppConfig.getUserId(), "1", screenCategory, screenStatus,
                screenRegion, screenDate, searchKeyword, new PartyListRefreshCallback(this));
    }

    final void loadMore() {
        // Status "0" stops paging, so no request is sent.
        if ("0".equals(status)) return;
        new ManagePostService().requestManagePartyList(AppConfig.getUserId(), lastId + "", screenCategory, screenStatus,
                screenRegion, screenDate, searchKeyword, new PartyListLoadMoreCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                finishWithAnimation();
                break;
            case R.id.layout_init_net_error:
                // Retrying from the network-error layout repeats the initial non-search load.
                loadData(false);
                break;
            case R.id.btn_search://搜索
                performSearch();
                break;
            case R.id.btn_details_share://发布
                StatisticsUtils.onEvent("sponsor_released_release");
                showReleaseDialog();
                break;
            case R.id.tv_screen://筛选
                if (screenDataMap.size() > 0 && filterPanel != null) {
                    StatisticsUtils.onEvent("sponsor_released_partyManeger_filter");
                    // Pre-selects the last applied filter in the panel before the drawer opens.
                    filterPanel.applySelection(screenStatus, screenCategory, screenRegion, screenDate);
                    drawerLayout.openDrawer(drawerContent);
                }
                break;
        }
    }

    private void showReleaseDialog() {
        // Set to "1" before each release dialog is shown.
        AppConfig.lastTopicName = "1";

        CircleVagueDialog issueVagueDialog = new CircleVagueDialog(this, contentView, -1);
        issueVagueDialog.setDismissCallback(dialog -> {
        });
        issueVagueDialog.setItemClickListener(this::onReleaseTypeSelected);
        issueVagueDialog.show();
    }

    private void onReleaseTypeSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions 1, 2 and 3 open the template editor with "0", "1" or "2"; the first gets 0 as
        // the last argument and the other two get 1. Any other position does nothing. This screen
        // finishes after opening the editor.
        switch (position) {
            case 1:
                HudongbaUtils.doNothing("offline_party", "2", "");
                StatisticsUtils.onEvent("release_offline");
                ActivityNavigator.openTemplateEditor(this, "101", "0", "", 0);
                finishWithAnimation();
                break;
            case 2:
                HudongbaUtils.doNothing("online_party", "2", "");
                StatisticsUtils.onEvent("release_online");
                ActivityNavigator.openTemplateEditor(this, "101", "1", "", 1);
                finishWithAnimation();
                break;
            case 3:
                HudongbaUtils.doNothing("other_party", "2", "");
                StatisticsUtils.onEvent("release_other");
                ActivityNavigator.openTemplateEditor(this, "101", "2", "", 1);
                finishWithAnimation();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the hardware back key through goBack so an open drawer closes first.
        goBack();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10256:
                // Request code 10256 matches onSkipAction; the draft count reloads only when the
                // draft screen also returns 10256 as its result code.
                if (requestCode == 10256 &&
                        resultCode == 10256) {
                    loadDrafts();
                }
                break;
        }

    }

}
