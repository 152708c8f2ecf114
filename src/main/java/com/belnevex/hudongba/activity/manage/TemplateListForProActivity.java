/*
 * Shows poster templates in a two-column grid, built the same way as the invitation template list.
 * onCreate puts the loading layout into its initial state, then sets up the list and adapter, then
 * sends one request with type "4" for the current page; its callback, the reload listener and the
 * item click listener all hold this activity.
 */
package com.belnevex.hudongba.activity.manage;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import app.api.service.PromotionPageRequest;
import app.api.service.result.entity.PosterTemplateListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.PosterBigAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TemplateListForProActivity extends BaseActivity {

    private XRecyclerView recyclerView;
    PosterBigAdapter adapter;
    List<PosterTemplateListEntity.InvitationListBean> invitations;
    /**
     * Sent as the page number; nothing in this class changes it, so each load asks for page 1.
     */
    private int page = 1;
    private static final String TAG = "TemplateListForProActivity";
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
        loadingLayout.setOnReloadListener(new ProTemplateReloadListener(this));
    }

    /**
     * Package-private so same-package helpers holding this activity can trigger a reload.
     */
    final void loadTemplates() {
        PromotionPageRequest request = new PromotionPageRequest();
        request.loadPromotionPage("4", String.valueOf(page), new ProTemplateListCallback(this));
    }

    private void initRecycler() {
        initTitleBar("", "选择海报模板", "");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Paging gestures are off, so the list never asks for more pages on its own.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        invitations = new ArrayList<>();
        adapter = new PosterBigAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ProTemplateItemClickListener(this));
    }


}
