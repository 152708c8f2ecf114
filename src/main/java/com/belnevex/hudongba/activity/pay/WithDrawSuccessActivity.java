/*
 * Confirms a submitted withdrawal by showing its send time and a deadline five days from now at
 * 23:59. The send time arrives as the "send_time" extra, which is read before initViews. showTimes
 * then writes both values into the views. The complete button posts "onEventBusFinish" on RxBus,
 * which AccountWithDrawActivity subscribes to, and then finishes; the back button and back key
 * only finish.
 */
package com.belnevex.hudongba.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.RxBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WithDrawSuccessActivity extends BaseActivity implements View.OnClickListener{
	
	String sendTime;
	TextView sendTimeView;
	TextView endTimeView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_commit_success);
		readIntentExtras();
		initViews();
		showTimes();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);// 左右切换效果
	}
	
	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			sendTime = intent.getStringExtra("send_time");
		}
	}
	
	private void initViews() {
		TextView title = (TextView) findViewById(R.id.tv_title_bar_title);
		title.setText("提现详情");

		LinearLayout titleBack = (LinearLayout) findViewById(R.id.layout_title_bar_back);
		titleBack.setVisibility(View.VISIBLE);
		TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
		backText.setText(R.string.back);
		
		Button titleSkip = (Button) findViewById(R.id.btn_title_bar_skip);
		titleSkip.setText(R. string.complete);
		titleSkip.setVisibility(View.VISIBLE);
		sendTimeView = (TextView) findViewById(R.id.tv_withdraw_send_time);
		endTimeView = (TextView) findViewById(R.id.tv_withdraw_end_time);
		titleBack.setOnClickListener(this);
		titleSkip.setOnClickListener(this);
	}
	
	private void showTimes() {
		Calendar calendar = Calendar.getInstance();
		// Input format of the extra; outTime keeps only the date and sendTimeOut drops the
		// seconds.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat outTime = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sendTimeOut = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			// A value in yyyy-MM-dd HH:mm:ss form is shortened to yyyy-MM-dd HH:mm; text that does
			// not parse is replaced with the current time.
			sendTime = sendTimeOut.format(sdf.parse(sendTime));
		} catch (ParseException e) {
			sendTime = sendTimeOut.format(calendar.getTime());
		}
		sendTimeView.setText(sendTime);
		// The deadline counts from the current time, not the send time. Calendar is lenient by
		// default, so day 28 plus 5 in a 30-day month rolls over to day 3 of the next month.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH)+5);
		String endTime = outTime.format(calendar.getTime()) + " 23:59";
		endTimeView.setText(endTime);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_bar_back:
			finishAnimRightOut();
			break;
		case R.id.btn_title_bar_skip:
			// Posted before finishing; the payload "1" is a String, matching the String observer
			// in AccountWithDrawActivity.
			RxBus.getInstance().post("onEventBusFinish", "1");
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
}
