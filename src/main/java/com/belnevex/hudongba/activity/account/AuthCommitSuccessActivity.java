/*
 * Confirmation screen shown after a verification application is submitted. It offers a
 * customer-service number, which opens the dialer. The back row and the hardware back key both
 * close the screen through finishWithAnim.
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
 * 账号认证提交成功提示界面
 */
public class AuthCommitSuccessActivity extends BaseActivity implements View.OnClickListener {

	private void initSessionAndShare(){
		
	}
	
	/**
	 * 初始化view
	 */
	private void initViews(){
		TextView tabTitle = (TextView) findViewById(R.id.tv_smalltopic_title);
		tabTitle.setText(R.string.mine_commit_success);
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.small_topic_back);
		backLayout.setVisibility(View.VISIBLE);
		TextView backText = (TextView) findViewById(R.id.small_topic_back_text);
		backText.setText(R.string.sign_back_button);
		Button rightButton = (Button) findViewById(R.id.btn_small_topic_manager);
		rightButton.setVisibility(View.GONE);
		
		//客服热线
		findViewById(R.id.contact_service).setOnClickListener(this);
		
		backLayout.setOnClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_auth_commit_success);
		
		initSessionAndShare();
		initViews();
		
		overridePendingTransition(R.anim.animzoomin, R.anim.animzoomout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.contact_service:
				//客服热线
				Uri uri = Uri.parse("tel:4001234567");  
				// ACTION_DIAL only opens the dialer with the number filled in; the user still has
				// to place the call.
				Intent callIntent = new Intent(Intent.ACTION_DIAL, uri);  
				startActivity(callIntent);
				break;
			case R.id.small_topic_back:
				//返回键（带动画）
				finishWithAnim();
				
				break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		switch (keyCode) {
		    // After finishWithAnim the key event still goes to super.onKeyDown.
		    case KeyEvent.KEYCODE_BACK:
		    	//返回键（带动画）
		    	finishWithAnim();
		    	
		        break;	
		}	
		return super.onKeyDown(keyCode, event);	
	}
}
