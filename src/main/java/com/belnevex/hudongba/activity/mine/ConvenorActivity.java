/*
 * Shows the user's convenors as a paged list. One request is made per page, and
 * ConvenorListCallback is told the page number so it can decide whether to replace or extend
 * convenorList. The paging, reload, click and broadcast helpers each hold this activity and reach
 * its package-visible fields. The broadcast receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.ConvenorAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.entity.ConvenorListEntity;
import com.belnevex.pro.hudongba.request.ConvenorPageRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动召集官：我的召集人列表，分页加载，点击进入召集人详情
 */
public class ConvenorActivity extends BaseActivity {

    XRecyclerView recyclerView;
    LoadingLayout loadingLayout;
    /**
     * 列表为空时显示
     */
    View emptyScrollView;
    ConvenorAdapter adapter;
    /**
     * Every loaded page; page 1 replaces it (ConvenorListCallback).
     */
    List<ConvenorListEntity.ConvenorListBean> convenorList = new ArrayList<>();
    /**
     * This starts at 1. loadData takes the page as an argument and does not change this field
     * itself.
     */
    int pageIndex = 1;
    private ConvenorUpdateReceiver updateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convenor);
        initTitleBar("", "活动召集官", "");

        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        // The loading state is shown before the first request in onCreate.
        loadingLayout.setState(4);
        loadingLayout.setOnReloadListener(new ConvenorReloadListener(this));
        emptyScrollView = findViewById(R.id.empty_scroll_view);

        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadingListener(new ConvenorPagingListener(this));
        adapter = new ConvenorAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ConvenorItemClickListener(this));

        // A changed note name on the details page reloads this list from page 1.
        updateReceiver = new ConvenorUpdateReceiver(this);
        IntentFilter filter = new IntentFilter("updata_convenor");
        // On API 33 and above the receiver is registered as not exported, so broadcasts from other
        // apps do not reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(updateReceiver, filter);
        }

        loadData(pageIndex);
    }

    /**
     * 请求一页召集人
     */
    void loadData(int page) {
        // A new request object is made for each page, and the page is given to the callback along
        // with this activity.
        new ConvenorPageRequest().requestConvenorPage(page, new ConvenorListCallback(this, page));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This balances the registration in onCreate. Until then the receiver stays active, even
        // while the activity is in the background.
        unregisterReceiver(updateReceiver);
    }
}
