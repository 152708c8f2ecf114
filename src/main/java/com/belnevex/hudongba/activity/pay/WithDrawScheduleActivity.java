/*
 * Shows the progress steps of one withdrawal, identified by the wid extra. On create it reads the
 * id and sets up the title and a loading layout whose reload repeats the request. It then requests
 * the records through a WithDrawScheduleCallback. renderDetails draws the current details list as
 * a vertical column of rows. The details list and loadingLayout are package-visible, so the
 * callback that receives this activity can reach them.
 */
package com.belnevex.hudongba.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.DrawRecordRequest;
import app.api.service.result.entity.DrawRecordDetailsEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现进度
 */
public class WithDrawScheduleActivity extends BaseAppCompatActivity implements View.OnClickListener{

	private LinearLayout contentLayout;
	private LayoutInflater inflater;
	LoadingLayout loadingLayout;
	private String withdrawId;
	List<DrawRecordDetailsEntity> details = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate and before any content is set.
		setStatusBarStyle();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_schedule);
		initGlobalMonitor();
		initViews();
		initAndLoad();
		playEnterAnimation();
	}

	private void initGlobalMonitor(){
		Intent intent = getIntent();
		if(null!=intent){
			// Null if the extra is absent; the value is sent unchanged with every request.
			withdrawId = intent.getStringExtra("wid");
		}
	}

	private void initViews() {
		
		initTitleBar("", "提现进度", "");
		
		contentLayout =(LinearLayout)findViewById(R.id.content);
		loadingLayout = (LoadingLayout)findViewById(R.id.loading_layout);
		loadingLayout.setEmptyText("没有数据，请重新加载");
		// A reload just repeats loadSchedule with the same id.
		loadingLayout.setOnReloadListener(this::onSkipClicked);
	}

	private void onSkipClicked(View view) {
		loadSchedule();
	}

	private void initAndLoad() {
		// Set before the first request, because renderDetails needs it to inflate rows.
		inflater = LayoutInflater.from(this);
		loadSchedule();
	}

	private void loadSchedule() {
		new DrawRecordRequest().loadDrawRecords(AppConfig.getUserId(), withdrawId, new WithDrawScheduleCallback(this));
	}

	/**
	 * Rebuilds all rows on each call. Index 0 uses the "now" layout, 1 the gray one, and every
	 * later one the plain one.
	 */
	final void renderDetails() {
		contentLayout.removeAllViews();
		for (int index = 0; index < details.size(); index++) {
			DrawRecordDetailsEntity record = details.get(index);
			View view = null;
			if(index == 0){
				view = inflater.inflate(R.layout.activity_recording_now_item, null);
			} else if (index == 1) {
				view = inflater.inflate(R.layout.activity_recording_gray_item, null);
			} else {
				view = inflater.inflate(R.layout.activity_recording_item, null);
			}
			((TextView)view.findViewById(R.id.tv_withdraw_content)).setText(record.content);
			((TextView)view.findViewById(R.id.tv_withdraw_send_time)).setText(record.date);
			contentLayout.addView(view);
		}
	}

	@Override
	public void onClick(View view) {

	}

}
