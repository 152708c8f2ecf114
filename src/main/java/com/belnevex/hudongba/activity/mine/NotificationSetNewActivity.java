/*
 * Shows whether notifications are enabled for the app, opens the system settings page where that
 * can be changed, and lists notice settings fetched from the server. onCreate builds the views,
 * sets the on/off text and sends the list request. NotificationSetNewCallback is given this
 * activity, whose notices list is the same one handed to noticeSettingAdapter. onResume refreshes
 * the on/off text so it reflects any change made in system settings.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.NoticeConfigListRequest;
import app.api.service.result.entity.MessageNoticeListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.NoticeSettingAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationSetNewActivity extends BaseActivity implements View.OnClickListener {

    private View rootView;//根视图
    private RelativeLayout openLayout;
    private TextView isOpenText;//提示开启或者关闭如果跳转系统通知设置时
    /**
     * Shared with noticeSettingAdapter, so entries put into this list show once the adapter is
     * notified.
     */
    List<MessageNoticeListEntity> notices;
    private RecyclerView messageRecyclerView;
    NoticeSettingAdapter noticeSettingAdapter;

    @Override
    @RequiresApi(api = 19)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.activity_notification_set_new, null);
        setContentView(rootView);
        notices = new ArrayList<>();
        initViews();
        refreshOpenState();
        requestNoticeConfig();
    }

    private void initViews() {
        LinearLayout leftButton = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        leftButton.setVisibility(View.VISIBLE);
        TextView leftTextView = (TextView) findViewById(R.id.tv_title_bar_back_text);
        leftTextView.setText(R.string.back);
        leftButton.setOnClickListener(this);

        Button rightButton = (Button) findViewById(R.id.btn_title_bar_skip);
        rightButton.setVisibility(View.GONE);

        TextView titleTextView = (TextView) findViewById(R.id.tv_title_bar_title);
        titleTextView.setText("消息设置");

        openLayout = (RelativeLayout) findViewById(R.id.open_layout);
        openLayout.setOnClickListener(this);
        isOpenText = (TextView) findViewById(R.id.is_open);


        messageRecyclerView = (RecyclerView) findViewById(R.id.message_noticc_recy);
        messageRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        noticeSettingAdapter = new NoticeSettingAdapter(this, notices);
        messageRecyclerView.setAdapter(noticeSettingAdapter);
        // The list is still empty here, so this first pass draws no rows.
        noticeSettingAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_bar_back:
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
                break;
            case R.id.open_layout:
                // 跳转到本应用的系统设置页
                Intent localIntent = new Intent();
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // From API 9 on, the app details screen is opened by action with a package: URI.
                // Below that, the older settings class is named directly and the package is passed
                // as an extra.
                if (Build.VERSION.SDK_INT >= 9) {
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    localIntent.setAction(Intent.ACTION_VIEW);
                    localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
                startActivity(localIntent);
                break;
            default:
                break;
        }
    }

    /**
     * 网络请求获取消息设置
     */
    public void requestNoticeConfig() {
        new NoticeConfigListRequest().requestNoticeConfigList(new NotificationSetNewCallback(this));
    }

    @Override
    @RequiresApi(api = 19)
    protected void onResume() {
        super.onResume();
        // Re-checked on every resume, since the user may be returning from the settings page
        // opened by open_layout.
        refreshOpenState();
    }

    /**
     * 刷新开启状态
     */
    @RequiresApi(api = 19)
    public void refreshOpenState() {
        // Only the label text changes, and the row stays clickable whichever state is shown.
        if (HudongbaUtils.areNotificationsEnabled2(this)) {
            isOpenText.setText("已开启");
        } else {
            isOpenText.setText("已关闭");
        }
    }
}
