/*
 * Edits the user's nickname. The current value arrives in the nickName extra and is shown for
 * editing; on submit it is checked and sent with UpdateNickRequest, whose SetNickNameCallback
 * receives the activity and the new nickname. returnNickName hands the new value back to the
 * caller as an activity result with code 101 and closes the page. The title back layout and the
 * back key leave through finishPage without setting a result.
 */
package com.belnevex.hudongba.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.UpdateNickRequest;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;

public class SetNickNameActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText nicknameEdit;
	Button commitButton;
	private String nickName;
	public final int resultCodeBase = 100;
	/** 返回昵称时的结果码 */
	public final int resultCodeNickName = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_nickname);
		readIntent();
		initViews();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	private void readIntent() {
		Intent i = getIntent();
		nickName = i.getStringExtra("nickName");
	}

	private void initViews() {
		TextView titleTxt = (TextView) findViewById(R.id.tv_title_bar_title);
		titleTxt.setText(R.string.nickname);
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
		backLayout.setVisibility(View.VISIBLE);
		TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
		backText.setText(R.string.back);
		commitButton = (Button) findViewById(R.id.btn_title_bar_skip);
		commitButton.setText(R.string.commite);
		commitButton.setVisibility(View.VISIBLE);

		nicknameEdit = (EditText) findViewById(R.id.et_set_nickname);

		commitButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);

		// The watcher is attached before setText, so it already sees the preset nickname.
		nicknameEdit.addTextChangedListener(new NickNameTextWatcher(this));

		nicknameEdit.setText(nickName);
		// Moves the cursor to the end of the preset text; skipped when the extra was missing or
		// empty.
		if (nickName != null && nickName.length() > 0)
			nicknameEdit.setSelection(nickName.length());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_title_bar_skip) { // 点击"提交"
			hideKeyboard();
			submitNickName();
		} else if (v.getId() == R.id.layout_title_bar_back) { // 点击返回
			finishPage();
		}
	}

	/**
	 * 验证并提交数据
	 */
	private void submitNickName() {
		String nickName = nicknameEdit.getText().toString().trim();

		// The trimmed nickname must be 1 to 10 characters; an 11-character name, for example,
		// shows the too-long toast and nothing is sent.
		if ("".equals(nickName)) {
			showToast(R.string.enter_nickname_pls, Toast.LENGTH_SHORT);
			return;
		}
		if (nickName.length() > 10) {
			showToast(R.string.nickname_too_long, Toast.LENGTH_SHORT);
			return;
		}

		saveNickName(nickName);
	}

	private void saveNickName(final String nickName) {
		new UpdateNickRequest().requestUpdateNick(AppConfig.getUserId(), nickName, new SetNickNameCallback(this, nickName));
	}

	final void returnNickName(String nickName) {
		// The result intent carries the nickname under the key nickname; setResult only returns it
		// to the caller and does not start ProfileActivity.
		Intent i = new Intent(SetNickNameActivity.this, ProfileActivity.class);
		i.putExtra("nickname", nickName);
		setResult(resultCodeNickName, i);
		
		finishPage();
	}

	private void hideKeyboard() {
		InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(nicknameEdit.getWindowToken(), 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key finishes with the slide animation, then still passes the key to the
			// superclass.
			finishPage();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void finishPage() {
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

}
