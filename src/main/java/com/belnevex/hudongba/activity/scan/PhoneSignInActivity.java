/*
 * Verifies a participant by phone: the organizer enters a phone number, requests a code, enters
 * the code and submits. VerifySendPresenter, built with this activity as its ScanCheckView, makes
 * the sendVerify and checkParticipation requests and answers through showSignupSuccess and
 * showCheckResult. A successful code request starts a countdown that locks the get-code button
 * until the countdown completes. The check result decides the route: type "2" opens
 * OrganizerScanActivity with the whole ticket list, and any other type opens CheckResultActivity
 * with the first ticket and finishes this screen.
 */
package com.belnevex.hudongba.activity.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.result.entity.CheckResultEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.scan.verify.VerifySendPresenter;
import com.belnevex.hudongba.activity.scan.view.ScanCheckView;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.CountdownTimer;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.uiview.ImageTextView;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.io.Serializable;

/**
 * 验证页面
 */
public class PhoneSignInActivity extends BaseActivity implements View.OnClickListener, ScanCheckView {

    /**
     * 手机号码的editText
     */
    private ClearEditText phoneEdit;

    /**
     * 获取验证码的按钮
     */
    private ImageTextView getVerifyButton;

    /**
     * 存放手机验证码的控件
     */
    private ClearEditText verifyEdit;

    private TextView joinPartyText;

    /**
     * 验证码
     */
    private String verifyCode;

    /**
     * Created in onCreate after initViews; the send and submit paths check it for null before use.
     */
    private VerifySendPresenter presenter;

