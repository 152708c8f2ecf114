/*
 * Account verification step where the user chooses personal or company, and bank card or Alipay,
 * as the way to receive payments. Each choice opens the matching binding screen and passes on
 * mobileState plus a "from" of "person" or "company". In edit mode the earlier application is
 * requested through ApplyInfoApi. If its applyType and cardType match the chosen option, its
 * stored details are added as extras so the form can be prefilled. onCreate adds the activity to
 * MainApplication.activities and registers it on EventBus for FinishEvent, so later screens can
 * close it; onDestroy undoes both.
 */
package com.belnevex.hudongba.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.ApplyInfoApi;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.BaseActivity;
import com.belnevex.hudongba.activity.pay.BindCardActivtiy;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.eventbus.FinishEvent;
import com.belnevex.hudongba.utils.AppConfig;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 认证 选择收款卡、折
 */
public class AuthChargeSelectActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Read from the launching intent and passed unchanged to every binding screen.
	 */
	private String mobileState;//认证等级

	/**
	 * Set from the "edit" extra, which AuthFailedActivity sends as true when the user retries.
	 */
	private boolean editMode;//重新认证

	/**
	 * Starts empty. While empty, every applyType and cardType comparison fails and no prefill
	 * extras are added. Values are cast to String when copied into intents.
	 */
	Map applyInfo = new HashMap();//已经申请的信息

	/**
	 * 注册eventbus
	 */
	private void initSessionAndShare(){
		// Subscribes by method name, so onEventBusFinish must stay public under that exact name
		// with a FinishEvent parameter.
		EventBus.getDefault().register(this, "onEventBusFinish", FinishEvent.class);
	}
	
	/**
	 * 获取传递过来的参数
	 */
	private void readIntent(){
		Intent intent = getIntent();
		
		if(null != intent){
			mobileState = intent.getStringExtra("mobileState");
			editMode = intent.getBooleanExtra("edit", false);
		}
	}
	
	/**
	 * 初始化view
	 */
	private void initViews(){
		TextView tabTitle = (TextView) findViewById(R.id.tv_smalltopic_title);
		tabTitle.setText(R.string.mine_auth_account);
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.small_topic_back);
		backLayout.setVisibility(View.VISIBLE);
		TextView backText = (TextView) findViewById(R.id.small_topic_back_text);
		backText.setText(R.string.sign_back_button);
		Button rightButton = (Button) findViewById(R.id.btn_small_topic_manager);
		rightButton.setVisibility(View.GONE);
		
		//个人绑定支付宝 企业绑定支付宝 个人绑定银行卡 企业绑定银行卡
		findViewById(R.id.individual_alipay).setOnClickListener(this);
		findViewById(R.id.company_alipay).setOnClickListener(this);
		findViewById(R.id.individual_bank_card).setOnClickListener(this);
		findViewById(R.id.company_bank_card).setOnClickListener(this);
		
		backLayout.setOnClickListener(this);
	}
	
	/**
	 * 加载申请信息
	 */
	private void loadApplyInfo(){
		// Earlier application data is fetched only when retrying a rejected application.
		if(editMode){
			requestApplyInfo();
		}
	}
	
	/**
	 * 请求提交失败的申请信息
	 */
	private void requestApplyInfo(){
		new ApplyInfoApi().request(AppConfig.getSessionId(), new ApplyInfoCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_auth_charge_select);
		
		//同时Finish()
		MainApplication.activities.clear();
		MainApplication.activities.add(this);
		
		// readIntent must run before loadApplyInfo, which depends on editMode.
		readIntent();
		initViews();
		loadApplyInfo();
		initSessionAndShare();
		
		overridePendingTransition(R.anim.animzoomin, R.anim.animzoomout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.individual_bank_card:
				//个人绑定银行卡
				Intent icardIntent = new Intent(this, BindCardActivtiy.class);
				icardIntent.putExtra("mobileState", mobileState);
				icardIntent.putExtra("from", "person");
				//区分重新认证的时候
				if("1".equals(applyInfo.get("applyType")) && "1".equals(applyInfo.get("cardType"))){
					icardIntent.putExtra("showInfo", true);
					icardIntent.putExtra("card_holder", (String)applyInfo.get("card_holder"));
					icardIntent.putExtra("card_number", (String)applyInfo.get("card_number"));
					icardIntent.putExtra("bank_of_deposit", (String)applyInfo.get("bank_of_deposit"));
					icardIntent.putExtra("bank_of_province", (String)applyInfo.get("bank_of_province"));
					icardIntent.putExtra("bank_of_city", (String)applyInfo.get("bank_of_city"));
					icardIntent.putExtra("bank_of_branch", (String)applyInfo.get("bank_of_branch"));
					icardIntent.putExtra("identifyUri", (String)applyInfo.get("identifyUri"));
					icardIntent.putExtra("identifyBackUri", (String)applyInfo.get("identifyBackUri"));
				}
				startActivity(icardIntent);
				break;
			case R.id.individual_alipay:
				//个人绑定支付宝
				Intent ialipayIntent = new Intent(this, AuthBindAlipayActivity.class);
				ialipayIntent.putExtra("mobileState", mobileState);
				ialipayIntent.putExtra("from", "person");
				//区分重新认证的时候
				if("1".equals(applyInfo.get("applyType")) && "2".equals(applyInfo.get("cardType"))){
					ialipayIntent.putExtra("showInfo", true);
					ialipayIntent.putExtra("card_holder", (String)applyInfo.get("card_holder"));
					ialipayIntent.putExtra("card_number", (String)applyInfo.get("card_number"));
					ialipayIntent.putExtra("identifyUri", (String)applyInfo.get("identifyUri"));
					ialipayIntent.putExtra("identifyBackUri", (String)applyInfo.get("identifyBackUri"));
				}
				startActivity(ialipayIntent);
				break;
			case R.id.company_bank_card:
				//企业绑定银行卡
				Intent ccardIntent = new Intent(this, BindCardActivtiy.class);
				ccardIntent.putExtra("mobileState", mobileState);
				ccardIntent.putExtra("from", "company");
				//区分重新认证的时候
				if("2".equals(applyInfo.get("applyType")) && "1".equals(applyInfo.get("cardType"))){
					ccardIntent.putExtra("showInfo", true);
					ccardIntent.putExtra("card_holder", (String)applyInfo.get("card_holder"));
					ccardIntent.putExtra("card_number", (String)applyInfo.get("card_number"));
					ccardIntent.putExtra("bank_of_deposit", (String)applyInfo.get("bank_of_deposit"));
					ccardIntent.putExtra("bank_of_province", (String)applyInfo.get("bank_of_province"));
					ccardIntent.putExtra("bank_of_city", (String)applyInfo.get("bank_of_city"));
					ccardIntent.putExtra("bank_of_branch", (String)applyInfo.get("bank_of_branch"));
					// The company bank card branch passes lisenceUri instead of the two identity
					// image URIs sent for a person.
					ccardIntent.putExtra("lisenceUri", (String)applyInfo.get("lisenceUri"));
				}
				startActivity(ccardIntent);
				break;
			case R.id.company_alipay:
				//企业绑定支付宝
				Intent clipayIntent = new Intent(this, AuthBindAlipayActivity.class);
				clipayIntent.putExtra("mobileState", mobileState);
				clipayIntent.putExtra("from", "company");
				//区分重新认证的时候
				if("2".equals(applyInfo.get("applyType")) && "2".equals(applyInfo.get("cardType"))){
					clipayIntent.putExtra("showInfo", true);
					clipayIntent.putExtra("card_holder", (String)applyInfo.get("card_holder"));
					clipayIntent.putExtra("card_number", (String)applyInfo.get("card_number"));
					clipayIntent.putExtra("lisenceUri", (String)applyInfo.get("lisenceUri"));
				}
				startActivity(clipayIntent);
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
		    case KeyEvent.KEYCODE_BACK:
		    	//返回键（带动画）
		    	finishWithAnim();
		    	
		        break;	
		}	
		return super.onKeyDown(keyCode, event);	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Unregistering stops FinishEvent delivery to a destroyed activity; the activity is also
		// removed from the shared list.
		EventBus.getDefault().unregister(this);
		MainApplication.activities.remove(this);
	}
	
	/**
	 * 接收eventbus通知--结束当前activity
	 * @param finishEvent
	 */
	public void onEventBusFinish(FinishEvent finishEvent){
		finish();
	}
}
