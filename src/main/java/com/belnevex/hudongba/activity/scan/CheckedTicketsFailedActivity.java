/*
 * Shows why a scanned ticket failed verification, using the reason text passed in the intent. The
 * continue button closes the screen. When isAccept is "4", a second button opens
 * PartyJoinPersonMessageActivity for the activity and its join record. Both taps are logged with
 * StatisticsUtils.
 */
package com.belnevex.hudongba.activity.scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.PartyJoinPersonMessageActivity;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.StatisticsUtils;

public class CheckedTicketsFailedActivity extends BaseActivity implements View.OnClickListener {

    private TextView mExamineFailedReason;
    private Button mContinueCheckedTickets;
    private String mQRCodeStateContent;
    private String mQRCodeState;
    /**
     * Defaults to "" and is replaced only when the extra exists, so the check in initViews has a
     * value to compare when the extra is absent.
     */
    private String isAccept = "";
    private Button btnAuditRefund;
    private String infoId = "";
    private String joinPartyId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checked_tickets_failed);
        // The extras must be read before initViews, which shows the reason and sets the button's
        // visibility from them.
        readIntent();
        initViews();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mQRCodeStateContent = intent.getStringExtra("qrcode_state_content");
            mQRCodeState = intent.getStringExtra("qrcode_state");
            infoId = intent.getStringExtra("infoId");
            joinPartyId = intent.getStringExtra("joinPartyId");
            if (intent.hasExtra("isAccept")) {
                isAccept = intent.getStringExtra("isAccept");
            }
        }
    }

    private void initViews() {
        initTitleBar("", "验票结果", "");

        mExamineFailedReason = (TextView) findViewById(R.id.tv_examine_failed_reason);
        mExamineFailedReason.setText(mQRCodeStateContent);
        mContinueCheckedTickets = (Button) findViewById(R.id.btn_continue_checked_tickets);
        mContinueCheckedTickets.setOnClickListener(this);
        btnAuditRefund = (Button) findViewById(R.id.btn_goto_audit);
        btnAuditRefund.setOnClickListener(this);
        // Only "4" shows the second button; any other value, including the empty default, hides
        // it.
        if (isAccept.equals("4")) {
            btnAuditRefund.setVisibility(View.VISIBLE);
        } else {
            btnAuditRefund.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_continue_checked_tickets:
                StatisticsUtils.onEvent("home_clear_ticket_continue");
                // Finishing returns to the screen that started this one.
                finish();
                break;
            case R.id.btn_goto_audit:
                StatisticsUtils.onEvent("home_clear_ticket_refund");
                Intent intent = new Intent(this, PartyJoinPersonMessageActivity.class);
                // The keys differ from the ones this screen received: infoId goes out as info_id
                // and joinPartyId as info_join_id, with info_type fixed to "party".
                intent.putExtra("info_id", infoId);
                intent.putExtra("info_type", "party");
                intent.putExtra("info_join_id", joinPartyId);
                startActivity(intent);
                break;
        }
    }

}
