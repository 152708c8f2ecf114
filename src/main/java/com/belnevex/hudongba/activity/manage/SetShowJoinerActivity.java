/*
 * Shows one switch for whether a party's joiners are hidden, and saves each toggle to the server
 * at once. handleIntent stores the extras that start put in. initView turns the switch on when
 * isHideJoin is 0 and off otherwise. Each toggle calls saveHideJoin, which maps on to 0 and off to
 * 1, sends them with the Base36-encoded infoId, and hands the switch and its new state to
 * ShowJoinerSaveCallback.
 */
package com.belnevex.hudongba.activity.manage;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.api.service.PartyInfoModifyRequest;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseAbsActivity;
import com.belnevex.hudongba.utils.Base36;
import com.belnevex.hudongba.view.uiview.SwitchButton;

/**
 * 后台人数显示设置
 */
public class SetShowJoinerActivity extends BaseAbsActivity {
	
	private SwitchButton switchButton ;
		
	private String infoType = "",infoId="",partyType="",isHideJoin="";

	@Override
	protected void handleIntent(Intent intent) {
		infoType = intent.getStringExtra("infoType");
		infoId = intent.getStringExtra("infoId");
		partyType = intent.getStringExtra("partyType");
		isHideJoin = intent.getStringExtra("isHideJoin");//1关闭，0打开
	}

	@Override
	protected void initView() {
		initTitleBar("", "人数显示", "");

		switchButton = (SwitchButton) findViewById(R.id.switch_join_audit);
		
		//1关闭，0打开
		if(TextUtils.equals("0", isHideJoin)){
			switchButton.setChecked(true);
		}else{
			switchButton.setChecked(false);
		}
			
		switchButton.setOnSwitchCheckedListener((buttonView, isChecked) -> {
			//1关闭，0打开
			saveHideJoin(buttonView,isChecked);

		});
	}
	
	private void saveHideJoin(SwitchButton buttonView, boolean isChecked){
		PartyInfoModifyRequest manageRequest = new PartyInfoModifyRequest();
		// The field sent is hideJoin and the type argument is fixed to party, whatever infoType
		// holds.
		manageRequest.modifyHideJoin(Base36.encodeBase36(infoId), "party", "hideJoin", isChecked?"0":"1", new ShowJoinerSaveCallback(this,buttonView,isChecked));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_set_show_joiner;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	public void onClick(View v) {

	}
	
	/**
	 * @param activity	上下文 
	 * @param infoId	活动id
	 * @param infoType	活动类型
	 * @param partyType	活动的派单类型
	 * @param isHideJoin 是否显示参与列表状态
	 */
	public static void start(Activity activity, String infoId, String infoType, String partyType, String isHideJoin) {
		Intent intent = new Intent(activity, SetShowJoinerActivity.class);
		intent.putExtra("infoId", infoId);
		intent.putExtra("infoType", infoType);
		intent.putExtra("partyType", partyType);
		intent.putExtra("isHideJoin", isHideJoin);
		// Launches for a result with request code 12345, which the caller must match when handling
		// the result.
		activity.startActivityForResult(intent, 12345);
	}
	
}