    /**
     * 参加活动url
     */
    private String joinUrl;
    @SuppressWarnings("FieldCanBeLocal")
    private final String token = "";
    @SuppressWarnings("FieldCanBeLocal")
    private final String sessionId = "";
    /**
     * 手机号
     */
    private String phoneNumber = "";
    /**
     * 活动ID
     */
    private String activityId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_sign_in);
        readIntentInfo(getIntent());
        initViews();
        presenter = new VerifySendPresenter(PhoneSignInActivity.this);
        startAnimLeftIn();
    }

    private void readIntentInfo(Intent intent) {
        if (intent != null) {
            // joinUrl feeds the join link, and activityId is passed to both presenter calls.
            joinUrl = intent.getStringExtra("url");
            activityId = intent.getStringExtra("activityId36");
        }
    }

    private void initViews() {
        initTitleBar("", getString(R.string.sign_in_partner), "");
        phoneEdit = getViewById(R.id.et_register_enter_phone);
        getVerifyButton = getViewById(R.id.btn_register_getverify_phone);
        verifyEdit = getViewById(R.id.et_phone_verify);
        View submitButton = findViewById(R.id.btn_sign);
        submitButton.setOnClickListener(this);
        getVerifyButton.setOnClickListener(this);

        joinPartyText = getViewById(R.id.tv_join_party);
        joinPartyText.setOnClickListener(this);
        // The last four characters of the layout text are colored, so the text must be at least
        // four characters long or setSpan throws.
        String source = joinPartyText.getText().toString().trim();
        SpannableString ss = new SpannableString(source);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_0099e9)), source.length() - 4, source.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        joinPartyText.setText(ss);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register_getverify_phone:
                hideKeyboard();
                checkPhoneAndSend();
                break;
            case R.id.btn_sign:
                submitVerify();
                break;
            case R.id.tv_join_party:
                // Opens the join page only when the intent supplied a url.
                if (!HudongbaUtils.isNullOrEmpty(joinUrl)) {
                    HudongbaUtils.openWebDetails(this, joinUrl, "");
                }
                break;
        }
    }

    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
    }

    private void checkPhoneAndSend() {
        // Stored in the field so that showCheckResult can pass the same number on.
        phoneNumber = phoneEdit.getText().toString().trim();
        // Empty input and input that fails the matches check each show their own toast and stop
        // before any request.
        if ("".equals(phoneNumber)) {
            showToast(R.string.pl_enter_phone_number, Toast.LENGTH_SHORT);
            return;
        }
        if (!phoneNumber.matches("")) {
            showToast(R.string.phone_error, Toast.LENGTH_SHORT);
            return;
        }
        if (presenter != null) {
            presenter.sendVerify(activityId, phoneNumber);
        }
    }

    /**
     * The button is disabled when the countdown subscribes, each emitted value is formatted into
     * after_seconds, and completion restores the button; bindUntilEvent ends the countdown when
     * the activity is destroyed.
     */
    @Override
    public void showSignupSuccess(String msg) {
        // 重新获取验证码倒计时
        CountdownTimer
                .builder()
                .setCountUp(false)
                .build()
                .start()
                .doOnSubscribe(() -> disableGetVerifyButton())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(aLong -> showCountdownText(aLong), Throwable::printStackTrace, () -> enableGetVerifyButton());
    }

    private void disableGetVerifyButton() {
        // Focus, clicks and color are all changed, so the button cannot send another request while
        // the countdown runs.
        getVerifyButton.setFocusable(false);
        getVerifyButton.setClickable(false);
        getVerifyButton.setTextColor(getResources().getColor(R.color.color_aaa));
    }

    private void showCountdownText(Long aLong) {
        // A value of 5, for example, is passed as "5" into the after_seconds format.
        getVerifyButton.setText(String.format(getResources().getString(R.string.after_seconds), aLong + ""));
    }

    private void enableGetVerifyButton() {
        getVerifyButton.setFocusable(true);
        getVerifyButton.setClickable(true);
        getVerifyButton.setText(R.string.get_verify);
        // Restores the selector color that disableGetVerifyButton replaced with the grey one.
        getVerifyButton.setTextColor(getResources().getColor(R.color.back_text_color_selector));
    }

    @Override
    public void showCheckResult(CheckResultEntity data) {

        Intent intent = new Intent();
        // Type "2" sends the full joinActivityList to the selection screen and keeps this activity
        // open; OrganizerScanActivity later passes this class to
        // ActivityStack.finishActivityOfClass.
        if ("2".equals(data.type)) {
            intent.setClass(this, OrganizerScanActivity.class);
            intent.putExtra("dataList", (Serializable) data.joinActivityList);
            intent.putExtra("activityId36", data.activityId36);
            intent.putExtra("phoneNum", phoneNumber);
            intent.putExtra("joinActivityListCount", data.joinActivityListCount);
            startActivity(intent);
        } else {
            intent.setClass(this, CheckResultActivity.class);

            intent.putExtra("phoneNum", phoneNumber);
            intent.putExtra("activityId36", data.activityId36);
            // Uses the first ticket's joinActivityId36, or "" when the list is empty.
            intent.putExtra("selectJoinActivityId36", data.joinActivityList.size() > 0 ? data.joinActivityList.get(0).joinActivityId36 : "");
            // This screen is finished before the result screen is started.
            finishAnimRightOut();
            startActivity(intent);
        }
    }

    private void submitVerify() {
        // The code is checked before the phone number, so an empty or malformed code is reported
        // first.
        verifyCode = verifyEdit.getText().toString().trim();
        if (HudongbaUtils.isNullOrEmpty(verifyCode)) {
            showToast(R.string.pl_enter_verify, Toast.LENGTH_SHORT);
            return;
        }
        if (!verifyCode.matches("")) {
            showToast(R.string.verify_error, Toast.LENGTH_SHORT);
            return;
        }

        // The phone is read again from the field, so an edit made after requesting the code is
        // what gets checked.
        phoneNumber = phoneEdit.getText().toString().trim();

        if (HudongbaUtils.isNullOrEmpty(phoneNumber)) {
            showToast(R.string.pl_enter_phone_number, Toast.LENGTH_SHORT);
            return;
        }

        if (!phoneNumber.matches("")) {
            showToast(R.string.phone_error, Toast.LENGTH_SHORT);
            return;
        }

        if (presenter != null) {
            // The arguments go in the order phone, activity, code here, unlike sendVerify, which
            // takes the activity first and then the phone.
            presenter.checkParticipation(phoneNumber, activityId, verifyCode);
        }
    }


    @Override
    public void onBackPressed() {
        leftClick();
    }
}
