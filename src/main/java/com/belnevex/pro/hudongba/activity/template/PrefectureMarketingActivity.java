/*
 * Shows the templates of one ad slot, named by the "adCode" extra, in a two-column grid titled by
 * the "title" extra. initViews sets up the title bar, the grid and the adapter. loadData then
 * sends one AdItemRequest, whose MarketingTemplateCallback fills templateList and the adapter and
 * updates the loading layout.
 */
package com.belnevex.pro.hudongba.activity.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.adapter.PlayTypeListAdapter;
import com.belnevex.pro.hudongba.request.AdItemRequest;
import com.belnevex.pro.hudongba.entity.TemplateListEntity;

import java.util.ArrayList;
import java.util.List;

public class PrefectureMarketingActivity extends BaseActivity {
    /**
     * Holds this activity itself; it is set first in initViews and used as the context for the
     * grid and the adapter.
     */
    Activity activity;
    private String adCode = "";
    XRecyclerView recyclerView;
    PlayTypeListAdapter adapter;
    LoadingLayout loadingLayout;
    List<TemplateListEntity> templateList;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prefecture_marketing);
        initViews();
        loadData();
    }

    private void initViews() {
        activity = this;
        Intent intent = getIntent();
        if (intent != null) {
            adCode = intent.getStringExtra("adCode");
            title = intent.getStringExtra("title");
        }
        initTitleBar("", title, "");
        // mTvTitle is an inherited field from BaseActivity.
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        templateList = new ArrayList();
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        recyclerView = (XRecyclerView) findViewById(R.id.prefecture_recy);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        // Pull-to-refresh is off, and onCreate loads the list once through loadData.
        recyclerView.setPullRefreshEnabled(false);
        adapter = new PlayTypeListAdapter(activity);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new PrefectureItemClickListener(PrefectureMarketingActivity.this));
    }

    public void loadData() {
        new AdItemRequest().queryAdItems(adCode, new MarketingTemplateCallback(PrefectureMarketingActivity.this));
    }
}
