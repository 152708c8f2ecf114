/*
 * Lists the usage records for one prop card, twenty rows per request, with load-more paging and
 * pull-to-refresh turned off. The prop and user-prop ids come from intent extras when present and
 * otherwise default to "1002" and "". Each request carries its page number into a callback built
 * with this activity. When refreshFlag is "1", both the title-bar back button and the system back
 * key return result 101 with a refresh extra.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import app.api.service.PropListRequest2;
import app.api.service.result.entity.RecommendationRecordEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.RecommendationRecordAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DrillCardRecordActivity extends BaseActivity {

    XRecyclerView recyclerView;
    RecommendationRecordAdapter adapter;
    List<RecommendationRecordEntity.UserPropLogListBean> recordList;
    LoadingLayout loadingLayout;

    /**
     * Starts at 1 and is passed to each request and its callback.
     */
    int page = 1;
    private int pageSize = 20;
    String propId = "1002";
    String userPropId = "";
    /**
     * Set to "1" to make leaving this screen report a refresh to the caller; any other value
     * returns no result.
     */
    String refreshFlag = "";

    static final String TAG = DrillCardRecordActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drill_card_record);
        initViews();
        // The first load runs after initViews, so ids taken from the intent extras replace the
        // defaults before the request.
        loadRecords(page, propId, userPropId);
    }

    private void initViews() {
        initTitleBar("", "首页banner记录", "");

        Intent intent = getIntent();
        if (intent.hasExtra("propId")) {
            propId = intent.getStringExtra("propId");
        }
        if (intent.hasExtra("userPropId")) {
            userPropId = intent.getStringExtra("userPropId");
        }
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecommendationRecordAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new DrillCardLoadMoreListener(this));
        // recordList starts empty.
        recordList = new ArrayList<>();
        initLoadingLayout();
        adapter.setListener(new CancelRecommendItemListener(this));
    }

    void loadRecords(int page, String propId, String userPropId) {
        // The page number is given to the callback as well as to the request, so the callback
        // knows which page each response answers.
        new PropListRequest2().requestPropList(page, pageSize, propId, userPropId, new DrillCardRecordCallback(this, page));
    }

    private void initLoadingLayout() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        loadingLayout.setOnReloadListener(new DrillCardReloadListener(this));
    }

    @Override
    protected void leftClick() {
        // With refreshFlag "1" the caller gets result 101 and extra refresh "1"; otherwise no
        // result is set before finish.
        if ("1".equals(refreshFlag)) {
            Intent intent = new Intent();
            intent.putExtra("refresh", "1");
            setResult(101, intent);
        }
        finish();
        super.leftClick();
    }

    @Override
    public void onBackPressed() {
        // System back takes the same path as the title-bar back button, so the refresh result is
        // set either way.
        leftClick();
    }
}
