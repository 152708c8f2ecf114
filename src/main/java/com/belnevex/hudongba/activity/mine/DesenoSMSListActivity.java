/*
 * Shows the purchased SMS packages in a paged list. onCreate binds the loading, error and empty
 * layouts and starts the loading animation. It then connects the list to DesenoSmsRefreshListener
 * and requests page 1. Every request goes through SmsListRequest with the current page sent as a
 * string. The three load paths differ only in the callback they pass, and that callback handles
 * the response. Tapping the error layout repeats the first-page load.
 */
package com.belnevex.hudongba.activity.mine;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import app.api.service.SmsListRequest;
import app.api.service.result.entity.DesenoSmsListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.DesenoSmsListAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已购买的短信套餐列表，分页加载
 */
public class DesenoSMSListActivity extends BaseActivity implements View.OnClickListener {

    View loadingLayout;
    View errorLayout;
    View noDataLayout;
    XRecyclerView recyclerView;
    DesenoSmsListAdapter adapter;
    List<DesenoSmsListEntity> smsList = new ArrayList<>();
    /**
     * 正在请求的页码
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deseno_smslist);
        initTitleBar("", "短信套餐", "");
        loadingLayout = findViewById(R.id.layout_details_loading);
        errorLayout = findViewById(R.id.layout_init_net_error);
        noDataLayout = findViewById(R.id.layout_no_data);
        errorLayout.setOnClickListener(this);
        ImageView loadingImage = (ImageView) findViewById(R.id.pb_vote_details_loading);
        ((AnimationDrawable) loadingImage.getDrawable()).start();

        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The listener receives the pull-to-refresh and load-more gestures and calls back into
        // refreshSmsList and loadMoreSmsList.
        recyclerView.setLoadingListener(new DesenoSmsRefreshListener(this));
        adapter = new DesenoSmsListAdapter(this);
        recyclerView.setAdapter(adapter);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        loadFirstPage();
    }

    /**
     * 首次加载和出错后重试，显示加载中
     */
    private void loadFirstPage() {
        // Resetting here means a retry after an error starts from the first page again, whatever
        // page had been reached before.
        page = 1;
        new SmsListRequest().requestSmsList(String.valueOf(page), new DesenoSmsFirstPageCallback(this));
    }

    /**
     * 下拉刷新
     */
    void refreshSmsList() {
        // Sends page as it stands; the callback decides what happens to the list and the counter.
        new SmsListRequest().requestSmsList(String.valueOf(page), new DesenoSmsListCallback(this));
    }

    /**
     * 加载更多
     */
    void loadMoreSmsList() {
        new SmsListRequest().requestSmsList(String.valueOf(page), new DesenoSmsNextPageCallback(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_init_net_error) {
            // The error layout is the only view registered with this listener, so this is the
            // retry path.
            loadFirstPage();
        }
    }
}
