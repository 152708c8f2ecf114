/*
 * Lets the user file a report against one party, identified by infoId36, and lists other ways to
 * reach support. handleIntent reads the contact details, and initView then builds the text from
 * them, with only the hotline number clickable. Submitting checks the trimmed text and sends it
 * with type "party" through ApiReportModle. The callback drives the loading dialog and closes the
 * screen after the success dialog.
 */
package com.belnevex.hudongba.activity.chat.netease;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.modle.ApiReportModle;
import com.belnevex.hudongba.base.BaseAbsActivity;
import com.belnevex.hudongba.utils.AppInfoUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.PreferenceUtils;
import com.belnevex.hudongba.utils.ReminderFlagStore;
import com.belnevex.hudongba.utils.StringUtils2;

public class ReportActivity extends BaseAbsActivity {

    private EditText et_report_content;
    private TextView tv_other_report;

    private String infoId36;//派对id

    /**
     * Filled in handleIntent, with defaults where given; initView reads them, so handleIntent must
     * run first.
     */
    private String wechat = "";//客服微信
    private String email = "";//邮箱
    private String phone = "";//电话


    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void handleIntent(Intent intent) {
        infoId36 = intent.getStringExtra("infoId36");
        wechat = PreferenceUtils.getString(this, "hudongba_we_chat", "support_account01");
        email = AppInfoUtil.getServiceEmail();
        phone = ReminderFlagStore.getString(this, "SPNewUtil.hdb_hotline", "400-0000-000");
    }

    @Override
    protected void initView() {
        initTitleBar("", "举报", "");
        et_report_content = findViewById(R.id.et_report_content);
        tv_other_report = findViewById(R.id.tv_other_report);
        String moreReport = "客服微信：" + wechat + "\n邮箱地址：" + email + "\n400热线：" + phone;
        SpannableString spannableString = new SpannableString(moreReport);
        ClickableSpan clickableSpan = new Clickable(v -> DialogUtils.showPhoneChooser(ReportActivity.this, rootView, phone));
        // The span starts right after the hotline label and runs to the end of the text, so only
        // the number opens the phone chooser.
        spannableString.setSpan(clickableSpan, moreReport.indexOf("400热线：") + "400热线：".length(), moreReport.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the TextView pass taps to the span; the transparent highlight
        // keeps a colored box from showing on tap.
        tv_other_report.setMovementMethod(LinkMovementMethod.getInstance());
        tv_other_report.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tv_other_report.setText(spannableString);
    }

    /**
     * An inner, non-static class, so it can reach the activity's resources; its single
     * onClick(View) serves both ClickableSpan and View.OnClickListener and forwards to the given
     * listener.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Replaces the default link look: selector color, no underline, no shadow.
            ds.setColor(getResources().getColor(R.color.back_text_color_selector));    //设置文字颜色
            ds.setUnderlineText(false);      //去掉下划线
            ds.clearShadowLayer();
        }
    }

    @Override
    protected void initListener() {
        // The submit button is the only view this activity registers, so onClick below does not
        // check the view id.
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Checks run in order: empty text first, then length, and only then the request.
        String reportContent = et_report_content.getText().toString().trim();
        if (StringUtils2.isEmpty(reportContent)) {
            showHintDialog("请输入举报内容");
        } else if (getStringLength(reportContent) > 140) {
            showHintDialog("举报内容最多70字");
        } else {
            ApiReportModle apiReportModle = new ApiReportModle();
            apiReportModle.api_report(infoId36, "party", reportContent, new ResultCallbackAdapter<String>() {
                @Override
                public void onBeginConnect() {
                    // Each of the error and completion callbacks below closes this dialog again.
                    showLoadingDialog(false);
                }

                @Override
                public void onDataError(ResultErrorEntity errorResult) {
                    dismissLoadingDialog();
                    showErrorDialog(errorResult);
                }

                @Override
                public void onNetError(String error) {
                    dismissLoadingDialog();
                    showHintDialog(R.string.send_error_later);
                }

                @Override
                public void onComplete(String apiName) {
                    dismissLoadingDialog();
                    // The screen closes only when the user taps the success dialog's button.
                    DialogUtils.showNoTitleOneButtonDialog(ReportActivity.this, "举报成功", "我知道了", Gravity.CENTER, view -> finishAnimRightOut());
                }
            });
        }
    }
}
