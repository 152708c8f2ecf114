/*
 * Shows the sign-up list for one channel of an info item and lets the organizer page through it,
 * search, filter, select recipients for a batch SMS, export it by email or to storage, share the
 * channel link and open or close sign-up. Requests are sent with callback objects that receive
 * this activity, so fields such as pageIndex, the counts, the auth state and the filter values are
 * shared between the click handlers and those callbacks. onCreate runs initViews before initData,
 * so the views exist before the first load reads the search box, and resultHelper exists before
 * onResume and onStop use it. The filter fields joinState, itemId, payState, searchKeyword and
 * position go into every list, export and email request, so all of them reflect the same filtered
 * view.
 */
package com.belnevex.hudongba.activity.manage;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.JoinInfoByEmailRequest;
import app.api.service.JoinInfoPageRequest;
import app.api.service.InfoOperationRequest;
import app.api.service.JoinManageRequest;
import app.api.service.ModifyInfoRequest;
import app.api.service.OrganizerInfoRequest;
import app.api.service.PartyDetailRequest;
import app.api.service.SmsRecipientCheckRequest;
import app.api.service.result.entity.ManageJoinEntity;
import app.api.service.result.entity.ManageJoinScreenEntity;
import app.api.service.result.entity.MassSendSmsEntity;
import app.api.service.result.entity.ScreenEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.auth.AuthenticationAuditStateActivity;
import com.belnevex.hudongba.activity.mine.MsgWriteNewActivity;
import com.belnevex.hudongba.adapter.ManageJoinAdapter2;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.permission.PermissionRequester;
import com.belnevex.hudongba.utils.share.ShareHelper;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.EditText2BtnDialog;
import com.belnevex.hudongba.view.JoinManageDialog;
import com.belnevex.hudongba.view.RegisterPopup2;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick serves this activity's own views and also the buttons of JoinManageDialog, which is
 * given this activity as its listener. That is how ids such as tv_join_auith and
 * tv_openclose_join, which are never registered in bindListeners, reach the switch.
 */
public class ChannelManageListActivity extends BaseActivity implements View.OnClickListener{
	private String fromWhere;
	private View rootView;
	/**
	 * All three come from intent extras. title feeds the heading, and share uses appChannelUrl
	 * when it is non-empty, otherwise channelUrl.
	 */
	String title, channelUrl, appChannelUrl;

	//列表组件控件
	RelativeLayout emptyLayout, loadingLayout, netErrorLayout;
	XRecyclerView recyclerView;
	ManageJoinAdapter2 joinListAdapter;
	/**
	 * While true, a row tap toggles that row's selection instead of opening the detail screen.
	 */
	private boolean selectMode = false;
	LinearLayout noSendMsgLayout;
	private LinearLayout sendMsgLayout, selectLayout;
	private RelativeLayout selecterLayout;
	private TextView exportTv, massTextingTv, cancelTv, shareBtn, emptyTv;
	TextView nextTv, selecterNumTv;
	CheckBox selectAllCb;
	LinearLayout attestationLayout;
	TextView applyInfoTv;

	/**
	 * loadMoreList sends this as the page number, while the first-page and refresh requests always
	 * send "1".
	 */
	public int pageIndex = 1;//请求页码
	String statusFilter = "1";

	/**
	 * These start as empty strings, so the equals checks in the export gate run before any
	 * response arrives. totalCount is parsed with Integer.valueOf when select-all is used.
	 */
	String authState = "", authAudit = "", totalCount;
	/**
	 * Compared with exportLimit in the export gate and passed to JoinAuditActivity as list_count.
	 */
	int listCount;
	private MassSendSmsEntity massSendEntity;
	/**
	 * The recipient count shown in the selection bar. It is set to totalCount or 0 by select-all
	 * and resetSelection and moved by one per row toggle, and goMassSms refuses to continue when
	 * it is below 1.
	 */
	int selectedCount = 0;

	/**
	 * Read from the intent and sent raw with list, detail and join-state requests, and
	 * base36-encoded with the export and email requests.
	 */
	String mInfoId;

	ShareEntity shareEntity;

	//筛选
	LinearLayout screenLayout;
	TextView btnSearch;
	private TextView tvSelectedText;
	private TextView redCountView;
	private FrameLayout barSkipLayout;

	private ClearEditText searchEditText;
	private ImageTextButton screenButton;
	private FilterPopupView screenFilterDialog;

	//筛选条件
	private String joinState = "-1", itemId = "-1", payState = "-1";
	/**
	 * Stored as strings so they can be handed to JoinManageDialog unchanged; updateCount parses
	 * them to build the badge number.
	 */
	private String pendingCount, passedCount;
	/**
	 * Drives tv_openclose_join: "0" closes sign-up with flag "1", "4" reopens it through the
	 * end-time modify request, and any other value only shows a dialog.
	 */
	String joinOpenState = "";
	String dialogState = "0";
	private String mInfoType;
	/**
	 * Kept separate from mInfoId: it goes into the info_id extras of the audit and refund screens
	 * and into the mass SMS entity.
	 */
	String infoId;//传递info_id

