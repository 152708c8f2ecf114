/*
 * Shows and saves the SMS notification setting for one notification type taken from the intent.
 * onCreate reads the type and title, binds the views, sets the trigger text for the type, then
 * requests the templates for that type. onTemplatesLoaded takes a template list and fills the
 * content boxes, template ids, character counts and preview text. Type "6" keeps two templates,
 * one per auditType, while every other type keeps one. Choosing another template goes through
 * SelectTemplateActivity and comes back in onActivityResult; saving sends status, type and the
 * chosen id or ids.
 */
package com.belnevex.hudongba.activity.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.SmsTemplateTypeRequest;
import app.api.service.TemplateDetailRequest;
import app.api.service.result.entity.TemplateListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.uiview.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信通知
 * 通知设置
 */
public class NotificationSettingActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Title for the title bar, read from the "type_name" extra.
     */
    private String                     typeName;
    /**
     * Notification type code from the "type" extra; almost every method branches on it, with "6"
     * being the two-template audit case.
     */
    String                             type;
    LinearLayout                       auditLayout;
    LinearLayout                       triggerLayout;
    private TextView                   smsContent1, smsCountView, smsCountView2;
    private TextView preview1, preview2;
    /**
     * Type 6 templates whose auditType is "0"; they back the first content box and its replace
     * row.
     */
    private List<TemplateListEntity>   preAuditTemplates;
    /**
     * Type 6 templates with any other auditType, backing the second content box.
     */
    private List<TemplateListEntity>   auditTemplates;
    SwitchButton                       messageSwitch;
    private TextView                   triggeringTv;
    private RelativeLayout replaceLayout1, replaceLayout2;
    private TextView                   ruleTv;
    private TextView                  smsContent2;
    /**
     * "0" or "1" for type 6, telling SelectTemplateActivity which of the two templates is being
     * replaced; stays empty for other types.
     */
    private String                           isPassType  = "";
    /**
     * Id sent on save. For type 6 it is reused: set to the pass or fail id before opening the
     * picker, then rebuilt as "passId,failId" when saving.
     */
    private String                           templateId  = "";
    private String                           passTemplateId  = "";
    private String                           failTemplateId  = "";
    String                          status      = "1";
    String                          ruleDesc  = "";

    /**
     * Alternate template text shown by the preview link under the first box; sunclassContent2 does
     * the same for the second box.
     */
    private String sunclassContent = "";
    private String sunclassContent2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent is read before initViews because the views branch on type and typeName, and
        // both lists exist before loadTemplates so template results can be appended.
        setStatusBarStyle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        preAuditTemplates = new ArrayList<>();
        auditTemplates = new ArrayList<>();
        initIntent();
        initViews();
        loadTemplates();
    }

    private void initIntent(){
        Intent intent = getIntent();
        if (intent != null){
            typeName = intent.getStringExtra("type_name");
            type = intent.getStringExtra("type");
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        initTitleBar("", typeName, "");
        auditLayout = (LinearLayout) findViewById(R.id.audit_layout);
        TextView textView = (TextView) findViewById(R.id.sms_tv1);
        // The blank check comes first, so a missing type falls to the plain single-template layout
        // here.
        if(HudongbaUtils.isNotBlank(type) && type.equals("6")){
            textView.setText("审核通过短信内容");
            auditLayout.setVisibility(View.VISIBLE);

        }else {
            textView.setText("短信内容");
            auditLayout.setVisibility(View.GONE);

        }
        triggerLayout = (LinearLayout) findViewById(R.id.trigger_layout);
        smsContent1 = (TextView) findViewById(R.id.sms_content1);
        smsContent2 = (TextView) findViewById(R.id.sms_content2);
        // Scrolling movement lets long template text scroll inside the fixed-size box.
        smsContent1.setMovementMethod(ScrollingMovementMethod.getInstance());
        smsContent2.setMovementMethod(ScrollingMovementMethod.getInstance());
        triggeringTv = (TextView) findViewById(R.id.triggering_tv);
        preview1 = (TextView) findViewById(R.id.preview_tv1);
        preview2 = (TextView) findViewById(R.id.preview_tv2);
        messageSwitch = (SwitchButton) findViewById(R.id.switch_message);
        messageSwitch.setChecked(true);
        findViewById(R.id.btn_save_setting).setOnClickListener(this);
        replaceLayout1 = (RelativeLayout) findViewById(R.id.replace_template_layout1);
        replaceLayout1.setOnClickListener(this);
        replaceLayout2 = (RelativeLayout) findViewById(R.id.replace_template_layout2);
        replaceLayout2.setOnClickListener(this);
        smsCountView = (TextView) findViewById(R.id.sms_count_tv);
        smsCountView2 = (TextView) findViewById(R.id.sms_count_tv_2);
        ruleTv = (TextView) findViewById(R.id.tv_rule);
        ruleTv.setOnClickListener(this);
        // Must run after triggeringTv, preview1 and replaceLayout1 are found, since it changes
        // them.
        initGlobalMonitor();
        messageSwitch.setOnSwitchCheckedListener(new NotificationSwitchListener(this));
        smsContent1.setOnTouchListener(new NotificationSettingTouchListener(this));
        smsContent2.setOnTouchListener(new NotificationSettingScrollListener(this));
        //设置预览到指定字体可点击
        HudongbaUtils.setClickableSpan(NotificationSettingActivity.this,preview1,"当活动为线上活动时，部分内容将调整  预览 ","预览",
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked(v);
            }
        });
        // preview2 keeps its layout text; its link opens the preview of the second box.
        HudongbaUtils.setClickableSpan(NotificationSettingActivity.this,preview2,preview2.getText().toString(),"预览",
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkipClicked(v);
            }
        });
    }

    private void onBackClicked(View v){
        showSmsPreview(this,sunclassContent);
    }
    private void onSkipClicked(View v){
        showSmsPreview(this,sunclassContent2);
    }

    /**
     * Sets the trigger description and ruleDesc for types 1, 2, 3, 4, 6 and 8; any other type
     * keeps the layout defaults. Types 3, 4 and 8 hide the first preview link, and type 8 also
     * hides the first replace row.
     */
    public void initGlobalMonitor() {
        if (type.equals("1")) {
            triggeringTv.setText("参与者报名成功后，自动短信通知活动信息");
            ruleDesc = "关闭后，参与者报名成功时将无法收到短信通知。";
        } else if (type.equals("2")) {
            ruleDesc = "关闭后，活动开始前一天，参与者将无法收到行程提醒短信通知。";
            triggeringTv.setText("活动开始前一天上午10:00，自动短信通知参与者");
        } else if (type.equals("3")) {
            ruleDesc = "关闭后，将无法自动短信提醒参与者完成未支付订单。";
            triggeringTv.setText("下单后20分钟内未付款，自动短信通知参与者");
            preview1.setVisibility(View.GONE);
        } else if (type.equals("4")) {
            ruleDesc = "关闭后，活动结束将无法自动给参与者发送感谢短信。";
            triggeringTv.setText("活动结束两小时后，自动发送感谢短信给参与者");
            preview1.setVisibility(View.GONE);
        } else if (type.equals("6")) {
            ruleDesc = "关闭后，审核处理时，参与者将无法自动收到审核结果短信。";
            triggeringTv.setText("对需要审核的报名进行审核处理时，自动将审核结果短信通知参与者");
        } else if (type.equals("8")) {
            ruleDesc = "关闭后，将不再自动提醒参与者查看消息。";
            triggeringTv.setText("参与者10分钟未查看对话消息，自动发送短信提醒查看");
            preview1.setVisibility(View.GONE);
            replaceLayout1.setVisibility(View.GONE);
        }
    }

    public void loadTemplates() {
        SmsTemplateTypeRequest  templateTypeRequest = new SmsTemplateTypeRequest();
        templateTypeRequest.requestTemplateType(type,new NotificationTemplateCallback(this));
    }

    /**
     * Each in-use template (isUse == 1) becomes current, a later match overwriting an earlier one;
     * then any slot still without an id falls back to the first template of its group. Example for
     * type 6: [pass A unused, pass B unused, fail C in use] gives fail C from the loop and pass A
     * from the fallback.
     */
    public void onTemplatesLoaded(List<TemplateListEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            if (type.equals("6")) {
                if (list.get(i).auditType.equals("0")) {
                    preAuditTemplates.add(list.get(i));
                } else {
                    auditTemplates.add(list.get(i));
                }
                if (list.get(i).auditType.equals("0") && list.get(i).isUse == 1) {
                    smsContent1.setText(list.get(i).content);
                    sunclassContent = list.get(i).sunclassContent;
                    passTemplateId = list.get(i).id;
                    updateSmsCount1(list.get(i).content);
                } else if(list.get(i).auditType.equals("1") && list.get(i).isUse == 1){
                    smsContent2.setText(list.get(i).content);
                    sunclassContent2 = list.get(i).sunclassContent;
                    failTemplateId = list.get(i).id;
                    updateSmsCount2(list.get(i).content);
                }
            } else {
                if (list.get(i).isUse == 1) {
                    smsContent1.setText(list.get(i).content);
                    sunclassContent = list.get(i).sunclassContent;
                    /**记录当前模板id*/
                    templateId = list.get(i).id;
                    updateSmsCount1(list.get(i).content);
                }
            }
        }
        if (type.equals("6")) {
            if (!HudongbaUtils.isNotBlank(passTemplateId)) {
                passTemplateId = preAuditTemplates.get(0).id;
                smsContent1.setText(preAuditTemplates.get(0).content);
                sunclassContent = preAuditTemplates.get(0).sunclassContent;
                updateSmsCount1(preAuditTemplates.get(0).content);
            }
            if (!HudongbaUtils.isNotBlank(failTemplateId)) {
                failTemplateId = auditTemplates.get(0).id;
                smsContent2.setText(auditTemplates.get(0).content);
                sunclassContent2 = auditTemplates.get(0).sunclassContent;
                updateSmsCount2(auditTemplates.get(0).content);
            }
        } else if(!HudongbaUtils.isNotBlank(templateId)){
            templateId = list.get(0).id;
            smsContent1.setText(list.get(0).content);
            sunclassContent = list.get(0).sunclassContent;
            updateSmsCount1(list.get(0).content);
        }
    }

    /**
     * Sends the current status, type and templateId; the reply goes to a NotificationSaveCallback
     * bound to this activity.
     */
    public void saveSetting() {
        TemplateDetailRequest templateDetailRequest = new TemplateDetailRequest();
        templateDetailRequest.requestTemplateDetail(status,type,templateId,new NotificationSaveCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_setting://保存设置
                if(type.equals("6")){
                    // For type 6 both ids travel in one comma-separated string, pass id first,
                    // because templateId was overwritten when a replace row was opened.
                    templateId = passTemplateId + "," + failTemplateId;
                }
                saveSetting();
                break;
            case R.id.tv_rule://什么是计费规则
                showHintMessage("短信以实际发送为准，有可能超过预计字数。变量在正式发送时会被替换为实际信息。70个字符以内（包含短信签名）按1条短信计算，超过70个字符时，按照每67个字符算作一条短信；每个标点、数字、字母、中文等均按照一个字符进行计算。");
                break;
            // Both replace rows share one picker launch; for type 6 the tapped row decides which
            // slot and id are sent. Request code 20001 is matched in onActivityResult.
            case R.id.replace_template_layout1:
            case R.id.replace_template_layout2:
            Intent intent = new Intent(this, SelectTemplateActivity.class);
            if (type.equals("6")) {
                if (v.getId() == R.id.replace_template_layout2) {
                    isPassType = "1";
                    templateId = failTemplateId;
                } else {
                    isPassType = "0";
                    templateId = passTemplateId;
                }
            }
            intent.putExtra("type",type);
            intent.putExtra("isPassType",isPassType);
            intent.putExtra("templateId", templateId);
            startActivityForResult(intent, 20001);
            playEnterAnimation();
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only picker replies with result code 20004 are applied, and for type 6 the returned
        // "ispass_type" picks the slot. Any exception, such as missing extras, is printed and
        // leaves the screen unchanged.
        if (requestCode == 20001 && resultCode == 20004) {
            try {
                Bundle bundle = intent.getExtras();
                String str = bundle.getString("notification_content");
                // This local shadows the field, so the field is written through this.
                String sunclassContent = bundle.getString("sunclassContent");
                if (type.equals("6")) {
                    if (bundle.getString("ispass_type").equals("0")) {
                        passTemplateId = bundle.getString("template_id");
                        smsContent1.setText(str);
                        this.sunclassContent = sunclassContent;
                        updateSmsCount1(str);
                    } else {
                        failTemplateId = bundle.getString("template_id");
                        smsContent2.setText(str);
                        this.sunclassContent2 = sunclassContent;
                        updateSmsCount2(str);
                    }
                } else {
                    smsContent1.setText(str);
                    templateId = bundle.getString("template_id");
                    this.sunclassContent = sunclassContent;
                    updateSmsCount1(str);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns null without showing anything when DialogUtils reports the context unusable;
     * otherwise it returns the dialog already shown.
     */
    public Dialog showSmsPreview(Context context, String content) {
        // Context不可用时直接返回
        if (DialogUtils.isContextUnavailable(context)) return null;
        // 得到View
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.sms_preview_dialog, null);
        TextView context_tv = (TextView) v.findViewById(R.id.sms_preview_tv);
        context_tv.setText(content);
        ImageView button_ok = (ImageView) v.findViewById(R.id.iv_close);
        // 得到Dialog
        final Dialog dialog = new Dialog(context, R.style.UpdateDialog);
        // The dialog's window animations are replaced by the NoAnimationDialog style.
        dialog.getWindow().setWindowAnimations(R.style.NoAnimationDialog);
        // 为按钮绑定事件
        button_ok.setOnClickListener(new DialogDismissClickListener(this,dialog));
        // 将view添加到Dialog上
        dialog.setContentView(v);
        // 显示Dialog
        dialog.show();
        return dialog;
    }

    /**
     * Counts up to 70 characters as one message and longer text in 67-character parts: 50 chars
     * gives 1, 134 gives 134/67 = 2, 140 gives 140/67 + 1 = 3. Empty text counts 0 but is shown as
     * 1 part.
     */
    public void updateSmsCount1(String text) {
        int count;
        if (text.length() <= 70) {
            count = 1;
        } else if (text.length() % 67 == 0) {
            count = text.length() / 67;
        } else {
            count = text.length() / 67 + 1;
        }
        if(text.length() == 0){
            count = 0;
        }
        smsCountView.setText("预计"+text.length()+"个字/分为"+ (count == 0 ? 1 : count) +"条");
    }

    /**
     * Same counting as updateSmsCount1, written to the second box's count view.
     */
    public void updateSmsCount2(String text) {
        int count;
        if (text.length() <= 70) {
            count = 1;
        } else if (text.length() % 67 == 0) {
            count = text.length() / 67;
        } else {
            count = text.length() / 67 + 1;
        }
        if(text.length() == 0){
            count = 0;
        }
        smsCountView2.setText("预计" + text.length() + "个字/分为" + (count == 0 ? 1 : count) + "条");
    }

}
