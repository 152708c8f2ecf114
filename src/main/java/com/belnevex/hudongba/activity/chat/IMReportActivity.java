/*
 * Lets the user write a report about an IM chat and sends it through the feedback request. The
 * submit button starts disabled and greyed, and a text watcher on the content field enables it
 * only while the field holds text. Pressing it hides the keyboard and runs checkInput, which tests
 * the network, emptiness and length limits before doCommite sends the prefixed text with the user
 * id and the contact. A loading dialog covers the request. Errors show a try-later toast, while
 * onComplete clears the field, confirms with a toast and closes the screen.
 */
package com.belnevex.hudongba.activity.chat;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.callback.SimpleNetCallback;
import app.api.service.FeedbackRequest;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.AppConfig;

/**
 * IM 举报页面
 */
public class IMReportActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * mContent holds the report text and mContact the contact detail; both are read and trimmed
	 * only when the user submits.
	 */
	private EditText mContent, mContact;
	private Button mSkip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_report);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_title_bar_title)).setText("举报");
		LinearLayout layout_back = (LinearLayout) findViewById(R.id.layout_title_bar_back);
		layout_back.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_title_bar_back_text)).setText(R.string.back);
		findViewById(R.id.btn_title_bar_skip).setVisibility(View.GONE);
		// The confirm button starts unfocusable, unclickable and with the disabled background
		// until the watcher sees text.
		mSkip = (Button) findViewById(R.id.tv_confirm);
		mSkip.setFocusable(false);
		mSkip.setClickable(false);
		mSkip.setVisibility(View.VISIBLE);
		mSkip.setBackgroundResource(R.drawable.title_bar_skip_down);
		mContent = (EditText) findViewById(R.id.et_feelback_content);
		mContact = (EditText) findViewById(R.id.et_feedback_contact);
		mSkip.setOnClickListener(this);
		// setOnClickListener makes a view clickable, so clickability is turned off again right
		// after the listener is attached.
		mSkip.setClickable(false);
		layout_back.setOnClickListener(this);
		mContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		mContact.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		mContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Enabling depends on raw length, so whitespace-only text also enables the button;
				// checkInput rejects such text later.
				if (s.length() > 0) {
					mSkip.setFocusable(true);
					mSkip.setClickable(true);
					mSkip.setBackgroundResource(R.drawable.btn_title_bar_skip_new);
				} else {
					mSkip.setFocusable(false);
					mSkip.setClickable(false);
					mSkip.setBackgroundResource(R.drawable.title_bar_skip_down);
				}

				// At 200 characters or more a warning toast appears on every edit, but this
				// watcher does not stop further typing; checkInput enforces the hard limit.
				if (s.length() >= 200) {
					ToastUtils.showToast(IMReportActivity.this, "举报内容请在200个字以内");
				}
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Back only finishes. It skips the keyboard hiding that the title-bar back button does
		// first.
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.layout_title_bar_back://退出
				closeInputWindow(mContent);
				finish();
				break;

			case R.id.tv_confirm://提交
				closeInputWindow(mContent);
				checkInput();
				break;


		}
	}

	/**
	 * 关闭输入法
	 */
	private void closeInputWindow(final EditText editText) {
		// Both fields sit in the same window, so hiding the keyboard by the content field's window
		// token also works when the contact field has focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	//校验输入内容
	private void checkInput() {
		// Without a network, nothing is validated or sent.
		if (!HudongbaUtils.isNetworkAvailable(IMReportActivity.this)) {
			showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
			return;
		}
		String tempContent = mContent.getText().toString().trim();
		// Whitespace-only input is already empty after trim(). Input rejected by isBlank gets the
		// same prompt.
		if ("".equals(tempContent) || HudongbaUtils.isBlank(tempContent)) {
			showErrorHint("请输入举报内容");
			return;
		}
		// Each limit is compared in getStringLength units and is double the count named in its
		// prompt: 10 for 5, 400 for 200 and 80 for 40.
		if (getStringLength(tempContent) < 10) {
			showErrorHint("举报内容不少于5个字");
			return;
		}

		if (getStringLength(tempContent) > 400) {
			showErrorHint("举报内容请在200个字以内");
			return;
		}

		// The contact is optional: only its length is checked, and an empty value is sent as it
		// is.
		String linkWay = mContact.getText().toString().trim();
		if (getStringLength(linkWay) > 80) {
			showErrorHint("联系方式请在40个字以内");
			return;
		}

		doCommite(tempContent, linkWay);
	}


	//提交数据
	private void doCommite(String feelbackContent, String feelbackContact) {
		// The prefix marks the text as an IM report; it goes through the feedback request, whose
		// form here takes content, uid and contact only.
		new FeedbackRequest().submitFeedback("【IM举报内容】" + feelbackContent, AppConfig.getUserId(), feelbackContact, new SimpleNetCallback() {
			@Override
			public void onBeginConnect() {
				// The loading dialog opens when the connection starts and is dismissed in each of
				// the later callbacks below.
				showLoadingDialog(false);
			}

			@Override
			public void onNetError(String result) {
				dismissLoadingDialog();
				showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
			}

			@Override
			public void onDataError(ResultErrorEntity errorMsg) {
				dismissLoadingDialog();
				showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
			}

			@Override
			public void onComplete() {
				// The content field is emptied before finish, and the success toast is built with
				// this activity as its context.
				dismissLoadingDialog();
				mContent.setText("");
				ToastUtils.showToast(IMReportActivity.this, "举报成功");
				finish();
			}
		});
	}
}