	/**
	 * Adapter index of the row whose detail screen was last opened; onActivityResult updates that
	 * row when the detail screen returns.
	 */
	private int clickPosition;


	/**
	 * showScreenFilter builds the popup only when this list and selectedScreenItems are both
	 * non-empty.
	 */
	List<ManageJoinScreenEntity> screenItems = new ArrayList<>();
	List<ManageJoinScreenEntity> selectedScreenItems = new ArrayList<>();

    String pendingText = "";
	private String activityType = "";

	private String searchKeyword = "";
	List<ScreenEntity> screenList = new ArrayList<>();
	private int titleHeight = 0;
	/**
	 * updateJoinState compares its key with this to choose modifyInfo over modifyInfoOption.
	 */
	private final String endTimeKey = "endTime";

	/**
	 * Created in initData. It receives every activity result first and has its loading state
	 * dismissed in onResume and onStop.
	 */
	ShareHelper resultHelper;
	private FrameLayout drawerContent;

	/**
	 * Taken from the "pos" extra and passed unchanged to every list, export and email request.
	 */
	private String position = "";
	int maxCount = 0;
	/**
	 * Stays 0 when the configured text does not parse. In that case, with authState "2" and
	 * authAudit "1", any listCount above 0 fails the listCount <= exportLimit test and leads to
	 * the auth dialog.
	 */
	int exportLimit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = View.inflate(this, R.layout.activity_channel_manage_list, null);
		setContentView(rootView);

