/*
 * Lets a user type one new join option and returns it to the calling screen. onCreate reads the
 * options, clazz and from extras and splits options on "^" into a map of existing names, then
 * builds the views. On confirm, the trimmed input is checked in order for emptiness, duplication
 * and byte length. A valid option goes into an Intent under "option" with result code 10010, and
 * the screen closes. The back key and the back area close it without calling setResult.
 */
package com.belnevex.hudongba.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import com.analytics.agent.Analytics;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.NetworkUtils;

public class AddJoinOptionActivity extends BaseActivity implements OnClickListener {

	Button confirmButton;
	private EditText inputEdit;//填报选项输入框
	
	/**
	 * Raw map used as a set: each key maps to itself, so containsKey serves as the duplicate test.
	 */
	private Map existingOptions = new HashMap();//现有填报选项
	private String optionsExtra;
	private String targetClassName;
	private String fromSource;
	
	/**
	 * 读取intent extra数据
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		
		optionsExtra = intent.getStringExtra("options");
		// Fully qualified class name that submitOption loads to build the result Intent.
		targetClassName = intent.getStringExtra("clazz");
		fromSource = intent.getStringExtra("from");
		
		// Without options the map stays empty, so any non-empty name passes the duplicate check.
		if (!NetworkUtils.isEmpty(optionsExtra)) {
			// Splits on a literal caret, escaped because split takes a regex: "Name^Phone" gives
			// Name and Phone, and a repeated name collapses to one key.
			String[] options = optionsExtra.split("\\^");
			
			for (String option : options) {
				existingOptions.put(option, option);
			}
		}
		
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
		
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.ll_topbar_left);
		backLayout.setVisibility(View.VISIBLE);
		
		TextView centerText = (TextView) findViewById(R.id.tv_topbar_center_title);
		// The from extra picks the title: "welfare" gets add_mode, and anything else, null
		// included, gets the literal text.
		if ("welfare".equals(fromSource))
			centerText.setText(R.string.add_mode);
		else
			centerText.setText("增加报名填写项");
		
		TextView leftText = (TextView) findViewById(R.id.tv_topbar_left_title);
		leftText.setText(R.string.back);
		
		// The shared right button becomes the confirm action here.
		confirmButton = (Button) findViewById(R.id.bt_topbar_right_button);
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setText(R.string.confirm);
		
		//视图初始化
		inputEdit = (EditText) findViewById(R.id.et_input_partyname);
		
		//添加点击事件
		backLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		inputEdit.addTextChangedListener(new OptionInputWatcher(this));
	}
	
	/**
	 * 增加填报项
	 */
	private void submitOption() {
		// Hides the keyboard first, so it closes even when a toast reports an error.
		hideKeyboard();
		
		//获取用户输入参数
		String option = "";
		
		// Trimmed, so a spaces-only entry counts as empty and " Name " matches an existing Name.
		option = inputEdit.getText().toString().trim();
		
		//非空验证
		if (NetworkUtils.isEmpty(option)) {//选项为空
			showToast("请输入报名填写项", Toast.LENGTH_SHORT);
		} else if (existingOptions.containsKey(option)) {//选项已经存在
			showToast("已经存在该报名项", Toast.LENGTH_SHORT);
		} else if (this.getByteLength(option)>20) {//输入文本过长
			// The limit is measured with getByteLength against 20, not with the character count.
			showToast("报名填写项请在10个字以内", Toast.LENGTH_SHORT);
		} else {
			
			Class clazz = null;
			
			try {
				// The clazz extra becomes the component of the result Intent.
				clazz = Class.forName(targetClassName);
			} catch (ClassNotFoundException e) {
				//no need to catch this.
			}
			
			Intent intent = new Intent(AddJoinOptionActivity.this, clazz);
			intent.putExtra("option", option);
			// Result code 10010 and the "option" extra are what the caller's onActivityResult
			// receives.
			setResult(10010, intent);
			
			// Reuses the close path. setResult has to come before finish for the result to reach
			// the caller.
			initSessionAndShare();
		}
	}
	
	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the input field's window token, so it only works after initViews has set inputEdit.
		imm.hideSoftInputFromWindow(inputEdit.getWindowToken(),0);
	}
	
	protected void initSessionAndShare() {
		// Close path shared by the back key, the back area and a successful submit: hide the
		// keyboard, finish, then slide out.
		hideKeyboard();
		finish();
		overridePendingTransition(R.anim.stay, R.anim.push_position_out);
	}
	
	/**
	 * view 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_topbar_left:
			initSessionAndShare();
			break;
		case R.id.bt_topbar_right_button:
			// Logged before validation, so rejected attempts are counted as well.
			Analytics.onEvent(this,"pub_zdybmx_ok");
			submitOption();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// readIntentExtras must precede initViews, because the title depends on fromSource.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_join_option);
		
		//读取intent extra数据
		readIntentExtras();
		
		//初始化view
		initViews();
		
		//view 出现时的动画
		overridePendingTransition(R.anim.push_position_in,R.anim.hold);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Reports pause and resume to Analytics for this screen.
		Analytics.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Analytics.onResume(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back closes through the shared path; super.onKeyDown still receives the event
		// afterwards.
		case KeyEvent.KEYCODE_BACK:
			initSessionAndShare();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
