/*
 * Lets the user pick an authentication type from the list in the AuditMessageEntity passed as
 * "data", then opens the matching application form. initGlobalMonitor must run before initViews,
 * because the list and the hint come from the fields it fills. A tap goes through
 * onApplyTypeClick, which uses applyValidateState, audit_status and changedPayApplyList to decide
 * whether to start the form at once, show an information-only dialog, or ask for confirmation
 * first. It also picks which earlier record prefills the form. startApplyActivity then builds the
 * intent and forwards the share extras, fromWhere and sales, while a receiver for
 * "update_customsmsignature" stays registered from initViews until onDestroy.
 */
package com.belnevex.hudongba.activity.auth;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.api.service.result.entity.AuditMessageEntity;
import app.api.service.result.entity.IntroducedEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.AuditTypeAdapter;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;

/**
 * 选择认证类型.
 */
public class ChooseAuthenticationTypeActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * The share fields and fromWhere are copied from the incoming intent only to be passed on
     * unchanged to whichever form startApplyActivity opens.
     */
    private String qqIcon, shareDescription, shareSms, shareTitle,
            shareWapUrl, shareWechatUrl, weiboIcon, weixinIconAndroid,
            weixinMsgIcon, weixinTlIcon, fromWhere;

    /**
     * Audit state passed in as "data"; initViews and every branch of onApplyTypeClick read it.
     */
    private AuditMessageEntity auditMessage;

    /**
     * These "" defaults hold only while no intent is read; getStringExtra sets sales to null when
     * the extra is absent.
     */
    private String applyType = "", sales = "";

    /**
     * Registered in initViews and unregistered in onDestroy; SubmitAuthenticationSuccessActivity
     * sends this action when its fromWhere is "10".
     */
    private BroadcastReceiver updateReceiver = new ChooseTypeCloseReceiver(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarStyle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_authentication_type);
        initGlobalMonitor();
        initViews();
        playEnterAnimation();
    }

    private void initGlobalMonitor() {
        //取得从上一个Activity当中传递过来的Intent对象
        Intent intent = getIntent();
        //从Intent当中根据key取得value
        if (intent != null) {
            sales = intent.getStringExtra("sales");
            fromWhere = intent.getStringExtra("fromWhere"); //判断是来自哪 个页面
            qqIcon = intent.getStringExtra("qq_icon");
            shareDescription = intent.getStringExtra("share_description");
            shareSms = intent.getStringExtra("share_sms");
            shareTitle = intent.getStringExtra("share_title");
            shareWapUrl = intent.getStringExtra("share_wap_url");
            shareWechatUrl = intent.getStringExtra("share_wechat_url");
            weiboIcon = intent.getStringExtra("weibo_icon");
            weixinIconAndroid = intent.getStringExtra("weixin_icon_android");
            weixinMsgIcon = intent.getStringExtra("weixin_msg_icon");
            weixinTlIcon = intent.getStringExtra("weixin_tl_icon");
            auditMessage = intent.getParcelableExtra("data");
            // The value is taken from the parcelled entity, not from the "apply_type" extra, whose
            // presence only decides whether the copy happens.
            if (intent.hasExtra("apply_type")) {
                applyType = auditMessage.apply_type;
            }
        }
    }

    private void initViews() {
        initTitleBar("", "选择认证类型", "");
        IntentFilter saveFilter = new IntentFilter("update_customsmsignature");
        registerReceiver(updateReceiver, saveFilter);
        TextView tvHint = (TextView) findViewById(R.id.tv_hint);
        // The layout's default hint stays when there is no entity or when applyTypeTip is null or
        // empty.
        if (auditMessage != null && !HudongbaUtils.isNullOrEmpty(auditMessage.applyTypeTip)) {
            tvHint.setText(auditMessage.applyTypeTip);
        }
        RecyclerView recylerView = (RecyclerView) findViewById(R.id.recyler_view);
        recylerView.setLayoutManager(new LinearLayoutManager(this));

        final AuditTypeAdapter adapter = new AuditTypeAdapter(this);
        adapter.setItems(auditMessage.applyTypeList);
        // Each row tap hands the row's IntroducedEntity to onApplyTypeClick, whose applyTypeSub
        // selects the form.
        adapter.setOnItemClickListener((view, position, data) -> {
            onApplyTypeClick(view, position, data);
        });
        recylerView.setAdapter(adapter);
    }

    /**
     * Chooses between opening the form, showing a dialog, or doing nothing. An applyValidateState
     * of "1" skips every audit_status check and prefills from auditMessage. Otherwise audit_status
     * "0" starts blank, "3" or "4" prefills from auditMessage, "2" goes through dialogs, and any
     * other status, null included, ignores the tap. Example: audit_status "2", apply_type "1" and
     * tapped applyTypeSub "2" with no changedPayApplyList shows the diffApplyTip confirm, and
     * confirming opens the type-2 form blank.
     */
    private void onApplyTypeClick(View view, int position, IntroducedEntity data) {
        if (TextUtils.equals(auditMessage.applyValidateState, "1")) {
            startApplyActivity(data, auditMessage);
            return;
        }
        if (TextUtils.equals(auditMessage.audit_status, "0")) {
            // Passing null means startApplyActivity adds no history extras, so the form opens
            // empty.
            startApplyActivity(data, (AuditMessageEntity) null);
        } else if (TextUtils.equals(auditMessage.audit_status, "3") || TextUtils.equals(auditMessage.audit_status, "4")) {
            startApplyActivity(data, auditMessage);
        } else if (TextUtils.equals(auditMessage.audit_status, "2")) {
            if (auditMessage.apply_type.equals(data.applyTypeSub)) { // 相同类型重新申请
                // applyValidateState "1" already returned above, so the confirm branch below
                // covers every value other than "0" and "1", null included. "0" shows sameApplyTip
                // with a single button and no follow-up action passed.
                if (TextUtils.equals(auditMessage.applyValidateState, "0")) {
                    DialogUtils.showNoTitleOneButtonDialog(this, auditMessage.sameApplyTip, "我知道了", Gravity.CENTER,
                            null);
                } else {
                    // When a changed-pay record is present, confirming prefills from that record
                    // instead of from auditMessage.
                    if (auditMessage.changedPayApplyList == null) {
                        DialogUtils.showNoTitleTwoButtonDialog(this, auditMessage.sameApplyTip, "立即认证", "取消",
                                v -> onSameApplyConfirm(data, v), null);
                    } else {
                        DialogUtils.showNoTitleTwoButtonDialog(this, auditMessage.sameApplyTip, "立即认证", "取消",
                                v -> onChangedPayContinue(data, v), null);
                    }
                }
            } else { // 不同类型进行审核
                // The changed-pay record is used only when it is for the tapped type and its
                // audit_status is "3" or "4"; otherwise confirming starts blank.
                if (auditMessage.changedPayApplyList != null
                        && auditMessage.changedPayApplyList.apply_type.equals(data.applyTypeSub) &&
                        ("3".equals(auditMessage.changedPayApplyList.audit_status) ||
                                "4".equals(auditMessage.changedPayApplyList.audit_status))) {
                    DialogUtils.showNoTitleTwoButtonDialog(this, auditMessage.diffApplyTip, "确定", "取消",
                            v -> onChangedPayDiffConfirm(data, v), null);
                } else {
                    DialogUtils.showNoTitleTwoButtonDialog(this, auditMessage.diffApplyTip, "确定", "取消",
                            v -> onDiffApplyConfirm(data, v), null);
                }
            }
        }
    }

    /**
     * The four confirm handlers differ only in the record they pass; the clicked View is not used.
     */
    private void onSameApplyConfirm(IntroducedEntity data, View v) {
        startApplyActivity(data, auditMessage);
    }

    private void onChangedPayContinue(IntroducedEntity data, View v) {
        startApplyActivity(data, auditMessage.changedPayApplyList);
    }

    private void onChangedPayDiffConfirm(IntroducedEntity data, View v) {
        startApplyActivity(data, auditMessage.changedPayApplyList);
    }

    private void onDiffApplyConfirm(IntroducedEntity data, View v) {
        startApplyActivity(data, (AuditMessageEntity) null);
    }

    /**
     * Builds the form intent for applyTypeSub "1", "2" or "3"; any other value matches no case and
     * nothing opens. History extras are added only when auditEntity's apply_type equals the tapped
     * type, so a record of another type never fills the form. For example, tapping "2" with a
     * record whose apply_type is "1" opens an empty company form. has_history_data "1" marks a
     * prefilled start.
     */
    private void startApplyActivity(IntroducedEntity data, AuditMessageEntity auditEntity) {
        Intent intent = new Intent();
        switch (data.applyTypeSub) {
            case "1":
                HudongbaUtils.trackEvent("选择个人认证点击量");
                StatisticsUtils.onEvent("sponsor_identity_type_personal");
                // Type "1" goes straight to ApplyAuthenticationActivity, while "2" and "3" open
                // ApplyAuthenticationFirstTipActivity first.
                intent.setClass(ChooseAuthenticationTypeActivity.this, ApplyAuthenticationActivity.class);
                if (auditEntity != null && auditEntity.apply_type != null && auditEntity.apply_type.equals("1")) {
                    intent.putExtra("documentType", auditEntity.documentType);
                    intent.putExtra("documentName", auditEntity.documentName);
                    intent.putExtra("has_history_data", "1");
                    // For this type apply_name is the person's real name; types "2" and "3" send
                    // it as companyName and use company_contact_name as the real name.
                    intent.putExtra("personal_real_name", auditEntity.apply_name);
                    intent.putExtra("personal_identity_str", auditEntity.identity_str);
                    intent.putExtra("personal_identity_uri", auditEntity.identity_uri);
                    intent.putExtra("personal_identity_back_uri", auditEntity.identity_back_uri);
                    intent.putExtra("person_identity_front_uri", auditEntity.identity_front_uri);
                }
                intent.putExtra("qq_icon", qqIcon);
                intent.putExtra("share_description", shareDescription);
                intent.putExtra("share_sms", shareSms);
                intent.putExtra("share_title", shareTitle);
                intent.putExtra("share_wap_url", shareWapUrl);
                intent.putExtra("share_wechat_url", shareWechatUrl);
                intent.putExtra("weibo_icon", weiboIcon);
                intent.putExtra("weixin_icon_android", weixinIconAndroid);
                intent.putExtra("weixin_msg_icon", weixinMsgIcon);
                intent.putExtra("weixin_tl_icon", weixinTlIcon);
                // The target receives the type as a fixed string, and all three cases send the
                // same share extras, fromWhere and sales.
                intent.putExtra("apply_type", "1");
                intent.putExtra("fromWhere", fromWhere);
                intent.putExtra("sales", sales);
                startActivity(intent);
                break;
            case "2":
                HudongbaUtils.trackEvent("选择企业认证点击量");
                StatisticsUtils.onEvent("sponsor_identity_type_enrollprise");
                intent.setClass(ChooseAuthenticationTypeActivity.this, ApplyAuthenticationFirstTipActivity.class);
                if (auditEntity != null && auditEntity.apply_type != null && auditEntity.apply_type.equals("2")) {
                    intent.putExtra("documentType", auditEntity.documentType);
                    intent.putExtra("documentName", auditEntity.documentName);
                    intent.putExtra("personal_real_name", auditEntity.company_contact_name);
                    intent.putExtra("personal_identity_str", auditEntity.identity_str);
                    intent.putExtra("personal_identity_uri", auditEntity.identity_uri);
                    intent.putExtra("personal_identity_back_uri", auditEntity.identity_back_uri);
                    intent.putExtra("person_identity_front_uri", auditEntity.identity_front_uri);
                    intent.putExtra("companyName", auditEntity.apply_name);
                    // Type "2" fills lisence_code and lisence_uri from the licence fields, while
                    // type "3" fills the same keys from code_str and code_uri.
                    intent.putExtra("lisence_code", auditEntity.lisence_code);
                    intent.putExtra("responsibleName", auditEntity.deputy_name);
                    intent.putExtra("lisence_uri", auditEntity.lisence_uri);
                    intent.putExtra("has_history_data", "1");
                }
                intent.putExtra("qq_icon", qqIcon);
                intent.putExtra("share_description", shareDescription);
                intent.putExtra("share_sms", shareSms);
                intent.putExtra("share_title", shareTitle);
                intent.putExtra("share_wap_url", shareWapUrl);
                intent.putExtra("share_wechat_url", shareWechatUrl);
                intent.putExtra("weibo_icon", weiboIcon);
                intent.putExtra("weixin_icon_android", weixinIconAndroid);
                intent.putExtra("weixin_msg_icon", weixinMsgIcon);
                intent.putExtra("weixin_tl_icon", weixinTlIcon);
                intent.putExtra("apply_type", "2");
                intent.putExtra("fromWhere", fromWhere);
                intent.putExtra("sales", sales);
                startActivity(intent);
                break;
            case "3":
                HudongbaUtils.trackEvent("选择企组织认证点击量");
                StatisticsUtils.onEvent("sponsor_identity_type_organization");
                intent.setClass(ChooseAuthenticationTypeActivity.this, ApplyAuthenticationFirstTipActivity.class);
                if (auditEntity != null && auditEntity.apply_type != null && auditEntity.apply_type.equals("3")) {
                    intent.putExtra("documentType", auditEntity.documentType);
                    intent.putExtra("documentName", auditEntity.documentName);
                    intent.putExtra("personal_real_name", auditEntity.company_contact_name);
                    intent.putExtra("personal_identity_str", auditEntity.identity_str);
                    intent.putExtra("personal_identity_uri", auditEntity.identity_uri);
                    intent.putExtra("personal_identity_back_uri", auditEntity.identity_back_uri);
                    intent.putExtra("person_identity_front_uri", auditEntity.identity_front_uri);
                    intent.putExtra("companyName", auditEntity.apply_name);
                    intent.putExtra("lisence_code", auditEntity.code_str);
                    intent.putExtra("responsibleName", auditEntity.deputy_name);
                    intent.putExtra("lisence_uri", auditEntity.code_uri);
                    intent.putExtra("has_history_data", "1");
                }

                // Only type "3" passes the tapped IntroducedEntity itself as "data".
                intent.putExtra("data", data);
                intent.putExtra("qq_icon", qqIcon);
                intent.putExtra("share_description", shareDescription);
                intent.putExtra("share_sms", shareSms);
                intent.putExtra("share_title", shareTitle);
                intent.putExtra("share_wap_url", shareWapUrl);
                intent.putExtra("share_wechat_url", shareWechatUrl);
                intent.putExtra("weibo_icon", weiboIcon);
                intent.putExtra("weixin_icon_android", weixinIconAndroid);
                intent.putExtra("weixin_msg_icon", weixinMsgIcon);
                intent.putExtra("weixin_tl_icon", weixinTlIcon);
                intent.putExtra("apply_type", "3");
                intent.putExtra("fromWhere", fromWhere);
                intent.putExtra("sales", sales);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counted on every resume, so returning from a form counts again.
        HudongbaUtils.trackEvent("认证类型选择页打开量");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != updateReceiver) {
            unregisterReceiver(updateReceiver);
        }
    }
}
