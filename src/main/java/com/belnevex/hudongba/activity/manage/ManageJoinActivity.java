/*
 * Shows the sign-up list for one event, lets the organiser filter, search and page through it, and
 * starts mass SMS, export or sharing from it. Each list request goes through JoinListService with
 * the current filters and search text, and a callback object receives the reply. joinList is one
 * list object shared with JoinAdapter, so edits to it appear after notifyDataSetChanged. Mass SMS
 * runs in steps: batch mode marks rows, sendMessageToSelected encodes them,
 * SmsRecipientCheckRequest checks them, and startMassSend opens the compose screen. onCreate must
 * read the intent before building views, because partyType decides whether the filter button
 * shows.
 */
package com.belnevex.hudongba.activity.manage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.JoinInfoExportRequest;
import app.api.service.JoinListService;
import app.api.service.SmsRecipientCheckRequest;
import app.api.service.result.entity.ManageJoinEntity;
import app.api.service.result.entity.ManageJoinScreenEntity;
import app.api.service.result.entity.MassSendSmsEntity;
import app.api.service.result.entity.ScreenEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.mine.MsgWriteNewActivity;
import com.belnevex.hudongba.base.BaseShareActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.permission.PermissionRequester;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.EditText2BtnDialog;
import com.belnevex.hudongba.view.JoinManageDialog;
import com.belnevex.hudongba.view.RegisterPopup2;
import com.belnevex.hudongba.view.UpDownListView;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.uiview.ImageTextButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名管理界面
 */
public class ManageJoinActivity extends BaseShareActivity implements View.OnClickListener {

	/**
	 * Built first in bindListeners and rebuilt by loadData whenever rows are cleared; every
	 * instance wraps joinList.
	 */
	JoinAdapter adapter;
	private FrameLayout drawerContent;
	/**
	 * The same list object is handed to each JoinAdapter, so rows are edited here and then redrawn
	 * with notifyDataSetChanged.
	 */
	List<ManageJoinEntity> joinList = new ArrayList<ManageJoinEntity>();
	private ScreenFilterView filterDrawer;
	UpDownListView listView;//报名列表

	/**
	 * Set by onItemClick before the detail screen opens; onActivityResult patches the row at this
	 * index when the result comes back.
	 */
	private int clickedPosition;
	private TextView emptyText;
	TextView selectNumText;
	TextView nextText;
	private TextView exportText;
	private TextView massTextView;//群发短信
	private TextView cancelText;
	private TextView selectText;
	CheckBox selectAllBox;
	RelativeLayout loadingLayout;
	RelativeLayout errorLayout;
	RelativeLayout emptyLayout;
	private RelativeLayout selectBar;
	private LinearLayout selectLayout;
	private View rootView;

	private MassSendSmsEntity smsEntity;

	String partyId;
	private String infoType;
	/**
	 * 当前页号
	 */
	public int pageNo = 1;
	/**
	 * normalCount and refundCount are parsed with Integer.valueOf, so they must hold decimal
	 * integer strings before updateCounts or a refund result runs.
	 */
	private String normalCount;
	private String refundCount;
	/**
	 * 可选人总数
	 */
	String selectableCount;

	private TextView redCountText;
	private ImageTextButton screenButton;// 筛选
	TextView searchButton;// 搜索
	private ClearEditText searchInput;// 搜索框
	LinearLayout screenLayout;
	FrameLayout barLayout;

