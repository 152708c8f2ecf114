/*
 * Serves as the SMS marketing home screen. On create it builds the notification types from a
 * bundled asset JSON and lists them through NotificationAdapter, shows an optional tip banner from
 * copywriter config, and wires the buttons. Each onResume requests fresh account info through
 * SmsMarketingCallback. Row taps and switch toggles go to SmsNoticeItemClickListener and
 * SmsNoticeSwitchListener, which receive this activity; openNotificationSetting and
 * requestSmsStatus are its public entry points taking a row position.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.SmsMarketingRequest;
import app.api.service.TemplateDetailRequest;
import app.api.service.result.entity.SettingNotificationEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.NotificationAdapter;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description: 我的短信营销主页面
 */

public class SmsMarketingNewActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Package-visible, unlike most views here, so classes in this package that hold the activity
     * can reach these two texts.
     */
    TextView smsNumText;
    TextView limitSmsText;
    private TextView promptlyBuyText;
    private Button sendButton;
    private RecyclerView notificationsRecy;
    NotificationAdapter adapter;
    private LinearLayout hintLayout;
    private ImageView hintIcon;
    private TextView hintText;
    private RecyclerView notificationsView;

    /**
     * Notification types parsed from the asset file and handed to the adapter; a row position
     * indexes this list, which openNotificationSetting relies on.
     */
    List<SettingNotificationEntity> notificationEntities;

    int state = 0;
    int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarStyle();
        setContentView(R.layout.activity_sms_marketing_new);
        // The list must exist before initViews, which fills it and passes it to the adapter.
        notificationEntities = new ArrayList<>();
        initViews();
    }

    private void initViews() {
        initTitleBar("我", "短信营销", "短信账户");
        String smsTopTips = CopywriterConfig.getCopywriter(CopywriterConfig.smsTopTips);
        String smsTopTipsImg = CopywriterConfig.getCopywriter(CopywriterConfig.smsTopTipsImg);

        //获取assets中短信通知类型
        SettingNotificationEntity entity;
        // Each array element must supply notification_type, notification_hint, is_open, type and
        // an integer joinSuccessCount. A missing key or malformed JSON throws, and the catch keeps
        // whatever entries were added before the failure, possibly none.
        String noticeListJson = HudongbaUtils.readAssetFile("sms_notification.json");
        try {
            JSONArray jsonArray = new JSONArray(noticeListJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                entity = new SettingNotificationEntity(jsonObject.getString("notification_type"), jsonObject.getString("notification_hint"),
                        jsonObject.getString("is_open"), jsonObject.getString("type"), jsonObject.getInt("joinSuccessCount"));
                notificationEntities.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        smsNumText = (TextView) findViewById(R.id.sms_num_tv);
        limitSmsText = (TextView) findViewById(R.id.limit_sms);
        promptlyBuyText = (TextView) findViewById(R.id.promptly_buy);
        notificationsRecy = (RecyclerView) findViewById(R.id.notifications_recy);
        limitSmsText.setOnClickListener(this);
        promptlyBuyText.setOnClickListener(this);
        hintLayout = (LinearLayout) findViewById(R.id.sms_hint_layout);
        hintIcon = (ImageView) findViewById(R.id.sms_hint_icon);
        notificationsView = (RecyclerView) findViewById(R.id.notifications_recy);
        sendButton = (Button) findViewById(R.id.btn_send_sms);
        sendButton.setOnClickListener(this);
        hintText = (TextView) findViewById(R.id.sms_hint);
        hintText.setSelected(true);
        notificationsRecy.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotificationAdapter(this, notificationEntities);
        notificationsRecy.setAdapter(adapter);
        // With nested scrolling off, the list scrolls together with its parent instead of on its
        // own.
        notificationsRecy.setNestedScrollingEnabled(false);
        adapter.notifyDataSetChanged();

        // The banner shows only when smsTopTips is non-blank; its icon also needs a non-blank
        // smsTopTipsImg, which is then loaded with a fade.
        if (!HudongbaUtils.isNotBlank(smsTopTips)) {
            hintLayout.setVisibility(View.GONE);
        } else {
            hintLayout.setVisibility(View.VISIBLE);
            hintText.setText(CopywriterConfig.getCopywriter(CopywriterConfig.smsTopTips));
            if (HudongbaUtils.isNotBlank(smsTopTipsImg)) {
                hintIcon.setVisibility(View.VISIBLE);
                GlideLoader.loadWithFade(this, smsTopTipsImg, R.color.activity_main_bg_color, hintIcon);
            } else {
                hintIcon.setVisibility(View.GONE);
            }
        }

        //设置短信通知点击监听
        adapter.setOnItemClickListener(new SmsNoticeItemClickListener(this));

        //设置短信开关监听
        adapter.setOnChildClickListener(new SmsNoticeSwitchListener(this));
    }

    //打开编辑短信通知界面
    public void openNotificationSetting(int position) {
        // position must be a valid index into notificationEntities; the chosen row's type name and
        // type are sent, and the screen is started with request code 20001.
        Intent intent = new Intent(this, NotificationSettingActivity.class);
        intent.putExtra("type_name", notificationEntities.get(position).notification_type);
        intent.putExtra("type", notificationEntities.get(position).type);
        startActivityForResult(intent, 20001);
        playEnterAnimation();
    }

    @Override
    protected void onSkipAction() {
        // Opens the SMS package screen from the title-bar action, with an empty "scene" extra.
        Intent intent = new Intent(this, MineSMSPackageActivity.class);
        intent.putExtra("scene", "");
        startActivity(intent);
        playEnterAnimation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.limit_sms:
                startActivity(new Intent(this, DesenoSMSListActivity.class));
                playEnterAnimation();
                break;
            case R.id.btn_send_sms:
                // Opens the message writer with type "4" and smsMarketing "1", leaving mobile,
                // isChisCheckAll and selectCounts empty; it uses its own slide transition instead
                // of playEnterAnimation.
                Intent msgIntent = new Intent(this, MsgWriteNewActivity.class);
                msgIntent.putExtra("mobile", "");
                msgIntent.putExtra("type", "4");
                msgIntent.putExtra("isChisCheckAll", "");
                msgIntent.putExtra("selectCounts", "");
                msgIntent.putExtra("smsMarketing", "1");
                startActivity(msgIntent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.promptly_buy:
                initGlobalMonitor();
                break;
        }
    }

    //打开短信购买页面
    public void initGlobalMonitor() {
        // Opens the SMS recharge page under wwwRealm through openWebDetails with the tag "SMSBuy",
        // then plays the enter animation.
        HudongbaUtils.openWebDetails(this, ApiConfig.wwwRealm + "/sms/smsRecharge", "SMSBuy");
        playEnterAnimation();
    }

    //请求短信账户接口
    public void refreshAccountInfo() {
        // Each call sends a new request, and SmsMarketingCallback receives this activity to apply
        // the result.
        new SmsMarketingRequest().requestSmsMarketing(new SmsMarketingCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate means the account info is requested again every
        // time the screen returns to the foreground, including after the purchase or package
        // screens opened from it.
        refreshAccountInfo();
    }

    //设置短信通知请求接口
    public void requestSmsStatus(String type, int position) {
        // The request always uses state "1" and an empty third argument, with type from the
        // caller; position and this activity go to SmsNoticeSaveCallback.
        String state = "1";
        new TemplateDetailRequest().requestTemplateDetail(state, type, "", new SmsNoticeSaveCallback(this, position));
    }
}
