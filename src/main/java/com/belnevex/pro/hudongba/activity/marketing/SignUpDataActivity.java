/*
 * Shows the sign-up list for one promotion, with a search box, a right-hand filter drawer and an
 * export dialog. onCreate sets the layout and calls initViews, which registers a write-off
 * broadcast receiver, reads promotionId from the intent and starts loading page 1 before it wires
 * the list, buttons and drawer. Every list load goes through loadData, which hands the page,
 * status and search text to PromotionListRequest2 together with a SignUpDataLoadCallback built
 * from the same values. The statusFilter and pageIndex fields are shared state: drawer reset and
 * confirm write them, and confirm, search typing and export all read them. The receiver registered
 * in initViews is unregistered in onDestroy, so the two calls must stay paired.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.adapter.SignUpListAdapter;
import com.belnevex.pro.hudongba.adapter.TagGridAdapter;
import com.belnevex.pro.hudongba.entity.SignUpDataBean;
import com.belnevex.pro.hudongba.imagepicker.SelectDialog;
import com.belnevex.pro.hudongba.request.PromotionListRequest2;
import com.belnevex.pro.hudongba.request.RewardListRequest;
import com.belnevex.pro.hudongba.utils.FastClickGuard;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 报名列表 导出报名数据、筛选报名人员
 */
