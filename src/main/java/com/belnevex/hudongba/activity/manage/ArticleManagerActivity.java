/*
 * Management screen for one article. It reads the article id, type and entry context from the
 * intent, shows a grid of five operations and requests the article's details; setArticleDetails
 * then shows the view and share counts and the discussion badge. Discussion and collection
 * management work at once, while editing, sharing and reposting do nothing until the details have
 * arrived. loadArticleInfo requests the content for a repost. handleRepostEntity either opens the
 * template editor directly or first starts ArticleImageDownloadTask when the content lists
 * uploaded images. Leaving after a publish success opens ArticleVoteListActivity first.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.service.ArticleDetailsRequest;
import app.api.service.ArticleInfoService;
import app.api.service.DeleteDiscussRedDotService;
import app.api.service.result.entity.ArticleEntity;
import app.api.service.result.entity.ManagerOperateItemEntity;
import app.api.service.result.entity.PostSceneNewEntity;
import app.api.service.result.entity.ResultArticleDetailsEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.details.WebDetailsActivity;
import com.belnevex.hudongba.activity.publish.NewTemplateArticleActivity;
import com.belnevex.hudongba.adapter.ManagerOperateNewListAdapter;
import com.belnevex.hudongba.base.BaseShareActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheManager;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.ScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文章管理页面
 *
 */
public class ArticleManagerActivity extends BaseShareActivity implements View.OnClickListener {
    /**
     * Kept as the anchor view passed to showShareDialog.
     */
    private View rootView;

    // 加载view
    RelativeLayout loadingLayout;
    // 加载失败view
    RelativeLayout netErrorLayout;
    // 详情页滚动条
    ScrollView detailScrollView;
    // gridview列表
    private ScrollGridView operateGrid;
    /**
     * setArticleDetails refreshes this adapter after changing the discussion item's badge count.
     */
    ManagerOperateNewListAdapter operateAdapter;

    private String articleId, infoType;
    private TextView lookNumText, shareCountText;

    /**
     * Filled by buildOperateItems. Positions here are grid positions, not operation ids.
     */
    List<ManagerOperateItemEntity> operateItems = new ArrayList<>(); // gridView个数列表

    private ResultArticleDetailsEntity articleDetails;
    private String commentsUrl; // 讨论管理页面地址
    private String pageTitle; // 页面标题

