/*
 * Rejection screen for account verification that shows the reason passed in the "authRemark"
 * extra. The user can call customer service or retry. Retrying opens AuthChargeSelectActivity in
 * edit mode with the same mobileState and closes this screen, so the selector fetches and prefills
 * the earlier application.
 */
package com.belnevex.hudongba.activity.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.BaseActivity;

/**
 * 账号审核失败提示界面
 */
public class AuthFailedActivity extends BaseActivity implements View.OnClickListener {

	private String authRemark;//审核失败的原因
	private String mobileState;//用户认证等级
	private TextView remarkView;
	private Button retryButton;
	
	/**
	 * 获取传递过来的参数
	 */
	private void initSessionAndShare(){
		Intent intent = getIntent();
		if(null != intent){
			authRemark = intent.getStringExtra("authRemark");
			mobileState = intent.getStringExtra("mobileState");
		}
	}
	
	/**
	 * 初始化view
	 */
	private void initViews(){
		TextView tabTitle = (TextView) findViewById(R.id.tv_smalltopic_title);
		tabTitle.setText(R.string.mine_auth_failed);
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.small_topic_back);
		backLayout.setVisibility(View.VISIBLE);
		TextView backText = (TextView) findViewById(R.id.small_topic_back_text);
		backText.setText(R.string.sign_back_button);
		Button rightButton = (Button) findViewById(R.id.btn_small_topic_manager);
		rightButton.setVisibility(View.GONE);
		
		remarkView = (TextView) findViewById(R.id.auth_failed_remark);
		retryButton = (Button) findViewById(R.id.auth_failed_retry);
		
		//客服热线
		findViewById(R.id.contact_service).setOnClickListener(this);
		backLayout.setOnClickListener(this);
		retryButton.setOnClickListener(this);
	}
	
	/**
	 * 显示提示
	 */
	private void showRemark(){
		remarkView.setText(authRemark);
		// The retry button is made visible every time this runs.
		retryButton.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_auth_failed);
		
		initSessionAndShare();
		initViews();
		showRemark();
		
		overridePendingTransition(R.anim.animzoomin, R.anim.animzoomout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.contact_service:
				//客服热线
				Uri uri = Uri.parse("tel:4001234567");  
				Intent callIntent = new Intent(Intent.ACTION_DIAL, uri);  
				startActivity(callIntent);
				
				break;
			case R.id.small_topic_back:
				//返回键（带动画）
				finishWithAnim();
				
				break;
			case R.id.auth_failed_retry:
				//选择新的收款卡、折（重试）
				Intent chargeSelectIntent = new Intent(this, AuthChargeSelectActivity.class);
				chargeSelectIntent.putExtra("mobileState", mobileState);
				// This extra makes AuthChargeSelectActivity load the earlier application through
				// loadApplyInfo.
				chargeSelectIntent.putExtra("edit", true);
				startActivity(chargeSelectIntent);
				//本页关闭
				finish();
				
				break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		switch (keyCode) {
		    case KeyEvent.KEYCODE_BACK:
		    	//返回键（带动画）
		    	finishWithAnim();
		    	
		        break;	
		}	
		return super.onKeyDown(keyCode, event);	
	}
}