public class SignUpDataActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    static final String TAG = SignUpDataActivity.class.getSimpleName();
    private LinearLayout drawerContent;
    private TextView drawerCloseView;
    private TextView resetView;
    private TextView confirmView;
    private DrawerLayout drawerLayout;
    private TextView screenView;
    XRecyclerView recyclerView;
    SignUpListAdapter signUpAdapter;
    TextView exportView;
    EditText searchEdit;
    LinearLayout filterLayout;
    LoadingLayout loadingLayout;
    String promotionId;

    GridView statusGrid; // 状态筛选
    private TagGridAdapter statusAdapter;
    private List<String> shareItems; // 导出方式
    /**
     * "-1" is the value the first load uses and the value reset stores when it selects the first
     * tag, "全部", so it stands for no status filter.
     */
    String statusFilter = "-1";  //筛选状态
    List<SignUpDataBean.JoinListBean> joinList = null;
    /**
     * Only the drawer's confirm button writes this back to 1; the first load and search typing
     * pass page 1 to loadData directly.
     */
    int pageIndex = 1;

    private BroadcastReceiver writeOffReceiver = new SignUpDataRefreshReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_up_data);
        initViews();
    }

    private void initViews() {
        initTitleBar("", "报名数据", "");
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this registration and the unregisterReceiver call in onDestroy must always run as a
        // pair.
        IntentFilter filter = new IntentFilter("isWriteOff.action");
        registerReceiver(writeOffReceiver, filter);

        // The launching intent must carry extras, because getExtras() returns null without them
        // and this line would then throw.
        promotionId = getIntent().getExtras().getString("promotionId36");
        // Starts the first load with page 1, status "-1" and empty search text, before the list
        // views below exist.
        loadData(promotionId, 1, "-1", "");

        initLoadingLayout();
        filterLayout = (LinearLayout) findViewById(R.id.shaixuan);

        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        signUpAdapter = new SignUpListAdapter(this);
        recyclerView.setAdapter(signUpAdapter);
        recyclerView.setLoadingListener(new SignUpDataRefreshListener(this));

        joinList = new ArrayList<>();

        exportView = (TextView) findViewById(R.id.export);
        screenView = (TextView) findViewById(R.id.screen);
        exportView.setOnClickListener(this);
        screenView.setOnClickListener(this);

        // 导出报名数据弹框
        shareItems = new ArrayList<>();
        shareItems.add("复制下载链接");
        shareItems.add("发送到邮箱");

        initFilterViews();

        searchEdit = (EditText) findViewById(R.id.edit_search);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(new SignUpDataSearchEditorListener(this)); // 搜索操作

        signUpAdapter.setOnItemClickListener(new SignUpDataItemClickListener(this)); //item点击事件

    }

    /**
     * 加载报名数据
     */
    final void loadData(String promotionId, int pageIndex, String status, String sellItemId) {
        // The callback is built with the same page, status and search text that are sent, so it
        // knows which request it is answering; the third request argument is always empty here.
        new PromotionListRequest2().requestPromotionList(promotionId, pageIndex, "", status, sellItemId, new SignUpDataLoadCallback(this, pageIndex, status, sellItemId));
    }

    private void initLoadingLayout() {
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        loadingLayout.setOnReloadListener(new SignUpDataReloadListener(this));
    }

    /**
     * 初始化筛选浮层
     */
    private void initFilterViews() {
        drawerCloseView = (TextView) findViewById(R.id.textView2);
        drawerCloseView.setOnClickListener(this);
        resetView = (TextView) findViewById(R.id.reset);
        confirmView = (TextView) findViewById(R.id.confirm);
        resetView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        drawerContent = (LinearLayout) findViewById(R.id.right);
        ViewGroup.LayoutParams layoutParams = drawerContent.getLayoutParams();
        // The drawer takes four fifths of the screen width, multiplied before dividing in
        // integers, so 1080 px gives 4320 / 5 = 864 px.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels * 4 / 5;//宽度设置
        drawerContent.setLayoutParams(layoutParams);

        // 状态
        statusGrid = (GridView) findViewById(R.id.gridView);
        List<String> list0 = new ArrayList<>();
        list0.add("全部");
        list0.add("待支付");
        list0.add("待核销");
        list0.add("已核销");
        statusAdapter = new TagGridAdapter(this, list0);
        statusGrid.setAdapter(statusAdapter);
        statusGrid.setOnItemClickListener(new SignUpDataSortTabClickListener(this)); //事件
    }

    @Override
    public void onClick(View view) {
        // A click that FastClickGuard flags within its 500 ms window is dropped before the switch
        // runs.
        if (FastClickGuard.isFastClick(500L)) {
            return;
        }
        switch (view.getId()) {
            case R.id.reset:
                //清空已选 并选择第一个
                for (int j = 0; j < statusGrid.getCount(); j++) {
                    TextView textView = (TextView) statusGrid.getChildAt(j).findViewById(R.id.text_tag_chose);
                    TextView textView2 = (TextView) statusGrid.getChildAt(j).findViewById(R.id.text_tag);
                    if (j == 0) {
                        textView.setVisibility(View.VISIBLE);
                        textView2.setVisibility(View.GONE);
                    } else {
                        textView.setVisibility(View.GONE);
                        textView2.setVisibility(View.VISIBLE);
                    }
                }
                statusFilter = "-1";
                break;
            case R.id.confirm:   //筛选
                // Confirm starts again from page 1 with the current status and the trimmed search
                // text, then closes the drawer.
                pageIndex = 1;
                loadData(promotionId, pageIndex, statusFilter, searchEdit.getText().toString().trim());
                drawerLayout.closeDrawer(drawerContent);
                break;
            case R.id.textView2:
                // The close button hides the soft keyboard before it closes the drawer.
                DialogUtils.hideSoftInput(this);
                drawerLayout.closeDrawer(drawerContent);
                break;
            case R.id.screen:   //弹出筛选
                drawerLayout.openDrawer(drawerContent); //筛选
                break;
            case R.id.export:  //导出数据
                SelectDialog.show(this, new SignUpDataMoreActionListener(this), shareItems);
                break;
        }

    }

    /**
     * 导出报名数据
     */
    final void exportSignUpData(String source, String receiveEmail) {
        // Export sends the same status and trimmed search text the list uses, along with the
        // chosen source and e-mail address.
        new RewardListRequest(source).requestRewardList(receiveEmail, promotionId, "", statusFilter, searchEdit.getText().toString().trim(), new SignUpDataExportCallback(this));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(writeOffReceiver);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every text change reloads page 1 with the current status and the whole trimmed search
        // text, so each keystroke makes a request.
        loadData(promotionId, 1, statusFilter, searchEdit.getText().toString().trim());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
