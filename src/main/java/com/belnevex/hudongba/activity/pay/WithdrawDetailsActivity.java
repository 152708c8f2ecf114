/*
 * Shows one withdrawal's details, identified by the optional "withdraw_id" extra. readIntentExtras
 * runs before loadDetails, so the request carries the id, or an empty string when the extra is
 * absent. WithdrawDetailsService receives a WithdrawDetailsCallback built on this activity. The
 * text views found in initViews have package access. Tapping the network-error layout repeats the
 * same request.
 */
package com.belnevex.hudongba.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.WithdrawDetailsService;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;

public class WithdrawDetailsActivity extends BaseActivity implements View.OnClickListener {
	
	RelativeLayout loadingLayout;
	RelativeLayout errorLayout;
	LinearLayout contentLayout;
	TextView moneyView;
	TextView stateView;
	TextView nameView;
	TextView accountView;
	TextView countView;
	TextView timeView;
	
	/**
	 * Empty by default, and sent unchanged when the Intent has no "withdraw_id".
	 */
	private String withdrawId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_details);
		readIntentExtras();
		initViews();
		loadDetails();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);// 左右切换效果
	}
	
	private void readIntentExtras() {
		Intent intent = getIntent();
		// The id is read only when the extra exists; otherwise the empty default is kept.
		if (intent.hasExtra("withdraw_id")) {
			withdrawId = getIntent().getStringExtra("withdraw_id");
		}
	}
	
	private void initViews() {
		LinearLayout titleBack = (LinearLayout) findViewById(R.id.layout_title_bar_back);
		titleBack.setOnClickListener(this);
        titleBack.setVisibility(View.VISIBLE);
        TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
        backText.setText(R.string.back);
        Button button = (Button) findViewById(R.id.btn_title_bar_skip);
        button.setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.tv_title_bar_title);
        title.setText("提现明细");
        
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
        errorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
        // Tapping the error layout goes to onClick, which calls loadDetails again.
        errorLayout.setOnClickListener(this);
        moneyView = (TextView) findViewById(R.id.tv_money);
        stateView = (TextView) findViewById(R.id.tv_state);
        nameView = (TextView) findViewById(R.id.tv_name);
        accountView = (TextView) findViewById(R.id.tv_account);
        countView = (TextView) findViewById(R.id.tv_withdraw_count);
        timeView = (TextView) findViewById(R.id.tv_time);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_init_net_error:
			loadDetails();
			break;
		case R.id.layout_title_bar_back:
			finishAnimRightOut();
			break;
		}
	}

	/**
	 * 监听键盘
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finishAnimRightOut();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void loadDetails() {
		// Each call creates a new service and callback, so a retry is a separate request with the
		// same id.
		new WithdrawDetailsService().getWithdrawDetails(withdrawId, new WithdrawDetailsCallback(this));
	}

	
}
