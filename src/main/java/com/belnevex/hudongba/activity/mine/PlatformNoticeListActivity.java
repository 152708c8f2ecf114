/*
 * Lists platform announcements in an XRecyclerView and opens a tapped one as a web page. onCreate
 * colours the status bar white before super.onCreate, inflates the layout, creates the empty
 * backing list and then loads at once. The initial load, the retry from the error panel, loading
 * more and refreshing all send the same PlatformNoticeRequest with no argument but a callback.
 * They differ only in which callback object gets the result, and each callback is given this
 * activity.
 */
package com.belnevex.hudongba.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.api.config.ApiConfig;
import app.api.service.PlatformNoticeRequest;
import app.api.service.result.entity.PlatformNoticeEntity;

import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.PlatformNoticeAdapter;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台公告
 */
public class PlatformNoticeListActivity extends BaseAppCompatActivity implements View.OnClickListener {

    RelativeLayout loadingLayout;
    RelativeLayout netErrorLayout;
    XRecyclerView recyclerView;
    RelativeLayout noDataLayout;
    /**
     * Taps are resolved by looking up this list by adapter position, so it must match the
     * adapter's data in order and size.
     */
    List<PlatformNoticeEntity> platformNotices;
    PlatformNoticeAdapter noticeAdapter;
    private View contentView;
    private ImageView emptyImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // StatusBarUtil sets the colour to white with alpha 0, and this runs before
        // super.onCreate.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        getWindow().getDecorView().setSystemUiVisibility(8192);
        super.onCreate(savedInstanceState);
        contentView = View.inflate(this, R.layout.activity_platform_notice_list, null);
        setContentView(contentView);
        platformNotices = new ArrayList<PlatformNoticeEntity>();
        initViews();
        initGlobalMonitor();

    }

    private void initViews() {
        initTitleBar("", "平台公告", "");
        recyclerView = (XRecyclerView) contentView.findViewById(R.id.platfrom_recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
        netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
        netErrorLayout.setOnClickListener(this);
        noDataLayout = (RelativeLayout) findViewById(R.id.layout_notice_no_data);
        emptyImage = (ImageView) findViewById(R.id.no_praisemsg);
        emptyImage.setVisibility(View.VISIBLE);

        noticeAdapter = new PlatformNoticeAdapter(PlatformNoticeListActivity.this);
        recyclerView.setAdapter(noticeAdapter);
        // The adapter receives the recycler's header count, read after the adapter is attached.
        noticeAdapter.setHeaderCount(recyclerView.getHeaderCount());
        recyclerView.setLoadingListener(new PlatformNoticeListListener(this));
        // The lambda forwards the view, position and item to onNoticeClick.
        noticeAdapter.setOnItemClickListener((View view, int position, PlatformNoticeEntity item) -> onNoticeClick(view, position, item));
    }

    private void onNoticeClick(View view, int position, PlatformNoticeEntity item) {
        // The URL is ApiConfig.wwwRealm + "/pageNotice.html?noticeId=" + the notice id. The id
        // comes from platformNotices at the tapped position, not from item, and the last argument
        // is an empty string.
        HudongbaUtils.openWebDetails(PlatformNoticeListActivity.this, ApiConfig.wwwRealm + "/pageNotice.html?noticeId=" + platformNotices.get(position).id, "");
    }


    @Override
    protected void goBack() {
        // Finishes with the push_left_in/push_right_out exit animation.
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_init_net_error:
                // Retry just repeats the initial request.
                initGlobalMonitor();
                break;
            default:
                break;
        }
    }


    public void initGlobalMonitor() {
        // First load, whose result goes to PlatformNoticeListCallback.
        new PlatformNoticeRequest().requestPlatformNotice(new PlatformNoticeListCallback(this));
    }


    public void loadMoreNotices() {
        // The request itself is identical to the first load and carries no page or cursor; only
        // the callback, PlatformNoticePagedCallback, differs.
        new PlatformNoticeRequest().requestPlatformNotice(new PlatformNoticePagedCallback(this));
    }

    public void refreshNotices() {
        // The request is again the same, this time answered through PlatformNoticeSimpleCallback.
        new PlatformNoticeRequest().requestPlatformNotice(new PlatformNoticeSimpleCallback(this));
    }
}
