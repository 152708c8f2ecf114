/*
 * Shows a read-only identity-verification status screen built from four Intent extras. onCreate
 * loads the extras, then initViews picks one of four layouts: personal or company, each either
 * verified (authState "2") or submitted. The name and company rows are hidden when their values
 * are empty. The header back button and the system back key both leave through goBack with the
 * reverse transition.
 */
package com.belnevex.hudongba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.StringUtils;

public class AuthUserPositionStateActivity extends BaseActivity implements OnClickListener{

	/**
	 * These defaults hold only until loadIntentExtras runs, which replaces all four fields
	 * whenever getIntent is non-null.
	 */
	private String authState = "1";
	private String isPerson = "0";
	private TextView titleView;
	private String userName = "";
	private String companyName = "";
	
	private RelativeLayout unverifiedLayout;
	private RelativeLayout verifiedLayout;
	private TextView unverifiedText;
	private TextView unverifiedName;
	private TextView verifiedText;
	private TextView verifiedName;
	/** 企业、个人信息已提交布局 */
	private LinearLayout unverifiedCompanyLayout;
	/** 企业、个人信息已认证布局 */
	private LinearLayout verifiedCompanyLayout;
	/** 提交申请 企业信息认证布局*/
	private TextView unverifiedCompanyText;
	/** 企业认证信息布局*/
	private TextView verifiedCompanyName;
	
