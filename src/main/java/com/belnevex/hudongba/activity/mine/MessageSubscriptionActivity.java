/*
 * Shows the message subscription page, where four notification types each have a live switch and a
 * grey overlay switch, and the row texts come from a JSON copywriter config. At creation,
 * loadSubscriptionList fetches the QR code URL through QrCodeUrlCallback, and every onResume
 * reloads the organizer info and the subscribe state through their callbacks. The button and row
 * taps show the QR code dialog when wechatId is set and otherwise fetch it again; the fourth row
 * can open a VIP dialog instead. Switch changes go through per-switch listener classes, which can
 * call requestSubscribe. Saving the QR image uses the storage permission flow with request code
 * 101, finished in onRequestPermissionsResult.
 */
package com.belnevex.hudongba.activity.mine;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.OrganizerInfoRequest;
import app.api.service.WechatSubscribeDataRequest;
import app.api.service.result.entity.MessageSubscriptionEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.uiview.SwitchButton;
import com.belnevex.pro.hudongba.request.PublishUserIdRequest;
import com.belnevex.pro.hudongba.request.SubscribeListRequest;
import com.belnevex.pro.hudongba.request.UserIdRequest;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.belnevex.pro.hudongba.utils.QrCodeSaver;

/**
 * 消息订阅首页
 */
