/*
 * Shows the details of one visitor, identified by the "visitorId" extra. The screen has a header
 * with the visitor's info, the party poster, title and start time, and a horizontal chain of
 * sources, with a paged list of footprints below. onCreate builds the views first and then starts
 * three independent requests (details, chain and footprints), each with a callback that receives
 * this activity. The header also offers copying the name, editing a note submitted through
 * VisitorNoteService, and calling the joined phone number behind a CALL_PHONE permission check.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.VisitorHistoryRequest;
import app.api.service.VisitorInfoRequest;
import app.api.service.VisitorNoteService;
import app.api.service.VisitorRecordsRequest;

import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.adapter.CustomerSourceAdapter;
import com.belnevex.pro.hudongba.adapter.FootprintAdapter;
import com.belnevex.pro.hudongba.entity.CustomerFootprintEntity;
import com.belnevex.pro.hudongba.entity.CustomerSourceEntity;
import com.belnevex.pro.hudongba.entity.PotentialCustomersDetailsEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 潜在客户详情
 */
public class PotentialCustomersDetailsActivity extends BaseAppCompatActivity implements View.OnClickListener {
	
	private ImageView copyNameView,changeNoteView;
	
	private ImageView posterView;
	private TextView partyTitleView,partyTimeView;

	private TextView tipsView;
	