	/**
	 * Read from the intent and handed unchanged to the share dialog.
	 */
	private ShareEntity shareEntity;
	/**
	 * 是否还有下一页
	 */
	String pageState = "1";
	/**
	 * 已选人总数
	 */
	int selectedCount = 0;
	private LinearLayout noSendLayout;
	private LinearLayout sendLayout;
	private Button shareButton;
	/**
	 * All three filters start at "-1" and are replaced only by onScreenFilter; they go into every
	 * list request and into the email export.
	 */
	private String filterOne = "-1";
	private String filterTwo = "-1";
	private String filterThree = "-1";
	String infoId;
	List<ManageJoinScreenEntity> joinScreenList = new ArrayList<>();
	List<ManageJoinScreenEntity> joinScreenOptions = new ArrayList<>();
	/**
	 * Source path handed to FileUtils2.saveFile by exportExcel; it starts empty.
	 */
	String exportPath = "";
	String partyType = "";
	private String searchText = "";
	/**
	 * refuseCount and unreadCount start empty, so neither equals "0" and updateCounts keeps the
	 * bar visible until real values are set.
	 */
	String refuseCount = "";
	String unreadCount = "";
	/**
	 * Passed into each new ScreenFilterView together with the two screen lists.
	 */
	List<ScreenEntity> screenEntities = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = View.inflate(this, R.layout.activity_manage_join, null);
		setContentView(rootView);
		smsEntity = new MassSendSmsEntity();
		// Must come before initViews, which reads partyType to hide or show the filter button.
		initIntentData();
		initViews();
		// Creates the adapter, so it has to run before loadData, which may replace it.
		bindListeners();
		loadData(false);
		playEnterAnimation();
	}

	/**
	 * With no intent the fields stay null; a null partyType fails the "date" check, so the filter
	 * button stays visible.
	 */
	private void initIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			partyId = intent.getStringExtra("id");
			infoType = intent.getStringExtra("infoType");
			partyType = intent.getStringExtra("partyType");
			shareEntity = (ShareEntity) intent.getSerializableExtra("shareEntity");
		}
	}

	@Override
	protected void goBack() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// While the filter drawer is open, back only closes the drawer; the screen itself closes
		// on a second back press.
		if (drawerContent.getVisibility() == View.VISIBLE) {
			filterDrawer.toggleDrawer();
		} else {
			StatisticsUtils.onEvent("sponsor_enroll_back");
			closeWithAnimation();
		}
	}


	/**
	 * 打开筛选抽屉
	 */
	public void showEmpty() {
		// Nothing happens until both screen lists hold entries; each call builds a fresh
		// ScreenFilterView with the current filter values preselected.
		if (joinScreenList.size() <= 0 || joinScreenOptions.size() <= 0) return;
		filterDrawer = new ScreenFilterView(this, drawerContent, joinScreenList, joinScreenOptions, screenEntities
				, filterOne, filterTwo, filterThree, AppUtils.dp2px(this, 50.0)
		);
		// The drawer reports status, fee and entered choices; the fourth argument, screenContent,
		// is ignored.
		filterDrawer.setListener(this::onScreenFilter);
		
		StatisticsUtils.onEvent("sponsor_party_enroll_filter");
	}

	/**
	 * 按筛选条件重新加载
	 */
	private void onScreenFilter(String status, String fee, String entered, String screenContent) {
		// The filters are stored in fields so that paging, pull-to-refresh and the email export
		// reuse the same choices.
		this.filterOne = status;
		this.filterTwo = fee;
		this.filterThree = entered;
		// The share button is hidden and the empty text is changed because an empty result now
		// means no match, not that no one has signed up.
		shareButton.setVisibility(View.GONE);
		emptyText.setText("没有筛出符合条件的信息");
		loadData(true);
	}


	/**
	 * 搜索界面的“搜索”按钮被点击
	 */
	public void searchJoin() {
		StatisticsUtils.onEvent("sponsor_party_enroll_search");

		// Trimmed first, so input of only spaces counts as empty and triggers the toast.
		String searchStr = searchInput.getText().toString().trim();
		//搜索内容不能为空
		if (AppUtils.isNullOrEmpty(searchStr)) {
			showToast("请输入搜索内容", Toast.LENGTH_SHORT);
			return;
		}
		shareButton.setVisibility(View.GONE);
		emptyText.setText("没有筛出符合条件的信息");
		searchText = searchStr;
		hideKeyboard(searchInput);
		loadData(true);
	}

	private void initViews() {
		//标题
		initTitleBar("", "报名管理", "");
		drawerContent = findViewById(R.id.drawer_content);
		listView = findViewById(R.id.lv_updownlistview);
		emptyLayout = findViewById(R.id.layout_init_data_empty);
		loadingLayout = findViewById(R.id.layout_details_loading);
		errorLayout = findViewById(R.id.layout_init_net_error);
		//loading的图片
		ImageView loadingImage = findViewById(R.id.pb_vote_details_loading);
		// Assumes the layout gives this ImageView an AnimationDrawable; the animation starts once
		// and runs while the loading layout shows.
		AnimationDrawable frameAnim = (AnimationDrawable) loadingImage.getDrawable();
		frameAnim.start();
		errorLayout.setOnClickListener(this);


		noSendLayout = findViewById(R.id.layout_no_sendmsg);
		sendLayout = findViewById(R.id.layout_sendmsg);
		exportText = findViewById(R.id.tv_export_list);
		massTextView = findViewById(R.id.tv_mass_texting);
		cancelText = findViewById(R.id.tv_cancel);
		nextText = findViewById(R.id.tv_next);
		shareButton = findViewById(R.id.btn_details_share);
		emptyText = findViewById(R.id.tv_init_data_empty);
		emptyText.setText("还没有人报名\n快去分享至社交平台让更多人报名吧");
		selectBar = findViewById(R.id.layout_selecter);
		selectLayout = findViewById(R.id.layout_select);
		// 已选人数
		selectNumText = findViewById(R.id.tv_selecter_num);
		selectAllBox = findViewById(R.id.cb_select_all);
		selectText = findViewById(R.id.tv_selecter_text);
		searchButton = (TextView) findView(R.id.btn_search);
		screenButton = (ImageTextButton) findView(R.id.tv_screen);
		screenLayout = (LinearLayout) findView(R.id.layout_screen);
		searchInput = (ClearEditText) findView(R.id.et_find_search);
		barLayout = (FrameLayout) findView(R.id.layout_bar_skip);
		// Hidden at start and shown only by updateCounts.
		barLayout.setVisibility(View.GONE);
		// Events of type "date" get no filter button.
		if ("date".equals(partyType)) {
			screenButton.setVisibility(View.GONE);
		} else {
			screenButton.setVisibility(View.VISIBLE);
		}
		redCountText = (TextView) findView(R.id.tv_redcounts);
	}


	/**
	 * 更新角标计数
	 */
	void updateCounts(String normalCounts, String refundCounts) {
		// Stored so that onActivityResult and the cancel button can recompute the badge later.
		normalCount = normalCounts;
		refundCount = refundCounts;
		// For example, "3" and "2" give 5; a non-numeric string makes Integer.valueOf throw
		// NumberFormatException.
		int counts = Integer.valueOf(normalCounts) + Integer.valueOf(refundCounts);
		// The bar depends only on refuseCount and unreadCount; the badge visibility set here is
		// overwritten just below by the count check.
		if (refuseCount.equals("0") && unreadCount.equals("0")) {
			redCountText.setVisibility(View.GONE);
			barLayout.setVisibility(View.GONE);
		} else {
			redCountText.setVisibility(View.VISIBLE);
			barLayout.setVisibility(View.VISIBLE);
		}
		if (counts <= 0) {
			redCountText.setVisibility(View.GONE);
		} else {
			redCountText.setVisibility(View.VISIBLE);
			// For example, 150 shows "99+", 42 shows "42", and 0 or a negative total hides the
			// badge.
			if (counts > 99) {
				redCountText.setText("99+");
			} else {
				redCountText.setText(String.valueOf(counts));
			}
		}
	}

	private void bindListeners() {
		exportText.setOnClickListener(this);
		massTextView.setOnClickListener(this);
		nextText.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		selectLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		screenButton.setOnClickListener(this);
		barLayout.setOnClickListener(this);
		// The first adapter is bound here; loadData swaps in a new one when it clears rows.
		adapter = new JoinAdapter(this, joinList);
		listView.setBaseAdapter(adapter);

		//加载更多
		listView.setLoadMoreListener(this::loadNextPage);
		listView.setPullListener(this::reloadList);

		searchInput.addTextChangedListener(new JoinSearchWatcher(this));

		searchInput.setOnEditorActionListener(this::onEditorAction);
	}

	private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning true consumes the keyboard's search key, so it only runs searchJoin.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 点击搜索要执行的方法
			searchJoin();
			return true;
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Result of the detail screen opened by onItemClick; resultCode 10022 marks the
			// clicked row as refused locally without a reload.
			case 10011:
				if (resultCode == 10022) {
					// Guards against a stale index when the list shrank or reloaded while the
					// detail screen was open.
					if (joinList.size() <= clickedPosition) {
						return;
					}
					joinList.get(clickedPosition).join_state = "10";
					joinList.get(clickedPosition).stateStr = "已拒绝";
					joinList.get(clickedPosition).refused_join_party = "0";
					adapter.notifyDataSetChanged();
				} else if (resultCode == 10012) {
					if (joinList.size() <= clickedPosition) {
						return;
					}
					// Lowers refundCount by one, e.g. "3" becomes "2", and redraws the badge.
					int refuseCounts = Integer.valueOf(refundCount) - 1;
					updateCounts(normalCount, refuseCounts + "");
					// With filterOne "4" the row no longer matches the current filter, so it is
					// removed; otherwise its state is copied from the returned data.
					if (filterOne.equals("4")) {
						joinList.remove(clickedPosition);
					} else {
						joinList.get(clickedPosition).join_state = data.getStringExtra("join_state");
						joinList.get(clickedPosition).stateStr = data.getStringExtra("stateStr");
						joinList.get(clickedPosition).refused_join_party = "0";
					}
					adapter.notifyDataSetChanged();
				}
				break;
			// Result of either audit screen; the list reloads and result 10011 is passed back to
			// whoever opened this screen.
			case 10012:
				if (resultCode == 10011) {
					loadData(true);
					Intent intent = new Intent();
					setResult(10011, intent);
				}
				break;
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.btn_search://搜索
				searchJoin();
				break;
			case R.id.layout_title_bar_back://返回
				closeWithAnimation();
				break;
			// These ids are not registered in bindListeners; this activity is also
			// JoinManageDialog's click listener, which is how such clicks can arrive here.
			case R.id.tv_join_auith:
				StatisticsUtils.onEvent("sponsor_party_enroll_refund");
				intent = new Intent(ManageJoinActivity.this, JoinAuditActivity.class);
				intent.putExtra("info_id", infoId);
				startActivityForResult(intent, 10012);
				break;
			case R.id.tv_refund:
				intent = new Intent(ManageJoinActivity.this, ReturnMoneyAuditNewActivity.class);
				intent.putExtra("info_id", infoId);
				startActivityForResult(intent, 10012);
				StatisticsUtils.onEvent("sponsor_party_enroll_deal");
				break;
			case R.id.btn_details_share:
				StatisticsUtils.onEvent("sponsor_released_enroll_share");
				// Key 3 of emojiTextMap gets a label for the kind of event before the share dialog
				// opens.
				if ("date".equals(partyType)) {//聚会
					AppConfig.emojiTextMap.put(3, "报名管理聚会");
				} else {//活动
					AppConfig.emojiTextMap.put(3, "报名管理活动");
				}
				shareActivity();
				break;
			case R.id.layout_init_net_error:
				loadData(false);
				break;
			case R.id.tv_export_list://导出列表
				StatisticsUtils.onEvent("sponsor_" + partyType + "_enroll_export");

				showExportMenu();
				break;
			case R.id.layout_select://全选
				// Toggles select-all and applies it to every loaded row; the count takes
				// selectableCount instead of counting joinList.
				selectAllBox.setChecked(!selectAllBox.isChecked());
				for (ManageJoinEntity entity : joinList) {
					entity.isSelect = selectAllBox.isChecked();
				}
				selectedCount = selectAllBox.isChecked() ? Integer.valueOf(selectableCount) : 0;
				selectNumText.setText("请先择收件人(已选" + selectedCount + "人)");
				nextText.setText("下一步(已选" + selectedCount + "人)");
				adapter.notifyDataSetChanged();
				break;
			// Leaves batch mode and restores the normal bar; badges are recomputed only for
			// "party" events.
			case R.id.tv_cancel:// 取消
				noSendLayout.setVisibility(View.VISIBLE);
				sendLayout.setVisibility(View.GONE);
				selectBar.setVisibility(View.GONE);
				if ("party".equals(partyType)) {    //如果是活动
					updateCounts(normalCount, refundCount);
				}
				screenLayout.setVisibility(View.VISIBLE);
				exitBatchMode();
				break;
			case R.id.tv_next://下一步
				StatisticsUtils.onEvent("sponsor_" + partyType + "_enroll_next");

				sendMessageToSelected();
				break;
			case R.id.tv_mass_texting://群发消息
				StatisticsUtils.onEvent("sponsor_" + partyType + "_enroll_batch");

				// Enters batch mode: the search and filter bar and the count bar are hidden while
				// recipients are chosen.
				noSendLayout.setVisibility(View.GONE);
				sendLayout.setVisibility(View.VISIBLE);
				selectBar.setVisibility(View.VISIBLE);
				screenLayout.setVisibility(View.GONE);
				barLayout.setVisibility(View.GONE);
				batchMode = true;
				adapter.setSelectMode(batchMode);
				adapter.notifyDataSetChanged();
				break;

			case R.id.layout_bar_skip:
				JoinManageDialog joinManageDialog = new JoinManageDialog(ManageJoinActivity.this, refundCount, normalCount, refuseCount, unreadCount);
				joinManageDialog.setClickListener(ManageJoinActivity.this);
				joinManageDialog.show();
				break;
			case R.id.tv_screen:
				hideKeyboard(searchInput);
				showEmpty();
				break;
		}
	}

	private boolean batchMode = false;

	/**
	 * Resets to everything selected, so the next batch session starts with all rows checked and
	 * selectedCount equal to selectableCount.
	 */
	private void exitBatchMode() {
		batchMode = false;
		adapter.setSelectMode(batchMode);
		selectAllBox.setChecked(true);
		selectedCount = Integer.valueOf(selectableCount);
		selectNumText.setText("请先择收件人(已选" + selectedCount + "人)");
		nextText.setText("下一步(已选" + selectedCount + "人)");
		for (ManageJoinEntity manageJoinEntity : joinList) {
			manageJoinEntity.isSelect = true;
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 收起软键盘
	 */
	private void hideKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * 加载列表数据
	 */
	void loadData(boolean loadMore) {
		// Clears the rows and binds a new adapter so old rows vanish at once; the request always
		// asks for page "1".
		if (joinList.size() > 0) {
			joinList.clear();
			adapter = new JoinAdapter(this, joinList);
			listView.setBaseAdapter(adapter);
		}

		// Re-read from the input box, so text typed but not yet submitted also narrows this load.
		searchText = searchInput.getText().toString().trim();

		JoinListService joinListService = new JoinListService();
		joinListService.requestJoinManage(partyId, "1", filterOne, filterTwo, searchText, filterThree, new JoinListLoadCallback(ManageJoinActivity.this, loadMore));
	}

	/**
	 * Pull-to-refresh uses the stored searchText, not what is currently in the input box.
	 */
	private void reloadList() {
		JoinListService joinListService = new JoinListService();
		joinListService.requestJoinManage(partyId, "1", filterOne, filterTwo, searchText, filterThree, new JoinListRefreshCallback(ManageJoinActivity.this));
	}

	/**
	 * 加载下一页
	 */
	private void loadNextPage() {
		// A pageState of "0" means no further page; the footer shows finished and no request is
		// sent.
		if ("0".equals(pageState)) {
			listView.resetFooter();
			listView.showFooterFinished();
			return;
		}
		JoinListService joinListService = new JoinListService();
		joinListService.requestJoinManage(partyId, pageNo + "", filterOne, filterTwo, searchText, filterThree, new JoinListMoreCallback(ManageJoinActivity.this));
	}

	/*群发短信给选中的人*/
	private void sendMessageToSelected() {
		// Builds "nick@mobile" pairs joined by commas, e.g. "A@138,B@139". With select-all checked
		// it lists the unselected rows as exclusions; otherwise it lists the selected ones.
		String mobiles = "";
		for (ManageJoinEntity m : joinList) {
			if (selectAllBox.isChecked()) {
				if (!m.isSelect) {
					mobiles += m.user_nick + "@" + m.mobile + ",";
				}
			} else {
				if (m.isSelect) {
					mobiles += m.user_nick + "@" + m.mobile + ",";
				}
			}
		}
		// Drops the trailing comma; an empty string is left as it is.
		if (mobiles.length() > 0) {
			mobiles = mobiles.substring(0, mobiles.length() - 1);
		}
		// Runs after the loop, so an empty selection still builds the string but then stops with a
		// toast.
		if (selectedCount < 1) {
			showToast("没有选择用户", Toast.LENGTH_SHORT);
			return;
		}
		smsEntity.sourceType = "0";
		smsEntity.mobiles = mobiles;    //产生符合格式的mobiles
		// Tells the receiver whether mobiles is an exclusion list ("1") or an inclusion list
		// ("0").
		smsEntity.isChisCheckAll = selectAllBox.isChecked() ? "1" : "0";
		sendMassSms(smsEntity);
	}

	/**
	 * 群发短信
	 */
	public void sendMassSms(MassSendSmsEntity msg) {
		SmsRecipientCheckRequest smsRecipientCheckRequest = new SmsRecipientCheckRequest();
		// The recipients are checked before composing; the callback gets msg so it can pass it on
		// to startMassSend.
		smsRecipientCheckRequest.checkMobiles(msg, new MassSendSmsCallback(ManageJoinActivity.this, msg));
	}

	/**
	 * The duplicates string from the check goes to the compose screen along with the encoded
	 * recipients and selectedCount.
	 */
	public void startMassSend(String duplicates, MassSendSmsEntity msg) {
		Intent intent = new Intent(this, MsgWriteNewActivity.class);
		intent.putExtra("mobile", msg.mobiles);
		intent.putExtra("type", "0");
		intent.putExtra("isChisCheckAll", msg.isChisCheckAll);
		intent.putExtra("duplicates", duplicates);
		intent.putExtra("selectCounts", selectedCount);
		startActivityForResult(intent, 9090);
		playEnterAnimation();
	}

	/**
	 * 列表的Item被点击
	 */
	void onItemClick(int position, ManageJoinEntity entity) {
		// In batch mode a tap toggles the row and adjusts selectedCount by one; under select-all
		// the count goes down from selectableCount.
		if (batchMode) {
			entity.isSelect = !entity.isSelect;
			adapter.notifyDataSetChanged();
			if (entity.isSelect) {
				selectedCount++;
			} else {
				selectedCount--;
				if (selectedCount == 0) {
					selectedCount = 0;
				}
			}
			selectNumText.setText("请先择收件人(已选" + selectedCount + "人)");
			nextText.setText("下一步(已选" + selectedCount + "人)");
		} else {
			StatisticsUtils.onEvent("sponsor_release_enroll_detail");
			String showThreeTab = "0";
			// showThreeTab is "1" only for join_state "1".
			if ("1".equals(entity.join_state)) {
				showThreeTab = "1";
			}
			String resfuse = "0";
			// resfuse is "1" only for a paid row whose join_state is not "1". For example, price
			// "25.00" with state "2" gives "1"; a blank, "0" or "0.00" price gives "0".
			if (StringHelper.isBlankOrNull(entity.pay_price) || "1".equals(entity.join_state) || "0.00".equals(entity.pay_price) || "0".equals(entity.pay_price)) {
				resfuse = "0";
			} else {
				resfuse = "1";
			}
			// Saved so that onActivityResult with request 10011 knows which row to update.
			clickedPosition = position;
			Intent intent = new Intent(ManageJoinActivity.this, PartyJoinPersonMessageActivity.class);
			intent.putExtra("info_id", partyId);
			intent.putExtra("info_type", "party");
			intent.putExtra("partyType", partyType);
			intent.putExtra("info_join_id", entity.join_id);
			intent.putExtra("phone", entity.mobile);
			intent.putExtra("resfuse", resfuse);
			intent.putExtra("showThreeTab", showThreeTab);
			intent.putExtra("user_pic", entity.user_head);
			intent.putExtra("join_state", entity.join_state);
			intent.putExtra("join_date", entity.join_date);
			intent.putExtra("join_state_str", entity.stateStr);
			intent.putExtra("user_nick", entity.user_nick);
			intent.putExtra("refused_join_party", entity.refused_join_party);
			intent.putExtra("pay_price", entity.pay_price);
			intent.putExtra("isDate", partyType);
			intent.putExtra("pay_item_name", entity.pay_item_name);
			startActivityForResult(intent, 10011);
		}
	}

	/**
	 * 活动分享
	 */
	public void shareActivity() {
		// The local infoType is a display label for the dialog; the intent's infoType field goes
		// to setShareInfo.
		String infoType = "";
		if ("party".equals(partyType)) {
			infoType = "活动";
		} else if ("date".equals(partyType)) {
			infoType = "聚会";
		}

		shareHelper.setShareInfo(partyId, this.infoType, "app_manage_detail_" + partyType + "_join");
		showShareDialog(rootView, shareEntity, infoType, "app_manage_detail_" + partyType + "_join");
	}

	/**
	 * 显示报名列表导出菜单
	 */
	private void showExportMenu() {
		RegisterPopup2 popup = new RegisterPopup2(this, view -> onSkipTextSkipClicked(view));
		// Alpha 0 makes the popup background fully transparent.
		popup.getBackground().setAlpha(0);
		popup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void onSkipTextSkipClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_export_email:
				// The last valid email is cached and prefilled the next time.
				String cacheEmail = CacheUtil.getString(this, "exportEmail", "");
				final EditText2BtnDialog dialog = new EditText2BtnDialog(this, "", "请输入邮箱", cacheEmail, "确定", "取消");
				dialog.setInputMaxLines(2);
				dialog.setInputMinLines(2);
				dialog.showKeyboard();
				dialog.show();
				dialog.setConfirmListener(text -> onEmailInput(dialog, text));
				break;
			case R.id.btn_export_phone://导出列表
				// Writing the file needs storage permission first; onStoragePermission decides
				// between exporting and a toast.
				PermissionRequester.getInstance(this)
						.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
						.subscribe(this::onStoragePermission);
				break;
		}
	}

	private void onStoragePermission(Boolean granted) {
		if (granted) {
			exportExcel();
		} else {
			// The premissions string is a format template filled with the permission's name.
			showToast(String.format(getString(R.string.premissions), "读取文件"), Toast.LENGTH_SHORT);
		}
	}

	private void onEmailInput(EditText2BtnDialog dialog, EditText text) {
		sendExportEmail(text, dialog);
	}

	protected void exportExcel() {
		// The file name holds the current time down to minutes, so exports in different minutes do
		// not collide.
		String today = "/报名记录/报名记录" + AppUtils.formatNowWithPattern("yy年MM月dd日HH时mm分") + ".xls";
		FileUtils2.saveFile(this, exportPath, today);
	}

	private void sendExportEmail(EditText input, EditText2BtnDialog dialog) {
		String email = input.getText().toString().trim();
		if ("".equals(email)) {
			showToast(R.string.pl_enter_email, Toast.LENGTH_SHORT);
			return;
		}
		// The email needs word characters, dots or hyphens, then "@", a domain and a dot followed
		// by letters: "a.b@c-d.com" passes, "a@b" fails.
		if (!email.matches("^[\\w\\.\\-]+@[\\w\\.\\-]+\\.[a-zA-Z]+$")) {
			showToast(R.string.email_error, Toast.LENGTH_SHORT);
			return;
		}

		// The dialog closes and the email is cached only after both checks pass.
		dialog.dismiss();
		CacheUtil.putString(this, "exportEmail", email);
		JoinInfoExportRequest exportRequest = new JoinInfoExportRequest();
		// Sends the current filters and searchText, so the emailed list matches what the screen
		// shows.
		exportRequest.requestFilteredJoinInfoExport(AppConfig.getUserId(), partyId, infoType, email, filterOne, searchText, filterThree, filterTwo,
				new ExportEmailCallback(this, email));
	}

	/**
	 * Inner adapter over the shared joinList; selectMode decides whether row checkboxes show.
	 */
	class JoinAdapter extends BaseAdapter {
		final ManageJoinActivity activity = ManageJoinActivity.this;

		private Context context;
		private List<ManageJoinEntity> items;
		private LayoutInflater inflater;
		private boolean selectMode = false;

		/**
		 * Keeps the given list by reference, not a copy, so later changes to joinList show in this
		 * adapter.
		 */
		public JoinAdapter(Context context, List<ManageJoinEntity> list) {
			this.context = context;
			this.items = list;
			inflater = LayoutInflater.from(ManageJoinActivity.this);

		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row position doubles as the id, since the entries carry no stable key used here.
			return position;
		}

		public void setSelectMode(boolean selectMode) {
			this.selectMode = selectMode;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled rows reuse their ViewHolder through the view tag, which avoids repeated
			// findViewById calls.
			ViewHolder hodler = null;
			if (convertView == null) {
				hodler = new ViewHolder();
				convertView = inflater.inflate(R.layout.layout_manage_join_list_item_new, null);
				hodler.titleText = convertView.findViewById(R.id.join_title);
				hodler.priceText = convertView.findViewById(R.id.join_price);
				hodler.vipImage = convertView.findViewById(R.id.image_vip);
				hodler.vipPriceImage = convertView.findViewById(R.id.image_vip_price);
				hodler.priceNameText = convertView.findViewById(R.id.join_price_name);
				hodler.contentLayout = convertView.findViewById(R.id.layout_item_content);
				hodler.selectBox = convertView.findViewById(R.id.cb_party_list_item_select);
				hodler.stateText = convertView.findViewById(R.id.join_state);
				hodler.dateText = convertView.findViewById(R.id.join_date);
				hodler.userImage = convertView.findViewById(R.id.user_image);
				convertView.setTag(hodler);
			} else {
				hodler = (ViewHolder) convertView.getTag();
			}
			final ManageJoinEntity entity = items.get(position);
			// Shows the default face drawable while the avatar loads or if it fails.
			GlideLoader.loadCenterCrop(context, entity.user_head, com.belnevex.hudongba.R.drawable.face_default_ad, hodler.userImage);

			hodler.titleText.setText(entity.user_nick);
			hodler.stateText.setText(entity.stateStr);
			hodler.dateText.setText(entity.join_date);

			if (TextUtils.equals("1", entity.isPlus)) {
				hodler.vipImage.setVisibility(View.VISIBLE);
			} else {
				hodler.vipImage.setVisibility(View.GONE);
			}
			if (TextUtils.equals("1", entity.isPlusPrice)) {
				hodler.vipPriceImage.setVisibility(View.VISIBLE);
			} else {
				hodler.vipPriceImage.setVisibility(View.GONE);
			}

			// Checked state is set on every bind because a recycled row may still carry the
			// previous row's state.
			if (selectMode) {
				hodler.selectBox.setVisibility(View.VISIBLE);
				if (!entity.isSelect) {
					hodler.selectBox.setChecked(false);
				} else {
					hodler.selectBox.setChecked(true);
				}
			} else {
				hodler.selectBox.setVisibility(View.GONE);
			}
			//规格名称和价钱
			hodler.priceNameText.setText(entity.pay_item_name);
			hodler.priceText.setText(entity.pay_price);
			//listview每一项的点击
			hodler.contentLayout.setOnClickListener(new JoinItemClickListener(this, position, entity));
			return convertView;
		}

		/**
		 * Caches one row's child views; it is stored on the row view as its tag.
		 */
		class ViewHolder {
			CircleImageView userImage;    //头像
			TextView titleText;        //姓名
			TextView priceText;    //付款金额
			TextView stateText;        //状态
			TextView priceNameText;
			TextView dateText;            //日期
			LinearLayout contentLayout;
			CheckBox selectBox;
			ImageView vipImage;
			ImageView vipPriceImage;
		}
	}

}
