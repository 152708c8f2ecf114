/*
 * Shows the paged sign-up list for one group-buy promotion, with a search box, a filter panel and
 * an export action. Every list load goes through loadSignUpData, which sends the current filter
 * fields and a page number and hands the reply to a callback. The initial setup, the filter
 * confirm button and each search-text change all request page 1 this way. The filter panel keeps
 * its choices in shared fields: selectedState and selectedGroup pick the highlighted grid cell,
 * while stateFilter and groupFilter are the ids sent with requests. The write-off broadcast
 * receiver is registered in init and unregistered in onDestroy, so the two calls must stay paired.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.ScrollGridView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.adapter.GroupSignUpAdapter;
import com.belnevex.pro.hudongba.entity.SignUpDataBean;
import com.belnevex.pro.hudongba.entity.StageListBean;
import com.belnevex.pro.hudongba.imagepicker.SelectDialog;
import com.belnevex.pro.hudongba.request.CreationPartyRequest;
import com.belnevex.pro.hudongba.request.PartyMemberSearchRequest;
import com.belnevex.pro.hudongba.request.RewardListRequest;

import java.util.ArrayList;
import java.util.List;

public class GroupBookDataActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    Activity activity;
    TextView exportView;
    LinearLayout filterLayout;
    String promotionId;
    /**
     * Current page; confirming the filter panel resets it to 1.
     */
    int pageNum = 1;
    /**
     * State id sent with list and export requests; "-1" is the id of the first stateList entry,
     * 全部, so the default matches selectedState 0.
     */
    String stateFilter = "-1";
    private TextView closeScreenView;
    LinearLayout screenLayout;
    List<SignUpDataBean.JoinListBean> joinList = null;
    String searchKeyword = "";
    /**
     * Group-size id that loadSignUpData reads from this field rather than from a parameter, so it
     * must hold the wanted value before any reload; "-1" is also the id that the group grid labels
     * 全部.
     */
    String groupFilter = "-1";
    CheckBox screenCheckBox;
    LinearLayout groupLayout;
    /**
     * Created at field initialisation, so it exists before init registers it for the
     * "isWriteOff.action" broadcast.
     */
    private BroadcastReceiver writeOffReceiver = new GroupBookRefreshReceiver(this);
    /**
     * Index into stateList of the highlighted state cell; StageStateAdapter compares each position
     * against it.
     */
    int selectedState = 0;
    List<StageListBean> groupList;
    /**
     * Index into groupList of the highlighted group-size cell, read the same way by
     * GroupSizeAdapter.
     */
    int selectedGroup = 0;

    /**
     * Labels shown by the export SelectDialog, in the order that initExportOptions adds them.
     */
    private List<String> exportOptions;
    private ScrollGridView stateGridView;
    GroupSizeAdapter groupAdapter;
    private StageStateAdapter stateAdapter;
    List<StageListBean> stateList;
    ScrollGridView groupGridView;
    XRecyclerView recyclerView;
    GroupSignUpAdapter signUpAdapter;

    EditText searchEdit;

    LoadingLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_book_data);
        init();

    }

    /**
     * The first sign-up request goes out with page 1, state "-1" and empty search strings before
     * the list views and adapter are looked up. initLoading then puts the loading layout into
     * state 4 while the request is outstanding.
     */
    private void init() {
        activity = this;
        initTitleBar("", "拼团数据", "");
        IntentFilter intentFilter = new IntentFilter("isWriteOff.action");
        registerReceiver(writeOffReceiver, intentFilter);

        Bundle bundle = getIntent().getExtras();
        // The promotion id is read under the extra key "promotionId36". getExtras returns null
        // when the intent carries no extras, and this call would then throw.
        promotionId = bundle.getString("promotionId36");
        loadSignUpData(promotionId, 1, "-1", "", "");
        initLoading();

        joinList = new ArrayList<>();
        filterLayout = (LinearLayout) findViewById(R.id.shaixuan);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setPullRefreshEnabled(true);
        // Pull-to-refresh and load-more both go through the GroupBookLoadMoreListener set below.
        recyclerView.setLoadingMoreEnabled(true);
        signUpAdapter = new GroupSignUpAdapter(activity);
        recyclerView.setAdapter(signUpAdapter);

        searchEdit = (EditText) findViewById(R.id.et_find_search);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(new GroupBookSearchEditorListener(this));

        recyclerView.setLoadingListener(new GroupBookLoadMoreListener(this));
        exportView = (TextView) findViewById(R.id.export);
        exportView.setOnClickListener(this);


        signUpAdapter.setOnItemClickListener(new JoinItemClickListener2(this));

        // Export labels and filter grids are built last, after the list and search views exist;
        // initScreenViews also starts the group-stage request.
        initExportOptions();
        initScreenViews();
    }

    /**
     * 获取报名人列表
     */
    final void loadSignUpData(String promotionId, int pageNum, String promotionState, final String searchKeyword,
                        String searchText) {
        // groupFilter comes from the field, not a parameter. The callback is built with the same
        // page, state and search text that were sent.
        PartyMemberSearchRequest request = new PartyMemberSearchRequest();
        request.searchMembers(promotionId, pageNum, promotionState, searchKeyword, searchText, groupFilter,
                new GroupBookDataCallback(this, pageNum, promotionState, searchText));
    }


    private void initLoading() {
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }

        // Reload taps go to GroupBookReloadListener, which is given this activity.
        loadingLayout.setOnReloadListener(new GroupBookReloadListener(this));
    }

    /**
     * 选择导出类型
     */

    private void initExportOptions() {
        exportOptions = new ArrayList<>();

        // These two labels are the whole list that the export button hands to SelectDialog.
        exportOptions.add("复制下载链接");
        exportOptions.add("发送到邮箱");
    }

    /**
     * 拼团筛选
     */
    private void initScreenViews() {
        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        closeScreenView = (TextView) findViewById(R.id.tv_close_screen);
        closeScreenView.setOnClickListener(this);
        screenCheckBox = (CheckBox) findViewById(R.id.cb_screen);
        // The checkbox is shown but disabled here, and loadStageList disables it again before each
        // stage request, so it stays unusable until something re-enables it.
        screenCheckBox.setVisibility(View.VISIBLE);
        screenCheckBox.setEnabled(false);
        screenLayout = (LinearLayout) findViewById(R.id.ll_screen);
        groupLayout = (LinearLayout) findViewById(R.id.ll_group);
        screenCheckBox.setOnCheckedChangeListener(new GroupBookCheckedListener(this));
        stateGridView = (ScrollGridView) findViewById(R.id.state_gridView);
        groupGridView = (ScrollGridView) findViewById(R.id.group_gridView);

        stateList = new ArrayList<>();
        // groupList starts empty, and no group-size adapter is attached at this point.
        groupList = new ArrayList<>();
        // Each entry pairs a label with a state id; "-1" sits at index 0, which matches the
        // initial selectedState and stateFilter.
        StageListBean stageListBean = new StageListBean("全部", "-1");
        StageListBean stageListBean2 = new StageListBean("待支付", "1");
        StageListBean stageListBean3 = new StageListBean("待成团", "2");
        StageListBean stageListBean4 = new StageListBean("待核销", "3");
        StageListBean stageListBean5 = new StageListBean("已核销", "4");
        stateList.add(stageListBean);
        stateList.add(stageListBean2);
        stateList.add(stageListBean3);
        stateList.add(stageListBean4);
        stateList.add(stageListBean5);
        stateAdapter = new StageStateAdapter(activity, stateList);
        stateGridView.setAdapter(stateAdapter);
        // The stage-list request is sent once the state grid is ready.
        loadStageList();

    }

    /**
     * Grid adapter for the five order states. A cell is highlighted when its position equals the
     * activity's selectedState, so changing that field and redrawing the grid moves the highlight.
     */
    public class StageStateAdapter extends BaseAdapter {
        final GroupBookDataActivity activity = GroupBookDataActivity.this;
        private Context context;
        List<StageListBean> stages;

        public StageStateAdapter(Context context,List<StageListBean> stages) {
            this.context = context;
            this.stages = stages;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return stages != null ? stages.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return stages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Every call inflates a new cell, so no recycled view carries over another cell's
            // colours or listener.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_choose_category_grid_item, null);
            TextView textView = (TextView) convertView.findViewById(R.id.tv_title);
            textView.setText(stages.get(position).stageLevel);
            // Each cell gets its own listener that holds its position.
            textView.setOnClickListener(new StageIdClickListener(this, position));
            int selectColor = context.getResources().getColor(R.color.blue_text_color);
            int unSelectColor = context.getResources().getColor(R.color.hdb_color_7);
            // The comparison uses the outer activity's field, not state kept in the adapter.
            if (selectedState == position) {
                textView.setBackgroundResource(R.drawable.bg_1a0099e9_circle);
                textView.setTextColor(selectColor);
            } else {
                textView.setBackgroundResource(R.drawable.bg_f7f8fa_circle);
                textView.setTextColor(unSelectColor);

            }
            return convertView;
        }
    }

    /**
     * Grid adapter for group-size tiers. It draws cells the same way as StageStateAdapter, but the
     * highlight follows selectedGroup.
     */
    public class GroupSizeAdapter extends BaseAdapter {
        final GroupBookDataActivity activity = GroupBookDataActivity.this;
        private Context context;
        List<StageListBean> stages;

        public GroupSizeAdapter(Context context, List<StageListBean> stages) {
            this.context = context;
            this.stages = stages;
        }

        @Override
        public int getCount() {
            return stages != null ? stages.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return stages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_choose_category_grid_item, null);
            TextView textView = (TextView) convertView.findViewById(R.id.tv_title);
            // A stageNum of "-1" is labelled 全部; any other value becomes a size label, so "3" is
            // shown as "3人拼团".
            if ("-1".equals(stages.get(position).stageNum)) {
                textView.setText("全部");
            } else {
                textView.setText(stages.get(position).stageNum + "人拼团");
            }

            textView.setOnClickListener(new StageSelectClickListener(this, position));
            int selectColor = context.getResources().getColor(R.color.blue_text_color);
            int unSelectColor = context.getResources().getColor(R.color.hdb_color_7);
            if (selectedGroup == position) {
                textView.setBackgroundResource(R.drawable.bg_1a0099e9_circle);
                textView.setTextColor(selectColor);
            } else {
                textView.setBackgroundResource(R.drawable.bg_f7f8fa_circle);
                textView.setTextColor(unSelectColor);

            }
            return convertView;
        }
    }

    /**
     * 获取拼团阶梯列表
     */
    final void loadStageList() {
        // The checkbox is disabled before the request so it can't be toggled while the tiers are
        // loading; "2204" is passed to the request as given.
        screenCheckBox.setEnabled(false);
        CreationPartyRequest creationPartyRequest = new CreationPartyRequest("2204");
        creationPartyRequest.loadPartyDetail(promotionId, new GroupBookStageCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.export:
                SelectDialog.show(activity, new GroupBookItemClickListener(this), exportOptions);
                break;
            case R.id.btn_cancel:
            case R.id.tv_close_screen:
                // Cancel and close only uncheck the box; the filter fields keep their chosen
                // values, so those values still apply to later requests.
                screenCheckBox.setChecked(false);
                break;
            case R.id.btn_sure:
                screenCheckBox.setChecked(false);
                // Confirming restarts from page 1, so a new filter doesn't continue an old page
                // count.
                pageNum = 1;
                if (loadingLayout != null) {
                    loadingLayout.setState(4);
                }
                // Sends the current stateFilter, searchKeyword and trimmed box text;
                // loadSignUpData reads groupFilter itself.
                loadSignUpData(promotionId, pageNum, stateFilter, searchKeyword,
                        searchEdit.getText().toString().trim());
                screenLayout.setVisibility(View.GONE);

                break;
            default:
                break;
        }

    }

    /**
     * The url becomes the request's constructor argument. The current state filter, keyword and
     * trimmed search text are sent, so the export uses the same state and text filters as the
     * list.
     */
    final void sendExportEmail(String url, String userName) {
        RewardListRequest request = new RewardListRequest(url);
        request.requestRewardList(userName, promotionId, stateFilter, searchKeyword,
                searchEdit.getText().toString().trim(), new GroupBookExportCallback(GroupBookDataActivity.this));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in init; without it the receiver outlives the
        // activity.
        unregisterReceiver(writeOffReceiver);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every text change, including each typed character, sends a page-1 request with the
        // current filters.
        loadSignUpData(promotionId, 1, stateFilter, searchKeyword, searchEdit.getText().toString().trim());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
