package com.belnevex.hudongba.activity.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.api.service.InfoDeleter;
import app.api.service.ManagePostService;
import app.api.service.result.entity.ManagePartyScreenEntity;
import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.ManagePostAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文章/投票管理：the organizer's articles and votes, page by page, with a type and time filter.
 * A row opens its manager screen; a long press deletes it (a vote only while nobody has voted).
 */
public class ArticleVoteListActivity extends BaseActivity implements View.OnClickListener {

    Context context;
    LoadingLayout loadingLayout;
    XRecyclerView recyclerView;
    ManagePostAdapter adapter;
    /** The filter bar; hidden when a filter finds nothing. */
    View filterView;
    private TextView countText;

    /** Next page to ask for. */
    int page = 1;
    /** "1" while the server has more pages. */
    String moreFlag = "0";
    /** The filter choices the server sent with the list ("party_type", "party_start_time"). */
    Map<String, List<ManagePartyScreenEntity>> filterOptions = new HashMap<>();
    /** Chosen type and start time; "-1" is no filter. */
    String filterKey = "-1";
    String filterValue = "-1";
    private int postCount;

    private ResultManagePostEntityNew currentPost;
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_article_vote_list);
        initViews();
        loadList(false);
        startAnimLeftIn();
    }

    private void initViews() {
        initTitleBar("", "文章/投票管理", "");
        countText = (TextView) findViewById(R.id.tv_manage_count);
        filterView = findViewById(R.id.layout_screen);
        findViewById(R.id.tv_screen).setOnClickListener(this);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        loadingLayout.setOnReloadListener(new ReloadListener(this));

        recyclerView = (XRecyclerView) findViewById(R.id.recyler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ManagePostAdapter(this);
        adapter.setHeaderCount(recyclerView.getHeaderCount());
        adapter.setFromTab("articleVote");
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ArticleItemClickListener(this));
        adapter.setOnItemLongClickListener(new ArticleItemLongClickListener(this));
        recyclerView.setLoadingListener(new ArticleListRefreshListener(this));
    }

    /** First page; filtered tells the callback to word an empty result as "nothing matched". */
    final void loadList(boolean filtered) {
        page = 1;
        new ManagePostService().requestVoteArticleList("1", filterKey, filterValue,
                new ArticleFilteredListCallback(this, filtered));
    }

    final void refreshList() {
        page = 1;
        new ManagePostService().requestVoteArticleList("1", filterKey, filterValue, new ArticleListCallback(this));
    }

    final void loadMoreList() {
        if (!"1".equals(moreFlag)) {
            recyclerView.loadMoreComplete();
            recyclerView.setNoMore(true);
            return;
        }
        new ManagePostService().requestVoteArticleList(page + "", filterKey, filterValue, new ArticleRefreshCallback(this));
    }

    final void updateCount(String count) {
        try {
            postCount = Integer.parseInt(count);
        } catch (NumberFormatException e) {
            postCount = 0;
        }
        showCount();
    }

    private void showCount() {
        countText.setText("共" + postCount + "篇");
    }

    final void onItemOpened(ResultManagePostEntityNew post, int position) {
        currentPost = post;
        currentPosition = position;
    }

    /** The manager screen of the row's type; null for a type this list can't open. */
    final Intent buildDetailIntent(ResultManagePostEntityNew post) {
        if ("article".equals(post.info_type)) {
            return new Intent(this, ArticleManagerActivity.class);
        }
        if ("vote".equals(post.info_type)) {
            return new Intent(this, VoteManagerActivity.class);
        }
        return null;
    }

    final void deletePost(ResultManagePostEntityNew post, int position) {
        new InfoDeleter().deleteInfo(AppConfig.getUserId(), post.info_id, post.info_type, "1",
                new ArticleDeleteCallback(this, position, post));
    }

    final void onPostDeleted(ResultManagePostEntityNew post) {
        if (post == currentPost) {
            currentPost = null;
        }
        if (postCount > 0) {
            postCount--;
        }
        showCount();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_screen) {
            // The server sends the filter choices with the list; without them there is no filter.
            if (filterOptions != null && filterOptions.containsKey("party_type")
                    && filterOptions.containsKey("party_start_time")) {
                PartyFilterPopup popup = new PartyFilterPopup(this, filterOptions, filterKey, filterValue,
                        new ArticleFilterCallback(this));
                popup.showAtLocation(recyclerView, Gravity.TOP, 0, 0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A post edited in its manager screen shows its new title and counts.
        if (currentPost != null) {
            adapter.refreshItem(currentPosition);
        }
    }
}
