/*
 * Lists a promotion's distribution users in a paged XRecyclerView, with live search and export.
 * initViews reads "promotionId36", requests page 1 with an empty search, then wires the list,
 * loader, search box and export button. Every text change restarts from page 1 with the trimmed
 * search text. loadUsers records the page and passes both page and search into
 * DistributionUsersDataCallback, so each callback knows which request it answers. Export opens a
 * two-item menu, and exportUsers sends the current search text so the export matches the visible
 * filter.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.adapter.DistributionUsersAdapter;
import com.belnevex.pro.hudongba.entity.DistributionUsersBean;
import com.belnevex.pro.hudongba.imagepicker.SelectDialog;
import com.belnevex.pro.hudongba.request.PromotionMemberSearchRequest;
import com.belnevex.pro.hudongba.request.PromotionPageRequest;

import java.util.ArrayList;
import java.util.List;

public class DistributionUsersDataActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    static final String TAG = DistributionUsersDataActivity.class.getSimpleName();

    private View rootView;
    DistributionUsersAdapter adapter;
    String promotionId;
    /**
     * Replaced with an empty list during initViews.
     */
    List<DistributionUsersBean.RetailUserListBean> users = null;
    int page = 1;
    private TextView tabOne;
    private TextView tabTwo;
    private TextView tabThree;
    LinearLayout tagLayout;
    XRecyclerView recyclerView;
    LinearLayout searchLayout;
    TextView exportButton;
    private List<String> exportOptions;
    EditText searchEdit;
    LoadingLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.distribution_users_data, null);
        setContentView(rootView);
        initViews();
    }

    private void initViews() {
        Bundle bundle = getIntent().getExtras();
        // getExtras() is used without a null check, so the activity expects to be started with
        // extras.
        promotionId = bundle.getString("promotionId36");
        initTitleBar("", "分销用户", "");
        // The first request starts before the list views are bound; its reply arrives through the
        // callback.
        loadUsers(promotionId, 1, "");
        initLoading();
        recyclerView = (XRecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setPullRefreshEnabled(true);
        // Both pull-to-refresh and load-more are on; DistributionUsersLoadListener handles the two
        // gestures.
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new DistributionUsersLoadListener(this));
        users = new ArrayList<>();
        adapter = new DistributionUsersAdapter(this);
        recyclerView.setAdapter(adapter);

        exportButton = (TextView)findViewById(R.id.export);
        exportButton.setOnClickListener(this);
        exportOptions = new ArrayList<>();
        // Menu order matters: copy-link is the first option and send-to-email the second.
        exportOptions.add("复制下载链接");
        exportOptions.add("发送到邮箱");
        tagLayout = (LinearLayout) findViewById(R.id.tag);
        searchLayout = (LinearLayout) findViewById(R.id.search);
        tabOne = (TextView) findViewById(R.id.tab1);
        tabTwo = (TextView) findViewById(R.id.tab2);
        tabThree = (TextView) findViewById(R.id.tab3);
        searchEdit = (EditText)findViewById(R.id.edit_search);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(new DistributionUsersSearchListener(this));
        adapter.setOnItemClickListener(new DistributionUserClickListener(this));
    }

    final void loadUsers(String promotionId, int page, String search) {
        // The page is stored before the request, so it always reflects the most recently requested
        // page.
        this.page = page;
        PromotionPageRequest request = new PromotionPageRequest();
        request.requestPromotionPage(promotionId, page, search, new DistributionUsersDataCallback(this, page, search));
    }

    private void initLoading() {
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        if (null != loadingLayout) {
            // Same loading state 4 as used elsewhere; reload goes to
            // DistributionUsersReloadListener.
            loadingLayout.setState(4);
        }
        loadingLayout.setOnReloadListener(new DistributionUsersReloadListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.export://导出
                SelectDialog.show(this, new DistributionUsersMenuListener(this), exportOptions);
                break;
        }
    }

    final void exportUsers(String printNumber, String type) {
        PromotionMemberSearchRequest request = new PromotionMemberSearchRequest(printNumber);
        // Uses the box's current trimmed text, so an export covers the same filter as the list.
        request.requestPromotionMembers(type, promotionId, searchEdit.getText().toString().trim(), new ExportUrlCallback(this));
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Fires on each edit, so typing "abc" sends three page-1 requests: "a", "ab" and "abc".
        loadUsers(promotionId, 1, searchEdit.getText().toString().trim());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
