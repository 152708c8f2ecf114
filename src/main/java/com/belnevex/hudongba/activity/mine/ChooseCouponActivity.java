/*
 * Shows the RegistrationListEntity records in a dialog-styled list under a coupon title. It loads
 * them page by page, 20 at a time, through RegistrationListRequest. Paging, reloading, item clicks
 * and the response are handled by separate listener classes, each given this activity.
 * CouponListCallback is also given the requested page number. Closing clears the background and
 * slides the page down.
 */
package com.belnevex.hudongba.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.RegistrationListRequest;
import app.api.service.result.entity.RegistrationListEntity;

import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.RegistrationAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券页面
 */
public class ChooseCouponActivity extends BaseActivity implements View.OnClickListener{

    RegistrationAdapter adapter;
    XRecyclerView recyclerView;
    /**
     * Created empty in initViews; this class itself never fills it.
     */
    List<RegistrationListEntity> dataList;
    private TextView titleText;
    private ImageView closeIcon;
    private TextView closeText;
    LoadingLayout loadingLayout;
    /**
     * First page requested on create; loadPage takes the page as a parameter, so advancing it is
     * left to callers.
     */
    int pageNo = 1;
    private LinearLayout rootLayout;
    private static final String TAG = "ChooseCouponActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is tinted transparent with dark icons, so the content shows through the
        // dialog-style page.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_choose_dialog);
        initViews();
        initLoading();
        // Runs after initLoading, so the loading view is already set up when the first response
        // arrives.
        loadPage(pageNo);
    }

    private void initViews(){
        titleText=(TextView) findViewById(R.id.tv_title_dialog);
        titleText.setText("选择相关优惠券后，自动生成短链接");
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
        // Pull-to-refresh is off and load-more is on, so new pages are only fetched at the bottom.
        recyclerView.setLoadingListener(new CouponPagingListener(this));

        adapter = new RegistrationAdapter(this);
        adapter.setOnItemClickListener(new CouponItemClickListener2(this));

        recyclerView.setAdapter(adapter);
        dataList = new ArrayList<>();
    }

    /**
     * 加载页面
     *
     * @param pageNo 页码
     */
    final void loadPage(int pageNo) {
        RegistrationListRequest service = new RegistrationListRequest();
        // The page number goes both into the request and into the callback, so the response can be
        // handled for the page it belongs to. The page size is fixed at 20.
        service.requestRegistrationList("" + String.valueOf(pageNo), "20", new CouponListCallback(this, pageNo));
    }

    private void initLoading() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);

        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }

        loadingLayout.setOnReloadListener(new CouponReloadListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close || id == R.id.tv_close){
            // The background goes transparent before finish, so the dim backdrop does not linger
            // during the bottom slide-out animation.
            rootLayout.setBackgroundResource(R.color.transparent);
            finish();
            overridePendingTransition(R.anim.push_bottom_in,R.anim.push_bottom_out);
        }
    }
}
