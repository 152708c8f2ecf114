/*
 * Lets an organizer set a custom SMS signature, shown next to rule text and a sample preview. Rule
 * text comes from a JSON copy entry with keys desc1 to desc3. Each onResume requests the
 * organizer's info again, so coming back from the verification screen refreshes the state;
 * callbacks holding this activity receive the replies, and loadSignatureList can fetch the
 * signature details. The main button either steers the user to identity verification or saves,
 * depending on authState.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.NamedItemRequest;
import app.api.service.OrganizerInfoRequest;
import app.api.service.SimpleListRequest;
import app.api.service.result.entity.GetSmsDetailEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.auth.AuthenticationAuditStateActivity;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义短信签名页面
 */
public class CustomSMSSignatureActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout authLayout;
    LinearLayout ruleLayout;
    LinearLayout editLayout;
    TextView gotoButton;

    private TextView rule1Text;
    private TextView rule2Text;
    private TextView rule3Text;
    private TextView rule4Text;
    TextView descText;
    TextView resetButton;
    TextView previewText;
    TextView countText;
    EditText signEdit;

    List<GetSmsDetailEntity.SmsSignatureListBean> signatureList;
    /**
     * Sent along with the signature on save; starts empty.
     */
    String templateId = "";
    private String desc1 = "";
    /**
     * Starts empty; any value other than "1", "3" or "4", this empty start included, makes the
     * main button save.
     */
    String authState = "";//个人认证状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_smssignature);
        initViews();
    }

    private void initViews() {
        initTitleBar("", "自定义短信签名", "");
        signatureList = new ArrayList<>();
        //设置布局
        authLayout = (LinearLayout) findViewById(R.id.ll_authentication);
        ruleLayout = (LinearLayout) findViewById(R.id.ll_rule);
        editLayout = (LinearLayout) findViewById(R.id.ll_edit);
        gotoButton = (TextView) findViewById(R.id.tv_goto);
        gotoButton.setOnClickListener(this);
        //设置规则内容
        rule1Text = (TextView) findViewById(R.id.tv_rule1);
        rule2Text = (TextView) findViewById(R.id.tv_rule2);
        rule3Text = (TextView) findViewById(R.id.tv_rule3);
        rule4Text = (TextView) findViewById(R.id.tv_rule4);
        //获取短信签名规则提示文案
        String ruleString = CopywriterConfig.getCopywriter("hdb_sms_qianming_tips");
        JSONObject jsonObject;
        // If the copy is not valid JSON the exception is only logged, the three rule views keep
        // their layout text and desc1 stays empty. optString gives an empty string for a missing
        // key.
        try {
            jsonObject = new JSONObject(ruleString);
            desc1 = jsonObject.optString("desc1");
            String desc2 = jsonObject.optString("desc2");
            String desc3 = jsonObject.optString("desc3");
            rule1Text.setText(desc1);
            rule2Text.setText(desc2);
            rule3Text.setText(desc3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The fourth rule line is a fixed two-colour link; tapping it opens the signature rules
        // page.
        rule4Text.setText(Html.fromHtml("<font color=\"#98A4B4\">· 了解更多</font><font color=\"#0297ED\">短信签名规范</font>"));
        rule4Text.setOnClickListener(this);
        //预览布局
        descText = (TextView) findViewById(R.id.tv_desc);
        resetButton = (TextView) findViewById(R.id.tv_reset);
        resetButton.setOnClickListener(this);
        previewText = (TextView) findViewById(R.id.tv_text);
        // A fixed sample message showing where the signature appears.
        previewText.setText(Html.fromHtml("<font color=\"#233040\">【这里是自定义签名】</font><font color=\"#555555\">好久不见，这里有一个您感兴趣的精彩活动，我们诚邀您参加～</font>"));
        countText = (TextView) findViewById(R.id.tv_num);
        //编辑布局
        signEdit = (EditText) findViewById(R.id.et_sign);
        // SmsSignaturePreviewWatcher receives each edit of the signature field.
        signEdit.addTextChangedListener(new SmsSignaturePreviewWatcher(this));
    }

    @Override
    protected void onResume() {
        // Runs on every resume, not only the first, so the state is current after returning from
        // other screens.
        super.onResume();
        //获取签名认证状态
        loadSignatureState();
    }

    /**
     * 获取签名认证状态
     */
    public void loadSignatureState() {
        //个人认证状态
        new OrganizerInfoRequest().requestOrganizerInfo(new SmsSignatureAuthStateCallback(this));
    }

    /**
     * 获取短信签名详情
     */
    final void loadSignatureList() {
        //签名列表
        new SimpleListRequest().requestSimpleList(new SmsSignatureDetailCallback(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_goto:
                //去认证
                if (authState.equals("1") || authState.equals("3")) {
                    DialogUtils.showNoTitleTwoButtonDialog(this,
                            "因短信运营商要求，申请自定义签名需要对您的真实身份进行认证。认证后可添加自定义短信签名，同时购买短信享受专属特价",
                            "马上认证", "取消", new SmsSignatureAuthGuideClickListener(this), new SmsSignatureEmptyClickListener(this));
                } else if (authState.equals("4")) {//审核中
                    DialogUtils.showNoTitleLeftOneButtonDialog(CustomSMSSignatureActivity.this, "店铺认证正在审核中，审核通过后，即可使用自定义短信签名", "我知道了", null);
                } else {
                    //保存信息
                    saveSignature();
                }
                break;
            case R.id.tv_reset://重新认证
                //点击统计
                HudongbaUtils.trackEvent("自定义短信签名-【重新认证】点击量");
                Intent resetIntent = new Intent(CustomSMSSignatureActivity.this, AuthenticationAuditStateActivity.class);
                resetIntent.putExtra("fromWhere", "10");
                startActivity(resetIntent);
                break;
            case R.id.tv_rule4://短信签名规则
                // Opens the signature rules notice as a web page under ApiConfig.wwwRealm.
                HudongbaUtils.openWebDetails(this, ApiConfig.wwwRealm + "/pageNotice.html?noticeId=1n", "");
                break;
        }
    }

    private void saveSignature() {
        //签名长度不能低于2个字符
        if (signEdit.getText().toString().trim().length() < 2) {
            showErrorHint("短信签名至少2个字");
            return;
        }
        // Counted only after the length check passes.
        HudongbaUtils.trackEvent("自定义短信签名-【保存】点击量");

        //保存并申请
        new NamedItemRequest().requestNamedItem(signEdit.getText().toString().trim(), templateId,
                new SmsSignatureSaveCallback(this));
    }

}
