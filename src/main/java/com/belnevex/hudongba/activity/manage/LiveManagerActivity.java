/*
 * Shows a management screen for one live event: it reads the event id and context from the
 * launching Intent, builds a three-column grid of operation items, and asks a
 * ManageOperatePresenter to load the event details. The presenter answers through the
 * ManageOperateView callbacks, which keep the returned details in partyDetails and refresh the
 * counters, the grid and the registration toggle. The toggle's label text doubles as state: the
 * click handler and the later presenter callbacks read it to decide whether registration is being
 * opened or closed. Grid item clicks are routed by item id to other screens, sharing, an
 * invitation page or a QR-code save.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.api.service.result.entity.ManagerOperateItemEntity;
import app.api.service.result.entity.ResultOperationEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.neteaseutil.NetEaseLoginUtil;
import com.belnevex.hudongba.activity.manage.presenter.ManageOperatePresenter;
import com.belnevex.hudongba.activity.manage.presenter2.ManageOperateView;
import com.belnevex.hudongba.adapter.ManagerOperateNewAdapter;
import com.belnevex.hudongba.base.BaseShareActivity;
import com.belnevex.hudongba.utils.ActivityNavigator;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.SharePopupWindow;
import com.belnevex.hudongba.view.xrecylerview.GridDividerItemDecoration;

import java.util.List;

public class LiveManagerActivity extends BaseShareActivity implements View.OnClickListener,
	ManageOperateView {

	private Context context;
	private String partyId;
	private String pageTitle;
	private String fromWhere;

	private View rootView;
    private ManageOperatePresenter presenter;
    private RecyclerView recyclerView;
    private LoadingLayout loadingLayout;
    private ManagerOperateNewAdapter adapter;
    private ResultPartyDetailsEntity partyDetails;
    private TextView titleView;//标题
    private TextView joinNumView;
    private TextView lookNumView;
    private TextView shareNumView;
    private TextView closeJoinView;
    private TextView chatRoomView;
    private TextView collectNumView;
    private TextView moreMarkView;
    private String infoType;

	/**
	 * Set to false after the first onResume, so the load already started in onCreate is not
	 * repeated; every later resume reloads with false as the second argument.
	 */
	private boolean isFirstResume = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = View.inflate(this, R.layout.activity_live_manager, null);
		setContentView(rootView);

		presenter = new ManageOperatePresenter(this);
		context = this;
		// Must run before initViews, whose title bar depends on fromWhere and pageTitle, and
		// before the load, which needs partyId.
		handleGlobalIntent(getIntent());
		initViews();
        setupAdapter();
		// The first load passes true; the error-reload path also passes true, while resumes pass
		// false.
		presenter.loadPartyDetails(partyId, true);

		playEnterAnimation();
	}

	/**
	 * With a null Intent all four fields stay null, and the loads then run with a null id.
	 */
	private void handleGlobalIntent(Intent intent) {
		if (intent != null) {
			partyId = intent.getStringExtra("id");
			infoType = intent.getStringExtra("infoType");
			pageTitle = intent.getStringExtra("pageTitle");
			fromWhere = intent.getStringExtra("fromWhere");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isFirstResume) {
			presenter.loadPartyDetails(partyId, false);
		}
		isFirstResume = false;
	}

	private void initViews() {
        // Only the event-list and publish-success entry paths get "全部活动" (all events) as the title
        // bar's left text; any other path leaves it empty.
        if ("manageParty".equals(fromWhere) || "publishSuccess".equals(fromWhere)) {
            initTitleBar("全部活动", pageTitle, "");
        } else {
            initTitleBar("", pageTitle, "");
        }
		titleView = findViewById(R.id.tv_title);
        joinNumView = findViewById(R.id.tv_party_jionnum);
        lookNumView = findViewById(R.id.tv_party_looknum);
        shareNumView = findViewById(R.id.tv_party_sharenum);
        collectNumView = findViewById(R.id.tv_party_collectnum);

        loadingLayout = findViewById(R.id.layout_loading);

        recyclerView = findViewById(R.id.recyler_view_destails);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The divider size is cast to int with a floor of 1 px, so 0.5 becomes 1 and 2.7 becomes
        // 2.
        float devider = getResources().getDimension(R.dimen.divider_height);
        recyclerView.addItemDecoration(new GridDividerItemDecoration((int) (devider > 1 ? devider : 1),
                getResources().getColor(R.color.theme_color_six), false));

        findView(R.id.layout_customer_service).setOnClickListener(this);
        findView(R.id.tv_look_detail).setOnClickListener(this);
        chatRoomView = (TextView) findView(R.id.tv_goto_chatroom);
        chatRoomView.setOnClickListener(this);
        findView(R.id.layout_more_function).setOnClickListener(this);
        closeJoinView = (TextView) findView(R.id.tv_close_join);
        moreMarkView = (TextView) findView(R.id.tv_moremark);
        closeJoinView.setOnClickListener(this);
		// The user id is base-36 encoded and checked as a classroom user; matching users see
		// "进入课堂" (enter classroom) and are sent to a classroom URL on click, while others see the
		// live-room label.
		if (CopywriterConfig.isThirdPartyClassroomUser(HudongbaUtils.encodeBase36(AppConfig.getUserId()))) {
			chatRoomView.setText("进入课堂");
		} else {
			chatRoomView.setText("进入直播间");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
            case R.id.layout_customer_service:  //联系东道主
				if (partyDetails != null) {
					DialogUtils.showCustomerServiceDialog(this, partyDetails.qq, partyDetails.wechat, partyDetails.cell_phone);
				}
				break;

            case R.id.layout_more_function:
				if (partyDetails != null) {
					DialogUtils.showNoTitleLeftOneButtonDialog(
							this, partyDetails.moreMarkAlert, "我知道了", null);
				}
				break;

			//关闭/开启报名
            case R.id.tv_close_join:
				// Rapid repeat clicks, and clicks before any details have loaded, are ignored.
				if (HudongbaUtils.isVeryFastClick() || partyDetails == null) {
					return ;
				}
				// In state "0" or "8" the current label decides: "关闭报名" (close registration) sends
				// a close request with "1", and "开启报名" (open registration) asks the presenter for
				// the live status. State "5" always goes to the status check, and any other state
				// shows an event-ended dialog.
				if ("0".equals(partyDetails.state) || "8".equals(partyDetails.state)) {
					String state = closeJoinView.getText().toString().trim();
					if ("关闭报名".equals(state)) {
						presenter.updateJoinerStatus(partyId, "party", "1");
					} else if ("开启报名".equals(state)) {
						presenter.loadLiveStatus(partyId, "party");
					}
				} else if ("5".equals(partyDetails.state)) { //开启
					presenter.loadLiveStatus(partyId, "party");
				} else {
					DialogUtils.showOneButtonLayoutDialog(this, "活动已结束无法开启", "提示", "知道了", null);
				}

				break;

            case R.id.tv_goto_chatroom:
				StatisticsUtils.onEvent("enter_live_manager");
				// Classroom users open a URL built from the base-36 encoded party id. Other users
				// log in to NetEase with partyId parsed as a long and then converted to base 36,
				// so a non-numeric id makes Long.valueOf throw NumberFormatException.
				if (CopywriterConfig.isThirdPartyClassroomUser(HudongbaUtils.encodeBase36(AppConfig.getUserId()))) {
					CopywriterConfig.openClassroomUrl(this, HudongbaUtils.encodeBase36(partyId));
				} else {
					//登录网易
					NetEaseLoginUtil.getToken(this, HudongbaUtils.toBase36(Long.valueOf(partyId)), "liveManager");
				}
				break;

            case R.id.tv_look_detail:
				if (partyDetails != null && !HudongbaUtils.isNullOrEmpty(partyDetails.webUrl)) {
					HudongbaUtils.openWebDetails(context, partyDetails.webUrl, "");
				}
				break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Only replaces what getIntent() returns; partyId and the other fields keep the values
		// read in onCreate.
		setIntent(intent);
	}

	/**
	 * 加载错误后点击重新加载
	 */
	private void onSkipTextSkipClicked(View view) {
		presenter.loadPartyDetails(partyId, true);
	}

    private void setupAdapter() {
        // The reload listener reloads the details when the loading layout's reload action fires.
        loadingLayout.setOnReloadListener(v -> onSkipTextSkipClicked(v));
        adapter = new ManagerOperateNewAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((v, position, data) -> onOperateItemClick(v, position, data));
    }

    private void onOperateItemClick(View view, int position, ManagerOperateItemEntity data) {
        // The item id, not the grid position, picks the action, and ids not listed here do
        // nothing. Launches here use request code 10011, which onActivityResult does not handle.
        switch (data.id) {
            case 2:
                ActivityNavigator.openLiveUpdate(this, partyId, infoType, "voiceLive", 10011);
                break;
            case 3:  // 管理报名人
                Intent intent = new Intent(this, ManageJoinActivity.class);
                intent.putExtra("id", partyId);
                intent.putExtra("infoType", "party");
                intent.putExtra("partyType", "voiceLive");
                intent.putExtra("shareEntity", partyDetails.shareEntity);
				startActivityForResult(intent, 10011);
                break;

            case 10:   //订单管理

				StatisticsUtils.onEvent("order_manager");
                startActivityForResult(new Intent(this, PartyOrderManagerActivity.class)
							.putExtra("infoId", partyId),
						10011);
                break;
            case 7:
                if (partyDetails != null) {
                    // Puts a label under key 3 of the shared emojiTextMap before the share dialog
                    // opens; case 8 writes the same key.
                    AppConfig.emojiTextMap.put(3, "Live管理");
					shareHelper.setShareInfo(partyId, "party", "app_manage_detail_voiceLive");
                    SharePopupWindow shareDialog = showShareDialog(rootView, partyDetails.shareEntity, "Live", "app_manage_detail_voiceLive");
					if (shareDialog != null) {
						shareDialog.setTitle("通过以下方式邀请好友参与Live活动");
					}
                }
                break;
			case 8:
				if (partyDetails != null) {
					AppConfig.emojiTextMap.put(3, "管理邀请函");
					Intent invitation = new Intent(this, InvitationActivity.class);
					invitation.putExtra("mShareEntity", partyDetails.shareEntity);
					invitation.putExtra("infoId", partyDetails.infoId);
					invitation.putExtra("mPageTitle", partyDetails.title);
					invitation.putExtra("startDate", partyDetails.start_date);
					invitation.putExtra("locationArea", "Live活动|Live活动|Live活动");
					invitation.putExtra("qrCode", partyDetails.qr_code_url);
					invitation.putExtra("shop_image_url", partyDetails.shop_image_url);
					invitation.putExtra("item_price", partyDetails.item_price);
					invitation.putExtra("shop_name", partyDetails.shop_name);
					invitation.putExtra("posterImage", partyDetails.posterImage);
					invitation.putExtra("partyType", "voiceLive");
					startActivity(invitation);
				}
				break;
            case 9: //本地保存二维码
                // The file name is the event title, then the current time in the pattern
                // yy年MM月dd日HH时mm分, then ".jpg", saved under the "/二维码/" (QR code) folder.
                String title = partyDetails.title + HudongbaUtils.formatNowWithPattern("yy年MM月dd日HH时mm分") + ".jpg";
                String partyName = "/二维码/" + title;
                FileUtils2.saveImage(this, partyDetails.qr_code_url, partyName);
                break;
			case 11:
				if (partyDetails != null) {
					SetShowJoinerActivity.start(this, partyId, infoType, "voiceLive", partyDetails.isHideJoin);
				}
				break;
        }
    }

	@Override
	public void showOperateItems(List<ManagerOperateItemEntity> dataList, ResultPartyDetailsEntity entity) {
		// Results that arrive once the activity is no longer usable are dropped before any view is
		// touched.
		if (DialogUtils.isContextUnavailable(this)) {
			return;
		}
		partyDetails = entity;
        titleView.setText(partyDetails.title);
        adapter.setItems(dataList);
		joinNumView.setText(entity.joinSum);
		lookNumView.setText(entity.hits);
		shareNumView.setText(entity.shares);
		collectNumView.setText(entity.info_favorite_count);
		moreMarkView.setText(entity.moreMark);
		// Mirrors the click logic: states "0" and "8" show the close label, and every other state
		// shows the open label. In state "5" a click therefore reads "开启报名".
		if("0".equals(entity.state) || "8".equals(entity.state)) {
			closeJoinView.setText("关闭报名");
		} else {
			closeJoinView.setText("开启报名");
		}
	}

	@Override
	public void showStatus(int status) {
		loadingLayout.setState(status);
	}

	@Override
	public void showOperationResult(ResultOperationEntity entity) {
		// Any operation result marks the event state as "5" and switches the label back to open.
		partyDetails.state = "5";
		closeJoinView.setText("开启报名");
	}

	@Override
	public void showToast2(String type) {
		// The broadcast carries the event id, infoType and the new state.
		Intent intent = new Intent("com.belnevex.hudongba.info.state.change");
		intent.putExtra("id", partyId);
		intent.putExtra("infoType", infoType);
		// Type "1" sets state "5", broadcasts it, and sets endTime to AppConfig.userRedCount cut
		// before its last colon (for example "a:b:c" gives "a:b"). Type "0" sets state "2", shows
		// a toast and sends a second broadcast as well.
		if (type.equals("1")) {
			partyDetails.state = "5";
			closeJoinView.setText("开启报名");
			intent.putExtra("state", "5");
			sendBroadcast(intent);
			partyDetails.endTime = AppConfig.userRedCount.substring(0, AppConfig.userRedCount.lastIndexOf(":"));
			DialogUtils.showInvoiceSubmitFailed(this, "报名已关闭", R.drawable.icon_submit_success);
		} else if (type.equals("0")) {
			partyDetails.state = "2";
			showToast(R.string.info_have_delete, 0);
			intent.putExtra("state", "2");
			sendBroadcast(intent);
			sendBroadcast(new Intent("com.jooun.hudongba.details_details"));
		}
	}

	@Override
	public void showEmpty() {
		Intent intent = new Intent("com.belnevex.hudongba.info.state.change");
		intent.putExtra("id", partyId);
		intent.putExtra("infoType", infoType);

		// States "7" and "6" are broadcast unchanged; every other state is broadcast as "0".
		if ("7".equals(partyDetails.state) || "6".equals(partyDetails.state)) {
			intent.putExtra("state", partyDetails.state);
		} else {
			intent.putExtra("state", "0");
		}
		sendBroadcast(intent);
		partyDetails.endTime = "";
		// The direction of the toggle comes from the label, not from partyDetails.state. The open
		// label leads to state "0" and the close label, and anything else leads to state "5" and
		// the open label. endTime is cleared in both cases.
		if ("开启报名".equals(closeJoinView.getText().toString().trim())) {//更新报名状态
			partyDetails.state = "0";
			closeJoinView.setText("关闭报名");
			DialogUtils.showInvoiceSubmitFailed(this, "报名已开启", R.drawable.icon_submit_success);
		} else {
			partyDetails.state = "5";
			closeJoinView.setText("开启报名");
			DialogUtils.showInvoiceSubmitFailed(this, "报名已关闭", R.drawable.icon_submit_success);
		}
	}

	@Override
	protected void goBack() {
		// When reached from the publish-success flow, back first opens the event list, then
		// finishes through super.goBack.
		if ("publishSuccess".equals(fromWhere)) {
			startActivity(new Intent(this, ManagerPartyListActivity.class));
		}
		super.goBack();
	}

	@Override
	public void onBackPressed() {
		// The system back key goes through goBack so that the same redirect applies.
		goBack();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a matching 12345 request and result is handled, copying isHideJoin back into
		// partyDetails so the next item-11 launch passes the updated value.
		if (requestCode == 12345 && resultCode == 12345) {
			partyDetails.isHideJoin = data.getStringExtra("isHideJoin");
		}
	}
}
