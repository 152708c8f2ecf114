/*
 * Lists the unread push items passed in the starting intent, then loads recommended items from the
 * server below them. readIntentData must run first so that initViews hands pushList to the
 * adapter. initViews must come before loadRecords, which reads the adapter's ids to exclude. The
 * scroll and loading listeners and the request callbacks hold this activity and call back into
 * loadRecords and loadGuessRecords. A click opens the item's party URL and reports the click, with
 * the list name and rank chosen by itemType.
 */
package com.belnevex.hudongba.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;

import app.api.service.ButtonClickRequest;
import app.api.service.HomeDataService2;
import app.api.service.RecommendListLoader;
import app.api.service.result.entity.HomeDataEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.HomeDataRecyclerAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.toast.ToastFactory;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 未读推送总提示入口
 */

public class AlertDialogPushActivtiy extends BaseActivity {

    HomeDataRecyclerAdapter adapter;
    XRecyclerView recyclerView;
    /**
     * Page number sent as a string with the recommend-list request.
     */
    int pageNum = 1;
    /**
     * Page number for the guess request, counted separately from pageNum.
     */
    int guessPageNum = 1;
    boolean isLoading = false;
    /**
     * Starts as an empty list and is never left null, even when the intent has no extra.
     */
    private List<HomeDataEntity> pushList = new ArrayList<>();//未读消息

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_alert_dialog_push);
        readIntentData();
        initViews();
        loadRecords();
        startAnimLeftIn();
    }

    @Override
    protected void rightClick() {
        // Plays the fade pair on leaving; onBackPressed calls this before super.
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    @Override
    public void onBackPressed() {
        rightClick();
        super.onBackPressed();
    }

    private void readIntentData() {
        Intent intent = getIntent();

        // The extra is expected to be a serializable List of HomeDataEntity; a missing extra gives
        // null, which is handled below.
        pushList = (List<HomeDataEntity>) intent.getSerializableExtra("pushList");

        if (pushList != null) {
            for (int i = 0; i < pushList.size(); i++) {
                // Each passed-in item is marked itemType 1, which onItemClick treats as a push
                // item.
                pushList.get(i).itemType = 1;
            }
        } else {
            pushList = new ArrayList<>();
        }


        String countDesc = intent.getStringExtra("countDesc");
        // A toast is shown, centred, only when the intent carries a non-empty count description.
        if (!HudongbaUtils.isNullOrEmpty(countDesc)) {
            ToastFactory.makeText(this, countDesc, 1)
                    .setGravity(Gravity.CENTER, 0, 0)
                    .show();
        }
    }

    private void initViews() {
        initTitleBar("", "未读推送", "");


        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is off, so only loading more at the bottom goes through
        // PushRecyclerListener.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.addOnScrollListener(new PushMessageTask(this, "未读推送"));
        adapter = new HomeDataRecyclerAdapter(AlertDialogPushActivtiy.this);
        adapter.setOnItemClickListener((view, position, data) -> onItemClick(view, position, data));
        recyclerView.setAdapter(adapter);
        adapter.setItems(pushList);


        recyclerView.setLoadingListener(new PushRecyclerListener(this));
    }

    private void onItemClick(View view, int position, HomeDataEntity data) {
        if (data.itemType == 1) {//普通列表
            HudongbaUtils.openUrlWithParams(this, data.partyUrl, "hdb_pos", "records_list", "");
            // The rank is 1-based: position 0 reports "1".
            new ButtonClickRequest().sendClick("records_list", "", "records", (position + 1) + "", data.infoId36);
        } else if (data.itemType == 0) {
            HudongbaUtils.openUrlWithParams(this, data.partyUrl, "hdb_pos", "records_guess", "");
            // The rank counts from the end of the push items: with 3 push items, position 5
            // reports "2".
            new ButtonClickRequest().sendClick("records_guess", "", "records", (position - pushList.size()) + "", data.infoId36);
        }
    }

    final void loadRecords() {
        RecommendListLoader recommendListLoader = new RecommendListLoader();
        // Ids already in the adapter are excluded from the request.
        recommendListLoader.setExcludeIds(adapter.getInfoIds());
        // The channel id defaults to "201" when none is cached.
        recommendListLoader.loadRecommendList(CacheUtil.getString(this, "app_channel_id", "201"), pageNum + "", new PushRefreshCallback(this));
    }

    /**
     * 加载猜你报名消息
     */
    final void loadGuessRecords() {
        HomeDataService2 service = new HomeDataService2();
        service.setExcludeIds(adapter.getInfoIds());
        // Uses the same request parameters as BasicEditionHdbActivtiy.loadData, but is paged by
        // guessPageNum.
        service.requestHomeData(guessPageNum, "-1", CacheUtil.getString(this, "app_channel_id", "201"),
                "2", "-1", "0", "bx", "0", new PushLoadCallback(this));
    }
}
