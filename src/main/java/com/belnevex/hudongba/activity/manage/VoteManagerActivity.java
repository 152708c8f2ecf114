/*
 * Vote management screen that reads the vote id, type, comments URL, origin and title from the
 * launching intent, shows a fixed grid of six operate items, and requests vote details whose
 * result reaches showDetails to fill counts and unread badges. Grid clicks dispatch on each item's
 * id rather than its position, and ids 4 to 6 need details to have arrived first. Republishing
 * runs from a confirm dialog through refreshVoteInfo and handleVoteEntity, which either parses and
 * uploads already-mapped images or caches the vote and opens the new-vote template screen.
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

import app.api.service.DeleteDiscussRedDotService;
import app.api.service.VoteDetailsService;
import app.api.service.VoteInfoService;
import app.api.service.result.entity.ManagerOperateItemEntity;
import app.api.service.result.entity.PostSceneNewEntity;
import app.api.service.result.entity.ResultVoteDetailsEntity;
import app.api.service.result.entity.VoteEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.details.WebDetailsActivity;
import com.belnevex.hudongba.activity.publish.NewTempleteVoteActivity;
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
 * 投票管理页.
 */
public class VoteManagerActivity extends BaseShareActivity implements View.OnClickListener {

    private TextView voteNumView;
    private View rootView;
    private TextView lookNumView;
    private TextView shareNumView;
    private ScrollGridView gridView;

    ScrollView scrollView;
    RelativeLayout loadingLayout;
    RelativeLayout netErrorLayout;

    /**
     * Stays null until showDetails runs; item clicks with id 4 or more and onSkipAction are
     * guarded on it.
     */
    private ResultVoteDetailsEntity details;
    private String voteId, infoType, commentsUrl;

    private String pageTitle;

    /**
     * A value of "publishSuccess" makes goBack open the article vote list before leaving.
     */
    private String fromWhere;

    // 从参与投票页面回来需要重新加载数据
    private boolean needReload = false;

    ManagerOperateNewListAdapter adapter;

    /**
     * Display order of the grid; showDetails writes badges by position, so positions 1 and 2 must
     * stay the join and comment items built in buildOperateItems.
     */
    List<ManagerOperateItemEntity> operateItems = new ArrayList<>();

