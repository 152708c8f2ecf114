package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.api.service.PartyJoinDetailRequest;
import app.api.service.RefuseJoinService;
import app.api.service.SmsRecipientCheckRequest;
import app.api.service.result.entity.MassSendSmsEntity;
import app.api.service.result.entity.PartyJoinMessageEntivity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.audit.UpdatePartyState;
import com.belnevex.hudongba.activity.mine.MsgWriteNewActivity;
import com.belnevex.hudongba.adapter.PartyPersonJoinMessageAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.EditText2BtnDialog;
import com.belnevex.hudongba.view.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名人详情 (organizer side): the answers of one join, its state, ticket and payment. A join
 * waiting for review ("4") can be passed or refused; a paid join waiting for the ticket check
 * (pay status "1", state "9") can be refused with a reason. The caller learns the new state
 * through result code 10012 ("join_state", "stateStr"), a refused join through 10022.
 */
public class PartyJoinPersonMessageActivity extends BaseActivity implements View.OnClickListener {

    private String infoId;
    private String infoType;
    private String joinId;
    /** "voiceLive" for a voice live room; such a joiner may have no phone number. */
    String sourceType;

    // 报名人 (JoinMessageCallback fills them)
    String phone;
    String mobile;
    String neteaseAccount;
    String neteaseToken;
    /** refused_join_party: "1" when the join was paid. */
    String payStatus;
    /** join_state: "4" waiting for review, "9" waiting for the ticket check, "10" refused. */
    String joinRemark;

    final List<PartyJoinMessageEntivity> partyJoinMessages = new ArrayList<>();
    PartyPersonJoinMessageAdapter adapter;

