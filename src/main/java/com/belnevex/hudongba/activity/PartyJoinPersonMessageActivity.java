/*
 * Shows one participant of an activity, with call, SMS and reject actions. onCreate builds the
 * avatar image options, reads the ids, phone number and display flags from the intent, binds the
 * views, then setupViews attaches the adapter over personList, sets which rows are visible and
 * asks PersonInfoService for the details, handing the reply to PersonInfoCallback. Call and SMS
 * open the system dialer or messaging screen for the phone extra. Reject opens a confirmation
 * dialog whose confirm listener is given the join id, and rejectPerson sends the rejection through
 * RejectService for this infoId and infoType.
 */
package com.belnevex.hudongba.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.PersonInfoService;
import app.api.service.RejectService;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.PersonListAdapter;
import com.belnevex.hudongba.util.AppConfig;
import com.belnevex.hudongba.view.ScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动人员信息
 */
public class PartyJoinPersonMessageActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Ids taken from the launching intent; they are sent with both the info request and the reject
	 * request.
	 */
	private String infoId, infoType, infoJoinId;
	private ScrollListView listView;
	private LinearLayout callLayout, smsLayout, rejectLayout;
	ImageView avatarView;
	TextView nameView;

	/**
	 * Built in onCreate: the default avatar for loading, empty and failed images, memory and disk
	 * caching, and RoundedBitmapDisplayer(0), which means a corner radius of zero.
	 */
	DisplayImageOptions imageOptions;
	PersonListAdapter adapter;
	private String phone;
	private String refuseFlag;

	TextView titleText;
	/**
	 * The same list instance is given to the adapter in setupViews.
	 */
	List personList = new ArrayList();

	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Overwritten by the extra in initSessionAndShare, so a missing extra makes it null;
	 * "1".equals(null) is false and the manage layout stays visible.
	 */
	private String showThreeTab="0";

	private void initSessionAndShare() {
		Intent intent = getIntent();
		// Every extra that is absent reads as null; a null refuseFlag hides the reject row in
		// setupViews.
		if (intent != null) {
			infoId = intent.getStringExtra("info_id");
			infoType = intent.getStringExtra("info_type");
			infoJoinId = intent.getStringExtra("info_join_id");
			phone = intent.getStringExtra("phone");
			refuseFlag = intent.getStringExtra("resfuse");
			showThreeTab = intent.getStringExtra("showThreeTab");
		}
	}

	private LinearLayout manageLayout;

	/**
	 * The dialog cannot be dismissed by touching outside it, so the user has to answer with one of
	 * its two buttons.
	 */
	private void showRejectDialog(final String joinId) {

		LayoutInflater inflater = LayoutInflater.from(this);
		final View layout = inflater.inflate(R.layout.dialog_alert_layout,
				null);

		final TextView titleText = (TextView) layout
				.findViewById(R.id.title_txt_nav);
		titleText.setText("拒绝报名");
		final TextView messageText = (TextView) layout
				.findViewById(R.id.message_txt);
		messageText.setText("确认拒绝此用户参与此次活动？");

		final Button noBtn = (Button) layout.findViewById(R.id.no_btn);
		final Button yesBtn = (Button) layout.findViewById(R.id.yes_btn);

		noBtn.setText("取消");
		yesBtn.setText("确定");
		// 创建一个自定义风格的Dialog
		final Dialog dialog = new Dialog(this, R.style.MyDialog);

		// Both listeners are given this activity and the dialog; only the confirm listener also
		// gets the join id.
		noBtn.setOnClickListener(new CancelRejectListener(this, dialog));
		yesBtn.setOnClickListener(new ConfirmRejectListener(this,dialog,joinId)
		);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.title_txt_nav);

		LinearLayout backBtn = (LinearLayout) findViewById(R.id.back_layout);
		backBtn.setVisibility(View.VISIBLE);

		TextView closeBtn = (TextView) findViewById(R.id.back_txt_nav);
		closeBtn.setText("管理");

		Button rightBtn = (Button) findViewById(R.id.right_btn_nav);
		rightBtn.setVisibility(View.GONE);

		avatarView = (ImageView) findViewById(R.id.avatar_img);
		nameView = (TextView) findViewById(R.id.name_txt);

		listView = (ScrollListView) findViewById(R.id.list);

		callLayout = (LinearLayout) findViewById(R.id.call_layout);
		smsLayout = (LinearLayout) findViewById(R.id.sms_layout);
		rejectLayout = (LinearLayout) findViewById(R.id.reject_layout);
		callLayout.setOnClickListener(this);
		smsLayout.setOnClickListener(this);
		rejectLayout.setOnClickListener(this);
		backBtn.setOnClickListener(this);

		// Must be bound here because setupViews sets its visibility right after.
		manageLayout = (LinearLayout) findViewById(R.id.manage_layout);
	}

	private void setupViews() {

		adapter = new PersonListAdapter(this);
		adapter.setData(personList);

		listView.setAdapter(adapter);

		// The reject row is offered only when the "resfuse" extra is exactly "0".
		if ("0".equals(refuseFlag)) {
			rejectLayout.setVisibility(View.VISIBLE);
		} else {
			rejectLayout.setVisibility(View.GONE);
		}
		
		if ("1".equals(showThreeTab)) {
			manageLayout.setVisibility(View.GONE);
		} else {
			manageLayout.setVisibility(View.VISIBLE);
		}


		// The details request is sent last, after the adapter and row visibility are in place.
		loadPersonInfo();

	}

	private void loadPersonInfo() {

		PersonInfoService service = new PersonInfoService();
		// Requires a login token; the reply is handled by PersonInfoCallback.
		service.getPersonInfo(AppConfig.getToken(), infoId, infoType, infoJoinId,
				new PersonInfoCallback(this));

	}

	final void closeActivity() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * Uses this activity's infoId and infoType together with the given joinId; RejectCallback
	 * handles the reply.
	 */
	protected void rejectPerson(String joinId) {
		RejectService service = new RejectService();
		service.rejectJoin(AppConfig.getToken(), infoId, infoType, joinId,
				new RejectCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			closeActivity();
			break;
		case R.id.call_layout:
			Uri uri0 = Uri.parse("tel:" + phone);
			// ACTION_DIAL only opens the dialer with the number filled in, so no call-phone
			// permission is needed.
			Intent intent0 = new Intent(Intent.ACTION_DIAL, uri0);
			startActivity(intent0);
			break;
		case R.id.sms_layout:
			Uri uri1 = Uri.parse("smsto:" + phone);
			// ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the phone
			// number.
			Intent intent1 = new Intent(Intent.ACTION_SENDTO, uri1);
			startActivity(intent1);
			break;
		case R.id.reject_layout:
			// The join id comes from the intent, so this screen can reject only the person it was
			// opened for.
			showRejectDialog(infoJoinId);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.show_person_message_layout);

		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_avatar)
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();

		// Extras must be read before setupViews, which checks refuseFlag and showThreeTab and
		// sends infoId.
		initSessionAndShare();

		initViews();

		setupViews();
		
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			closeActivity();
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

}