    /**
     * Maps a local image path to its server URL, filled by parseUploadedImages from the vote's
     * imageUploadAfter text.
     */
    Map<String, String> imageUrlMap = new HashMap<>();
    Map<String, String> uploadedImages = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.activity_vote_manager, null);
        setContentView(rootView);
        // Intent extras are read first because initViews uses fromWhere and pageTitle and
        // setupList starts a request that needs voteId.
        showEmpty();
        initViews();
        setupList();
        playEnterAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only set after opening the voting page, so returning from other screens does not reload;
        // the flag is cleared so the reload happens once per visit.
        if (needReload) {
            loadDetails(false);
            needReload = false;
        }
    }

    private void showEmpty() {
        Intent intent = getIntent();
        if (null != intent) {
            voteId = intent.getStringExtra("");
            infoType = intent.getStringExtra("infoType");
            commentsUrl = intent.getStringExtra("comments_url");
            fromWhere = intent.getStringExtra("fromWhere");
            pageTitle = intent.getStringExtra("pageTitle");
        }
    }

    /**
     * Items are built before the adapter receives the list, then the first details request is sent
     * with the refresh flag set.
     */
    private void setupList() {
        buildOperateItems();
        adapter = new ManagerOperateNewListAdapter(this);
        adapter.setItems(operateItems);
        gridView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onOperateItemClick);

        loadDetails(true);
    }

    private void onOperateItemClick(int position, ManagerOperateItemEntity item) {
        Intent intent = new Intent();
        // Ids 1 to 3 only need intent extras, while ids 4 to 6 read fields of details, so those
        // taps are dropped silently until details load.
        if (null == details && item.id >= 4) {
            return;
        }
        switch (item.id) {
            case 1:
                StatisticsUtils.recordEvent("sponsor_management_vote_enroll");
                intent.setClass(this, VoteActivity.class);
                intent.putExtra("", voteId);
                intent.putExtra("infoType", infoType);
                startActivity(intent);
                // Marks the page for a reload in onResume, since voting there can change the
                // counts shown here.
                needReload = true;
                break;
            case 2:
                StatisticsUtils.recordEvent("sponsor_management_vote_discuss");
                intent.setClass(this, WebDetailsActivity.class);
                intent.putExtra("url", commentsUrl);
                startActivity(intent);
                // After opening the comments page, asks the server to clear the comment red dot;
                // the result goes to OperateItemRefreshCallback.
                loadVoteUrl(voteId, infoType);
                break;
            case 3:
                StatisticsUtils.recordEvent("sponsor_management_vote_collect");
                intent.setClass(this, CollectListActivity.class);
                intent.putExtra("info_id", voteId);
                intent.putExtra("info_type", infoType);
                startActivity(intent);
                break;
            case 4:
                StatisticsUtils.recordEvent("sponsor_management_vote_modify");
                intent.setClass(this, VoteUpdateActivity.class);
                intent.putExtra("", voteId);
                intent.putExtra("infoType", infoType);
                intent.putExtra("is_new_content", details.is_new_content);
                intent.putExtra("content_tips", details.content_tips);
                startActivity(intent);
                break;
            case 5:
                // An is_new_content of "0" allows republishing; any other value shows the
                // server-supplied content_tips instead.
                if (details.is_new_content.equals("0")) {
                    // 投票另存为
                    showRepublishDialog();
                } else {
                    // 弹窗提醒
                    DialogUtils.showNoTitleLeftOneButtonDialog(
                            this,
                            details.content_tips, "", (View.OnClickListener) null);
                }
                break;
            case 6:
                StatisticsUtils.recordEvent("sponsor_management_vote_share");
                StatisticsUtils.recordEvent("gl_share");
                AppConfig.emojiTextMap.put(3, "");
                // Share info is set on the helper before the dialog opens, using the same source
                // tag passed to showShareDialog.
                shareHelper.setShareInfo(voteId, infoType, "app_manage_detail_vote");
                showShareDialog(rootView, details.shareEntity, "", "app_manage_detail_vote");
                break;

            default:
                break;
        }
    }

    private void loadVoteUrl(String infoId, String infoType) {
        DeleteDiscussRedDotService service = new DeleteDiscussRedDotService();
        service.deleteDiscussRedDot(infoId, infoType, new OperateItemRefreshCallback(this));
    }

    /**
     * Opens the vote's web page only when details have loaded and carry a non-blank webUrl.
     */
    @Override
    protected void onSkipAction() {
        // 查看详情
        if (details == null || StringHelper.isBlankOrNull(details.webUrl)) return;
        HudongbaUtils.openWebDetails(this, details.webUrl, "manage");
        StatisticsUtils.recordEvent("sponsor_management_vote_examine");
    }

    /**
     * The isRefresh flag is true for the first load and the network-error retry, and false for the
     * reload in onResume.
     */
    private void loadDetails(boolean isRefresh) {
        VoteDetailsService service = new VoteDetailsService();
        service.requestVoteDetails(AppConfig.getUserId(), voteId,
                new VoteManagerDetailsCallback(this, isRefresh));
    }

    /**
     * The list is cleared first so a rebuild cannot duplicate items; display order is ids 4, 1, 2,
     * 3, 6, 5, so an item's position and id differ.
     */
    private void buildOperateItems() {
        operateItems.clear();
        // 修改详情
        ManagerOperateItemEntity itemView = new ManagerOperateItemEntity();
        itemView.id = 4;
        itemView.NameItem = "";
        itemView.ImageItemId = R.drawable.icon_manage_update;
        operateItems.add(itemView);
        // 参与投票
        ManagerOperateItemEntity itemSign = new ManagerOperateItemEntity();
        itemSign.id = 1;
        itemSign.NameItem = "";
        itemSign.ImageItemId = R.drawable.icon_vote_manage;
        operateItems.add(itemSign);
        // 评论列表
        ManagerOperateItemEntity itemComment = new ManagerOperateItemEntity();
        itemComment.id = 2;
        itemComment.NameItem = "";
        itemComment.ImageItemId = R.drawable.icon_discuss_manage;
        operateItems.add(itemComment);
        // 收藏列表
        ManagerOperateItemEntity itemCc = new ManagerOperateItemEntity();
        itemCc.id = 3;
        itemCc.NameItem = "";
        itemCc.ImageItemId = R.drawable.icon_collect_manage;
        operateItems.add(itemCc);
        // 分享管理
        ManagerOperateItemEntity itemShare = new ManagerOperateItemEntity();
        itemShare.id = 6;
        itemShare.NameItem = "";
        itemShare.ImageItemId = R.drawable.icon_manage_share;
        operateItems.add(itemShare);
        // 另存为
        ManagerOperateItemEntity itemOther = new ManagerOperateItemEntity();
        itemOther.id = 5;
        itemOther.NameItem = "";
        itemOther.ImageItemId = R.drawable.icon_manage_another;
        operateItems.add(itemOther);

    }

    private void initViews() {
        if ("manageParty".equals(fromWhere) || "publishSuccess".equals(fromWhere)) {
            initTitleBar("", pageTitle, "");
        } else {
            initTitleBar("", pageTitle, "");
        }

        voteNumView = (TextView) findViewById(R.id.tv_votenum);
        lookNumView = (TextView) findViewById(R.id.tv_vote_looknum);
        shareNumView = (TextView) findViewById(R.id.tv_vote_sharenum);

        gridView = (ScrollGridView) findViewById(R.id.gv_destails_gridview);
        scrollView = (ScrollView) findViewById(R.id.sv_details_publish);
        loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
        netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
        // Tapping the network-error layout reaches onClick, which retries the details request.
        netErrorLayout.setOnClickListener(this);

        ImageView loadingIcon = (ImageView) findViewById(R.id.pb_vote_details_loading);
        // The loading icon's drawable must be an AnimationDrawable or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingIcon.getDrawable();
        animationDrawable.start();
    }

    @Override
    protected void goBack() {
        // Coming from a successful publish, the vote list is started before the base class closes
        // this screen.
        if ("publishSuccess".equals(fromWhere)) {
            startActivity(new Intent(this, ArticleVoteListActivity.class));
        }
        super.goBack();
    }

    @Override
    public void onBackPressed() {
        // Routes the hardware back key through goBack so both exits behave the same.
        goBack();
    }

    /**
     * Storing details here unlocks the id 4 to 6 items; the join and comment unread counts go to
     * positions 1 and 2, which buildOperateItems fills with ids 1 and 2.
     */
    public void showDetails(ResultVoteDetailsEntity details) {
        this.details = details;
        //展示未读数量
        operateItems.get(1).redNum = details.joinRed;
        operateItems.get(2).redNum = details.commentRed;
        adapter.notifyDataSetChanged();
        voteNumView.setText(details.joinCount);
        lookNumView.setText(details.hits);
        shareNumView.setText(details.shares);
    }

    private void showRepublishDialog() {
        DialogUtils.showNoTitleTwoButtonDialog(this, "以同样的内容发布一个新投票，确定吗？",
                getString(R.string.sure),
                getString(R.string.cancel),
                new VoteAgainClickListener(this),
                new VoteAgainCancelClickListener(this));
    }

    final void refreshVoteInfo() {
        VoteInfoService service = new VoteInfoService();
        service.requestShowInfo(AppConfig.getUserId(), voteId, infoType, new VoteDetailsLoadCallback(this));
    }

    /**
     * Votes with imageUploadAfter text go through parsing and upload first; otherwise the template
     * screen opens at once.
     */
    protected void handleVoteEntity(VoteEntity voteEntity) {
        if (!HudongbaUtils.isNullOrEmpty(voteEntity.imageUploadAfter)) {
            // 先上传图片
            //获取到的数据是【本地地址^服务器地址|本地地址^服务器地址】
            parseUploadedImages(voteEntity);
        } else {
            openNewVoteTemplate(voteEntity);
        }
    }

    protected void parseUploadedImages(VoteEntity voteEntity) {
        // For example "a^x|b^y" yields a→x and b→y; a repeated local path keeps its last URL, and
        // a piece without "^" makes keyvalue[1] throw.
        String[] uploadStr = voteEntity.imageUploadAfter.split("\\|");
        for (String str : uploadStr) {
            String[] keyvalue = str.split("\\^");
            imageUrlMap.put(keyvalue[0], keyvalue[1]);
        }

        startUploadTask(voteEntity);
    }

    private void startUploadTask(VoteEntity voteEntity) {
        // The upload task receives this activity and the vote entity, and runs with two null
        // arguments.
        new ImageUploadTask2(this, voteEntity).execute(null, null);
    }

    /**
     * Needs details to be loaded, since template and scene ids are copied from it; the entity is
     * cached under "release_vote" so the next screen can read it back.
     */
    final void openNewVoteTemplate(VoteEntity voteEntity) {
        voteEntity.template_id = details.template_id;
        voteEntity.scene_id = details.scene_id;
        CacheManager.getInstance(this).putObject("release_vote", voteEntity);
        Intent voteTemplate = new Intent();
        voteTemplate.setClass(this, NewTempleteVoteActivity.class);
        voteTemplate.putExtra("template_id", voteEntity.template_id);
        voteTemplate.putExtra("scene_id", voteEntity.scene_id);

        String sceneJson = CacheUtil.getString(this, "post_scene_list", "");
        List<PostSceneNewEntity> sceneList = new ArrayList<>();
        // A missing or blank cached scene list leaves an empty list, so the scene-name check below
        // fails and no name is passed.
        if (!StringHelper.isBlankOrNull(sceneJson)) {
            sceneList = JSON.parseArray(sceneJson, PostSceneNewEntity.class);
        }
        // A name is sent only when the cached list has exactly three scenes and the first one's
        // release_type_id equals the vote's template_id; otherwise the extra holds an empty name.
        voteTemplate.putExtra("scene_name", sceneList.size() == 3 && sceneList.size() > 0
                && voteEntity.template_id.equals(sceneList.get(0).release_type_id)
                ? sceneList.get(0).release_type_name : "");
        startActivity(voteTemplate);
    }

    /**
     * Only the network-error layout registers this listener here, so any click is a retry with the
     * refresh flag set.
     */
    @Override
    public void onClick(View v) {
        loadDetails(true);
    }
}
