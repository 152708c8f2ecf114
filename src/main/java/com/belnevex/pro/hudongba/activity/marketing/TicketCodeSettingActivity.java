/*
 * Lets an organizer pick and save a ticket-pickup QR code for one activity, given by the
 * "activityId" extra. On create it reads the views and that id, then requests the activity detail;
 * on each resume, except the one right after the code picker, it requests organizer info, with the
 * answers going to callback objects that receive this activity. Choosing a code opens
 * ChoseCodeActivity and stores its result fields, and Save sends them all through
 * TicketQrcodeSnakeService. Clickable spans and dialogs show upgrade and sample prompts, and
 * saving an image first checks storage permissions.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.uiview.ClickableLinkSpan;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.belnevex.pro.hudongba.utils.QrCodeSaver;
import app.api.config.ApiConfig;
import app.api.service.ActivityDetailRequest;
import app.api.service.OrganizerInfoRequest;
import app.api.service.TicketQrcodeSnakeService;
import app.api.service.UserIdRequest;

public class TicketCodeSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays empty when the launching intent has no "activityId" extra, and the detail and save
     * requests are then sent with "".
     */
    private String activityId = "";

    LoadingLayout loadingLayout;

    TextView tvChose;
    LinearLayout llCount;
    TextView tvCount;
    TextView tvTip1;
    private TextView tvTip2;
    LinearLayout llMsgTip;
    private TextView tvOpen;
    private TextView tvCustomer;
    private ImageView ivCountWhat;

    private String ticketRule = "";
    private String ticketNum = "";
    private String ticketType = "";
    private String finalQrcode = "";
    private String saveFlag = "";

    String defaultCount = "0";
    /**
     * While this is "0", tapping the chooser shows the membership dialog instead of opening the
     * code picker.
     */
    String chosenState = "0";
    String ticketCountText = "";

    /**
     * Cleared just before opening the code picker so the next onResume skips reloading settings;
     * onResume then sets it back to true.
     */
    private boolean needRefresh = true;

    private String ticketCode = "";
    private String ticketLogo = "";
    private String codeName = ""; //活码名称

    String qrcodeUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置颜色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        //设置状态栏黑色字体图标
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_ticket_code_setting);
        // initView must run first because it reads activityId from the intent, which
        // loadTicketSetting sends.
        initView();
        loadTicketSetting();
    }

    final void loadTicketSetting() {
        ActivityDetailRequest request = new ActivityDetailRequest();
        request.loadActivityDetail(activityId,
                new TicketCodeNameCallback(this));
    }

    private void initView() {
        HudongbaUtils.trackEvent("app_activity_qphm");
        Intent intent = getIntent();
        if (intent.hasExtra("activityId")) {
            activityId = intent.getStringExtra("activityId");
        }
        initTitleBar("", "取票活码", "");
        findViewById(R.id.ll_chose).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        tvChose = (TextView) findViewById(R.id.tv_chose);
        tvTip1 = (TextView) findViewById(R.id.tv_tip1);
        tvTip2 = (TextView) findViewById(R.id.tv_tip2);
        llMsgTip = (LinearLayout) findViewById(R.id.ll_msg_tip);
        llCount = (LinearLayout) findViewById(R.id.ll_count);
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvOpen = (TextView) findViewById(R.id.tv_open);
        tvCustomer = (TextView) findViewById(R.id.tv_customer);
        tvCustomer.setOnClickListener(this);
        tvOpen.setOnClickListener(this);
        ivCountWhat = (ImageView) findViewById(R.id.iv_count_what);
        ivCountWhat.setOnClickListener(this);
        initLoadingLayout();
    }

    final void loadVipInfo() {
        UserIdRequest request = new UserIdRequest();
        request.fetch(new TicketCountCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_chose:    //选择取票活码
                // Blocked state: show the membership dialog and return before needRefresh is
                // changed.
                if ("0".equals(chosenState)) {
                    DialogHelper.showOpenVipDialog(this, 19, "2", "", "",
                            "", "", "", "", "", null);
                    return;
                }

                needRefresh = false;

                Intent intent = new Intent(this, ChoseCodeActivity.class);
                intent.putExtra("from", "TicketCodeSettingActivity");
                intent.putExtra("state", chosenState);
                // Expects result code 1002 with the chosen code's extras; see onActivityResult.
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_customer:
                String url = ApiConfig.imageHost + "/static_v4/images/newVip/pc_shili_huoma_guwen_2x.png";
                DialogUtils.showWechatQrDialog(this, "扫描添加营销顾问微信", "创建客服渠道活码，构建私域营销体系", url,
                        "保存二维码", new SaveUrlClickListener(this, url));
                break;
            case R.id.iv_count_what:
                DialogUtils.showCodeCountDialog(this, "活码容量", "乐聚坊活码最多可累计添加" + ticketCountText + "人次，超出后所有活码将不在乐聚坊客服咨询、报名成功等页面进行展示，升级钻石会员高级版可享无限量添加好友", "立即升级",
                        new ShowQrCodeDialogListener(this));
                break;
            case R.id.tv_open:
                DialogHelper.showOpenVipDialog(this, 19, "2", "", "",
                        "", "", "", "", "", null);
                break;
            case R.id.tv_save:
                // saveFlag is "1" when no code name has been chosen and "0" otherwise, and it is
                // sent with the request.
                if (HudongbaUtils.isNullOrEmpty(codeName)) {
                    saveFlag = "1";
                } else {
                    saveFlag = "0";
                }

                TicketQrcodeSnakeService requestService = new TicketQrcodeSnakeService();
                // Sends the current field values as they are, including ones still empty when
                // nothing was chosen.
                requestService.requestTicketQrcode(activityId, ticketRule, ticketType, ticketCode, ticketNum, ticketLogo, "", "", codeName, finalQrcode,
                        saveFlag, "2", new SaveSettingCallback(this));
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 1002 result for request 1001 carrying data updates the chosen code. A missing
        // extra yields null, and the label shows codeName.
        if (1001 == requestCode && 1002 == resultCode) {
            if (data == null) {
                return;
            }
            ticketCode = data.getStringExtra("ticketCode");
            ticketLogo = data.getStringExtra("ticketLogo");
            codeName = data.getStringExtra("codeName");
            finalQrcode = data.getStringExtra("finalQrcode");
            tvChose.setText(codeName);
        }
        // Checked for any request code. With codeType "1" the first image is used, and any other
        // value uses the advisor image; without the extra, qrcodeUrl keeps its previous value,
        // which starts empty.
        if (1003 == resultCode && data != null) {
            if (data.hasExtra("codeType")) {
                String type = data.getStringExtra("codeType");
                if ("1".equals(type)) {
                    qrcodeUrl = ApiConfig.imageHost + "/static_v4/images/other/code-20211220-01.png";
                } else {
                    qrcodeUrl = ApiConfig.imageHost + "/static_v4/images/newVip/pc_shili_huoma_guwen_2x.png";
                }
            }

            DialogUtils.showWechatQrDialog(this, "扫描添加营销顾问微信", "创建客服渠道活码，构建私域营销体系", qrcodeUrl,
                    "保存二维码", new SaveDefaultUrlClickListener(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips exactly one reload, the resume right after returning from the code picker, so a
        // choice just made is not overwritten by reloaded settings.
        if (needRefresh) {
            loadSettings();
        } else {
            needRefresh = true;
        }
    }

    final void loadSettings() {
        OrganizerInfoRequest request = new OrganizerInfoRequest();
        request.requestOrganizerInfo(new OrganizerInfoCallback(this));
    }

    final void setTipText(boolean install, boolean isMember, String count) {
        // count is inserted into the capacity tip. The second tip gets the "2、" number prefix only
        // when both install and isMember are true.
        String str = "1、乐聚坊活码最多可累计添加" + count + "人次，超出后所有活码将不在乐聚坊客服咨询、报名成功等页面进行展示，升级钻石会员高级版可享无限量添加好友。立即升级";
        String str2;
        if (install && isMember) {
            str2 = "2、取票活码来自您在乐聚坊私域管家创建的乐聚坊活码，设置取票活码后，用户报名活动后，立即弹出您的活码信息，必须添加您的微信才能获取电子票。查看示例";
        } else {
            str2 = "取票活码来自您在乐聚坊私域管家创建的乐聚坊活码，设置取票活码后，用户报名活动后，立即弹出您的活码信息，必须添加您的微信才能获取电子票。查看示例";
        }
        SpannableString infoText = new SpannableString(str);
        // indexOf finds the link phrase at the end of each string, so each span runs from there to
        // the string's end. If a phrase were missing, indexOf would return -1 and setSpan would
        // throw.
        int txtFlag = str.indexOf("立即升级");
        String text = "立即升级";
        ClickableLinkSpan clickableSpan = new ClickableLinkSpan(v -> {
            showQrcodeDialog(v);
        });
        infoText.setSpan(clickableSpan, txtFlag, txtFlag + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is needed for the spans to receive clicks, and the transparent
        // highlight hides the tap highlight.
        tvTip1.setMovementMethod(LinkMovementMethod.getInstance());
        tvTip1.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvTip1.setText(infoText);

        SpannableString infoText2 = new SpannableString(str2);
        int txtFlag2 = str2.indexOf("查看示例");
        String text2 = "查看示例";
        ClickableLinkSpan clickableSpan2 = new ClickableLinkSpan(v -> {
            showSampleDialog(v);
        });
        infoText2.setSpan(clickableSpan2, txtFlag2, txtFlag2 + text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTip2.setMovementMethod(LinkMovementMethod.getInstance());
        tvTip2.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvTip2.setText(infoText2);

    }

    private void showQrcodeDialog(View v) {
        String url = ApiConfig.imageHost + "/static_v4/images/other/code-20211220-01.png";
        DialogUtils.showWechatQrDialog(this, "扫描添加营销顾问微信", "创建客服渠道活码，构建私域营销体系", url,
                "保存二维码", new ActivityCodeClickListener(this, url));
    }

    private void showSampleDialog(View v) {
        HudongbaUtils.trackEvent("app_qphmy_cksl");
        DialogUtils.showHasPicDialog(this, "图例", "", "", "我知道了",
                R.drawable.icon_ticket_code, null);
    }

    private void initLoadingLayout() {
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        if (null != loadingLayout) {
            // The null check guards only setState; the next line calls the same view without a
            // check.
            loadingLayout.setState(4);
        }
        loadingLayout.setOnReloadListener(new TicketCodeReloadListener(this));
    }

    void saveQrcode(String url) {
        // Both read and write storage permissions must already be held for the save to run
        // directly.
        if (HudongbaUtils.hasPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE})) {

            QrCodeSaver.saveQrCode(this, url);

        } else {
            // The request and the explanation dialog happen together; the dialog is closed in
            // onRequestPermissionsResult.
            HudongbaUtils.requestPermissions(this, 101, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE});
            //获取外部存储权限说明
            DialogHelper.showJurisdictionDialog(this,
                    "存储空间权限使用说明",
                    "用于为您提供图片的缓存和取用相关服务");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 101 with a non-empty result array is handled, and only the first grant
        // result is checked.
        if (requestCode == 101 && grantResults.length > 0) {
            int result = 0;
            // A non-zero result is a denial, since PERMISSION_GRANTED is 0; the dialog points the
            // user to the app's permission settings. The image is not saved after a grant either,
            // so the user has to tap save again.
            if (grantResults[0] != 0) {
                DialogUtils.showOneButtonLayoutDialog(this,
                        "手机存储权限被禁用,无法保存图片\n" +
                                "你可以在(设置->应用管理->乐聚坊->权限管理)中配置权限",
                        "提示", "我知道了",
                        new NoOpClickListener2(this));

            } else {
                result = grantResults[0];
            }
            // Runs whether or not permission was granted.
            DialogHelper.dismissDialog();
        }
    }


}
