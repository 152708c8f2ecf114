/*
 * Shows the audit fee for an authentication application and starts paying it. The entity and
 * origin arrive as intent extras in initArgs, initView binds the views, and initData fills them,
 * so initData relies on both having run first. Tapping a payment row toggles the two check boxes
 * and sets payType, which the pay button later hands to ApplyPayTask together with the "apply"
 * kind.
 */
package com.belnevex.hudongba.activity.auth;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.api.service.result.entity.AuditPayEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.TipsAdapter;
import com.belnevex.hudongba.base.BaseAbsActivity;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.SharedPrefs;
import com.belnevex.hudongba.utils.pay.ApplyPayTask;

/**
 * 审核费用支付
 */

public class AuditPayActivity extends BaseAbsActivity {

    private TextView authTypeView, auditFeeView, moneyView;
    private TextView hotlineView;
    private CheckBox payAppCheck, payWechatCheck;
    /**
     * Starts as "1", matching the WeChat row, so paying without touching either row uses that
     * method.
     */
    private String payType ="1";
    private String hotline;
    AuditPayEntity auditPayEntity;
    String fromWhere;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_audit_pay;
    }

    @Override
    protected void initArgs(Intent intent) {
        if (intent != null) {
            auditPayEntity = (AuditPayEntity) intent.getSerializableExtra("data");
            fromWhere = intent.getStringExtra("fromWhere");
        }
    }

    @Override
    protected void initView() {
        initTitleBar("", "审核费用支付", "");

        authTypeView = (TextView) findViewById(R.id.tv_authentication_type);
        auditFeeView = (TextView) findViewById(R.id.tv_audit_fee);
        moneyView = (TextView) findViewById(R.id.tv_money);
        hotlineView = (TextView) findViewById(R.id.tv_hotline);

        payAppCheck = (CheckBox) findViewById(R.id.iv_arrow_pay_app);
        payWechatCheck = (CheckBox) findViewById(R.id.iv_arrow_pay_wechat);
    }

    @Override
    protected void initData() {
        // Without an entity every view keeps its layout text and the hotline preference is never
        // read.
        if(auditPayEntity != null){
            authTypeView.setText(auditPayEntity.applyTypeName);
            auditFeeView.setText(auditPayEntity.applyFee);
            // The same fee fills both the fee line and the total amount.
            moneyView.setText(auditPayEntity.applyFee);
            // The hotline comes from shared preferences, falling back to the given default when
            // nothing was saved.
            hotline = SharedPrefs.getString(this, "SPNewUtil.hdb_hotline", "400-000-0000");
            hotlineView.setText(String.format("咨询电话：%s", hotline));
        }
    }

    @Override
    protected void initListenter() {
        findViewById(R.id.layout_pay_wechat).setOnClickListener(this);
        findViewById(R.id.layout_pay_app).setOnClickListener(this);
        findViewById(R.id.tv_goto_pay).setOnClickListener(this);
        findViewById(R.id.itb_fee_explain).setOnClickListener(this);
        hotlineView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_hotline: {//咨询热线
                DialogUtils.showPhoneChooser(this, mRootView, hotline);
            }
            break;
            case R.id.layout_pay_wechat: {
                // The two check boxes act as one radio pair: each row checks its own box and
                // clears the other.
                payAppCheck.setChecked(false);
                payWechatCheck.setChecked(true);
                payType = "1";
            }
            break;
            case R.id.layout_pay_app: {
                payAppCheck.setChecked(true);
                payWechatCheck.setChecked(false);
                // payType "3" marks the app payment row, while "1" marks WeChat.
                payType = "3";
            }
            break;
            case R.id.itb_fee_explain: {//费用说明
                // The tips live on the entity, so the explanation dialog is skipped when none
                // arrived.
                if (auditPayEntity == null) {
                    break;
                }
                // The tip list is built in code as a vertical RecyclerView and handed to the
                // dialog as its body view.
                RecyclerView recyclerView = new RecyclerView(this);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                TipsAdapter tipsAdapter = new TipsAdapter(this);
                tipsAdapter.setAndNotifyData(auditPayEntity.applyTips);
                recyclerView.setAdapter(tipsAdapter);
                DialogUtils.showAddViewDialog(this, "提示", "我知道了", recyclerView, null);
            }
            break;
            case R.id.tv_goto_pay: {//支付
                // A new task is made per tap; only the pay kind "apply" and the chosen payType are
                // set, and the two middle params are left empty.
                ApplyPayTask task = new ApplyPayTask(this);
                task.setPayParams("apply", "", "", payType);
                task.pay(new PayCallback(this));
            }
            break;
            default:
                break;
        }
    }
}
