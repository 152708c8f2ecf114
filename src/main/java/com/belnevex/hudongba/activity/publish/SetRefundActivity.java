/*
 * Lets the user pick a refund rule and returns it as one string, refund_state. "0" means full
 * refund, "-1" means no refund, and any other value is a day count for refunds made that many days
 * ahead. applyRefundState decodes the incoming value once. After that, onClick keeps the three
 * check boxes, refundState and refundType in step. refundType "number" marks that the day count
 * lives in daysEdit and must be read from it when leaving. The back area, the skip button and the
 * system back key all share one exit branch, which returns the state with result code 100.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.RefundDaysPopup;
import com.belnevex.hudongba.view.uiview.LineEditText;

/**
 * 退款设置
 */
public class SetRefundActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout allLayout;//全额退款
    private RelativeLayout earlyLayout;//提前退款
    private RelativeLayout noLayout;//不支持退款

    private CheckBox allCheck;
    private CheckBox earlyCheck;
    private CheckBox noCheck;
    LineEditText daysEdit;

    /**
     * Holds the current rule in the same encoding the caller passes in. refundType is empty unless
     * the early-refund option is active, when it is "number".
     */
    private String refundState = "";
    private String refundType = "";

    private LinearLayout backLayout;
    private View rootView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The inflated root is kept so that showDaysPicker can anchor its popup to it.
        rootView = View.inflate(this, R.layout.activity_set_refund, null);
        setContentView(rootView);

        // readIntent must run before initViews, because initViews applies refundState to the check
        // boxes.
        readIntent();
        initViews();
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
        Intent it = getIntent();
        refundState = it.getStringExtra("refund_state");
    }

    private void initViews() {
        backLayout = (LinearLayout) this.findViewById(R.id.layout_title_bar_back);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
        TextView back = (TextView) this.findViewById(R.id.tv_title_bar_back_text);
        back.setText(R.string.back);

        Button done = (Button) this.findViewById(R.id.btn_title_bar_skip);
        done.setText(R.string.complete);
        done.setVisibility(View.VISIBLE);
        done.setOnClickListener(this);
        // The done button gets a listener but is then hidden, so results go back through the back
        // area or the back key.
        done.setVisibility(View.GONE);

        TextView textView = (TextView) this.findViewById(R.id.tv_title_bar_title);
        textView.setText("退款设置");

        allLayout = (RelativeLayout) this.findViewById(R.id.layout_refund_all);
        allLayout.setOnClickListener(this);
        earlyLayout = (RelativeLayout) this.findViewById(R.id.layout_refund_early);
        earlyLayout.setOnClickListener(this);
        noLayout = (RelativeLayout) this.findViewById(R.id.layout_refund_no);
        noLayout.setOnClickListener(this);

        daysEdit = (LineEditText) findViewById(R.id.edit_refund_days);
        // Making the day box unfocusable keeps the keyboard away. A tap reaches onClick and opens
        // the day picker instead.
        daysEdit.clearFocus();
        daysEdit.setFocusable(false);
        daysEdit.setSelected(false);
        daysEdit.setOnClickListener(this);

        // 填充数据
        allCheck = (CheckBox) findViewById(R.id.iv_refund_all);
        earlyCheck = (CheckBox) findViewById(R.id.iv_refund_early);
        noCheck = (CheckBox) findViewById(R.id.iv_refund_no);
        //"0":全额退款，"-1"或空:不可退款，其他:提前天数
        applyRefundState(refundState);
    }

    private void applyRefundState(String state) {
        // Example: "7" falls through to the last branch. That branch checks the early option,
        // shows 7 in the day box and sets refundType to "number".
        if ("0".equals(state)) {// 全额退款
            allCheck.setChecked(true);
            earlyCheck.setChecked(false);
            noCheck.setChecked(false);
            refundType = "";
        } else if (
                "-1".equals(state)
                        ||//不可退款
                        StringHelper.isBlankOrNull(state)//空也按不可退款处理
                ) {
            allCheck.setChecked(false);
            earlyCheck.setChecked(false);
            noCheck.setChecked(true);
            refundType = "";
        } else {//提前**天退款
            allCheck.setChecked(false);
            earlyCheck.setChecked(true);
            noCheck.setChecked(false);

            daysEdit.setText(state);
            refundType = "number";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
            case R.id.btn_title_bar_skip:
                // In day mode the text of daysEdit wins over refundState, which showDaysPicker set
                // to "1" as a placeholder. An empty day box blocks leaving and shows a toast.
                if (refundType.equals("number")) {
                    if (StringHelper.isBlankOrNull(daysEdit.getText().toString())) {
                        showToast("请设置退款天数", 1);
                        return;
                    } else {
                        refundState = daysEdit.getText().toString();
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("refund_state", refundState);
                setResult(100, intent);
                finish();
                break;
            case R.id.layout_refund_all:
                StatisticsUtils.onEvent("release_party_cost_refund_end");
                allCheck.setChecked(true);
                earlyCheck.setChecked(false);
                noCheck.setChecked(false);
                refundState = "0";
                refundType = "";
                // Clearing the day box stops a stale count from showing once another option is
                // chosen.
                daysEdit.setText("");
                break;
            case R.id.edit_refund_days:
            case R.id.layout_refund_early:
                StatisticsUtils.onEvent("release_party_cost_refund_set");
                showDaysPicker();
                break;
            case R.id.layout_refund_no:
                StatisticsUtils.onEvent("release_party_cost_refund_no");
                daysEdit.setText("");
                allCheck.setChecked(false);
                earlyCheck.setChecked(false);
                noCheck.setChecked(true);
                refundState = "-1";
                refundType = "";
                break;
        }
    }

    /**
     * 显示退款天数选择
     */
    private void showDaysPicker() {
        allCheck.setChecked(false);
        earlyCheck.setChecked(true);
        noCheck.setChecked(false);
        // This placeholder records the early-refund choice before any day count is picked. The
        // exit branch later replaces it with daysEdit's text.
        refundState = "1";
        refundType = "number";

        // The popup gets a listener built with this activity. Its background is made fully
        // transparent, and it is shown at the bottom centre of the root view.
        RefundDaysPopup popup = new RefundDaysPopup(SetRefundActivity.this, new SetRefundTagClickListener(this));
        popup.getBackground().setAlpha(0);
        popup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through the same exit branch. Back therefore also returns a
        // result, and is blocked the same way while day mode has no count.
        onClick(backLayout);
    }
}
