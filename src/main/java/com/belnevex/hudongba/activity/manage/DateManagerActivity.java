/*
 * Management screen for one date-type party, keyed by the "id" extra. onCreate reads the extras,
 * builds the title and views, fills five operation tiles and sends the first detail request. A
 * DateManagerAppointmentCallback handles the reply. bindAppointment caches the AppointmentEntity
 * that the tile actions, the share dialog and onSkipAction read. Later resumes reload it. The
 * broadcast receiver is registered in onCreate and released in onDestroy.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.service.PartyDetailRequest;
import app.api.service.result.entity.AppointmentEntity;
import app.api.service.result.entity.ManagerOperateItemEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.publish.TemplateAppointmentActivity;
import com.belnevex.hudongba.adapter.ManagerOperateNewListAdapter;
import com.belnevex.hudongba.base.BaseShareActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 聚会管理
 */
public class DateManagerActivity extends BaseShareActivity implements View.OnClickListener {
	private TextView tvTitle;
	private TextView tvDateNum, tvLookNum, tvShareNum;
	private ScrollGridView  operateGrid;
	/**页面详情内容*/
	private AppointmentEntity appointment;
	private String id;
	private String infoType;
	ScrollView detailsScroll;
	RelativeLayout loadingLayout, netErrorLayout;
	/** 第一次进入页面，不刷新数据*/
	private boolean firstResume = true;
	private DateReceiver receiver;
	/**
	 * Kept so the share action can pass the inflated layout to showShareDialog.
	 */
	private View rootView;
	private ManagerOperateNewListAdapter operateAdapter;
	/**
	 * Order is fixed by fillOperateItems and matters: bindAppointment writes the red badge count
	 * to index 1, which holds the 报名管理 tile with id 1.
	 */
	private List<ManagerOperateItemEntity> operateItems = new ArrayList<>();
	// 标题，从哪里进来的
	private String pageTitle;
	private String fromWhere;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = View.inflate(this,R.layout.activity_date_manager, null);
		setContentView(rootView);
		// Extras must be read before initViews, which compares fromWhere and uses pageTitle for
		// the title bar.
		readIntentExtras();
		initViews();
		setupOperates();
		IntentFilter intentFilter = new IntentFilter();
		receiver = new DateReceiver();
		registerReceiver(receiver, intentFilter);
		playEnterAnimation();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Unregistering here pairs with the registration in onCreate; a receiver left registered
		// would leak along with this activity.
		unregisterReceiver(receiver);

	}

	@Override public void onClick(View v) {
		// Only the network-error layout registers this listener in the code shown, so a click here
		// is a retry with isLoading true.
		loadAppointment(true);
	}

	@Override protected void onResume() {
		// setupOperates already sends the first request from onCreate, so the first resume skips
		// loading; every later resume, for example after returning from the edit screen, reloads
		// with isLoading false.
		if (!firstResume) {
			// 加载并刷新
			loadAppointment(false);
		}
		firstResume = false;
		super.onResume();
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		if(intent != null){
			id = intent.getStringExtra("id");
			infoType = intent.getStringExtra("infoType");
			pageTitle = intent.getStringExtra("pageTitle");
			fromWhere = intent.getStringExtra("fromWhere");
		}
	}

	/**
	 * The tiles are filled before the adapter receives them; cases 3 and 10 need only id, so they
	 * work before any detail has loaded.
	 */
	private void setupOperates() {
		fillOperateItems();
		operateAdapter = new ManagerOperateNewListAdapter(this);
		operateAdapter.setItems(operateItems);
		operateGrid.setAdapter(operateAdapter);
		// Actions are chosen by item id, not by grid position. Cases 1, 4, 6 and 11 read
		// appointment, so they do nothing until bindAppointment has run.
		operateAdapter.setOnItemClickListener((index, operateItem) -> {
			Intent intent = new Intent();
			// This guard covers ids 1, 4 and 6; case 11 does its own null check below.
			if (null == appointment && (operateItem.id == 1 || operateItem.id == 4 || operateItem.id == 6)) {
				return;
			}
			switch (operateItem.id) {
				case 1:		// 报名
					// 统计：点击报名管理次数
					StatisticsUtils.trackEvent("sponsor_management_date_enroll");
					intent.setClass(DateManagerActivity.this, ManageJoinActivity.class);
					intent.putExtra("id", id);
					// infoType is sent as the literal "party" here rather than the infoType extra,
					// while the share case passes the extra.
					intent.putExtra("infoType", "party");
					intent.putExtra("partyType", appointment.party_type);
					intent.putExtra("shareEntity", appointment.shareEntity);
					startActivity(intent);
					break;
				case 3:		// 收藏
					// 活动的话还有一个活动类型
					// 统计：点击收藏管理次数
					StatisticsUtils.trackEvent("sponsor_management_date_collect");
					intent.setClass(DateManagerActivity.this, CollectListActivity.class);
					intent.putExtra("info_id", id);
					intent.putExtra("info_type", "party");
					// CollectListActivity uses party_type "date" to choose the party-date empty
					// state.
					intent.putExtra("party_type", "date");
					startActivity(intent);
					break;
				case 6:			// 分享
					StatisticsUtils.trackEvent("sponsor_management_date_share");
					StatisticsUtils.trackEvent("gl_share");
					AppConfig.emojiTextMap.put(3, "聚会管理");
					// Share info is set on the helper before the dialog opens, with
					// "app_manage_detail_date" passed both times.
					shareHelper.setShareInfo(id, infoType, "app_manage_detail_date");
					showShareDialog(rootView, appointment.shareEntity, "聚会", "app_manage_detail_date");
					break;
				case 4:			// 修改活动
					// 统计：点击编辑详情次数
					StatisticsUtils.trackEvent("sponsor_management_date_modify");
					intent.setClass(DateManagerActivity.this, TemplateAppointmentActivity.class);
					intent.putExtra("updateData", appointment);
					intent.putExtra("scene_name","编辑聚会");
					intent.putExtra("isEdit",true);
					startActivity(intent);
					break;
				case 10:			// 订单管理
					// 统计：订单管理点击次数
					StatisticsUtils.trackEvent("order_manager");
					DateManagerActivity.this.startActivity(new Intent(DateManagerActivity.this,
							PartyOrderManagerActivity.class).putExtra("infoId", id));
					break;
				case 11:
					if (appointment != null) {
						// Inside the lambda, this is the enclosing DateManagerActivity, so it
						// serves as the context for start.
						SetShowJoinerActivity.start(this, id, infoType, "date", appointment.isHideJoin);
					}
					break;
				default:
					break;

			}
		});
		// The first detail request is sent here with isLoading true, after the tile listener is
		// attached.
		loadAppointment(true);
	}

	@Override protected void onSkipAction() {
		// Opens the detail web page only after a load has returned a non-blank webUrl; before that
		// the action does nothing.
		if (appointment != null && !StringHelper.isBlankOrNull(appointment.webUrl)) {
			StatisticsUtils.trackEvent("sponsor_management_date_examine");
			HudongbaUtils.openWebDetails(this, appointment.webUrl, "manage");
		}
	}

	private void loadAppointment(boolean isLoading) {
		PartyDetailRequest partyDetailRequest = new PartyDetailRequest();
		// Each call builds a new request for the current user and party id and passes isLoading
		// through to the callback together with this activity.
		partyDetailRequest.loadAppointment(AppConfig.getUserId(), id, new DateManagerAppointmentCallback(this,isLoading));
	}

	private void fillOperateItems() {
		operateItems.clear();
		ManagerOperateItemEntity item = new ManagerOperateItemEntity();
		item.id = 4;
		item.NameItem = "编辑详情";
		item.ImageItemId = R.drawable.icon_manage_update;
		operateItems.add(item);

		item = new ManagerOperateItemEntity();
		item.id = 1;
		item.NameItem = "报名管理";
		item.ImageItemId = R.drawable.icon_join_manage;
		operateItems.add(item);

		item = new ManagerOperateItemEntity();
		item.id = 10;
		item.NameItem = "订单管理";
		item.ImageItemId = R.drawable.icon_order_manage;
		operateItems.add(item);

		item = new ManagerOperateItemEntity();
		item.id = 3;
		item.NameItem = "收藏管理";
		item.ImageItemId = R.drawable.icon_collect_manage;
		operateItems.add(item);

		item = new ManagerOperateItemEntity();
		item.id = 6;
		item.NameItem = "分享聚会";
		item.ImageItemId = R.drawable.icon_manage_share;
		operateItems.add(item);
	}

	private void initViews() {
		// When the screen was opened from the party list or after publishing, the left title
		// button reads 全部活动; any other fromWhere leaves it blank.
		if(fromWhere.equals("manageParty") || fromWhere.equals("publishSuccess")){
			initTitleBar("全部活动", pageTitle,"查看详情");
		}else{
			initTitleBar("", pageTitle, "查看详情");
		}
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvDateNum = (TextView) findViewById(R.id.tv_datenum);
		tvLookNum = (TextView) findViewById(R.id.tv_date_looknum);
		tvShareNum = (TextView) findViewById(R.id.tv_date_sharenum);

		operateGrid = (ScrollGridView) findViewById(R.id.gv_destails_gridview);

		detailsScroll = (ScrollView) findViewById(R.id.sv_details_publish);
		//加载进度条
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
		//加载失败要显示的内容
		netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
		netErrorLayout.setOnClickListener(this);

		/**加载页面的动画*/
		ImageView pbLoading = (ImageView)findViewById(R.id.pb_vote_details_loading);
		AnimationDrawable animation = (AnimationDrawable) pbLoading.getDrawable();
		animation.start();

	}


	@Override protected void goBack() {
		if(fromWhere.equals("publishSuccess")){
			// After a publish, going back first starts the party list screen, then the normal
			// goBack runs.
			startActivity(new Intent(DateManagerActivity.this, ManagerPartyListActivity.class));
		}
		super.goBack();
	}

	@Override public void onBackPressed() {
		goBack();
	}

	/**
	 * Public entry point that caches the entity for the tile actions and onSkipAction; only the
	 * tile at index 1 gets a badge value.
	 */
	public void bindAppointment(AppointmentEntity appointment) {
		this.appointment = appointment;
		tvTitle.setText(appointment.title);	// 标题
		operateItems.get(1).redNum = appointment.joinRed;
		operateAdapter.notifyDataSetChanged();

		tvDateNum.setText(appointment.joinSum);
		tvLookNum.setText(appointment.hits);
		tvShareNum.setText(appointment.shares);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 12345 && resultCode == 12345) {
			// Both codes must be 12345; the returned isHideJoin replaces the cached value, so the
			// next SetShowJoinerActivity launch from case 11 passes the new setting.
			appointment.isHideJoin = data.getStringExtra("isHideJoin");
		}
	}

	class DateReceiver extends BroadcastReceiver {
		/**
		 * Only reads the action of each broadcast it receives.
		 */
		@Override public void onReceive(Context context, Intent intent) {
			String data = intent.getAction();
		}
	}
}
