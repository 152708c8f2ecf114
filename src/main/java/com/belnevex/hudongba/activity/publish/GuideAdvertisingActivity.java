/*
 * Shows the publish guide advertisement, sliding in from the bottom, and hands clicks on its close
 * icon to GuideCloseClickListener.
 */
package com.belnevex.hudongba.activity.publish;

import android.os.Bundle;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;

/**
 * 引导发布页面的广告
 */
public class GuideAdvertisingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_guide_advertising);
		
		initViews();
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		// Runs right after setContentView in onCreate so the entry animation applies when this
		// page opens.
		overridePendingTransition(R.anim.push_bottom_in, R.anim.push_up_out);

		findViewById(R.id.iv_close).setOnClickListener(new GuideCloseClickListener(this));
	}

}