public class MessageSubscriptionActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = MessageSubscriptionActivity.class.getSimpleName();

    private TextView titleText1;
    private TextView titleText2;
    private TextView titleText3;
    private TextView titleText4;
    private TextView contentText1;
    private TextView contentText2;
    private TextView contentText3;
    private TextView contentText4;
    private TextView descText;
    private TextView buttonText;
    LinearLayout descLayout;

    RelativeLayout itemLayout1, itemLayout2, itemLayout3, itemLayout4;


    SwitchButton switchMessage1, switchMessage2, switchMessage3, switchMessage4; // 消息开关
    SwitchButton switchGray1, switchGray2, switchGray3, switchGray4; // 灰化开关

    /**
     * URL of the QR code image; it is passed to showWechatDialog and saved after a permission
     * grant, and while it is empty, taps fetch it again instead of opening the dialog.
     */
    String wechatId = "";
    /**
     * Decides whether a tap on the fourth row opens the QR code dialog or checks VIP status.
     */
    boolean subscribed = false; // 已经订阅
    int stateOne = 1, stateTwo = 1, stateThree = 1, stateFour = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_subscription);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        // 标题栏初始化
        initTitleBar("", "消息订阅", "");

        // Config JSON for the description, the button text and the per-row titles and contents; it
        // is parsed only when not blank.
        String messageJson = CopywriterConfig.getCopywriter("app_message_subscription_list");

        titleText1 = (TextView) findViewById(R.id.tv_title_1);
        titleText2 = (TextView) findViewById(R.id.tv_title_2);
        titleText3 = (TextView) findViewById(R.id.tv_title_3);
        titleText4 = (TextView) findViewById(R.id.tv_title_4);
        contentText1 = (TextView) findViewById(R.id.tv_content_1);
        contentText2 = (TextView) findViewById(R.id.tv_content_2);
        contentText3 = (TextView) findViewById(R.id.tv_content_3);
        contentText4 = (TextView) findViewById(R.id.tv_content_4);

        switchMessage1 = (SwitchButton) findViewById(R.id.switch_message_1);
        switchMessage2 = (SwitchButton) findViewById(R.id.switch_message_2);
        switchMessage3 = (SwitchButton) findViewById(R.id.switch_message_3);
        switchMessage4 = (SwitchButton) findViewById(R.id.switch_message_4);
        switchGray1 = (SwitchButton) findViewById(R.id.switch_message_gray_1);
        switchGray2 = (SwitchButton) findViewById(R.id.switch_message_gray_2);
        switchGray3 = (SwitchButton) findViewById(R.id.switch_message_gray_3);
        switchGray4 = (SwitchButton) findViewById(R.id.switch_message_gray_4);

        itemLayout1 = (RelativeLayout) findViewById(R.id.rl_sw_1);
        itemLayout2 = (RelativeLayout) findViewById(R.id.rl_sw_2);
        itemLayout3 = (RelativeLayout) findViewById(R.id.rl_sw_3);
        itemLayout4 = (RelativeLayout) findViewById(R.id.rl_sw_4);

        itemLayout1.setOnClickListener(this);
        itemLayout2.setOnClickListener(this);
        itemLayout3.setOnClickListener(this);
        itemLayout4.setOnClickListener(this);

        descLayout = (LinearLayout) findViewById(R.id.ll_desc);

        // Runs after the live switches are looked up, since each listener is attached to one of
        // them.
        setSwitchListeners();

        descText = (TextView) findViewById(R.id.tv_desc);
        buttonText = (TextView) findViewById(R.id.tv_button);
        buttonText.setOnClickListener(this);

        if (HudongbaUtils.isNotBlank(messageJson)) {
            Gson gson = new Gson();
            // The data list must have at least three entries; a fourth is optional and fills the
            // fourth row only when present.
            MessageSubscriptionEntity messageSubscriptionEntity = gson.fromJson(messageJson, MessageSubscriptionEntity.class);
            descText.setText(messageSubscriptionEntity.getTitle());
            buttonText.setText(messageSubscriptionEntity.getButton());

            titleText1.setText(messageSubscriptionEntity.getData().get(0).getTitle());
            titleText2.setText(messageSubscriptionEntity.getData().get(1).getTitle());
            titleText3.setText(messageSubscriptionEntity.getData().get(2).getTitle());
            if (messageSubscriptionEntity.getData().size() > 3) {
                titleText4.setText(messageSubscriptionEntity.getData().get(3).getTitle());
                contentText4.setText(messageSubscriptionEntity.getData().get(3).getContent());
            }
            contentText1.setText(messageSubscriptionEntity.getData().get(0).getContent());
            contentText2.setText(messageSubscriptionEntity.getData().get(1).getContent());
            contentText3.setText(messageSubscriptionEntity.getData().get(2).getContent());
        }


        // The QR code URL is fetched once here; the subscription state is refreshed in onResume
        // instead.
        loadSubscriptionList();

        HudongbaUtils.trackEvent("xiaoxidingyue_list_manager");
    }

    private void setSwitchListeners() {
        // Each of the four switches gets its own listener class, each built with this activity.
        switchMessage1.setOnSwitchCheckedListener(new DailySummarySwitchListener(this));
        switchMessage2.setOnSwitchCheckedListener(new NewSignupSwitchListener(this));
        switchMessage3.setOnSwitchCheckedListener(new NewSignupReminderSwitchListener(this));
        switchMessage4.setOnSwitchCheckedListener(new LeadRadarSwitchListener(this));
    }

    final void requestSubscribe(String messageType, final String state) {
        // The requested state is given to the callback as well, so it knows which value it was
        // setting.
        new SubscribeListRequest().requestSubscribeList(messageType, state, new SubscribeResultCallback(this, state));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen shows fresh organizer info and
        // subscribe state.
        loadSubscriptionInfo();
        loadSubscribeState();
    }

    private void loadSubscribeState() {
        new PublishUserIdRequest().requestPublishUserId(new SubscribeListCallback(this));
    }

    private void loadSubscriptionList() {
        new WechatSubscribeDataRequest().requestSubscribeData(new QrCodeUrlCallback(this));
    }

    final void loadSubscribeStatus() {
        new UserIdRequest().requestUserId(new SubscriptionStatusCallback(this));
    }

    /**
     * Resets the page to the not-subscribed look: it clears subscribed, shows and disables the
     * grey overlay switches, enables the rows and disables the live switches, so taps reach
     * onClick through the rows.
     */
    final void refreshSwitches() {
        descLayout.setVisibility(View.VISIBLE);
        subscribed = false;
        switchGray1.setEnabled(false);
        switchGray2.setEnabled(false);
        switchGray3.setEnabled(false);
        switchGray4.setEnabled(false);
        switchGray1.setVisibility(View.VISIBLE);
        switchGray2.setVisibility(View.VISIBLE);
        switchGray3.setVisibility(View.VISIBLE);
        switchGray4.setVisibility(View.VISIBLE);
        if (!subscribed) {
            itemLayout1.setEnabled(true);
            itemLayout2.setEnabled(true);
            itemLayout3.setEnabled(true);
            itemLayout4.setEnabled(true);
            switchMessage1.setEnabled(false);
            switchMessage2.setEnabled(false);
            switchMessage3.setEnabled(false);
            switchMessage4.setEnabled(false);
        } else {
            itemLayout1.setEnabled(false);
            itemLayout2.setEnabled(false);
            itemLayout3.setEnabled(false);
            switchMessage1.setEnabled(true);
            switchMessage2.setEnabled(true);
            switchMessage3.setEnabled(true);

            if ("1".equals(AppConfig.getUserVip())) {
                switchMessage4.setEnabled(true);
                itemLayout4.setEnabled(false);
            } else {
                switchMessage4.setEnabled(false);
                itemLayout4.setEnabled(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_button:
                // 关注公众帐号
                HudongbaUtils.trackEvent("dingyuebaomingtixing_addmp");
                // With no URL yet, this tap only starts the fetch; a later tap opens the dialog
                // once QrCodeUrlCallback has stored the URL.
                if (HudongbaUtils.isNotBlank(wechatId)) {
                    showWechatDialog(wechatId);
                } else {
                    loadSubscriptionList();
                }
                break;
            case R.id.rl_sw_1:
            case R.id.rl_sw_2:
            case R.id.rl_sw_3:
                if (HudongbaUtils.isNotBlank(wechatId)) {
                    showWechatDialog(wechatId);
                } else {
                    loadSubscriptionList();
                }
                break;
            // When subscribed is true and the user's VIP value is not "1", the fourth row opens
            // the VIP upsell dialog instead of the QR code.
            case R.id.rl_sw_4:
                if (!subscribed) {
                    if (HudongbaUtils.isNotBlank(wechatId)) {
                        showWechatDialog(wechatId);
                    } else {
                        loadSubscriptionList();
                    }
                } else {
                    if ("1".equals(AppConfig.getUserVip())) {
                        if (HudongbaUtils.isNotBlank(wechatId)) {
                            showWechatDialog(wechatId);
                        } else {
                            loadSubscriptionList();
                        }
                    } else {
                        DialogHelper.showOpenVipDialog(MessageSubscriptionActivity.this, 15,
                                "2", "app_xxdy_clue_open", "app_xxdy_clue_open_rights", "app_xxdy_clue_open_contact",
                                "app_xxdy_clue_open_contact_save", "app_xxdy_clue_open_ljkt", "app_xxdy_clue_open_ljkt", "app_xxdy_clue_open_more", null);
                    }
                }
                break;
        }
    }

    private void showWechatDialog(String url) {
        // The URL goes both to the dialog and to SubscribeClickListener, so its actions use the
        // same image.
        DialogHelper.showWechatQrDialog(this, url, R.layout.wechat_attention_dialog, new SubscribeClickListener(this, url));
    }

    /**
     * Saves at once when both storage permissions are held; otherwise it asks with request code
     * 101 and shows the explanation dialog, and the save resumes in onRequestPermissionsResult.
     */
    final void saveQrCode(String url) {
        //判断是否有权限
        if (HudongbaUtils.hasActivityPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        })) {
            QrCodeSaver.saveQrCode(this, url);
        } else {
            //申请权限
            HudongbaUtils.requestPermissions(this, 101, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            });
            DialogHelper.showJurisdictionDialog(this, "存储空间权限使用说明",
                    "用于为您提供图片的缓存和取用相关服务");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101 && grantResults.length > 0) {
            // Only the first result, the read permission, decides between the denial dialog and
            // the save.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                DialogUtils.showOneButtonLayoutDialog(this, (CharSequence) ("手机存储权限被禁用,无法保存图片\n你可以在(设置->应用管理->示例应用->" +
                        "权限管理)中配置权限"), "提示", "我知道了", new NoopClickListener(this));
            } else {
                // Saves wechatId, which is the URL every showWechatDialog call in this class uses.
                QrCodeSaver.saveQrCode(this, wechatId);
            }
            // Closes the explanation dialog opened by saveQrCode in both outcomes.
            DialogHelper.dismissDialog();
        }
    }

    public void loadSubscriptionInfo() {
        // Public entry point; onResume calls it before loadSubscribeState.
        new OrganizerInfoRequest().requestOrganizerInfo(new OrganizerInfoCallback(this));
    }
}
