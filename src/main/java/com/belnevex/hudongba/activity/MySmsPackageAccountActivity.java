/*
 * Shows the "my account" screen for SMS packages, with a navigation bar whose back button and the
 * hardware Back key both close the activity through initSessionAndShare. onCreate sets the layout
 * first, then reads the "infoId" and "infoType" extras and binds the views. The right-hand button
 * is given the text "确定" but stays hidden.
 */
package com.belnevex.hudongba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;

/**
 * 我的短信套餐账户
 */
public class MySmsPackageAccountActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Right-hand navigation button; initViews hides it, so it is never shown by this class.
	 */
	private Button confirmButton;
	private TextView titleText;
	private String infoId;
	private String infoType;

	private void readIntent() {
		Intent intent = getIntent();
		// The extras are read only when an intent exists; otherwise both fields stay null.
		if (intent != null) {
			infoId = intent.getStringExtra("infoId");
			infoType = intent.getStringExtra("infoType");
		}
	}

	private void initViews() {

		titleText = (TextView) findViewById(R.id.title_txt_nav);
		titleText.setText("我的账户");

		LinearLayout backBtn = (LinearLayout) findViewById(R.id.back_layout);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);

		TextView closeBtn = (TextView) findViewById(R.id.back_txt_nav);
		closeBtn.setText(R.string.title_back);

		// The label is still set while hidden, so making the button visible elsewhere shows "确定".
		confirmButton = (Button) findViewById(R.id.right_btn_nav);
		confirmButton.setVisibility(View.GONE);
		confirmButton.setText("确定");

	}

	private void initData() {}

	// -------------------------------------------------------------------------------------------------
	// 导航栏底部点击事件方法
	// -------------------------------------------------------------------------------------------------

	protected void initSessionAndShare() {
		// Both the back button and the Back key end up here; it finishes with the right-push
		// animation.
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			initSessionAndShare();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initViews, because findViewById returns null until a
		// content view exists.
		setContentView(R.layout.show_mysmspackageaccount_layout);

		readIntent();

		initViews();

		initData();
		
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// After closing, the Back event is still passed on to the superclass.
			initSessionAndShare();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume so the analytics session covers only the
		// time the screen is visible.
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
