/*
 * Shows a paged list of SMS send records for one batch, whose id comes from the intent extra
 * batchId. loadList requests the page held in pageIndex. Page 1 rewrites the header totals and
 * replaces the list, and later pages are appended. Each load-more increments pageIndex first, and
 * a failed request steps it back.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.widget.TextView;

import app.api.service.SmsSendListRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.SmsSendListAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;
import com.belnevex.pro.hudongba.entity.SmsSendListEntity;

import java.util.ArrayList;
import java.util.List;

public class SmsSendListActivity extends BaseActivity {

    /**
     * 1-based page number. It must hold the wanted page before loadList runs, because the
     * callbacks branch on its current value.
     */
    private int pageIndex = 1;
    private String batchId = "";
    private XRecyclerView recyclerView;
    private SmsSendListAdapter smsAdapter;
    private TextView countTextView;
    private List<SmsSendListEntity.SmsBatchSendLogListBean> smsList = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_send_list);
        initViews();
        loadList();
    }

    private void loadList() {
        SmsSendListRequest requestDemo = new SmsSendListRequest();
        requestDemo.request(batchId, pageIndex, new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onComplete(String returnEntity) {
                super.onComplete(returnEntity);
                SmsSendListEntity entity = new Gson().fromJson(returnEntity, SmsSendListEntity.class);
                // Page 1 both fills the header with the sent and refunded counts and clears
                // earlier rows, so loading page 1 again does not duplicate them.
                if(pageIndex == 1){
                    countTextView.setText(Html.fromHtml("共发送<font color=\"#1777FF\">"+entity.getCount()+"</font>人，" +
                            "已退还<font color=\"#1777FF\">"+entity.getReturnSmsNum()+"</font>人"));
                    smsList.clear();
                    smsList.addAll(entity.getSmsBatchSendLogList());
                }else{
                    smsList.addAll(entity.getSmsBatchSendLogList());
                }
                smsAdapter.setData(smsList);
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                // A hasNextPage of "0" turns off further load-more. Any other value, including
                // null, keeps it on.
                if("0".equals(entity.getHasNextPage())){
                    recyclerView.setNoMore(true);
                }else{
                    recyclerView.setNoMore(false);
                }
            }

            @Override
            public void onDataError(ResultErrorEntity errorData) {
                // Undoes the increment from onLoadMore so the next attempt asks for the same page.
                // A failure on page 3 leaves pageIndex at 2, and the next load-more requests page
                // 3 again. Page 1 is never lowered.
                if(pageIndex > 1){
                    pageIndex--;
                }
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                recyclerView.loadMoreError();
            }

            @Override
            public void onNetError(String netError) {
                if(pageIndex > 1){
                    pageIndex--;
                }
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                recyclerView.loadMoreError();
            }
        });
    }

    private void initViews() {
        initTitleBar("", "发送明细", "");
        smsList = new ArrayList<>();
        Intent intent = getIntent();
        if(intent.hasExtra("batchId")){
            batchId = intent.getStringExtra("batchId");
        }
        countTextView = findViewById(R.id.tv_detail);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        smsAdapter = new SmsSendListAdapter(this);
        recyclerView.setAdapter(smsAdapter);
        // With pull refresh disabled, paging is driven by load-more. onRefresh restarts at page 1,
        // which replaces the list.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadList();
            }
            @Override
            public void onLoadMore() {
                pageIndex++;
                loadList();
            }
        });
    }
}
