/*
 * Lists the user's party registrations in a dialog-styled picker so that one can be turned into a
 * short link. All entries are fetched in one request of up to 1000 items through
 * PartyRegistrationListRequest. The "from" extra sets the title for two caller names only.
 * createShortLink asks PartyShortUrlService for a short URL from the entity's converted id and
 * promotion URL. The entity is passed along to ChooseShortLinkCallback. Paging, reload, item
 * clicks and responses are handled by companion listener classes that hold this activity.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.PartyRegistrationListRequest;
import app.api.service.PartyShortUrlService;
import app.api.service.result.entity.RegistrationListEntity;

import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.RegistrationListAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

/**
 * 选择短链接
 */
public class ChooseShortLinkActivity extends BaseActivity implements View.OnClickListener{

    RegistrationListAdapter adapter;
    XRecyclerView recyclerView;

    LoadingLayout loadingLayout;
    int pageNo = 1;

    /**
     * Name of the launching screen, from the "from" extra; "" when absent.
     */
    String fromSource = "";
    private TextView titleText;
    private ImageView closeIcon;
    private TextView closeText;
    private LinearLayout rootLayout;
    final static String TAG = "ChooseShortLinkActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_choose_dialog);
        initViews();
        initLoading();
        loadLinks(pageNo);
    }

    private void initViews(){
        Intent intent=getIntent();
        if (intent.hasExtra("from")){
            fromSource=intent.getStringExtra("from");
        }
        titleText=(TextView) findViewById(R.id.tv_title_dialog);
        // Only these two callers get this title; any other source keeps the layout's default title
        // text.
        if ("MsgWriteNewActivity".equals(fromSource)||"MassSmsTemplateActivity".equals(fromSource)){
            titleText.setText("选择相关活动后，自动生成短链接");
        }

        closeIcon=(ImageView)findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);
        closeText=(TextView)findViewById(R.id.tv_close);
        closeText.setOnClickListener(this);
        rootLayout = (LinearLayout) findViewById(R.id.ll_bg);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置下拉不可见
        recyclerView.setPullRefreshEnabled(false);
        // 打开footerview
        recyclerView.setLoadingMoreEnabled(true);
        // Load-more is enabled, although each request already asks for up to 1000 entries.
        recyclerView.setLoadingListener(new ShortLinkPagingListener(this));

        adapter = new RegistrationListAdapter(this);
        adapter.setItemClickListener(new ShortLinkItemClickListener(this));

        recyclerView.setAdapter(adapter);

    }

    /**
     * @param i 页码
     */
    void loadLinks(int i) {
        PartyRegistrationListRequest request = new PartyRegistrationListRequest();
        // ShortLinkListCallback is not given the page number, unlike the other pickers.
        request.requestRegistrationList(String.valueOf(i), "1000", new ShortLinkListCallback(this));

    }

    private void initLoading() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }

        // The reload listener is attached after the initial loading state is set.
        loadingLayout.setOnReloadListener(new ChooseShortLinkReloadListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close || id == R.id.tv_close){
            rootLayout.setBackgroundResource(R.color.transparent);
            finish();
            overridePendingTransition(R.anim.push_bottom_in,R.anim.push_bottom_out);
        }
    }

    /**
     * 创建短链接
     */
    void createShortLink(final RegistrationListEntity entity) {
        PartyShortUrlService service = new PartyShortUrlService();
        // The entity's id36 is converted with HudongbaUtils.base36ToLong and sent as a decimal
        // string.
        String promotionId = String.valueOf(HudongbaUtils.base36ToLong(entity.id36));
        // The entity travels with the callback, so the response can be paired with the row that
        // was chosen.
        service.queryShortUrl(promotionId, entity.promotionUrl, new ChooseShortLinkCallback(this, entity));
    }
}