    private String fromWhere;// 来源页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.activity_article_manager, null);
        setContentView(rootView);
        // Must run before initViews, which reads the fromWhere and pageTitle values set here.
        showEmpty();
        initViews();
        // Runs after initViews because it needs operateGrid, and its last step starts the details
        // request.
        setupOperateGrid();
        playEnterAnimation();
    }


    private void showEmpty() {
        Intent intent = getIntent();
        if (null != intent) {
            articleId = intent.getStringExtra("id");
            infoType = intent.getStringExtra("infoType");
            commentsUrl = intent.getStringExtra("comments_url");
            fromWhere = intent.getStringExtra("fromWhere");
            pageTitle = intent.getStringExtra("pageTitle");
        }
    }

    private void setupOperateGrid() {
        buildOperateItems();

        operateAdapter = new ManagerOperateNewListAdapter(this);
        operateAdapter.setItems(operateItems);
        operateGrid.setAdapter(operateAdapter);
        operateAdapter.setOnItemClickListener((position, entity) -> {
            Intent intent = new Intent();
            // Ids 1 and 2 need only articleId and infoType, so they work before the details
            // arrive. Ids 3 to 5 read articleDetails and are ignored until it is set.
            if (null == articleDetails && entity.id >= 3) {
                return;
            }
            switch (entity.id) {
                case 1:
                    StatisticsUtils.onEvent("sponsor_management_article_discuss");
                    intent.setClass(this, WebDetailsActivity.class);
                    intent.putExtra("url", commentsUrl);
                    startActivity(intent);
                    // After opening the discussion page, calls deleteDiscussRedDot for this
                    // article, with ArticleManagerCallback receiving the result.
                    loadArticleStats(articleId, infoType);
                    break;
                case 2:
                    StatisticsUtils.onEvent("sponsor_management_article_collect");
                    intent.setClass(this, CollectListActivity.class);
                    intent.putExtra("info_id", articleId);
                    intent.putExtra("info_type", infoType);
                    startActivity(intent);
                    break;
                case 3:
                    StatisticsUtils.onEvent("sponsor_management_article_modify");
                    intent.setClass(this, ArticleUpdateActivity.class);
                    intent.putExtra("id", articleId);
                    intent.putExtra("infoType", infoType);
                    intent.putExtra("is_new_content", articleDetails.is_new_content);
                    intent.putExtra("content_tips", articleDetails.content_tips);
                    startActivity(intent);
                    break;
                case 4:
                    if (articleDetails.is_new_content.equals("0")) {//is_new_content不为0时，不弹层提示“同样的内容发布一篇新文章？”
                        showRepostDialog();
                    } else {
                        DialogUtils.showNoTitleLeftOneButtonDialog(this, articleDetails.content_tips, "确定", null);
                    }
                    break;
                case 5:
                    StatisticsUtils.onEvent("sponsor_management_article_share");
                    AppConfig.emojiTextMap.put(3, "文章管理");
                    shareHelper.setShareInfo(articleId, infoType, "app_manage_detail_article");
                    showShareDialog(rootView, articleDetails.shareEntity, "文章", "app_manage_detail_article");
                    break;
            }
        });
        loadArticleDetails(); // 请求文章详细信息
    }

    private void loadArticleStats(String articleId, String infoType) {
        DeleteDiscussRedDotService deleteDiscussRedDotService = new DeleteDiscussRedDotService();
        deleteDiscussRedDotService.deleteDiscussRedDot(articleId, infoType,
                new ArticleManagerCallback(this));
    }

    /**
     * 构建gridView的Items
     */
    private void buildOperateItems() {
        // Clearing first keeps the list at five entries if this method runs again.
        operateItems.clear();
        ManagerOperateItemEntity item = new ManagerOperateItemEntity();
        // The grid order is 3, 1, 2, 5, 4. setArticleDetails writes the badge to position 1, which
        // is the discussion item with id 1, so reordering these entries moves that badge.
        item.id = 3;
        item.NameItem = "编辑详情";
        item.ImageItemId = R.drawable.icon_manage_update;
        operateItems.add(item);

        ManagerOperateItemEntity item2 = new ManagerOperateItemEntity();
        item2.id = 1;
        item2.NameItem = "讨论管理";
        item2.ImageItemId = R.drawable.icon_discuss_manage;
        operateItems.add(item2);

        ManagerOperateItemEntity item3 = new ManagerOperateItemEntity();
        item3.id = 2;
        item3.NameItem = "收藏管理";
        item3.ImageItemId = R.drawable.icon_collect_manage;
        operateItems.add(item3);

        ManagerOperateItemEntity item4 = new ManagerOperateItemEntity();
        item4.id = 5;
        item4.NameItem = "分享文章";
        item4.ImageItemId = R.drawable.icon_manage_share;
        operateItems.add(item4);

        ManagerOperateItemEntity item5 = new ManagerOperateItemEntity();
        item5.id = 4;
        item5.NameItem = "再发一个";
        item5.ImageItemId = R.drawable.icon_manage_another;
        operateItems.add(item5);
    }

    private void initViews() {
        // fromWhere must be present in the intent, because equals is called on it directly; the
        // two listed sources get a back label and all others an empty one.
        if (fromWhere.equals("manageParty") || fromWhere.equals("publishSuccess")) {
            initTitleBar("全部", pageTitle, "查看详情");
        } else {
            initTitleBar("", pageTitle, "查看详情");
        }
        lookNumText = (TextView) findViewById(R.id.tv_article_looknum);
        shareCountText = (TextView) findViewById(R.id.tv_article_sharenum);
        operateGrid = (ScrollGridView) findViewById(R.id.gv_destails_gridview);
        detailScrollView = (ScrollView) findViewById(R.id.sv_details_publish);
        loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
        netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
        netErrorLayout.setOnClickListener(this);
        ImageView loadingIcon = (ImageView) findViewById(R.id.pb_vote_details_loading);
        ((AnimationDrawable) loadingIcon.getDrawable()).start();
    }

    /**
     * 点击查看详情
     */
    @Override
    protected void onSkipAction() {
        // Does nothing until the details have arrived with a non-blank webUrl; the event is logged
        // only when the page is actually opened.
        if (null == articleDetails || StringHelper.isBlankOrNull(articleDetails.webUrl)) {
            return;
        }
        HudongbaUtils.openWebDetails(this, articleDetails.webUrl, "manage");
        StatisticsUtils.onEvent("sponsor_management_article_examine");
    }


    /************************************ 数据请求 及 处理 ***********************************/

    /**
     * 请求文章详细信息
     *
     */
    private void loadArticleDetails() {
        ArticleDetailsRequest articleDetailsRequest = new ArticleDetailsRequest();
        // The response goes to ArticleDetailCallback, which holds this activity.
        articleDetailsRequest.requestDetails(AppConfig.getUserId(), articleId,
                new ArticleDetailCallback(this));
    }


    @Override
    protected void goBack() {
        // When the screen was reached from a publish success, the article list is opened before
        // this screen closes.
        if (fromWhere.equals("publishSuccess")) {
            startActivity(new Intent(this, ArticleVoteListActivity.class));
        }
        super.goBack();
    }

    @Override
    public void onBackPressed() {
        // Routes the hardware back key through goBack, so it gets the same publishSuccess
        // handling.
        goBack();
    }

    /**
     * 请求服务端成功数据解析 处理
     *
     */
    public void setArticleDetails(ResultArticleDetailsEntity details) {
        this.articleDetails = details;
        // Index 1 is the discussion item built by buildOperateItems. Hits and shares are shown
        // exactly as received.
        operateItems.get(1).redNum = articleDetails.commentRed; // 将信息设置到gridView item上
        operateAdapter.notifyDataSetChanged();
        lookNumText.setText(details.hits);
        shareCountText.setText(details.shares);
    }

    private void showRepostDialog() {
        DialogUtils.showNoTitleTwoButtonDialog(this, "以同样的内容发布一篇新文章，确定吗？", getString(R.string.sure), getString(R.string.cancel), new ArticleAgainClickListener(this), new ArticleAgainClickListener2(this));
    }

    /**
     * 重新发文章
     *
     */
    final void loadArticleInfo() {
        ArticleInfoService articleInfoService = new ArticleInfoService();
        // The fetched content is delivered to ArticleManagerCallback2, which holds this activity.
        articleInfoService.requestShowInfo(AppConfig.getUserId(), articleId, infoType,
                new ArticleManagerCallback2(this));
    }

    protected void handleRepostEntity(ArticleEntity articleEntity) {
        // Content with uploaded images goes through prepareImageUpload, which ends by starting the
        // image task; otherwise the repost opens right away.
        if (!HudongbaUtils.isNullOrEmpty(articleEntity.imageUploadAfter)) {
            prepareImageUpload(articleEntity);
        } else {
            startRepost(articleEntity);
        }
    }

    final void startRepost(ArticleEntity entity) {
        // Requires articleDetails, because the template and scene ids are copied from it onto the
        // entity before the entity is cached for the editor.
        entity.template_id = articleDetails.template_id;
        entity.scene_id = articleDetails.scene_id;
        CacheManager.getInstance(this).put("release_one_more_atricle", entity);
        Intent intent = new Intent();
        intent.setClass(this, NewTemplateArticleActivity.class);
        intent.putExtra("release_one_more", "release_one_more");
        intent.putExtra("template_id", entity.template_id);
        intent.putExtra("scene_id", entity.scene_id);
        // The cached scene list names the editor only when it holds exactly three entries and the
        // first entry's release_type_id equals template_id. In that case the title is that scene's
        // release_type_name; in every other case the default title is kept.
        String scene_json = CacheUtil.getString(this, "post_scene_list", "");
        List<PostSceneNewEntity> items = new ArrayList<>();
        if (!StringHelper.isBlankOrNull(scene_json)) {
            items = JSON.parseArray(scene_json, PostSceneNewEntity.class);
        }
        String title = "发文章";
        if (items.size() == 3 && items.size() > 0 && entity.template_id.equals(items.get(0).release_type_id)) {
            title = items.get(0).release_type_name;
        }
        intent.putExtra("scene_name", title);
        startActivity(intent);
    }

    protected void prepareImageUpload(ArticleEntity entity) {
        String imgStr = entity.imageUploadAfter;
        // Parses "key^value" pairs separated by "|", so "a^b|c^d" yields a→b and c→d. A segment
        // without "^" throws ArrayIndexOutOfBoundsException, text after a second "^" is dropped,
        // and a repeated key keeps its last value.
        String[] imgs = imgStr.split("\\|");
        for (String img : imgs) {
            String[] temp = img.split("\\^");
            imageUrlMap.put(temp[0], temp[1]);
        }
        startImageUploadTask(entity);
    }

    /**
     * Not cleared between reposts, so pairs from an earlier parse remain unless they are
     * overwritten.
     */
    Map<String, String> imageUrlMap = new HashMap<>();
    Map<String, String> pendingParams = new HashMap<>();

    private void startImageUploadTask(ArticleEntity entity) {
        // Hands the entity to ArticleImageDownloadTask, which is started with two null arguments.
        new ArticleImageDownloadTask(ArticleManagerActivity.this, entity).execute(null, null);
    }

    @Override
    public void onClick(View v) {
        // Only the network-error layout registers this listener in this class, so any click here
        // retries the details request.
        loadArticleDetails();
    }
}