	private LinearLayout unverifiedNameLayout;
	private LinearLayout verifiedNameLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.temp_auth_state_layout);
		//接收参数
		loadIntentExtras();
		//初始化控件
		initViews();
		//切换动画
		overridePendingTransition(R.anim.activity_enter, R.anim.activity_out);
	}
	
	/** 接收Intent传递过来的参数 */
	private void loadIntentExtras(){
		Intent intent = getIntent();
		if (intent!=null) {
			// Each extra replaces its default, and an extra the caller did not put becomes null
			// here. That is why the checks below put the literal first in each equals call.
			authState = intent.getStringExtra("authState");
			isPerson = intent.getStringExtra("isPerson");
			userName = intent.getStringExtra("userName");
			companyName = intent.getStringExtra("companyName");
		}
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews(){
		// Header setup: the title text, a visible back control wired to onClick, and the right
		// button hidden.
		titleView = (TextView) findViewById(R.id.pub_header_title);
		titleView.setText("身份认证");
		LinearLayout backBtn = (LinearLayout) findViewById(R.id.ll_left);
		backBtn.setVisibility(View.VISIBLE);
		TextView leftView = (TextView)findViewById(R.id.txt_left);
		leftView.setText(R.string.back_text);
		Button rightView = (Button)findViewById(R.id.bt_right);
		rightView.setVisibility(View.GONE);
		backBtn.setOnClickListener(this);
		
		unverifiedLayout  = (RelativeLayout) findViewById(R.id.layout_auth_unverified);
		verifiedLayout = (RelativeLayout) findViewById(R.id.layout_auth_verified);
		unverifiedText = (TextView) findViewById(R.id.tv_auth_unverified);
		unverifiedName = (TextView) findViewById(R.id.tv_auth_unverified_name);
		
		verifiedText = (TextView) findViewById(R.id.tv_auth_verified_title);
		verifiedName = (TextView) findViewById(R.id.tv_auth_verified_name);
		
		unverifiedNameLayout = (LinearLayout) findViewById(R.id.layout_auth_unverified_name);
		unverifiedCompanyLayout = (LinearLayout) findViewById(R.id.layout_auth_unverified_company);
		verifiedNameLayout = (LinearLayout) findViewById(R.id.layout_auth_verified_name);
		verifiedCompanyLayout = (LinearLayout) findViewById(R.id.layout_auth_verified_company);
		
		unverifiedCompanyText = (TextView) findViewById(R.id.tv_auth_unverified_company);
		verifiedCompanyName = (TextView) findViewById(R.id.tv_auth_verified_company_name);
		
		/**
		 * 是否个人认证
		 */
		if("1".equals(isPerson)){
			/**加入是否是认证状态**/
			if("2".equals(authState)){
				// Verified personal case: only the verified block is shown, and the company row is
				// always hidden because a personal account has no company name.
				verifiedLayout.setVisibility(View.VISIBLE);
				unverifiedLayout.setVisibility(View.GONE);
				verifiedText.setText("您已通过个人认证，认证名为");
				// Writes "" when userName is empty, then hides the whole row just below so no
				// blank label is shown.
				verifiedName.setText(StringUtils.isEmpty(userName) ? "" : userName);
				
				if(StringUtils.isEmpty(userName)){
					verifiedNameLayout.setVisibility(View.GONE);
				}
				verifiedCompanyLayout.setVisibility(View.GONE);
				
			}else{
				// Any authState other than "2", including null, is treated as submitted but not
				// yet verified; for example, "1" lands here.
				verifiedLayout.setVisibility(View.GONE);
				unverifiedLayout.setVisibility(View.VISIBLE);
				unverifiedText.setText("您已提交个人认证申请，认证名为");
				unverifiedName.setText(StringUtils.isEmpty(userName) ? "" : userName);
				
				if(StringUtils.isEmpty(userName)){
					unverifiedNameLayout.setVisibility(View.GONE);
				}
				unverifiedCompanyLayout.setVisibility(View.GONE);
			}
		}else{
			/**加入是否是认证状态**/
			if("2".equals(authState)){
				// The company branch covers every isPerson value except "1", including null. Both
				// rows may show here, the name row from userName and the company row from
				// companyName, each hidden on its own when empty.
				verifiedLayout.setVisibility(View.VISIBLE);
				unverifiedLayout.setVisibility(View.GONE);
				verifiedText.setText("您已通过企业认证，企业名为");
				
				verifiedName.setText(StringUtils.isEmpty(userName) ? "" : userName);
				verifiedCompanyName.setText(StringUtils.isEmpty(companyName) ? "" : companyName);
				
				if(StringUtils.isEmpty(userName)){
					verifiedNameLayout.setVisibility(View.GONE);
				}
				if(StringUtils.isEmpty(companyName)){
					verifiedCompanyLayout.setVisibility(View.GONE);
				}
			}else{
				verifiedLayout.setVisibility(View.GONE);
				unverifiedLayout.setVisibility(View.VISIBLE);
				unverifiedText.setText("您已提交企业认证申请，企业认证名为");
				
				unverifiedName.setText(StringUtils.isEmpty(userName) ? "" : userName);
				unverifiedCompanyText.setText(StringUtils.isEmpty(companyName) ? "" : companyName);

				if(StringUtils.isEmpty(userName)){
					unverifiedNameLayout.setVisibility(View.GONE);
				}
				if(StringUtils.isEmpty(companyName)){
					unverifiedCompanyLayout.setVisibility(View.GONE);
				}
			}
		}
		
	}
	
	/**
	 * Shared exit path for the header back button and the hardware back key. The transition
	 * override follows finish so the closing animation uses the reverse pair.
	 */
	protected void goBack() {
		finish();
		overridePendingTransition(R.anim.activity_enter2, R.anim.activity_out2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left:
			goBack();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Reports this screen to Umeng analytics by page name; onPageEnd here pairs with
		// onPageStart in onResume.
		com.umeng.analytics.MobclickAgent.onPause(this);
		com.umeng.analytics.MobclickAgent.onPageEnd("身份认证状态页");
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		com.umeng.analytics.MobclickAgent.onPageStart("身份认证状态页");
	}

	// 系统按钮事件处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// goBack already finishes the activity; the event is still passed to super, whose default
		// back handling also ends the activity.
		case KeyEvent.KEYCODE_BACK:
			goBack();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

}
