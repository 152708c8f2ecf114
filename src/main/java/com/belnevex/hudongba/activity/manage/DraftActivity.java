/*
 * Shows the user's saved drafts in a pull-to-refresh list and lets them open, edit or delete one.
 * Each list, load or delete request is handed a callback object built with this activity, so
 * results come back through those callbacks rather than through return values. Opening a draft
 * goes through openDraft, whose callback gets the draft id, and editing goes through
 * editPartyDraft. The scene read from the launching intent is sent with every list request, so it
 * must be read before the first load.
 */
package com.belnevex.hudongba.activity.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import app.api.service.result.entity.DraftEntity;
import app.api.service.result.entity.PartyEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.audit.DeleteDraft;
import com.belnevex.hudongba.activity.manage.audit.DraftList;
import com.belnevex.hudongba.activity.manage.audit.LoadDraft;
import com.belnevex.hudongba.activity.publish.TemplatePartyActivity;
import com.belnevex.hudongba.adapter.DraftAdapter;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.mine.ActivityStack;
import com.belnevex.hudongba.utils.ActivityNavigator;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheManager;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatusBarUtil;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

public class DraftActivity extends BaseAppCompatActivity {

    XRecyclerView recyclerView;
    LoadingLayout loadingLayout;

    DraftAdapter adapter;
    int page;
    String partyType;
    /**
     * Package-visible, like page, for the list listener and callbacks that are built with this
     * activity.
     */
    boolean loadingMore = false;// 是否处于加载更多的过程中

    private String scene;

    /**
     * The scene extra set here is the one initGlobalMonitor reads back and sends with every list
     * request.
     */
    public static void start(Activity activity, String scene) {
        Intent intent = new Intent(activity, DraftActivity.class);
        intent.putExtra("scene", scene);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarStyle(this, false, false);
        StatusBarUtil.setDarkStatusIcon(true, this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft);

        // Must run before loadDrafts: it reads the scene extra and creates the adapter the results
        // are shown in.
        initGlobalMonitor();
        bindListeners();
        loadDrafts();
        playEnterAnimation();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the first page on re-entry, but the scene is not read from the new intent, so
        // the scene from the creating intent is kept.
        loadDrafts();
    }

    private void initGlobalMonitor() {
        initTitleBar("", "草稿箱", "");

        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        loadingLayout.setEmptyImage(R.drawable.icon_manage_empty);
        loadingLayout.setEmptyText("暂无草稿数据");

        recyclerView = (XRecyclerView) findViewById(R.id.recyler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DraftAdapter(this);
        adapter.setHeaderCount(recyclerView.getHeaderCount());
        recyclerView.setAdapter(adapter);

        Intent intent = getIntent();
        if (intent != null) {
            scene = intent.getStringExtra("scene");
        }
    }

    private void bindListeners() {
        loadingLayout.setOnReloadListener(v -> loadDrafts());
        adapter.setOnItemClickListener((view, position, entity) -> onDraftClick(view, position, entity));
        recyclerView.setLoadingListener(new DraftRefreshListener(this));
        adapter.setOnItemLongClickListener((view, position, entity) -> onDraftLongClick(view, position, entity));
    }

    private void onDraftClick(View view, int position, DraftEntity entity) {
        HudongbaUtils.toJson((Object) entity.draftId36);

        //分期不可在编辑
        if (TextUtils.equals("1", entity.ifPeriod)) {
            DialogUtils.showManagePartyDialog(DraftActivity.this, CopywriterConfig.getCopywriter(CopywriterConfig.manageDraftHint));
            return;
        }

        openDraft(entity.draftId36);
    }

    private boolean onDraftLongClick(final View view, final int position, final DraftEntity entity) {
        // Deletion runs only from the dialog's positive button; the negative button has no
        // listener.
        DialogUtils.showNoTitleTwoButtonDialog(this, "草稿删除后，将不可恢复，你确定要继续删除吗？", "确定", "取消", v -> deleteDraft(entity, position, v), null);
        return false;
    }

    private void deleteDraft(final DraftEntity entity, final int position, View v) {
        // The item position goes to the callback, so whatever it does with the result can address
        // that row.
        new DeleteDraft().deleteDraft(entity.draftId36, new DraftDeleteCallback(this, position));
    }

    void loadDrafts() {
        // Always asks for page "1", the same request as refreshDrafts, but with the first-page
        // callback; it is used on create, on a new intent and on reload from the loading layout.
        new DraftList().listDrafts("1", scene, new DraftFirstPageCallback(this));
    }

    void refreshDrafts() {
        new DraftList().listDrafts("1", scene, new DraftRefreshCallback(this));
    }

    void loadMoreDrafts() {
        //加载第page页
        new DraftList().listDrafts(page + "", scene, new DraftLoadMoreCallback(this));
    }

    public void openDraft(final String draftId) {
        new LoadDraft().loadDraft(draftId, new DraftPartyCallback(this, draftId));
    }

    @Override
    protected void goBack() {
        // Result code 10256 is set before finishing, so the caller receives it even though the
        // intent carries no extras.
        setResult(10256, new Intent());
        finishWithAnimation();
    }

    void editPartyDraft(String draftId, PartyEntity infoDraft) {
        // Any open TemplatePartyActivity is finished first, and the party is cached under
        // "release_one_more_party" for the editor screen to read.
        ActivityStack.finishActivityOfClass(TemplatePartyActivity.class);
        CacheManager.getInstance(DraftActivity.this).put("release_one_more_party", infoDraft);
        AppConfig.lastTopicName = "4";
        int flag = 0;

        // partyType must be null, empty or an integer string, since parseInt throws otherwise: "2"
        // gives flag 1, while "0", null or "" leave flag at 0.
        if (!HudongbaUtils.isNullOrEmpty(partyType) && Integer.parseInt(partyType) != 0) {
            flag = 1;
        }
        ActivityNavigator.openDraftEditor(DraftActivity.this, draftId, flag, partyType);
    }
}
