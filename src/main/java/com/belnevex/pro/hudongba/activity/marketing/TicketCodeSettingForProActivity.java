/*
 * Lets an organizer pick one of their promotional QR codes for an activity and save it with the
 * ticket fields through TicketQrcodeService. onCreate reads the activity id and source from the
 * intent, then loads the activity. Each resume requests organizer info again, except the one right
 * after the code chooser returns. The chooser hands the selected code back through
 * onActivityResult, and the save button sends those fields plus the trimmed edit text. The
 * consultant QR dialogs can save their image, which first passes a storage permission check.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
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
import app.api.service.ActivityId36Request;
import app.api.service.OrganizerInfoRequest;
import app.api.service.TicketQrcodeService;
import app.api.service.UserIdRequest;

public class TicketCodeSettingForProActivity extends BaseActivity implements View.OnClickListener{

    private String activityId = "";
    private String content = "";
    EditText contentEdit;
    TextView choseText;
    TextView tipOneText;
    private TextView tipTwoText;
    TextView contentCountText;
    LinearLayout msgTipLayout;
    LinearLayout countLayout;
    TextView countText;

    private TextView openText;
    private TextView customerText;
    private ImageView countHelpIcon;
    String qrcode = "";
    String defaultState = "0";
    String state = "0";
    LoadingLayout loadingLayout;
    String maxAddCount = "";
    String ticketId = "";
    String ticketType = "";
    String ticketRemark = "";
    String ticketExtra = "";
    String fromSource = "";
    private String codeEnabled = "";
    String ticketCode = "";
    String ticketLogo = "";
    String codeName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is white, so the light-status-bar flag is set to draw its icons dark and
        // keep them visible.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_ticket_code_setting_for_pro);
        // initView must run first because it copies activityId from the intent; called the other
        // way round, loadActivityInfo would send the empty default id.
        initView();
        loadActivityInfo();
    }

    void loadActivityInfo() {
        // The response is handled by TicketCodeForProInfoCallback, which receives this activity.
        new ActivityId36Request().loadActivityById(activityId, new TicketCodeForProInfoCallback(this));
    }

    private void initView() {
        HudongbaUtils.trackEvent("app_activity_qphm");
        Intent intent = getIntent();
        // Absent extras leave activityId and fromSource as empty strings rather than null.
        if (intent.hasExtra("activityId")) {
            activityId = intent.getStringExtra("activityId");
        }
        if (intent.hasExtra("from")) {
            fromSource = intent.getStringExtra("from");
        }
        initTitleBar("", "引流活码", "");

        findViewById(R.id.ll_chose).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        choseText = (TextView) findViewById(R.id.tv_chose);

        tipOneText = (TextView) findViewById(R.id.tv_tip1);
        tipTwoText = (TextView) findViewById(R.id.tv_tip2);
        msgTipLayout = (LinearLayout) findViewById(R.id.ll_msg_tip);
        countLayout = (LinearLayout) findViewById(R.id.ll_count);
        countText = (TextView) findViewById(R.id.tv_count);
        openText = (TextView) findViewById(R.id.tv_open);
        customerText = (TextView) findViewById(R.id.tv_customer);
        customerText.setOnClickListener(this);
        openText.setOnClickListener(this);
        countHelpIcon = (ImageView) findViewById(R.id.iv_count_what);
        countHelpIcon.setOnClickListener(this);

        contentEdit = (EditText) findViewById(R.id.et_content);
        contentCountText = (TextView) findViewById(R.id.tv_content_count);
        contentEdit.addTextChangedListener(new TicketCodeForProTextWatcher(this));
        initLoadingLayout();
    }

    void loadCodeInfo() {
        new UserIdRequest().fetch(new TicketCodeForProCountCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_count_what:
                // The dialog inserts maxAddCount as it stands at tap time; it starts empty, so no
                // number shows until something has set it.
                DialogUtils.showCodeCountDialog(this, "活码容量", "互动吧活码最多可累计添加" + maxAddCount + "人次，超出后所有活码将不在互动吧客服咨询、报名成功等页面进行展示，升级钻石会员高级版可享无限量添加好友", "立即升级", new TicketCodeForProQrDialogClickListener(this));
                break;
            case R.id.ll_chose:
                // State "0" blocks the chooser and shows the membership dialog instead; any other
                // value, including null, opens the chooser.
                if ("0".equals(state)) {
                    DialogHelper.showOpenVipDialog(this, 18, "2", "", "", "", "", "", "", "", null);
                    return;
                }
                // Cleared so that returning from the chooser skips one organizer-info refresh;
                // onResume sets it back to true so later resumes refresh again.
                resumeRefresh = false;
                Intent intent = new Intent(this, ChoseCodeActivity.class);
                intent.putExtra("from", "TicketCodeSettingForProActivity");
                intent.putExtra("state", state);
                // Request code 1001 pairs with result code 1002 in onActivityResult, where the
                // chosen code is read back.
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_save:
                // codeEnabled is "1" when no code name has been chosen and "0" once one has, for
                // example after onActivityResult stores a name.
                if (HudongbaUtils.isNullOrEmpty(codeName)) {
                    codeEnabled = "1";
                } else {
                    codeEnabled = "0";
                }
                TicketQrcodeService ticketQrcodeService = new TicketQrcodeService();
                // The text is trimmed, so input made only of spaces is sent as an empty string.
                content = contentEdit.getText().toString().trim();
                ticketQrcodeService.requestTicketQrcode(activityId, ticketId, content, ticketCode, ticketType, ticketLogo, ticketExtra, ticketRemark, codeName, qrcode, codeEnabled, "2", new TicketCodeForProSaveCallback(this));
                break;
            case R.id.tv_open:
                DialogHelper.showOpenVipDialog(this, 18, "2", "", "", "", "", "", "", "", null);
                break;
            case R.id.tv_customer:
                String customerQrImageUrl = ApiConfig.imageHost + "/static_v4/images/newVip/pc_shili_huoma_guwen_2x.png";
                DialogUtils.showWechatQrDialog(this, "扫描添加营销顾问微信", "创建客服渠道活码，构建私域营销体系", customerQrImageUrl, "保存二维码", new TicketCodeForProSaveUrlClickListener(this, customerQrImageUrl));
                break;
            default:
                break;
        }
    }


    String qrImageUrl = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other result for request 1001, such as a cancel, keeps the
        // previous selection.
        if (1001 == requestCode && 1002 == resultCode) {
            if (data == null) {
                return;
            }
            // Missing extras arrive as null and are stored as null; TextView.setText(null) then
            // shows an empty label.
            ticketCode = data.getStringExtra("ticketCode");
            ticketLogo = data.getStringExtra("ticketLogo");
            codeName = data.getStringExtra("codeName");
            qrcode = data.getStringExtra("finalQrcode");
            choseText.setText(codeName);
        }
        // This check ignores the request code, so any child that returns 1003 with data opens the
        // consultant dialog.
        if (1003 == resultCode && data != null) {
            // Without a codeType extra, qrImageUrl keeps its last value, which is empty before the
            // first 1003 result.
            if (data.hasExtra("codeType")) {
                String type = data.getStringExtra("codeType");
                if ("1".equals(type)) {
                    qrImageUrl = ApiConfig.imageHost + "/static_v4/images/other/code-20211220-01.png";
                } else {
                    qrImageUrl = ApiConfig.imageHost + "/static_v4/images/newVip/pc_shili_huoma_guwen_2x.png";
                }
            }
            DialogUtils.showWechatQrDialog(this, "扫描添加营销顾问微信", "创建客服渠道活码，构建私域营销体系", qrImageUrl, "保存二维码", new TicketCodeForProSaveCurrentClickListener(this));
        }
    }

    private boolean resumeRefresh = true;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag only ever suppresses a single refresh, because the else branch resets it.
        if (resumeRefresh) {
            refreshCodeSetting();
        } else {
            resumeRefresh = true;
        }
    }

    void refreshCodeSetting() {
        new OrganizerInfoRequest().requestOrganizerInfo(new TicketCodeForProOrganizerCallback(this));
    }

    /**
     * Builds both tip texts with one clickable phrase each; countLimitTemp is placed into the
     * first tip.
     */
    void showTips(boolean addVip, boolean hasTicket, String countLimitTemp) {
        String tip1 = "1.互动吧活码最多可累计添加" + countLimitTemp + "人次，超过后所有活码不在互动吧展现。升级钻石会员高级版可享受无限量添加好友。立即升级";
        String tip2;
        // The numbered "2." prefix is used only when addVip and hasTicket are both true; otherwise
        // the second tip has no number.
        if (addVip && hasTicket) {
            tip2 = "2.引流活码来自您在互动吧私域管家创建的互动吧活码，设置引流活码后，用户报名成功立即弹出您的活码信息，引导用户快速添加企业客服好友。查看示例";
        } else {
            tip2 = "引流活码来自您在互动吧私域管家创建的互动吧活码，设置引流活码后，用户报名成功立即弹出您的活码信息，引导用户快速添加企业客服好友。查看示例";
        }
        SpannableString ss1 = new SpannableString(tip1);
        // indexOf finds the first occurrence of the link phrase; if it started at index 70, the
        // span would cover 70 to 74 because the phrase is four characters long.
        int i1 = tip1.indexOf("立即升级");
        ss1.setSpan(new ClickableLinkSpan(this::onUpgradeClick), i1, i1 + "立即升级".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for taps to reach the ClickableSpan, and the transparent
        // highlight hides the press color.
        tipOneText.setMovementMethod(LinkMovementMethod.getInstance());
        tipOneText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tipOneText.setText(ss1);

        SpannableString ss2 = new SpannableString(tip2);
        int i2 = tip2.indexOf("查看示例");
        ss2.setSpan(new ClickableLinkSpan(this::onExampleClick), i2, i2 + "查看示例".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipTwoText.setMovementMethod(LinkMovementMethod.getInstance());
        tipTwoText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tipTwoText.setText(ss2);

    }

    private void onUpgradeClick(View view) {
        HudongbaUtils.trackEvent("引流活码页面-【立即升级】点击量");
        String customerQrImageUrl = ApiConfig.imageHost + "/static_v4/images/other/code-20211220-01.png";
        DialogUtils.showWechatQrDialog(this, "扫描添加营销顾问微信", "创建客服渠道活码，构建私域营销体系", customerQrImageUrl, "保存二维码", new TicketCodeForProSaveCodeClickListener(this, customerQrImageUrl));
    }

    private void onExampleClick(View view) {
        HudongbaUtils.trackEvent("app_qphmy_cksl");
        // A source of "fission" shows the fission example, any other non-blank source shows the
        // lucky-draw example, and a blank source shows the group example.
        if (HudongbaUtils.isNotBlank(fromSource)) {
            if ("fission".equals(fromSource)) {
                DialogUtils.showHasPicDialog(this, "图例", "", "", "我知道了", R.drawable.bg_fission_code, null);
            } else {
                DialogUtils.showHasPicDialog(this, "图例", "", "", "我知道了", R.drawable.bg_lucydraw_code, null);
            }
        } else {
            DialogUtils.showHasPicDialog(this, "图例", "", "", "我知道了", R.drawable.bg_group_code, null);
        }
    }

    private void initLoadingLayout() {
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        loadingLayout.setOnReloadListener(new TicketCodeForProReloadListener(this));
    }

    void saveQrcode(String url) {
        // Saving starts only when both storage permissions are held; otherwise the system prompt
        // and an explanation dialog are shown, and this call saves nothing.
        if (HudongbaUtils.hasPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            QrCodeSaver.saveQrCode(this, url);
        } else {
            // 0x65 (101) is the request code that onRequestPermissionsResult matches.
            HudongbaUtils.requestPermissions(this, 0x65, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            DialogHelper.showJurisdictionDialog(this, "存储空间权限使用说明", "用于为您提供图片的缓存和取用相关服务");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; an empty array, which Android returns when the
        // request is interrupted, skips all handling.
        if (requestCode == 0x65 && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                DialogUtils.showOneButtonLayoutDialog(this, "手机存储权限被禁用,无法保存图片\n你可以在(设置->应用管理->互动吧->权限管理)中配置权限", "提示", "我知道了", new TicketCodeForProEmptyClickListener(this));
            } else {
                int code = grantResults[0];
            }
            // DialogHelper.dismissDialog runs for both outcomes.
            DialogHelper.dismissDialog();
        }
    }

}
