/*
 * Lets the user edit a short profile text and submit it. The current text arrives in the
 * "profileName" extra and is placed in the EditText with the cursor at its end. A
 * ContentTextWatcher built with this activity watches edits. Submitting checks the network and a
 * length limit, then sends UpdateProfileRequest with the user id and the text.
 * ProfileUpdateCallback receives this activity and the submitted text, and onProfileUpdated
 * returns that text to the caller under "profileName" with result code 201 before closing.
 */
package com.belnevex.hudongba.activity.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.UpdateProfileRequest;
import app.api.service.result.entity.ResultUpdateProfileEntivity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.ProfileActivity;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 编辑个人简介界面
 */
public class PersonalProfileActivity extends BaseActivity implements View.OnClickListener {

    Button submitButton;

    private EditText contentInput;

    private String profileName;

    public final int requestCode = 200;

    /**
     * Value 201 is passed to setResult after a successful update.
     */
    public final int resultCode = 201;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_profile);
        // The extra must be read before initViews, because initViews copies it into the input
        // field.
        readProfileName();
        initViews();
        // Enter animation slides the screen in; closeWithAnimation plays the matching exit pair.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    private void readProfileName() {
        Intent in = getIntent();
        profileName = in.getStringExtra("profileName");
    }

    /**
     * 初始化各UI控件
     */
    private void initViews() {
        TextView titleTV = (TextView) findViewById(R.id.tv_title_bar_title);
        titleTV.setText("简介");
        LinearLayout backBtn = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        backBtn.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title_bar_back_text)).setText(R.string.back);
        submitButton = (Button) findViewById(R.id.btn_title_bar_skip);
        submitButton.setText(R.string.commite);
        submitButton.setVisibility(View.VISIBLE);
        contentInput = (EditText) findViewById(R.id.et_profile_content);
        submitButton.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        contentInput.addTextChangedListener(new ContentTextWatcher(this));
        // A null extra shows an empty field. The cursor is moved only when there is text, since
        // its index is the text length.
        contentInput.setText(profileName);
        if (null != profileName && profileName.length() > 0) {
            contentInput.setSelection(profileName.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_bar_skip:
                // The keyboard is hidden even when submitProfile then stops on a failed check.
                hideKeyboard(contentInput);
                submitProfile();
                break;
            case R.id.layout_title_bar_back:
                closeWithAnimation();
                break;
            default:
                break;
        }
    }

    private void submitProfile() {
        // Checks run in order, network first and then length. Either failure shows a toast and
        // sends nothing.
        if (!HudongbaUtils.isNetworkAvailable(this)) {
            showToast(R.string.send_error_later, 0);
            return;
        }
        // Surrounding whitespace is trimmed before both the length check and the upload, so the
        // text passed back is the trimmed one.
        String content = contentInput.getText().toString().trim();//内容
        // getStringLength comes from the base class, and text that measures more than 140 by it is
        // rejected.
        if (getStringLength(content) > 140) {
            showToast("简介在70个字之内", 0);
            return;
        }
        sendProfile(content);
    }

    private void sendProfile(final String content) {
        // Only the profile text is filled; the four other text arguments are sent as empty
        // strings. The content also goes to the callback, so the same value reaches
        // onProfileUpdated.
        new UpdateProfileRequest().requestUpdateProfile(AppConfig.getUserId(), content, "", "", "", "", new ProfileUpdateCallback(this, content));
    }

    final void onProfileUpdated(ResultUpdateProfileEntivity entity, String content) {
        //接口返回成功后走下一步
        Intent in = new Intent(PersonalProfileActivity.this, ProfileActivity.class);
        in.putExtra("profileName", content);
        setResult(resultCode, in);
        closeWithAnimation();
    }

    /**
     * 隐藏软键盘
     */
    @SuppressLint("ServiceCast")
    private void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the edit field's window token, so the field must be attached to a window for the
        // call to hide anything.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        contentInput.getText().toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {    //判断是否点击键盘返回键
            closeWithAnimation();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeWithAnimation() {
        // overridePendingTransition runs right after finish, so the screen leaves with the
        // push_left_in/push_right_out pair instead of the default transition.
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

}
