/*
 * Lists the user's published parties for management, with filtering, paging, deletion and per-item
 * red-dot counters. onCreate builds the views, creates the adapter (which fires the first load)
 * and registers a receiver for four red-dot update actions that onDestroy unregisters. Four filter
 * strings, shared by loadData, refreshList and loadMore, shape every list request; applyFilter
 * replaces them and reloads. A click records the item in redInfo and itemPosition, and the
 * receiver later adjusts that same item's counters and redraws its row.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.InfoDeleter;
import app.api.service.ManagePostService;
import app.api.service.result.entity.ManagePartyScreenEntity;
import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.ManagePartyAdapter;
import com.belnevex.hudongba.activity.TabPostNewActivity;
import com.belnevex.hudongba.activity.manage.filter.FilterFragment;
import com.belnevex.hudongba.base.BaseFragmentActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.RedDotUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManagerPartyActivity extends BaseFragmentActivity implements View.OnClickListener {

    ManagePartyAdapter adapter;
    XRecyclerView recyclerView;
    RelativeLayout loadingLayout, emptyLayout, netErrorLayout;
    private TextView emptyTextView;
    private Button shareButton;
    private View contentView;
    /**
     * The item last clicked in the list; the receiver edits its counters in place, so each
     * broadcast affects only this one item.
     */
    private ResultManagePostEntityNew redInfo;
    private int itemPosition;
    private RedUpdateReceiver receiver;
    String fromWhere;
    long userId;
    String sourceType;

    // 侧滑布局
    private DrawerLayout drawerLayout;

    // 侧滑内容布局
    FrameLayout drawerContent;

    /**
     * Filter options; the filter button does nothing while this map is empty.
     */
    Map<String, List<ManagePartyScreenEntity>> partyScreenMap = new HashMap<>();

    FilterFragment filterPanel;

    Button skipButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = View.inflate(this, R.layout.activity_manager_party,
                null);
        setContentView(contentView);
        initViews();
        // initAdapter also issues the first loadData(false), so it must follow initViews, which
        // creates recyclerView.
        initAdapter();
        // The four actions map one-to-one to the branches in RedUpdateReceiver; this registration
        // is matched by unregisterReceiver in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belnevex.hudongba.update.join.red");
        filter.addAction("com.belnevex.hudongba.update.discuss.red");
        filter.addAction("com.belnevex.hudongba.update.join.refund.red");
        filter.addAction("com.belnevex.hudongba.update.join.audit.red");
        receiver = new RedUpdateReceiver();
        registerReceiver(receiver, filter);
        overridePendingTransition(R.anim.push_right_in,
                R.anim.push_left_out);
    }

    /**
     * Current filter criteria sent with each list request; all four start as "-1", and
     * onSkipAction seeds the panel with them when the drawer opens.
     */
    String filterKind = "-1", filterStatus = "-1", filterOrder = "-1", filterTime = "-1";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        initTitleBar("", "选择活动", "筛选");
        skipButton = (Button) findViewById(R.id.btn_title_bar_skip);

        recyclerView = (XRecyclerView) findViewById(R.id.recyler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyLayout = (RelativeLayout) findViewById(R.id.layout_init_data_empty);
        ((TextView) findViewById(R.id.tv_init_data_empty)).setText("还没有发布任何活动");
        loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
        netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
        netErrorLayout.setOnClickListener(this);
        AnimationDrawable drawable = (AnimationDrawable) ((ImageView) findViewById(R.id.pb_vote_details_loading))
                .getDrawable();
        drawable.start();
        emptyTextView = (TextView) findViewById(R.id.tv_init_data_empty);
        // This text replaces the one just set on the same view; applyFilter later swaps it for a
        // no-results message.
        emptyTextView.setText("还没有发布任何活动，尝试发一个吧");
        shareButton = (Button) findViewById(R.id.btn_details_share);
        shareButton.setOnClickListener(this);
        shareButton.setText("我要发布");

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerContent = (FrameLayout) findViewById(R.id.drawer_content);
        // 设置为手势模式，0表示可滑动打开，1表示不能滑动打开
        drawerLayout.setDrawerLockMode(1);
        DrawerLayoutListener drawerLayoutListener = new DrawerLayoutListener(this);
        drawerContent.getViewTreeObserver().addOnGlobalLayoutListener(drawerLayoutListener);
    }

    @Override
    protected void goBack() {
        // Back first closes an open filter drawer; only with the drawer closed does it log the
        // back event and leave.
        if (drawerLayout.isDrawerOpen(drawerContent)) {
            // 侧滑菜单开启，关闭drawerLayout
            drawerLayout.closeDrawer(drawerContent);
        } else {
            StatisticsUtils.onEvent("sponsor_released_partyManeger_back");
            super.goBack();
        }
    }

    @Override
    protected void onSkipAction() {
        // Opens the drawer only after filter options exist and the panel is set, first pushing the
        // current criteria into the panel so it shows what is applied.
        if (partyScreenMap.size() > 0 && filterPanel != null) {
            StatisticsUtils.onEvent("sponsor_released_partyManeger_filter");
            filterPanel.applySelection(filterStatus, filterKind, filterOrder, filterTime);
            drawerLayout.openDrawer(drawerContent);
        }
    }

    public void applyFilter(String filterKind, String filterStatus, String filterOrder, String filterTime) {
        this.filterKind = filterKind;
        this.filterStatus = filterStatus;
        this.filterOrder = filterOrder;
        this.filterTime = filterTime;
        // After filtering, an empty list means nothing matched, so the empty text changes and the
        // publish button is hidden.
        emptyTextView.setText("没有搜索到相关信息");
        shareButton.setVisibility(View.GONE);
        // 关闭drawerLayout
        drawerLayout.closeDrawer(drawerContent);
        // isFilter true tells the load callback that the request came from a filter change.
        loadData(true);
    }

    private void initAdapter() {
        adapter = new ManagePartyAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOffset(recyclerView.getHeaderCount());

        adapter.setOnItemClickListener((view, position, rmpen) -> {
            // The clicked item is remembered before opening it, so later red-dot broadcasts update
            // this item and its row.
            setSelectedItem(rmpen, position);
            if (adapter != null) {
                adapter.openDetail(rmpen, "manageParty");
            }
        });

        adapter.setOnItemLongClickListener((view, position, rmpen) -> {
            int count = 0;
            try {
                // A missing or non-numeric join count leaves count at 0, which still permits
                // deletion.
                count = Integer.valueOf(rmpen.join_num);
            } catch (NumberFormatException e) { // 不处理
            }
            // Only when the delete dialog is shown does the handler return true; items with
            // joiners return false.
            boolean result = false;
            // 人数为0才可以删除
            if (count <= 0) {
                result = true;
                // 弹出对话框，确定是否要删除
                String title;
                String subTitle;

                // Dialog wording follows info_type: "party", "voiceLive", or any other value
                // treated as a gathering.
                if ("party".equals(rmpen.info_type)) {
                    title = "确定删除活动？";
                    subTitle = "活动删除后，将不可恢复 \n你确定继续删除吗？";
                } else if ("voiceLive".equals(rmpen.info_type)) {
                    title = "确定删除Live活动？";
                    subTitle = "Live活动删除后，将不可恢复 \n你确定继续删除吗？";
                } else {
                    title = "确定删除聚会？";
                    subTitle = "聚会删除后，将不可恢复 \n你确定继续删除吗？";
                }
                DialogUtils.showTwoButtonDialog(this,
                        title,
                        subTitle,
                        "确定",
                        "取消",
                        17,
                        view1 -> {
                            // 统计：删除
                            StatisticsUtils.onEvent("sponsor_released_delete");
                            // 执行删除操作
                            deleteItem(rmpen, position);
                        }, null);
            }
            return result;
        });

        recyclerView.setLoadingListener(new RefreshListener(this));

        loadData(false);
    }

    private void deleteItem(ResultManagePostEntityNew rmpen, int position) {
        InfoDeleter service = new InfoDeleter();
        // The delete request is sent with type "party", and DeleteCallback receives the position
        // and entity of the row.
        service.deleteInfo(AppUtils.getUserId(), rmpen.info_id, "party", "1",
                new DeleteCallback(this, position, rmpen));
    }

    public void setSelectedItem(ResultManagePostEntityNew redInfo, int position) {
        this.redInfo = redInfo;
        this.itemPosition = position;
    }

    // 扣除该条目的红点数
    private void reduceRedCount(ResultManagePostEntityNew rmpen) {
        // Drops this item's whole all_red from the manager total; all_red must be a numeric
        // string.
        setRedCount("" + (RedDotUtils.getPartyManagerCount() - Integer.valueOf(rmpen.all_red).intValue()));
    }

    class RedUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // join: join_red is cleared and joinRefundRed is replaced by the refund_count extra,
            // then all_red is rebuilt as the sum of the four counters and the total drops by the
            // difference. Example: discuss 2, join 3, refund 0, audit 1 give an old all_red of 6;
            // refund_count "1" makes it 2+0+1+1 = 4, so the total falls by 2.
            if ("com.belnevex.hudongba.update.join.red".equals(action)) {
                if (redInfo != null && !CommonUtils.isEmpty(redInfo.join_red)) {
                    String refundCount = intent.getStringExtra("refund_count");
                    redInfo.joinRefundRed = refundCount;
                    redInfo.join_red = "0";
                    String oldAllRed = redInfo.all_red;
                    // Every counter and the refund_count extra must parse as integers, or
                    // Integer.valueOf throws inside onReceive.
                    redInfo.all_red = String.valueOf(Integer.valueOf(redInfo.discuss_red)
                            + Integer.valueOf(redInfo.join_red)
                            + Integer.valueOf(redInfo.joinRefundRed)
                            + Integer.valueOf(redInfo.auditCountRed));
                    setRedCount(String.valueOf(RedDotUtils
                            .getPartyManagerCount()
                            - (Integer.valueOf(oldAllRed) - Integer
                            .valueOf(redInfo.all_red))));
                    // changeItem redraws only the remembered row.
                    adapter.changeItem(itemPosition);
                }
            } else if ("com.belnevex.hudongba.update.discuss.red".equals(action)) {
                if (redInfo != null
                        && !CommonUtils.isEmpty(redInfo.discuss_red)) {
                    // discuss: the full discuss count is taken off the total before being zeroed,
                    // and all_red becomes the other three counters summed.
                    setRedCount(String.valueOf(RedDotUtils.getPartyManagerCount()
                            - Integer.valueOf(redInfo.discuss_red)));
                    redInfo.discuss_red = "0";
                    redInfo.all_red = String.valueOf(Integer.valueOf(redInfo.join_red)
                            + Integer.valueOf(redInfo.joinRefundRed)
                            + Integer.valueOf(redInfo.auditCountRed));
                    adapter.changeItem(itemPosition);
                }
            } else if ("com.belnevex.hudongba.update.join.refund.red".equals(action)) {
                if (redInfo != null
                        && !CommonUtils.isEmpty(redInfo.joinRefundRed)) {
                    // refund: one refund was handled, so both the total and joinRefundRed drop by
                    // exactly one.
                    setRedCount(String.valueOf(RedDotUtils.getPartyManagerCount() - 1));
                    redInfo.joinRefundRed = (Integer.valueOf(redInfo.joinRefundRed) - 1)
                            + "";
                    redInfo.all_red = String.valueOf(Integer.valueOf(redInfo.discuss_red)
                            + Integer.valueOf(redInfo.join_red)
                            + Integer.valueOf(redInfo.joinRefundRed)
                            + Integer.valueOf(redInfo.auditCountRed));
                    adapter.changeItem(itemPosition);
                }
            } else if ("com.belnevex.hudongba.update.join.audit.red".equals(action)) {// 审核状态
                if (redInfo != null && !CommonUtils.isEmpty(redInfo.auditCountRed)) {
                    String auditType = intent.getStringExtra("auditType");
                    // audit: by default one audit counts as handled; with auditType "2" the amount
                    // is the stored count minus the auditCountRed extra still pending, so 5 stored
                    // and 2 remaining gives 3.
                    int auditCount = 1;// 默认减1
                    if ("2".equals(auditType)) {
                        auditCount = Integer.valueOf(redInfo.auditCountRed) - intent.getIntExtra("auditCountRed", 0);
                    }

                    // A zero or negative amount leaves the counters and the row untouched.
                    if (auditCount > 0) {
                        setRedCount(String.valueOf(RedDotUtils.getPartyManagerCount() - auditCount));
                        redInfo.auditCountRed = (Integer.valueOf(redInfo.auditCountRed) - auditCount) + "";
                        redInfo.all_red = String.valueOf(Integer.valueOf(redInfo.discuss_red)
                                + Integer.valueOf(redInfo.join_red)
                                + Integer.valueOf(redInfo.joinRefundRed)
                                + Integer.valueOf(redInfo.auditCountRed));
                        adapter.changeItem(itemPosition);
                    }
                }
            }
        }
    }

    void loadData(boolean isFilter) {
        ManagePostService service = new ManagePostService();
        // Sends "1" in the second argument, and the callback learns whether this load follows a
        // filter change.
        service.requestManagePartyList(AppUtils.getUserId(), "1", filterKind, filterStatus, filterOrder, filterTime, "",
                new LoadDataCallback(this, isFilter));
    }

    final void refreshList() {
        // Same request as loadData, with results going to RefreshCallback instead.
        ManagePostService service = new ManagePostService();
        service.requestManagePartyList(AppUtils.getUserId(), "1", filterKind, filterStatus, filterOrder, filterTime, "",
                new RefreshCallback(this));
    }

    final void loadMore() {
        // Skipped when fromWhere is "0"; otherwise userId goes in the second argument, where the
        // other requests send "1".
        if (!"0".equals(fromWhere)) {
            ManagePostService service = new ManagePostService();
            service.requestManagePartyList(AppUtils.getUserId(), "" + userId, filterKind, filterStatus, filterOrder, filterTime, "", new LoadMoreCallback(this));
        }
    }

    private void setRedCount(String redCount) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_init_net_error:
                // Tapping the network-error layout retries the initial, unfiltered load.
                loadData(false);
                break;
            case R.id.layout_title_bar_back:
                finishWithAnimation();
                break;
            case R.id.btn_details_share:
                StatisticsUtils.onEvent("sponsor_released_release");
                // publishSource "3" is set globally before the publish screen opens, and this list
                // then closes.
                AppConfig.publishSource = "3";
                startActivity(new Intent(this, TabPostNewActivity.class));
                finishWithAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through goBack so the drawer-closing rule applies here too.
        goBack();
    }
}