    LoadingLayout loadingLayout;
    TextView stateText;
    TextView periodText;
    TextView moneyText;
    TextView ticketNameText;
    TextView payMethodText;
    TextView payIdText;
    TextView payDateText;
    TextView auditHintText;
    View periodLayout;
    View payMethodLayout;
    View payIdLayout;
    View payDateLayout;
    View auditLayout;
    View refuseLayout;
    View lineView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_join_person_message);
        Intent intent = getIntent();
        infoId = intent.getStringExtra("info_id");
        infoType = intent.getStringExtra("info_type");
        joinId = intent.getStringExtra("info_join_id");
        phone = intent.getStringExtra("phone");
        sourceType = intent.getStringExtra("partyType");
        initViews();
        loadJoinMessage();
        startAnimLeftIn();
    }

    private void initViews() {
        initTitleBar("", "报名信息", "");
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        loadingLayout.setOnReloadListener(v -> loadJoinMessage());
        ListView listView = (ListView) findViewById(R.id.lv_join_message);
        adapter = new PartyPersonJoinMessageAdapter(this);
        adapter.setJoinMessages(partyJoinMessages);
        listView.setAdapter(adapter);

        stateText = (TextView) findViewById(R.id.tv_join_state);
        periodText = (TextView) findViewById(R.id.tv_join_period);
        moneyText = (TextView) findViewById(R.id.tv_join_money);
        ticketNameText = (TextView) findViewById(R.id.tv_ticket_name);
        payMethodText = (TextView) findViewById(R.id.tv_pay_method);
        payIdText = (TextView) findViewById(R.id.tv_pay_id);
        payDateText = (TextView) findViewById(R.id.tv_pay_date);
        auditHintText = (TextView) findViewById(R.id.tv_audit_hint);
        periodLayout = findViewById(R.id.layout_join_period);
        payMethodLayout = findViewById(R.id.layout_pay_method);
        payIdLayout = findViewById(R.id.layout_pay_id);
        payDateLayout = findViewById(R.id.layout_pay_date);
        auditLayout = findViewById(R.id.layout_audit);
        refuseLayout = findViewById(R.id.layout_refuse);
        lineView = findViewById(R.id.view_line);

        findViewById(R.id.layout_call_phone).setOnClickListener(this);
        findViewById(R.id.layout_send_sms).setOnClickListener(this);
        findViewById(R.id.fl_audit_pass).setOnClickListener(this);
        findViewById(R.id.fl_audit_nopass).setOnClickListener(this);
        refuseLayout.setOnClickListener(this);
    }

    private void loadJoinMessage() {
        partyJoinMessages.clear();
        new PartyJoinDetailRequest().loadJoinDetail(AppConfig.getUserId(), infoId, infoType, joinId,
                new JoinMessageCallback(this));
    }

    /** Re-reads the state after a review; type is the review sent ("2" pass, "1" refuse). */
    private void reloadJoinState(String type) {
        new PartyJoinDetailRequest().loadJoinDetail(AppConfig.getUserId(), infoId, infoType, joinId,
                new JoinDetailCallback(this, type));
    }

    /** The answer list is laid out again once its data is in; scrollToTop puts it back at the top. */
    final void refreshViews(boolean scrollToTop) {
        adapter.notifyDataSetChanged();
        if (scrollToTop) {
            ((ListView) findViewById(R.id.lv_join_message)).setSelection(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_call_phone:
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                break;
            case R.id.layout_send_sms:
                checkSmsRecipient();
                break;
            case R.id.fl_audit_pass:
                DialogUtils.showTwoButtonDialog(this, "确定同意通过审核吗？", "", "确定", "取消",
                        android.view.Gravity.CENTER, view -> audit("2"), null);
                break;
            case R.id.fl_audit_nopass:
                DialogUtils.showTwoButtonDialog(this, "确定审核不通过吗？",
                        "审核不通过，如果参与者有已支付的报名金额，将原路返回至参与者支付账户", "确定", "取消",
                        android.view.Gravity.CENTER, view -> audit("1"), null);
                break;
            case R.id.layout_refuse:
                showRefuseDialog();
                break;
            default:
                break;
        }
    }

    /** "2" passes the review, "1" refuses it; the party id goes out in base 36. */
    private void audit(String checkState) {
        new UpdatePartyState().updateState(HudongbaUtils.toBase36(Long.parseLong(infoId)), checkState, joinId,
                new PersonAuditCallback(this, checkState));
    }

    final void showAuditResult(String message, String checkState) {
        DialogUtils.showInvoiceSubmitFailed(this, message, R.drawable.icon_submit_success);
        reloadJoinState(checkState);
    }

    private void showRefuseDialog() {
        EditText2BtnDialog dialog = new EditText2BtnDialog(this, "请输入拒绝理由（选填）", "拒绝报名", "", "确定", "取消");
        dialog.setConfirmListener(new RejectReasonClickListener(this, joinId));
        dialog.show();
    }

    final void sendRefuse(String joinId, String reason) {
        new RefuseJoinService().refuseJoin(AppConfig.getUserId(), infoId, infoType, joinId, reason,
                new RejectCallback(this));
    }

    /** The writer needs the recipient checked first; the check answers the duplicate numbers. */
    private void checkSmsRecipient() {
        MassSendSmsEntity entity = new MassSendSmsEntity();
        entity.sourceType = "0";
        entity.mobiles = phone;
        entity.infoIdStr = infoId;
        new SmsRecipientCheckRequest().checkMobiles(entity, new MassSendSmsCallback2(this, entity, true));
    }

    /**
     * openWriter: the SMS writer opens for this joiner with the checked recipient; otherwise the
     * check's answer is only shown.
     */
    final void openSmsWriter(String duplicates, MassSendSmsEntity entity, boolean openWriter) {
        if (!openWriter) {
            showToast(duplicates, 0);
            return;
        }
        Intent intent = new Intent(this, MsgWriteNewActivity.class);
        intent.putExtra("mobiles", entity.mobiles);
        intent.putExtra("type", "0");
        intent.putExtra("duplicates", duplicates);
        intent.putExtra("selectCounts", 1);
        intent.putExtra("infoIdStr", entity.infoIdStr);
        intent.putExtra("data", entity);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAnimRightOut();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
