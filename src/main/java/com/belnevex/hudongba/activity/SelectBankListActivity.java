/*
 * Shows a list of banks loaded through BankListService and closes itself when a FinishEvent is
 * posted on the default EventBus. onCreate copies the caller's extras, builds the views, binds
 * BankListAdapter to bankList, starts the request, and registers for events. onDestroy undoes both
 * the EventBus registration and the entry added to MainApplication.activityList. The on-screen
 * back and the back key both go through finishWithAnim.
 */
package com.belnevex.hudongba.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.BankListAdapter;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.eventbus.FinishEvent;

import app.api.service.BankListService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行类别
 * 
 */
public class SelectBankListActivity extends BaseActivity implements View.OnClickListener {

	RelativeLayout loadingLayout;
	BankListAdapter adapter;
	RelativeLayout bottomLayout;
	ListView listView;

	/**
	 * Raw list handed to the adapter in initList before the bank request starts.
	 */
	List bankList = new ArrayList();

	String type;
	String name;
	String balance;
	String count;
	String companyName = "";

	/**
	 * Each field takes its extra directly; an absent extra leaves null, which also replaces
	 * companyName's "" default.
	 */
	private void initSessionAndShare() {
		Intent i = getIntent();
		if (i != null) {
			name = i.getStringExtra("name");
			type = i.getStringExtra("type");
			balance = i.getStringExtra("balance");
			count = i.getStringExtra("count");
			companyName = i.getStringExtra("companyName");
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draw_bank_select);
		MainApplication.activityList.add(this);
		initSessionAndShare();
		initViews();
		initList();

		registerEventBus();
		overridePendingTransition(R.anim.alpha_in_short21, R.anim.alpha_out_short21);
	}

	private void registerEventBus() {
		// Registration is by method name, so onEventBusFinish must keep that exact name and its
		// FinishEvent parameter for the subscription to match.
		EventBus.getDefault().register(SelectBankListActivity.this, "onEventBusFinish", FinishEvent.class);
	}

	private TextView titleText;
	private void initViews() {
		LinearLayout llBack = (LinearLayout) findViewById(R.id.ll_back);
		llBack.setVisibility(View.VISIBLE);
		TextView tvBack = (TextView) findViewById(R.id.iv_back);
		tvBack.setText(R.string.back);
		llBack.setOnClickListener(this);

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(R.string.select_bank);
		Button btnNext = (Button) findViewById(R.id.btn_right);
		btnNext.setVisibility(View.GONE);

		listView = (ListView) findViewById(R.id.lv_bank);

		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);

		((AnimationDrawable) ((ImageView) findViewById(R.id.iv_loading)).getDrawable()).start();

		titleText = (TextView) findViewById(R.id.tv_errorTip);
		
		bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
		bottomLayout.setOnClickListener(this);
	}

	/**
	 * 初始化ListView
	 */
	private void initList() {
		adapter = new BankListAdapter(SelectBankListActivity.this);
		adapter.setList(bankList);
		listView.setAdapter(adapter);
		loadBankList();
		listView.setOnItemClickListener(new BankItemClickListener(this));
	}

	/**
	 * Fires the bank list request; the response goes to BankListCallback, which holds a reference
	 * to this activity.
	 */
	private void loadBankList() {
		new BankListService().getBankList(new BankListCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// The contains check lets onDestroy run even if the activity was already removed from the
		// shared list.
		if (MainApplication.activityList.contains(this))
			MainApplication.activityList.remove(this);
	}

	public void onEventBusFinish(FinishEvent event) {
		finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		// These Umeng calls are paired, so the analytics session for this page opens in onResume
		// and closes in onPause.
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finishWithAnim();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finishWithAnim();
			break;
		}
		// Unlike the on-screen back, the back key is still passed to the superclass after
		// finishWithAnim.
		return super.onKeyDown(keyCode, event);
	}

}
