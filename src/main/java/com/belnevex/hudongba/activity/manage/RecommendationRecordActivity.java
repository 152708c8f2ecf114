/*
 * Lists paged usage records for one prop, fetched through PropListRequest2 with 20 records per
 * page and loaded by scrolling, with pull-to-refresh off. initViews reads propId and userPropId
 * from the intent before onCreate issues the request for page 1, so that first request uses them.
 * The callback, load-more, reload and cancel listeners are separate classes that each receive this
 * activity. When refreshFlag is "1", leaving the screen sets result 101 with a "refresh" extra for
 * the caller.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import app.api.service.PropListRequest2;
import app.api.service.result.entity.RecommendationRecordEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.RecommendationRecordAdapter2;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

//推荐次数使用详情
public class RecommendationRecordActivity extends BaseActivity {
    static final String TAG = "RecommendationRecordActivity";

    XRecyclerView recyclerView;

    RecommendationRecordAdapter2 adapter;

    List<RecommendationRecordEntity.UserPropLogListBean> records;
    LoadingLayout loadingLayout;

    //请求记录的页号
    int pageNum = 1;

    //请求的pageSize
    private int pageSize = 20;

    //消耗道具的ID
    String propId = "1001";

    //购买道具的ID
    String userPropId = "";


    /**
     * Only the exact value "1" makes leftClick return the refresh result.
     */
    String refreshFlag = "";//1 刷新列表数据



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommendation_record);
        initViews();
        loadRecords(pageNum,propId,userPropId);
    }

    private void initViews() {
        initTitleBar("", "推荐记录", "");
        Intent intent = getIntent();
        // The defaults "1001" and "" stay in place unless the intent carries these extras.
        if (intent.hasExtra("propId")) {
            propId = intent.getStringExtra("propId");
        }
        if (intent.hasExtra("userPropId")) {
            userPropId = intent.getStringExtra("userPropId");
        }

        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        // Only loading more at the bottom is enabled; pull-to-refresh at the top is turned off.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter receives the propId that was read from the intent above.
        adapter = new RecommendationRecordAdapter2(this,propId);
        recyclerView.setAdapter(adapter);

        recyclerView.setLoadingListener(new RecommendationLoadMoreListener(this));

        records = new ArrayList<>();

        initLoadingLayout();


        //取消推荐推送evnet
        adapter.setListener(new RecommendationCancelClickListener(this));
    }

    final void loadRecords(int page,String propId, String userPropId) {
        PropListRequest2 request = new PropListRequest2();
        // The page number goes to the callback as well as to the request, along with the fixed
        // page size of 20.
        request.requestPropList(page, pageSize,propId,userPropId, new RecommendationListCallback(this,page));
    }


    private void initLoadingLayout() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        loadingLayout.setOnReloadListener(new RecommendationReloadListener(this));
    }


    @Override
    protected void leftClick() {
        if("1".equals(refreshFlag)){
            Intent intent = new Intent();
            intent.putExtra("refresh","1");
            // The result must be set before finish() so that the caller receives it.
            setResult(101, intent);
        }
        finish();
        super.leftClick();
    }

    @Override
    public void onBackPressed() {
        // Back goes through leftClick, so leaving this way also returns the refresh result.
        leftClick();
    }
}