		// initViews must run before initData, because the first loadList reads searchEditText.
		initViews();
		initData();
	}

	@SuppressWarnings("static-access")
	protected void initViews() {
		Intent intent = getIntent();
		if (intent.hasExtra("fromWhere")) {
			fromWhere = intent.getStringExtra("fromWhere");
		}
		if (intent.hasExtra("mInfoId")) {
			mInfoId = intent.getStringExtra("mInfoId");
		}
		if (intent.hasExtra("mInfoType")) {
			mInfoType = intent.getStringExtra("mInfoType");
		}
		if (intent.hasExtra("pos")) {
			position = intent.getStringExtra("pos");
		}
		if (intent.hasExtra("titleHeight")) {
			titleHeight = intent.getIntExtra("titleHeight",0);
		}

		if (intent.hasExtra("title")) {
			title = intent.getStringExtra("title");
		}
		if (intent.hasExtra("channelUrl")) {
			channelUrl = intent.getStringExtra("channelUrl");
		}
		if (intent.hasExtra("appChannelUrl")) {
			appChannelUrl = intent.getStringExtra("appChannelUrl");
		}

		// 标题
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		// A title longer than seven characters uses 15sp, otherwise 18sp; for example, an
		// eight-character title gets 15.
		if(title.length()>7){
			mTvTitle.setTextSize(15);
		} else {
			mTvTitle.setTextSize(18);
		}
		initTitleBar("", title + "渠道明细", "");
		// If the configured limit is not a number, the exception is only printed and exportLimit
		// keeps its previous value.
		try {
			exportLimit = Integer.parseInt(CopywriterConfig.getCopywriter(CopywriterConfig.hdbJoinInfoLimitByApply));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		massSendEntity = new MassSendSmsEntity();

		drawerContent = (FrameLayout) findViewById(R.id.drawer_content);

		emptyLayout = (RelativeLayout) findViewById(R.id.layout_init_data_empty);
		recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		//详情页局部loading
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
		netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
		ImageView loadingImage = (ImageView) findViewById(R.id.pb_vote_details_loading);
		// The loading image's drawable must be an AnimationDrawable for this cast; the animation
		// is started once and runs while the loading layout is shown.
		AnimationDrawable mAnimationDrawable = (AnimationDrawable) loadingImage.getDrawable();
		mAnimationDrawable.start();

		attestationLayout = (LinearLayout) findViewById(R.id.attestation_layout);
		applyInfoTv = (TextView) findViewById(R.id.apply_info_tv);

		netErrorLayout.setOnClickListener(this);
		findViewById(R.id.attestation_btn).setOnClickListener(this);

		noSendMsgLayout = (LinearLayout) findViewById(R.id.layout_no_sendmsg);
		sendMsgLayout = (LinearLayout) findViewById(R.id.layout_sendmsg);
		exportTv = (TextView) findViewById(R.id.tv_export_list);
		massTextingTv = (TextView) findViewById(R.id.tv_mass_texting);
		cancelTv = (TextView) findViewById(R.id.tv_cancel);
		nextTv = (TextView) findViewById(R.id.tv_next);
		shareBtn = (TextView) findViewById(R.id.btn_details_share);
		emptyTv = (TextView) findViewById(R.id.tv_init_data_empty);
		// The default empty-state text. search and applyFilter replace it with a no-match message
		// once a filter is applied.
		emptyTv.setText("还没有人报名\n快去分享至社交平台让更多人报名吧");
		selecterLayout = (RelativeLayout) findViewById(R.id.layout_selecter);
		selectLayout = (LinearLayout) findViewById(R.id.layout_select);
		selecterNumTv = (TextView) findViewById(R.id.tv_selecter_num);
		selectAllCb = (CheckBox) findViewById(R.id.cb_select_all);

		tvSelectedText = (TextView) findViewById(R.id.tv_selecter_text);

		btnSearch = (TextView) findViewById(R.id.btn_search);
		screenButton = (ImageTextButton) findViewById(R.id.tv_screen);
		screenLayout = (LinearLayout) findViewById(R.id.layout_screen);
		searchEditText = (ClearEditText) findViewById(R.id.et_find_search);
		barSkipLayout = (FrameLayout) findViewById(R.id.layout_bar_skip);

		// activityType is compared with "date" here, and the filter button is hidden only on an
		// exact match.
		if ("date".equals(activityType)) {
			//筛选隐藏起来
			screenButton.setVisibility(View.GONE);
		} else {
			screenButton.setVisibility(View.VISIBLE);
		}

        //红点
        redCountView = (TextView) findViewById(R.id.tv_redcounts);

		bindListeners();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Clears any loading indicator the share helper left up while another screen was in front.
		resultHelper.dismissLoading();

		//刷新红点
		loadRedCount();
	}

	@Override
	public void onStop() {
		super.onStop();

		resultHelper.dismissLoading();
	}

	private void bindListeners() {
		attestationLayout.setOnClickListener(this);
		exportTv.setOnClickListener(this);
		massTextingTv.setOnClickListener(this);
		nextTv.setOnClickListener(this);
		cancelTv.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		selectLayout.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		screenButton.setOnClickListener(this);
		barSkipLayout.setOnClickListener(this);
		joinListAdapter = new ManageJoinAdapter2(this);
		recyclerView.setAdapter(joinListAdapter);
		// reset() runs before the header count is read, so the adapter receives the count the view
		// has after the reset.
		recyclerView.reset();
		joinListAdapter.setHeaderCount(recyclerView.getHeaderCount());

		// Row taps go through onItemClick to handleItemClick, which decides between toggling a
		// selection and opening the detail screen.
		joinListAdapter.setOnItemClickListener((v, pos, data) -> onItemClick(v,pos,data));
		recyclerView.setLoadingListener(new ChannelManageRefreshListener(this));
		// The next button's text is rewritten whenever selectedCount changes, so this watcher sees
		// every change in the selection count.
		nextTv.addTextChangedListener(new ButtonStateWatcher(this));
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		searchEditText.setOnEditorActionListener((v,actionId,event) -> onEditorAction(v,actionId,event));
	}

	private void onItemClick(View v, int pos, ManageJoinEntity data) {
		handleItemClick(pos,data);
	}

	private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The keyboard's search action runs the same search as the button and returns true to
		// consume the event; other actions return false and are left to the default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			search();
			return true;
		}
		return false;
	}

	/**
	 * 初始化数据
	 */
	protected void initData() {
		resultHelper = new ShareHelper(this);
		loadList(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Tapping the network-error layout retries the first page without the filter flag.
			case R.id.layout_init_net_error:
				loadList(false);
				break;
			case R.id.layout_bar_skip: //底部菜单栏-》菜单项隐藏展示
				// The dialog receives the current counts and states, and its buttons call back
				// into this same onClick.
				JoinManageDialog dialog = new JoinManageDialog(this, passedCount, pendingCount, joinOpenState, dialogState);
				dialog.setClickListener(this);
				dialog.show();
				break;
			case R.id.tv_join_auith:
				StatisticsUtils.onEvent("sponsor_party_enroll_refund");
				Intent intent = new Intent(this, JoinAuditActivity.class);
				intent.putExtra("info_id", infoId);
				intent.putExtra("list_count", listCount);
				// Both the audit and refund screens use request code 10012. onActivityResult
				// reloads the list when either returns 10011.
				startActivityForResult(intent, 10012);
				break;
			case R.id.tv_refund:
				Intent intent2 = new Intent(this, ReturnMoneyAuditNewActivity.class);
				intent2.putExtra("info_id", infoId);
				startActivityForResult(intent2, 10012);
				StatisticsUtils.onEvent("sponsor_party_enroll_deal");
				break;
			case R.id.tv_order_manager://订单管理
				StatisticsUtils.onEvent("order_manager");
				Intent order = new Intent(this, PartyOrderManagerActivity.class);
				order.putExtra("infoId", mInfoId);
				startActivityForResult(order, 10011);
				break;
			case R.id.attestation_btn:
				StatisticsUtils.onEvent("android_joinmanage_list");
				Intent authenticationIntent = new Intent(this, AuthenticationAuditStateActivity.class);
				authenticationIntent.putExtra("fromWhere", "5");
				authenticationIntent.putExtra("sales", "android_joinmanage_list");
				startActivity(authenticationIntent);
				break;
			case R.id.tv_export_list:
				StatisticsUtils.onEvent("sponsor_" + activityType + "_enroll_export");
				// Export opens directly only when authState is "2" and either authAudit is not "1"
				// or the list fits the limit. For example, with authAudit "1", listCount 120 and
				// exportLimit 100, the dialog offering to authenticate or continue appears
				// instead.
				if (authState.equals("2") && (!authAudit.equals("1") || listCount <= exportLimit)) {
					showExportPopup();
				} else {
					DialogUtils.showNoTitleTwoButtonDialog(this, getString(R.string.attestation_dialog_tip),
							"去认证", "继续导出",
							view -> goExportAuth(view),view -> onExportContinue(view));
				}
				break;
			case R.id.tv_mass_texting: //批量群发短信
				StatisticsUtils.onEvent("sponsor_" + activityType + "_enroll_batch");
				// Entering batch SMS mode swaps the bottom bars and hides the search bar and the
				// menu button, so the only actions left are selecting, moving on or cancelling.
				noSendMsgLayout.setVisibility(View.GONE);
				sendMsgLayout.setVisibility(View.VISIBLE);
				selecterLayout.setVisibility(View.VISIBLE);
				screenLayout.setVisibility(View.GONE);
				barSkipLayout.setVisibility(View.GONE);

				selectMode = true;
				joinListAdapter.setSelectMode(selectMode);
				joinListAdapter.notifyDataSetChanged();
				break;
			case R.id.tv_cancel: //取消群发短信
				noSendMsgLayout.setVisibility(View.VISIBLE);
				sendMsgLayout.setVisibility(View.GONE);
				selecterLayout.setVisibility(View.GONE);
				barSkipLayout.setVisibility(View.VISIBLE);

				// The badge is redrawn from the stored counts only when activityType is "party".
				if ("party".equals(activityType)) {
					updateCount(pendingCount, passedCount);
				}

				screenLayout.setVisibility(View.VISIBLE);
				// Cancelling also restores the default selection of every loaded row, so the next
				// batch session starts from select-all.
				resetSelection();
				break;
			case R.id.layout_select: //列表群发短信选中
				// The checkbox is flipped first, and every loaded row is then given its new value.
				// The count comes from totalCount rather than from the loaded rows, so it can be
				// larger than the number of rows on screen.
				selectAllCb.setChecked(!selectAllCb.isChecked());
				List<ManageJoinEntity> lists = joinListAdapter.getItems();
				for (ManageJoinEntity each : lists) {
					each.isSelect = selectAllCb.isChecked();
				}
				selectedCount = selectAllCb.isChecked() ? Integer.valueOf(totalCount) : 0;
				selecterNumTv.setText("请先择收件人(已选" + selectedCount + "人)");
				nextTv.setText("下一步(已选" + selectedCount + "人)");
				joinListAdapter.notifyDataSetChanged();
				break;
			case R.id.tv_next: //群发短信下一步
				StatisticsUtils.onEvent("sponsor_" + activityType + "_enroll_next");
				goMassSms();
				break;
			case R.id.tv_openclose_join:
				// Closing sends flag "1". onJoinStateChanged then sets joinOpenState to "4", so
				// the next tap on the same button reopens sign-up.
				if ("0".equals(joinOpenState)) {
					closeJoin("1");
				} else if ("4".equals(joinOpenState)) {
					StatisticsUtils.onEvent("sponsor_management_party_open");
					// Reopening sends the end-time key with an empty value through the modifyInfo
					// path.
					updateJoinState(endTimeKey, "", "");
				} else {
					DialogUtils.showOneButtonDialog(this,"活动已结束无法开启", "提示", "知道了", Gravity.CENTER, (View.OnClickListener) null);
				}
				break;
			case R.id.btn_details_share: //分享
				StatisticsUtils.onEvent("sponsor_released_enroll_share");
				StringBuilder builder = new StringBuilder();
				builder.append("报名管理");
				if("date".equals(activityType)){
					builder.append("聚会");
				} else {
					builder.append("活动");
				}
				// The share label is stored under key 3 of AppConfig.emojiTextMap before share()
				// starts.
				AppConfig.emojiTextMap.put(3, builder.toString());
				share();
				break;
			case R.id.tv_screen: //显示筛选
				//筛选
				hideKeyboard(searchEditText);
				showScreenFilter();
				break;
			case R.id.btn_search: //搜索
				search();
				break;
			default:
				break;
		}
	}

	private void onExportContinue(View arg0) {
		StatisticsUtils.onEvent("android_joinmanage_list_exportjoin_goon");
		showExportPopup();
	}

	private void goExportAuth(View arg0) {
		StatisticsUtils.onEvent("android_joinmanage_list_exportjoin_gorenzheng");
		Intent intent = new Intent(this, AuthenticationAuditStateActivity.class);
		intent.putExtra("fromWhere", "7");
		intent.putExtra("sales", "android_joinmanage_list_exportjoin");
		startActivity(intent);
	}

	/**
	 * 关闭报名
	 */
	private void closeJoin(String closeFlag) {
		updateJoinStatus(closeFlag);
		StatisticsUtils.onEvent("sponsor_management_party_close");
	}

	/**
	 * The requested status is handed to the callback together with this activity.
	 */
	void updateJoinStatus(final String status) {
		InfoOperationRequest request = new InfoOperationRequest();
		request.executeInfoOperation(AppConfig.getUserId(), mInfoId, mInfoType, status,
				new SignupStatusCallback(this,status));
	}

	private void updateJoinState(String key, String value1, String value2) {
		ModifyInfoRequest request = new ModifyInfoRequest();
		OpenSignupCallback callback = new OpenSignupCallback(this);
		// For the end-time key only value1 is sent, as the new value; any other key also sends
		// value2 through modifyInfoOption.
		if (endTimeKey.equals(key)) {
			request.modifyInfo(AppConfig.getUserId(), mInfoId, mInfoType, mInfoType, value1, key, callback);
		} else {
			request.modifyInfoOption(AppConfig.getUserId(), mInfoId, mInfoType, mInfoType, key, value1, value2, callback);
		}
	}

	/**
	 * 修改报名状态后
	 */
	private void onJoinStateChanged(String state) {
		// Only "1" and "0" change joinOpenState, to "4" and "2" respectively; any other state
		// leaves it as it was and shows nothing.
		if (state.equals("1")) {
			joinOpenState = "4";
			DialogUtils.showInvoiceSubmitFailed(this,"报名已关闭", R.drawable.icon_submit_success);
		} else if (state.equals("0")) {
			joinOpenState = "2";
			showToast(R.string.info_have_delete,Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 显示筛选界面
	 */
	@SuppressWarnings("static-access")
	public void showScreenFilter() {
		// When either list is empty, tapping the filter button does nothing. The popup is given
		// the current filter values so it opens with them already chosen.
		if (screenItems.size() > 0 && selectedScreenItems.size() > 0) {
			screenFilterDialog = new FilterPopupView(this, drawerContent, screenItems,
					selectedScreenItems, screenList, joinState, itemId, payState, titleHeight);
			screenFilterDialog.setListener((filterText, joinState1, screenId, payInfoId) -> applyFilter(filterText,joinState1,screenId,payInfoId));
			StatisticsUtils.onEvent("sponsor_party_enroll_filter");
		}
	}

	/**
	 * The popup's text label is not stored. The share button is hidden and the first page is
	 * reloaded with isFilter true.
	 */
	private void applyFilter(String filterText, String joinState1, String screenId, String payInfoId) {
		joinState = joinState1;
		itemId = screenId;
		payState = payInfoId;
		shareBtn.setVisibility(View.GONE);
		emptyTv.setText("没有筛出符合条件的信息");
		loadList(true);
	}

	/**
	 * 搜索
	 */
	@SuppressWarnings("static-access")
	public void search() {
		StatisticsUtils.onEvent("sponsor_party_enroll_search");
		// Text that is empty after trimming shows a toast and sends no request.
		String search = searchEditText.getText().toString().trim();
		if (HudongbaUtils.isNullOrEmpty(search)) {
			showToast("请输入搜索内容",Toast.LENGTH_SHORT);
			return;
		}
		shareBtn.setVisibility(View.GONE);
		emptyTv.setText("没有筛出符合条件的信息");

		searchKeyword = search;

		hideKeyboard(searchEditText);
		loadList(true);
	}

	/**
	 * 更新报名数
	 */
	private void updateCount(String pending, String joinCount) {
		// The raw strings are stored before parsing so the dialog and later calls see them; the
		// local ints shadow the fields. For example, "3" and "98" sum to 101, which is shown as
		// "99+", while a sum of 0 or less hides the badge.
		pendingCount = pending;
		passedCount = joinCount;
		int pendingCount = Integer.valueOf(pending);
		int joinCounts = Integer.valueOf(joinCount);
		int c = pendingCount + joinCounts;
		try {
			if (redCountView != null) {
				if (c <= 0) {
					redCountView.setVisibility(View.GONE);
				} else {
					redCountView.setVisibility(View.VISIBLE);
					if (c > 99) {
						redCountView.setText("99+");
					} else {
						redCountView.setText(String.valueOf(c));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void resetSelection() {
		selectMode = false;
		joinListAdapter.setSelectMode(selectMode);
		selectAllCb.setChecked(true);
		// An empty totalCount gives 0 instead of being parsed.
		selectedCount = HudongbaUtils.isNullOrEmpty(totalCount) ? 0 : Integer.valueOf(totalCount);
		selecterNumTv.setText("请先择收件人(已选" + selectedCount + "人)");
		nextTv.setText("下一步(已选" + selectedCount + "人)");
		// Every loaded row is marked selected to match the checked select-all box.
		for (ManageJoinEntity each : joinListAdapter.getItems()) {
			each.isSelect = true;
		}
		joinListAdapter.notifyDataSetChanged();
	}

	/**
	 * 关闭键盘事件
	 */
	@SuppressWarnings("static-access")
	private void hideKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(
				this.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * 请求列表数据
	 */
	@SuppressWarnings("static-access")
	void loadList(boolean isFilter) {
		// The search box is read again here, so a first-page load uses its current text even when
		// search was not pressed.
		searchKeyword = searchEditText.getText().toString().trim();
		JoinManageRequest request = new JoinManageRequest();
		request.loadJoinManage(mInfoId, "1", joinState, itemId, searchKeyword,
				payState, position, new JoinManageFirstPageCallback(this, isFilter));
	}

	/**
	 * 刷新列表
	 */
	@SuppressWarnings("static-access")
	final void refreshList() {
		JoinManageRequest request = new JoinManageRequest();
		// Unlike loadList, this uses the stored searchKeyword rather than the box text, and it
		// always asks for page "1".
		request.loadJoinManage(mInfoId, "1", joinState, itemId, searchKeyword,
				payState, position, new JoinManageRefreshCallback(this));
	}

	/**
	 * 加载更多
	 */
	@SuppressWarnings("static-access")
	final void loadMoreList() {
		JoinManageRequest request = new JoinManageRequest();
		request.loadJoinManage(mInfoId, pageIndex + "", joinState, itemId,
				searchKeyword, payState, position,
				new JoinManageMoreCallback(this));
	}

	/**
	 * 去群发短信
	 */
	private void goMassSms() {
		String mobileStr = "";
		List<ManageJoinEntity> mData = joinListAdapter.getItems();
		// With select-all checked, the list holds the rows that were deselected, and the server is
		// told through isChisCheckAll to exclude them. Otherwise the list holds only the selected
		// rows. For example, with rows x and y, y deselected and the box checked, mobiles becomes
		// "y@<y's mobile>".
		for (ManageJoinEntity each : mData) {
			if (selectAllCb.isChecked()) {
				//排除不群发的人
				if (!each.isSelect)
					mobileStr += each.user_nick + "@" + each.mobile + ",";
			} else {
				//只选中的人群发
				if (each.isSelect)
					mobileStr += each.user_nick + "@" + each.mobile + ",";
			}
		}
		// Removes the trailing comma left by the loop.
		if (mobileStr.length() > 0) {
			mobileStr = mobileStr.substring(0, mobileStr.length() - 1);
		}

		// The check uses selectedCount rather than the string, because with select-all checked an
		// empty string still means everyone is included.
		if (selectedCount < 1) {
			showToast("没有选择用户",Toast.LENGTH_SHORT);
			return;
		}

		massSendEntity.infoIdStr = infoId;
		massSendEntity.sourceType = "0";
		massSendEntity.mobiles = mobileStr;
		massSendEntity.searchWord = searchEditText.getText().toString().trim();
		massSendEntity.state = joinState;
		massSendEntity.itemId = itemId;
		massSendEntity.isChisCheckAll = selectAllCb.isChecked() ? "1" : "0";
		sendMassSms(massSendEntity);
	}

	public void sendMassSms(MassSendSmsEntity entity) {
		SmsRecipientCheckRequest request = new SmsRecipientCheckRequest();
		// The recipients are checked by the server before the compose screen opens; the callback
		// gets the same entity back.
		request.checkMobiles(entity, new MassSendCallback(this,entity));
	}

	/**
	 * 去编写短信内容界面
	 */
	public void openMsgWrite(String duplicateStr, MassSendSmsEntity entity) {
		// Opened with request 9090. A 9091 result runs the cancel branch of onClick to leave batch
		// mode.
		Intent intent = new Intent(this, MsgWriteNewActivity.class);
		intent.putExtra("mobiles", entity.mobiles);
		intent.putExtra("type", "0");
		intent.putExtra("isChisCheckAll", entity.isChisCheckAll);
		intent.putExtra("duplicates", duplicateStr);
		intent.putExtra("selectCounts", selectedCount);
		intent.putExtra("infoIdStr", entity.infoIdStr);
		intent.putExtra("data", entity);
		startActivityForResult(intent, 9090);
	}

	/**
	 * 处理列表点击事件
	 */
	private void handleItemClick(int sPosition, ManageJoinEntity entity) {
		if (selectMode) {
			// The count moves by one with each toggle, so it stays in step with select-all only
			// while the rows match the loaded list.
			entity.isSelect = !entity.isSelect;
			joinListAdapter.notifyDataSetChanged();
			if (entity.isSelect) {
				selectedCount++;
			} else {
				selectedCount--;
				if (selectedCount == 0)
					selectedCount = 0;
			}
			selecterNumTv.setText("请先择收件人(已选" + selectedCount + "人)");
			nextTv.setText("下一步(已选" + selectedCount + "人)");
		} else {
			// Rows with isHide "1" show the authentication dialog instead of opening the detail
			// screen.
			if (entity.isHide.equals("1")) {
				DialogUtils.showAttestationDialog(this, view -> onPopAuth(view),null);
			} else {
				//详情页
				openJoinDetail(sPosition, entity);
			}
		}
	}

	private void onPopAuth(View arg0) {
		StatisticsUtils.onEvent("android_joinmanage_list_pop");
		Intent intent = new Intent(this, AuthenticationAuditStateActivity.class);
		intent.putExtra("fromWhere", "6");
		intent.putExtra("sales", "android_joinmanage_list_pop");
		startActivity(intent);
	}

	/**
	 * 跳转报名人详情页
	 */
	public void openJoinDetail(int sPosition, ManageJoinEntity entity) {

		StatisticsUtils.onEvent("sponsor_release_enroll_detail");

		String threeTab = "0";
		// threeTab is "1" only when join_state is "1".
		if ("1".equals(entity.join_state)) {
			threeTab = "1";
		}
		String resfuse = "0";
		// resfuse is "1" only when the price is non-blank, is neither "0" nor "0.00", and
		// join_state is not "1". For example, price "25.00" with state "2" gives "1", and price
		// "0" gives "0".
		if (StringHelper.isBlankOrNull(entity.pay_price) || "1".equals(entity.join_state) ||
				"0.00".equals(entity.pay_price) || "0".equals(entity.pay_price)) {
			resfuse = "0";
		} else {
			resfuse = "1";
		}
		// Saved so onActivityResult can update this row when the detail screen returns with
		// request code 10011.
		clickPosition = sPosition;

		Intent intent = new Intent(this, PartyJoinPersonMessageActivity.class);
		intent.putExtra("info_id", mInfoId);
		intent.putExtra("info_type", "party");
		intent.putExtra("partyType", activityType);
		intent.putExtra("info_join_id", entity.join_id);
		intent.putExtra("phone", entity.mobile);
		intent.putExtra("resfuse", resfuse);
		intent.putExtra("showThreeTab", threeTab);
		intent.putExtra("user_pic", entity.user_head);
		intent.putExtra("join_state", entity.join_state);
		intent.putExtra("join_date", entity.join_date);
		intent.putExtra("join_state_str", entity.stateStr);
		intent.putExtra("user_nick", entity.user_nick);
		intent.putExtra("refused_join_party", entity.refused_join_party);
		intent.putExtra("pay_price", entity.pay_price);
		intent.putExtra("isDate", activityType);
		intent.putExtra("pay_item_name", entity.pay_item_name);//票种
		startActivityForResult(intent, 10011);
	}

	/**
	 * 分享
	 */
	public void share() {
		// An empty or null appChannelUrl falls back to channelUrl.
		openShare(HudongbaUtils.isNullOrEmpty(appChannelUrl) ? channelUrl : appChannelUrl);
	}

	/**
	 * 显示导出列表
	 */
	private void showExportPopup() {
		RegisterPopup2 popupWindow = new RegisterPopup2(this, v -> onExportPopupClick(v));
		// The popup background is made fully transparent, and the popup is anchored at the bottom
		// centre of the root view.
		popupWindow.getBackground().setAlpha(0);
		popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void onExportPopupClick(View v) {
		switch (v.getId()) {
			case R.id.btn_export_email: // 邮件
				// The email from the last successful submitEmail is cached under "exportEmail" and
				// placed in the dialog as its starting text.
				String exportEmail = CacheUtil.getString(this, "exportEmail", "");
				EditText2BtnDialog mEditDialog = new EditText2BtnDialog(this, "",
						"请输入邮箱", exportEmail, "确定", "取消");
				mEditDialog.setInputMaxLines(2);
				mEditDialog.setInputMinLines(2);
				// 弹框时，默认自动弹出键盘
				mEditDialog.showKeyboard();
				mEditDialog.show();
				mEditDialog.setConfirmListener(editText -> onEmailInput(mEditDialog,editText));
				break;
			case R.id.btn_export_phone: //导出到SD卡
				// The list is exported only after write-storage permission is granted; a refusal
				// shows a toast instead.
				PermissionRequester.getInstance(this)
						.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
						.subscribe(result -> onStoragePermission(result));
				break;
			default:
				break;
		}
	}

	private void onStoragePermission(Boolean result) {
		if (result) {
			exportList();
		} else {
			showToast(String.format(getString(R.string.premissions), "读取文件"),Toast.LENGTH_SHORT);
		}
	}

	private void onEmailInput(EditText2BtnDialog mEditDialog, EditText editText) {
		submitEmail(editText, mEditDialog);
	}

	protected void exportList() {
		JoinInfoPageRequest requestModel = new JoinInfoPageRequest();
		// The id is base36-encoded here, unlike the raw id sent with list requests.
		requestModel.requestJoinInfoPage(HudongbaUtils.encodeBase36(mInfoId), payState, itemId,
				searchKeyword, joinState, position, new ExportCallback(this));
	}

	//邮箱提交邮件
	private void submitEmail(EditText editText, EditText2BtnDialog mEditDialog) {
		String email = editText.getText().toString().trim();
		// Empty input and input that fails the pattern each show their own toast and keep the
		// dialog open. The pattern needs word characters, dots or hyphens on both sides of @ and a
		// final dot followed by letters: "a.b@c-d.org" passes, "a@b" fails.
		if ("".equals(email)) {
			showToast(R.string.pl_enter_email,Toast.LENGTH_SHORT);
			return;
		} else if (!email.matches("^[\\w\\.\\-]+@[\\w\\.\\-]+\\.[a-zA-Z]+$")) {
			showToast(R.string.email_error,Toast.LENGTH_SHORT);
			return;
		}
		// 隐藏掉邮箱填写界面
		mEditDialog.dismiss();
		CacheUtil.putString(this, "exportEmail", email);
		JoinInfoByEmailRequest request = new JoinInfoByEmailRequest();
		request.requestJoinInfoByEmail(HudongbaUtils.encodeBase36(mInfoId), payState, itemId,
				searchKeyword, joinState, position, email, new SendEmailCallback(this, email));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The share helper sees every result before the request code is examined here.
		resultHelper.onActivityResult(requestCode, resultCode, intent);
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
			case 10011:
				if (resultCode == 10022) {
					// The index is checked against the current size because the list may have been
					// reloaded while the detail screen was open.
					if (joinListAdapter.getItems().size() > clickPosition) {
						// Result 10022 rewrites only the stored row's fields and redraws that row,
						// without reloading the list.
						joinListAdapter.getItems().get(clickPosition).join_state = "10";
						joinListAdapter.getItems().get(clickPosition).stateStr = "已拒绝";
						joinListAdapter.getItems().get(clickPosition).refused_join_party = "0";
						joinListAdapter.refreshItem(clickPosition);
					}
				} else if (resultCode == 10012) {
					if (joinListAdapter.getItems().size() > clickPosition) {
						// Result 10012 lowers the passed count by one and redraws the badge. The
						// row is then removed when the state filter is "4"; otherwise its state is
						// copied from the returned intent.
						updateCount(pendingCount, (Integer.valueOf(passedCount) - 1) + "");
						if (joinState.equals("4")) {
							//删除
							joinListAdapter.removeItem(clickPosition);
						} else {
							joinListAdapter.getItems().get(clickPosition).join_state = intent.getStringExtra("join_state");
							joinListAdapter.getItems().get(clickPosition).stateStr = intent.getStringExtra("stateStr");
							joinListAdapter.getItems().get(clickPosition).refused_join_party = "0";
							joinListAdapter.refreshItem(clickPosition);
						}
					}
				}
				break;
			case 10012:
				if (resultCode == 10011) {
					// The first page is reloaded as a filtered load, and 10011 is passed back so
					// the screen that opened this one also sees the change.
					loadList(true);
					setResult(10011, new Intent());
				}
				break;
			case 9090:
				if (resultCode == 9091) {
					onClick(cancelTv);
				}
				break;
			default:
				break;
		}
	}

    /**
     * 查询红点
     */
    public void loadRedCount() {
		// The organizer info request is made on every onResume; its callback receives this
		// activity.
		new OrganizerInfoRequest().requestOrganizerInfo(new OrganizerInfoCallback(this));
    }

	/**
	 * 分享
	 */
	private void openShare(String path) {
		// The party detail is loaded first, and the callback receives the chosen link path to
		// share with it.
		new PartyDetailRequest().loadPartyDetail(AppConfig.getUserId(),mInfoId,"1",new ShareCallback(this,path));
	}
}
