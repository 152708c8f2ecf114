/*
 * Edits the user's short profile text. onCreate reads the current text from the "profileName"
 * extra and shows it with the cursor at the end. The save button hides the keyboard, checks the
 * network and rejects text whose byte length, as measured by getByteLength, is over 140. Otherwise
 * it sends the trimmed text through ProfileService with SaveProfileCallback. setResultAndFinish
 * returns the new text as the "profileName" extra under result code 201 and closes the screen.
 */
package com.belnevex.hudongba.activity;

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

import app.api.service.ProfileService;
import app.api.service.result.entity.ResultUpdateProfileEntivity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.ProfileActivity;
import com.belnevex.hudongba.util.AppConfig;
import com.belnevex.hudongba.util.NetworkUtils;

/**
 * 个人资料
 */
public class PersonalProfileActivity extends BaseActivity implements View.OnClickListener {
	public final int requestCode = 200;
	/**
	 * The code that setResultAndFinish passes to setResult, so the caller's onActivityResult must
	 * check for 201.
	 */
	public final int resultCode = 201;
	private String profileName;
	private EditText profileEdit;
	private Button saveButton;

	private void initSessionAndShare() {
		Intent intent = getIntent();
		// Absent when the caller gives no text; EditText.setText shows null as an empty field.
		profileName = intent.getStringExtra("profileName");
	}

	private void hideKeyboard(EditText contentEdit) {

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the field's window token, so the field must be attached to the window for the
		// keyboard to close.
		imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
	}

	private void setResultAndFinish(ResultUpdateProfileEntivity resultEntitiy, String newProfileName) {
		// Only the extra reaches the caller; the component set here does not decide where the
		// result is delivered.
		Intent it = new Intent(PersonalProfileActivity.this, ProfileActivity.class);
		it.putExtra("profileName", newProfileName);
		setResult(resultCode, it);
		closeActivity();
	}

	// 保存简介信息
	private void saveProfile(final String profileName) {
		// Only the profile text is sent; the other three profile arguments are passed as empty
		// strings.
		ProfileService service = new ProfileService();
		service.updateProfile(AppConfig.getToken(), profileName, "", "", "",
				new SaveProfileCallback(this,profileName));
	}

	private void initViews() {
		TextView titleTxt = (TextView) findViewById(R.id.title_txt_nav);
		titleTxt.setText("简介");

		LinearLayout backBtn = (LinearLayout) findViewById(R.id.back_layout);
		backBtn.setVisibility(View.VISIBLE);

		TextView closeBtn = (TextView) findViewById(R.id.back_txt_nav);
		closeBtn.setText(R.string.title_back);

		saveButton = (Button) findViewById(R.id.right_btn_nav);
		saveButton.setText(R.string.save);
		saveButton.setVisibility(View.VISIBLE);

		profileEdit = (EditText) findViewById(R.id.profile_edit);

		saveButton.setOnClickListener(this);
		backBtn.setOnClickListener(this);

		// The watcher is added before setText, so it also sees the prefilled text.
		profileEdit.addTextChangedListener(new ProfileTextWatcher(this));
		profileEdit.setText(profileName);
		// The cursor is placed after the last character so typing continues the existing text.
		if (profileName != null && profileName.length() > 0) {
			profileEdit.setSelection(profileName.length());
		}
	}

	private void checkAndSave() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showToast(R.string.network_error_message, 0);
		} else {
			// The text is trimmed before it is measured, so leading and trailing spaces neither
			// count toward the limit nor get saved.
			final String profileName = profileEdit.getText().toString().trim();
			// Text longer than 140 as measured by getByteLength gets a toast and no request is
			// sent.
			if (getByteLength(profileName) > 140) {
				showToast("简介在70个字之内",0);
			} else {
				// 保存简介信息
				saveProfile(profileName);
			}
		}
	}

	private void closeActivity() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	// -------------------------------------------------------------------------------------------------
	// 导航栏底部点击事件方法
	// -------------------------------------------------------------------------------------------------
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			closeActivity();
			break;
		case R.id.right_btn_nav:
			// The keyboard is hidden before validation, so any toast appears over the page and not
			// behind the keyboard.
			hideKeyboard(profileEdit);
			
			checkAndSave();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.change_profile_layout);

		initSessionAndShare();

		initViews();
		
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back leaves without saving and without setting a result.
			closeActivity();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		String profile = profileEdit.getText().toString();

	}
}
