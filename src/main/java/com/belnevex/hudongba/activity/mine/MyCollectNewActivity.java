/*
 * Lists the user's saved "party" favorites and lets them pick several to remove in one request.
 * onCreate inflates the layout, showEmpty finds the views and sets up the empty state, initAdapter
 * attaches the adapter and loads the first page, and setupRefresh connects pull-to-refresh and
 * load-more. An editMode flag changes what a row tap does: outside edit mode it opens the item's
 * web page, inside it toggles the item's isCancelCollect mark. cancelCollect gathers the marked
 * items into a JSON array and asks for confirmation before the removal listener gets it.
 */
package com.belnevex.hudongba.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.Button;

import app.api.service.FavoriteRequest;
import app.api.service.result.entity.CollectNewEntity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.CollectAdapter;
import com.belnevex.hudongba.base.BaseShareActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

/**
 * Description: 我的收藏
 */
public class MyCollectNewActivity extends BaseShareActivity {

    private View rootView;

    Button skipButton;

    private Button cancelButton;

    CollectAdapter collectAdapter;

    XRecyclerView recyclerView;

    LoadingLayout loadingLayout;

    /**
     * Sent as a string in every favorite list request; this class never changes it itself.
     */
    private int page=0;

    /**
     * Sent as the cursor argument only by loadMoreCollect; first-page and refresh requests send
     * "1" instead.
     */
    long lastId=1L;

    String listType="";

    /**
     * Toggled only in onSkipAction; it decides whether a row tap selects the row or opens it.
     */
    private boolean editMode=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView=View.inflate(this,R.layout.activity_collect_new,null);
        setContentView(rootView);
        showEmpty();
        initAdapter();
        setupRefresh();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    protected void onSkipAction() {
        // Going into edit mode shows the cancel button and changes the right title text to "完成";
        // leaving hides it and restores "编辑".
        if(!editMode){
            //进入编辑状态
            cancelButton.setVisibility(View.VISIBLE);
            initTitleBar("","我收藏的","完成");
        }
        else {
            cancelButton.setVisibility(View.GONE);
            initTitleBar("","我收藏的","编辑");
        }
        editMode=!editMode;
        //重置取消收藏的状态
        for (int i = 0; i < collectAdapter.getItems().size(); i++) {
            collectAdapter.getItems().get(i).isCancelCollect=false;
        }
        collectAdapter.setSelectMode(editMode);
        collectAdapter.notifyDataSetChanged();
    }

    private void showEmpty() {
        initTitleBar("","我收藏的","编辑");
        recyclerView= (XRecyclerView) findViewById(R.id.recycler_view);
        skipButton= (Button) findViewById(R.id.btn_title_bar_skip);
        skipButton.setVisibility(View.GONE);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Hidden by default; onSkipAction shows it only while editMode is true, and its click
        // starts cancelCollect.
        cancelButton= (Button) findViewById(R.id.tv_cancel_collect);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadingLayout= (LoadingLayout) findViewById(R.id.layout_loading);
        loadingLayout.setEmptyImage(R.drawable.icon_collect_empty);
        loadingLayout.setEmptyText("你还没有任何收藏");
        // Retrying from the error or empty state reloads the first page, not the page after
        // lastId.
        loadingLayout.setOnReloadListener(v -> onSkipTextBackClicked(v));
    }

    private void onSkipTextBackClicked(View v) {
        loadCollectList();
    }

    private void initAdapter() {
        collectAdapter=new CollectAdapter(this);
        // recyclerView must already have been found by showEmpty, which onCreate calls first; the
        // header count is passed so the adapter can take XRecyclerView's header rows into account.
        collectAdapter.setHeaderCount(recyclerView.getHeaderCount());
        recyclerView.setAdapter(collectAdapter);
        cancelButton.setOnClickListener(v -> onSkipTextSkipClicked(v));
        collectAdapter.setOnItemClickListener((view, position,entity) -> onItemClick(view,position,entity));
        loadCollectList();
    }

    private void onSkipTextSkipClicked(View v) {
        cancelCollect();
    }

    private void onItemClick(View view, int position, CollectNewEntity entity) {
        //更改取消收藏的状态
        if(editMode){
            // In edit mode only the flag on the entity changes, and just that row is redrawn;
            // nothing is sent to the server until cancelCollect.
            entity.isCancelCollect=!entity.isCancelCollect;
            collectAdapter.refreshItem(position);
        }
        else {
            //跳转到详情
            HudongbaUtils.openWebDetails(this,entity.info_url,"");
            StatisticsUtils.onEvent("me_collect_host_web");
        }
    }

    private void cancelCollect() {
        //遍历当前的收藏数据,找到所有状态为取消收藏的数据
        JSONArray postData=new JSONArray();
        for (int i = 0; i < collectAdapter.getItems().size(); i++) {
           CollectNewEntity entity=collectAdapter.getItems().get(i);
           if(entity.isCancelCollect){
               JSONObject cancelCollect=new JSONObject();
               cancelCollect.put("infoId36",entity.info_id);
               cancelCollect.put("infoType",entity.info_type);
               postData.add(cancelCollect);
           }
        }
        // With nothing marked, only a message is shown and no dialog or request follows.
        if(postData.size()<=0){
            showMessageDialog("请选择要取消的收藏");
        }
        else {
            //调用取消收藏接口
            DialogUtils.showNoTitleTwoButtonDialog(this, "确定取消收藏吗？", "确定",
                    "取消", new CollectExportClickListener(this,postData), null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through goBack instead of the default finish.
        goBack();
    }

    final void loadCollectByType(String type){
        // Loads favorites filtered by type through a separate endpoint, with its own dialog
        // callback.
        new FavoriteRequest().loadUserFavorite(AppConfig.getUserId(),type,new CollectDialogCallback(this));
    }

    final void loadCollectList(){
        // First page: the cursor argument is fixed at "1" and the result goes to
        // CollectFirstPageCallback.
        new FavoriteRequest().loadFavoriteList(AppConfig.getUserId(),"party", "1", ""+page,new CollectFirstPageCallback(this));
    }

    final void loadMoreCollect(){
        new FavoriteRequest().loadFavoriteList(AppConfig.getUserId(),"party", ""+lastId, ""+page,new CollectNextPageCallback(this));
    }

    final void refreshCollect(){
        // Same arguments as loadCollectList but with CollectRefreshCallback, so a pull-to-refresh
        // result can be handled apart from the first load.
        new FavoriteRequest().loadFavoriteList(AppConfig.getUserId(),"party", "1", ""+page,new CollectRefreshCallback(this));
    }

    private void setupRefresh() {
        // Both pull-to-refresh and load-more events go to CollectListRefreshListener, bound to
        // this activity.
        recyclerView.setLoadingListener(new CollectListRefreshListener(this));
    }
}
