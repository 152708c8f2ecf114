package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.PartyListRequest;
import app.api.service.result.entity.ChooseActivityEntity;

import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.ChooseActivityAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a dialog-styled, paged list of parties the user can pick to recommend, fetched 20 per page
 * through PartyListRequest with a fixed "1" flag. The intent extras "userPropId" and "propId" are
 * stored for later use. Paging, reloading, card clicks and responses are handled by companion
 * listener classes that receive this activity. DialogListCallback is also given the page number. A
 * child page reporting a refresh with request code 101 makes this page pass the refresh on to its
 * own caller and close.
 */
public class ChooseDialogActivity extends BaseActivity implements View.OnClickListener {
    ChooseActivityAdapter adapter;
    XRecyclerView recyclerView;

    LoadingLayout loadingLayout;
    /**
     * Starts at 1; loadPage receives the page explicitly rather than reading this field.
     */
    int pageNo = 1;
    List<ChooseActivityEntity.InfoListBean> dataList = null;
    /**
     * Extras are read only when present, so these keep "" otherwise.
     */
    String userPropId = "";
    String propId = "";

    private TextView titleText;
    private ImageView closeIcon;
    private TextView closeText;
    private LinearLayout rootLayout;

    final static String TAG = "ChooseDialogActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_choose_dialog);
        initViews();
        initLoading();
        loadPage(pageNo);
    }

    private void initViews() {
        Intent intent = getIntent();
        // Assumes the activity was launched with an intent; getIntent is not null-checked here.
        if (intent.hasExtra("userPropId")) {
            userPropId = intent.getStringExtra("userPropId");
        }
        if (intent.hasExtra("propId")) {
            propId = intent.getStringExtra("propId");
        }
        titleText = (TextView) findViewById(R.id.tv_title_dialog);
        titleText.setText("请选择需要推荐的活动");
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);
        closeText = (TextView) findViewById(R.id.tv_close);
        closeText.setOnClickListener(this);
        rootLayout = (LinearLayout) findViewById(R.id.ll_bg);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置下拉不可见
        recyclerView.setPullRefreshEnabled(false);
        // 打开footerview
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new DialogPagingListener(this));

        adapter = new ChooseActivityAdapter(this);
        adapter.setOnItemClickListener(new DialogCardClickListener(this));

        recyclerView.setAdapter(adapter);
        dataList = new ArrayList<>();
    }


    /**
     * 加载页面
     *
     * @param pageNo 页码
     */
    final void loadPage(int pageNo) {
        PartyListRequest service = new PartyListRequest();
        // Arguments are the page, the page size "20" and the constant "1". DialogListCallback is
        // given the page so the response can be handled for that page.
        service.requestPartyList(String.valueOf(pageNo), "20", "1", new DialogListCallback(this, pageNo));
    }

    private void initLoading() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);

        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }

        loadingLayout.setOnReloadListener(new DialogReloadListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Closing clears the background first, then finishes with a bottom slide animation.
        if (id == R.id.iv_close || id == R.id.tv_close) {
            rootLayout.setBackgroundResource(R.color.transparent);
            finish();
            overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 is handled, and a null data intent is ignored.
        if (requestCode == 101) {
            if (data == null) {
                return;
            }
            if (HudongbaUtils.isNotBlank(data.getStringExtra("refresh"))) {
                Intent intent = new Intent();
                intent.putExtra("refresh", "1");
                // Passes the refresh on as result code 101 with "refresh" = "1", so the caller can
                // reload, then closes this picker.
                setResult(101, intent);
                finish();
            }

        }
    }
}
