/*
 * Shows invitation templates in a two-column grid. onCreate puts the loading layout into its
 * initial state, builds the list and adapter, then requests the detail for the infoId extra; the
 * reload listener, the request callback and the item click listener are each given this activity.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import app.api.service.InfoDetailRequest2;
import app.api.service.result.entity.TemplatesEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.TemplateBigAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TemplateListActivity extends BaseActivity {

    private XRecyclerView recyclerView;
    TemplateBigAdapter adapter;
    List<TemplatesEntity.TemplateListBean> templates;
    private String infoId = "";
    static final String TAG = "TemplateListActivity";
    LoadingLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_list);
        initLoading();
        initRecycler();
        loadTemplates();
    }

    private void initLoading() {
        loadingLayout = findViewById(R.id.loading_layout);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        loadingLayout.setOnReloadListener(new TemplateListReloadListener(this));
    }

    /**
     * Package-private so same-package helpers built with this activity can call it again; infoId
     * stays empty when the extra is absent.
     */
    final void loadTemplates() {
        Intent intent = getIntent();
        if (intent.hasExtra("infoId")) {
            infoId = intent.getStringExtra("infoId");
        }
        InfoDetailRequest2 requestInfoDetail = new InfoDetailRequest2();
        requestInfoDetail.requestInfoDetail(infoId, new TemplateListCallback(this));
    }

    private void initRecycler() {
        initTitleBar("", "选择邀请函模板", "");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Pull-to-refresh and load-more are off, so the grid holds whatever the single request
        // delivers.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        // Starts empty; the adapter is created separately and is not handed this list here.
        templates = new ArrayList<>();
        adapter = new TemplateBigAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TemplateListItemClickListener(this));
    }


}
