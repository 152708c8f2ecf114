/*
 * Basic-mode home screen that shows a paged list of home data items. Tapping any item, or the skip
 * button, opens the privacy policy dialog again. The first back press sets exitPending, shows a
 * toast and schedules ResetFlagTask on exitTimer for 3000 ms later; a press while exitPending is
 * true exits, and onDestroy cancels the timer. initRecycler must run before loadData because the
 * request reads the adapter's ids to exclude.
 */
package com.belnevex.hudongba.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import app.api.service.HomeDataService2;
import app.api.service.result.entity.HomeDataEntity;

import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.HomeDataRecyclerAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.mine.ActivityStack;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class BasicEditionHdbActivtiy extends BaseActivity implements View.OnClickListener {

    HomeDataRecyclerAdapter adapter;
    XRecyclerView recyclerView;
    boolean exitPending;//退出缓冲，在exitPending为true时再点击Back就直接退出
    /**
     * Page number passed to requestHomeData; it starts at 1.
     */
    int pageNum = 1;
    LoadingLayout loadingLayout;
    private TextView skipButton;
    private List<HomeDataEntity> entities = new ArrayList<>();//列表数据
    private Timer exitTimer;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A white status bar with the light flag makes the system icons draw dark so they stay
        // visible.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.layout_hdb_basic);
        initRecycler();
        initLoading();
        loadData();
        startAnimLeftIn();
    }

    private void initLoading() {
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            // The loading view is put in state 4 before the first request is sent.
            loadingLayout.setState(4);
        }

        loadingLayout.setOnReloadListener(new ReloadClickListener(this));
    }


    @Override
    public void onBackPressed() {
        if (exitPending) {//第二次退出
            exitPending = false;
            // The cached is_start_splash flag is reset before leaving the app.
            CacheUtil.putBoolean(this, "is_start_splash", false);
            ActivityStack.exitApp();
        } else {//第一次退出
            HudongbaUtils.showToastByResId(this, R.string.exit_app, 0);
            exitPending = true;
            // One Timer is created lazily and reused across back presses; each first press
            // schedules another task on it.
            if (exitTimer == null) {
                exitTimer = new Timer();
            }
            // ResetFlagTask runs 3000 ms later on the timer's own thread, not on the UI thread.
            exitTimer.schedule(new ResetFlagTask(this), 3000);
        }
    }

    @Override
    protected void onDestroy() {
        if (exitTimer != null) {
            // Cancelling drops pending tasks and stops the timer thread, so neither outlives the
            // activity.
            exitTimer.cancel();
            exitTimer = null;
        }
        super.onDestroy();
    }


    private void initRecycler() {
        skipButton = (TextView) findViewById(R.id.btn_title_bar_skip);
        skipButton.setOnClickListener(this);
        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setPullRefreshEnabled(false);

        adapter = new HomeDataRecyclerAdapter(this);
        adapter.setOnItemClickListener((view, position, data) -> onItemClick(view, position, data));
        recyclerView.setAdapter(adapter);
        adapter.setItems(entities);

        // Pull-to-refresh is off; BasicRecyclerListener drives loading of later pages.
        recyclerView.setLoadingListener(new BasicRecyclerListener(this));
    }

    private void onItemClick(View view, int position, HomeDataEntity data) {
        // A tap on any list item acts like the skip button and shows the privacy dialog.
        onClick(skipButton);
    }

    final void loadData() {
        HomeDataService2 service = new HomeDataService2();
        // Ids already shown are excluded, so a later page adds only new items.
        service.setExcludeIds(adapter.getInfoIds());
        service.requestHomeData(pageNum, "-1", CacheUtil.getString(this, "app_channel_id", "201"),
                "2", "-1", "0", "bx", "0", new BasicDataCallback(this));
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_title_bar_skip) {
            DialogUtils.showPrivacyPolicyDialog(this,
                    "温馨提示","你需要同意个人信息保护指引后才能继续使用互动吧。如不同意该指引，很遗憾，我们将无法为你提供完整的服务。" +
                            "点击查看完整版 隐私政策",
                    new CloseBroadcastListener(this),
                    new BasicAgreeListener(this), new EmptyClickListener(this));
        }
    }


}
