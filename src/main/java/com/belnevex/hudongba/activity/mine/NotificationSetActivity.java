/*
 * Settings screen for notifications, split into two kinds of switch. The start, voice, vibrate and
 * no-disturb switches are saved through CacheUtil and then announced by broadcastSettings. The
 * system-push and hot-push switches are sent to the server through updateSettings, where "1" means
 * off and "0" means on. The push section is shown only to a logged-in user, and turning the start
 * switch off also hides it. On open, loadSettings restores three of the local switches from the
 * cache and sends one request with empty push statuses.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.MuteRequest;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;

/**
 * 通知设置页面
 */
public class NotificationSetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Master switch, whose state is kept under the cache key "startNotice".
     */
    CheckBox startCheckBox;
    private CheckBox voiceCheckBox, vibrateCheckBox, noDisturbCheckBox;
    LinearLayout systemContentLayout;//系统通知
    CheckBox systemPushCheckBox;//系统推送
    CheckBox hotPushCheckBox;//热门推送
    /**
     * These hold the last push statuses chosen on this screen and both start at "0". Each push
     * toggle sends both values, so the request always carries the pair.
     */
    String hotPushStatus = "0";  // 1表示关闭  0开启
    String systemPushStatus = "0"; //1 表示关闭 0开启

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_set);

        initViews();
        loadSettings();
        // Enter animation; closeWithAnimation plays the mirrored pair on the way out.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    /**
     * 初始化各控件
     */
    private void initViews() {
        LinearLayout leftButton = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        leftButton.setVisibility(View.VISIBLE);
        TextView leftTextView = (TextView) findViewById(R.id.tv_title_bar_back_text);
        leftTextView.setText(R.string.back);

        Button rightButton = (Button) findViewById(R.id.btn_title_bar_skip);
        rightButton.setVisibility(View.GONE);

        TextView titleTextView = (TextView) findViewById(R.id.tv_title_bar_title);
        titleTextView.setText(R.string.notification_setting);

        // Whole rows take the taps, and each handler flips its own CheckBox, reading the box's
        // state before changing it.
        findViewById(R.id.layout_notice_start).setOnClickListener(this);
        findViewById(R.id.layout_notice_voice).setOnClickListener(this);
        findViewById(R.id.layout_notice_vibrate).setOnClickListener(this);
        findViewById(R.id.layout_notice_no_disturb).setOnClickListener(this);

        findViewById(R.id.layout_notice_system_push).setOnClickListener(this);
        findViewById(R.id.layout_system_hot_push).setOnClickListener(this);

        startCheckBox = (CheckBox) findViewById(R.id.cb_notice_start);
        voiceCheckBox = (CheckBox) findViewById(R.id.cb_notice_voice);
        vibrateCheckBox = (CheckBox) findViewById(R.id.cb_notice_vibrate);
        noDisturbCheckBox = (CheckBox) findViewById(R.id.cb_notice_no_disturb);
        systemPushCheckBox = (CheckBox) findViewById(R.id.cb_system_push);
        hotPushCheckBox = (CheckBox) findViewById(R.id.cb_system_hot);
        systemContentLayout = (LinearLayout) findViewById(R.id.layout_system_content);

        leftButton.setOnClickListener(this);
    }

    /**
     * 获取系统通知设置
     */
    private void loadSettings() {
        // Stays empty for a guest, and updateSettings passes the empty id through to the request.
        String userId = "";
        //先判断是否登录
        if (HudongbaUtils.isLoggedIn()) {
            systemContentLayout.setVisibility(View.VISIBLE);
            userId = AppConfig.getUserId();
        } else {
            systemContentLayout.setVisibility(View.GONE);
        }

        // This first request carries empty hot and system statuses, and its reply is handled by
        // NotificationSettingCallback.
        updateSettings(userId, AppConfig.categoryId, "", "");

        // With nothing stored, voice defaults to on and vibrate and no-disturb to off, matching
        // the defaults in broadcastSettings.
        boolean voice = CacheUtil.getBoolean(this, "startVoice", true);
        voiceCheckBox.setChecked(voice);

        boolean vibrate = CacheUtil.getBoolean(this, "startVibrate", false);
        vibrateCheckBox.setChecked(vibrate);

        boolean noDisturb = CacheUtil.getBoolean(this, "noDisturb", false);
        noDisturbCheckBox.setChecked(noDisturb);
    }

    /**
     * 网络请求更新开关状态
     *
     * @param userId 用户ID 没登陆为""
     */
    private void updateSettings(String userId, String categoryId, String hotPushStatus, String systemPushStatus) {
        new MuteRequest().updateMuteSettings(userId, categoryId, hotPushStatus, systemPushStatus, new NotificationSettingCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_bar_back:
                closeWithAnimation();
                break;
            case R.id.layout_notice_start://开启Notice
                // Each row logs its own statistics event before toggling.
                StatisticsUtils.onEvent("set_news_off_all");
                toggleStart();
                break;
            case R.id.layout_notice_voice://声音
                StatisticsUtils.onEvent("set_news_off_voice");
                toggleVoice();
                break;
            case R.id.layout_notice_vibrate://震动
                StatisticsUtils.onEvent("set_news_off_shock");
                toggleVibrate();
                break;
            case R.id.layout_notice_no_disturb://勿扰模式
                StatisticsUtils.onEvent("set_news_off_disturb");
                toggleNoDisturb();
                break;
            case R.id.layout_notice_system_push://系统推送开关
                StatisticsUtils.onEvent("set_news_off_system");
                toggleSystemPush();
                break;
            case R.id.layout_system_hot_push:
                StatisticsUtils.onEvent("set_news_off_recommend");
                toggleHotPush();
                break;
            default:
                break;
        }
    }

    /**
     * 系统通知开关
     */
    private void toggleSystemPush() {
        if (systemPushCheckBox.isChecked()) {//如果开启则关闭
            systemPushCheckBox.setChecked(false);
            // This switch is cached under "getui_system". systemPushStatus follows the inverse
            // rule: it is "1" when the box is now off.
            CacheUtil.putBoolean(this, "getui_system", false);
            systemPushStatus = "1";
        } else {
            systemPushCheckBox.setChecked(true);
            CacheUtil.putBoolean(this, "getui_system", true);
            systemPushStatus = "0";
        }
        // Both statuses are sent. Turning system push off while hot push is untouched sends
        // hotPushStatus "0" and systemPushStatus "1".
        String userId = HudongbaUtils.isLoggedIn() ? AppConfig.getUserId() : "";
        updateSettings(userId, AppConfig.categoryId, hotPushStatus, systemPushStatus);
    }

    /**
     * 热门推荐开关
     */
    private void toggleHotPush() {
        if (hotPushCheckBox.isChecked()) {
            hotPushCheckBox.setChecked(false);
            // Saved under "nodisturb" in lower case, which is a different key string from the
            // "noDisturb" used by the no-disturb switch.
            CacheUtil.putBoolean(this, "nodisturb", false);
            hotPushStatus = "1";
        } else {
            hotPushCheckBox.setChecked(true);
            CacheUtil.putBoolean(this, "nodisturb", true);
            hotPushStatus = "0";
        }
        String userId = HudongbaUtils.isLoggedIn() ? AppConfig.getUserId() : "";
        updateSettings(userId, AppConfig.categoryId, hotPushStatus, systemPushStatus);
    }

    /**
     * 勿扰模式开关
     */
    private void toggleNoDisturb() {
        if (noDisturbCheckBox.isChecked()) {
            noDisturbCheckBox.setChecked(false);
            CacheUtil.putBoolean(this, "noDisturb", false);
        } else {
            noDisturbCheckBox.setChecked(true);
            CacheUtil.putBoolean(this, "noDisturb", true);
        }
        // The local switches only broadcast and send no server request.
        broadcastSettings();
    }

    /**
     * 震动开关
     */
    private void toggleVibrate() {
        if (vibrateCheckBox.isChecked()) {
            vibrateCheckBox.setChecked(false);
            CacheUtil.putBoolean(this, "startVibrate", false);
        } else {
            vibrateCheckBox.setChecked(true);
            CacheUtil.putBoolean(this, "startVibrate", true);
        }
        broadcastSettings();
    }

    /**
     * 语音开关
     */
    private void toggleVoice() {
        if (voiceCheckBox.isChecked()) {
            voiceCheckBox.setChecked(false);
            CacheUtil.putBoolean(this, "startVoice", false);
        } else {
            voiceCheckBox.setChecked(true);
            CacheUtil.putBoolean(this, "startVoice", true);
        }
        broadcastSettings();
    }

    /**
     * 打开或关闭Notice
     */
    private void toggleStart() {
        if (startCheckBox.isChecked()) {
            startCheckBox.setChecked(false);
            CacheUtil.putBoolean(this, "startNotice", false);
            //没有开启通知则隐藏掉系统通知
            systemContentLayout.setVisibility(View.GONE);
        } else {
            startCheckBox.setChecked(true);
            CacheUtil.putBoolean(this, "startNotice", true);
            // Turning the master switch on shows the push section only for a logged-in user, as
            // loadSettings does.
            if (HudongbaUtils.isLoggedIn()) {//已经登陆
                systemContentLayout.setVisibility(View.VISIBLE);
            } else {
                systemContentLayout.setVisibility(View.GONE);
            }
        }
        // The broadcast reads the values back from the cache, so it must come after the putBoolean
        // above.
        broadcastSettings();

        // For a logged-in user, both push statuses are forced to match the master switch: "0","0"
        // when on and "1","1" when off. For a guest, only the hot status is forced, paired with
        // the last systemPushStatus. The hotPushStatus and systemPushStatus fields are not updated
        // here.
        if (HudongbaUtils.isLoggedIn()) {//已经登陆

            String userId = AppConfig.getUserId();
            if (startCheckBox.isChecked()) {
                updateSettings(userId, AppConfig.categoryId, "0", "0");
            } else {
                updateSettings(userId, AppConfig.categoryId, "1", "1");
            }
        } else {
            if (startCheckBox.isChecked()) {
                updateSettings("", AppConfig.categoryId, "0", systemPushStatus);
            } else {
                updateSettings("", AppConfig.categoryId, "1", systemPushStatus);
            }
        }
    }

    /**
     * 广播通知设置
     */
    private void broadcastSettings() {
        // Receivers get four flags under this action, each read from the cache. startNotice and
        // startVoice default to true and the other two to false.
        Intent intent = new Intent("com.belnevex.hudongba.notice_setting");
        intent.putExtra("start_notice", CacheUtil.getBoolean(this, "startNotice", true));
        intent.putExtra("start_voice", CacheUtil.getBoolean(this, "startVoice", true));
        intent.putExtra("start_vibrate", CacheUtil.getBoolean(this, "startVibrate", false));
        intent.putExtra("no_disturb", CacheUtil.getBoolean(this, "noDisturb", false));
        sendBroadcast(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes with the exit animation, and the event is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeWithAnimation();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeWithAnimation() {
        // overridePendingTransition is called right after finish so that the exit uses
        // push_left_in and push_right_out.
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }
}