	ImageView picView;
	TextView nameView,joinNameView,joinPhoneView;
	/**
	 * Stays an empty string when the intent lacks the extra, and every request is then sent with
	 * that empty id.
	 */
	private String visitorId = "";
	TextView callView,noteNameView,msgView,lastTimeView;
	private RecyclerView horizontalRecyclerView;
	XRecyclerView recyclerView;
	FootprintAdapter footprintAdapter;
	CustomerSourceAdapter chainAdapter;
	/**
	 * Page number for the footprint request. It starts at 1 and is read anew at each
	 * loadFootprints call.
	 */
	int page = 1;
	List<CustomerFootprintEntity.TrailListBean> trailList = null;
	List<CustomerSourceEntity.ChainListBean.ChainBean> chainList = null;
	/**
	 * Null until the details response is stored here. onClick checks it for null before every
	 * action that uses it.
	 */
	PotentialCustomersDetailsEntity detailsEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setStatusBarStyle();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_potential_customers_details);
		initGlobalMonitor();
		// Views and adapters are created in initGlobalMonitor first. The three requests do not
		// depend on one another.
		loadDetails();
		loadChains();
		loadFootprints();
	}
	
	@Override
	protected void setStatusBarStyle() {
		StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}

	private void initGlobalMonitor() {
		Intent intent = getIntent();
		if(intent.hasExtra("visitorId")){
			visitorId = intent.getStringExtra("visitorId");
		}
		// These three extras are read without a presence check, so any of them may be null. String
		// concatenation turns a null start date into the text "null" after the prefix.
		String partyTitle = intent.getStringExtra("partyTitle");
		String partyPoster = intent.getStringExtra("partyPoster");
		String partyStartDate = intent.getStringExtra("partyStartDate");

		initTitleBar("", "潜在客户", "");

		trailList = new ArrayList<>();
		chainList = new ArrayList<>();


		recyclerView = findViewById(R.id.vRecyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		footprintAdapter = new FootprintAdapter(this);
		recyclerView.setAdapter(footprintAdapter);

		View headerView = LayoutInflater.from(this).inflate(R.layout.layout_potential_customers_top, recyclerView, false);
		// The visitor header is a header row of the footprint list, so it scrolls with the
		// footprints. Every header widget below is looked up from headerView, not from the
		// activity layout.
		recyclerView.addHeaderView(headerView);

		// Only load-more paging is enabled; pull-to-refresh is off.
		recyclerView.setPullRefreshEnabled(false);
		recyclerView.setLoadingMoreEnabled(true);

		recyclerView.setLoadingListener(new PotentialCustomersRefreshListener(this));

		LinearLayout overdueTipsView = headerView.findViewById(R.id.ll_overdue_tip);
		// Same rule as the list screen: the tip appears only for a user who is not VIP now but was
		// a diamond member before.
		if ("1".equals(AppConfig.getUserVip())) {
			overdueTipsView.setVisibility(View.GONE);
		} else {
			if ("1".equals(AppConfig.getUserVipIsDiamondBefore())) {
				overdueTipsView.setVisibility(View.VISIBLE);
				overdueTipsView.setOnClickListener(new PotentialCustomersMemberClickListener(this));
			} else {
				overdueTipsView.setVisibility(View.GONE);
			}
		}


		picView = headerView.findViewById(R.id.iv_pic);

		copyNameView = headerView.findViewById(R.id.iv_copy_name);
		copyNameView.setOnClickListener(this);

		changeNoteView = headerView.findViewById(R.id.iv_change_note);
		changeNoteView.setOnClickListener(this);

		posterView = headerView.findViewById(R.id.iv_poster);
		
		GlideLoader.loadWithFade(this,partyPoster,R.drawable.face_default_1,posterView);
		
		nameView = headerView.findViewById(R.id.tv_name);
		joinNameView = headerView.findViewById(R.id.tv_join_name);
		joinPhoneView = headerView.findViewById(R.id.tv_join_phone);
		callView = headerView.findViewById(R.id.tv_call);
		callView.setOnClickListener(this);
		noteNameView = headerView.findViewById(R.id.tv_note_name);
		partyTitleView = headerView.findViewById(R.id.tv_party_title);
		partyTitleView.setText(partyTitle);
		partyTimeView = headerView.findViewById(R.id.tv_party_time);
		partyTimeView.setText("活动时间：" + partyStartDate);
		tipsView = headerView.findViewById(R.id.tv_tips);
		tipsView.setOnClickListener(this);

		lastTimeView = headerView.findViewById(R.id.tv_last_time);
		msgView = headerView.findViewById(R.id.tv_msg);

		horizontalRecyclerView = headerView.findViewById(R.id.hRecyclerView);
		horizontalRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		chainAdapter = new CustomerSourceAdapter(this);
		horizontalRecyclerView.setAdapter(chainAdapter);
	}

	private void loadDetails() {
		new VisitorInfoRequest().loadVisitorInfo(visitorId, new PotentialCustomersDetailsCallback(this));
	}

	private void loadChains() {
		// The chain request always asks for page 1; only the footprints use the page field.
		new VisitorHistoryRequest().loadVisitorHistory(visitorId, 1, new PotentialCustomersChainCallback(this));

	}

	/**
	 * Package-visible, and it reads page at call time, so a caller that advances page and calls
	 * this again fetches the next page.
	 */
	final void loadFootprints() {
		new VisitorRecordsRequest().loadVisitorPage(visitorId, page, new PotentialCustomersFootprintCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_copy_name:

				// The guard checks the join mobile with isPhoneNumber, while the text copied to
				// the clipboard is getUserName().
				if (detailsEntity == null || !HudongbaUtils.isPhoneNumber(detailsEntity.getJoinMobile())) {
					return;
				}

				HudongbaUtils.copyToClipboardWithToast(this, detailsEntity.getUserName(), "已复制到粘贴板");
				break;
			case R.id.iv_change_note:

				if (detailsEntity == null) {
					return;
				}

				// Prefills the dialog with the current note, or an empty string when there is
				// none. The confirm button runs onSkipClicked and the cancel button gets no
				// listener.
				String titleName = HudongbaUtils.isEmpty(detailsEntity.getNoteName()) ? "" : detailsEntity.getNoteName();
				DialogUtils.showEditTwoButtonDialog(this, "设置备注", "取消", "确认", titleName, v1 -> onSkipClicked(v1), null);
				break;

			case R.id.tv_call:

				// Both guards must pass before the confirmation dialog appears: a loaded entity,
				// and a join mobile that isPhoneNumber accepts.
				if (detailsEntity == null) {
					return;
				}

				if (!HudongbaUtils.isPhoneNumber(detailsEntity.getJoinMobile())) {
					return;
				}

				DialogUtils.showTwoButtonDialog(this, "", "确定拨打电话:" + detailsEntity.getJoinMobile() + "?", "确认", "取消", Gravity.CENTER, new PotentialCustomersDetailsClickListener(this), null);

				break;

			case R.id.tv_tips:
				DialogUtils.showFindItDetailDialog(this);
				break;
		}
	}

	private void onSkipClicked(View v) {
		// The note text is read from DialogUtils.getNoteNameInput(). An empty input only shows a
		// toast and submits nothing.
		if (HudongbaUtils.isEmpty(DialogUtils.getNoteNameInput())) {
			ToastUtils.showToast(PotentialCustomersDetailsActivity.this,"请输入备注");
		} else {
			submitNote(detailsEntity, DialogUtils.getNoteNameInput());
		}
	}

	private void submitNote(final PotentialCustomersDetailsEntity entity, final String note) {
		new VisitorNoteService().submitVisitorNote(visitorId, note, new NoteSaveCallback(this, entity, note));
	}

	final void callCustomer() {
		// Without CALL_PHONE, this requests the permission with code 101, shows a usage
		// explanation and returns. Nothing is dialed in that call, and the result handler does not
		// retry, so the user must tap call again.
		if (!HudongbaUtils.hasPermissions(this, new String[]{Manifest.permission.CALL_PHONE})) {

			HudongbaUtils.requestPermissions(this, 101, new String[]{Manifest.permission.CALL_PHONE});
			DialogHelper.showJurisdictionDialog(this, "拨打电话权限使用说明", "用于为您提供直接拨打电话的便捷服务");
			return;
		}

		final String mPhone = detailsEntity.getJoinMobile();
		// ACTION_DIAL opens the dialer with the number filled in from the tel: URI built from the
		// join mobile.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhone));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Code 101 matches callCustomer's request, and only the first result is examined, which
		// fits the single permission requested. An empty results array skips both the denial
		// dialog and the dismissal.
		if (requestCode == 101 && grantResults.length > 0) {

			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// 已获得权限
			} else {
				DialogUtils.showOneButtonDialog(this, "手机拨打电话权限被禁用,无法拨打电话\n你可以在(设置->应用管理->示例应用->权限管理)中配置权限",
						"提示", "我知道了", Gravity.CENTER, new PotentialCustomersEmptyClickListener(this));
			}
			// The explanation dialog shown with the request is dismissed whether permission was
			// granted or denied.
			DialogHelper.dismissDialog();
		}
	}
}
