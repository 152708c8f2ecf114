/*
 * Hosts the form for publishing a vote: a title, a description edited in a separate screen, three
 * to thirty option rows, a deadline, a vote type and two switches. onCreate reads scene and
 * template extras, restores a cached draft into the views, then builds the option rows. Publish
 * and preview both go through submitVote, which validates the form into a VoteEntity.
 * uploadPendingImages then works through the inherited imageUrls map one entry at a time, and
 * submitToService sends the entity once that map is empty. Back saves a draft through a dialog.
 * Login-success and publish-finish broadcasts resume or close the flow.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.ReleaseVoteService;
import app.api.service.UploadImageRequest;
import app.api.service.result.entity.PublishContentEntity;
import app.api.service.result.entity.RichEditorEntity;
import app.api.service.result.entity.VoteEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.adapter.VoteOptionAdapter;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheManager;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.view.DateTimePopup;
import com.belnevex.hudongba.view.VoteOptionPopup;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.uiview.SlideSwitch;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewTempleteVoteActivity extends BasePublishActivity implements
		View.OnClickListener, SlideSwitch.SlideStateListener {

	private final String type = "vote";
	private EditText titleEdit;
	private EditText showResultEdit;
	private Button deadlineButton;
	Button optionTypeButton;
	private TextView addOptionButton;

	private TextView titleLabel;
	private TextView previewText;
	private ImageView previewImage;
	private Button skipButton;
	private Button previewButton;

	private SlideSwitch recommendSwitch;
	private SlideSwitch anonymitySwitch;

	private TextView titleBarTitle;

	private LinearLayout optionContainer;
	private RelativeLayout tipsLayout;
	private LinearLayout guideLayout;

	private View rootView;

	/**
	 * Passed to startActivityForResult for the login screen. The shown onActivityResult does not
	 * branch on it; publishing resumes through the login-success broadcast instead.
	 */
	private final int loginRequestCode = 1030;

	CacheManager cacheManager;
	private VoteReceiver receiver;

	/**
	 * Kept as a Context so handleBack can pass it to the dialog helper.
	 */
	Context activity = null;

	private VoteOptionAdapter optionAdapter;

	/**
	 * "1" when the anonymity switch is open, "0" otherwise; sent as entity.voteAnonymity.
	 */
	private String voteAnonymity = "0";

	private String postType = "post_vote";

	/**
	 * Option texts by row position, with empty strings for blank rows. Handed to the adapter in
	 * setupOptions, counted by updateSubmitState and joined with '^' by submitVote.
	 */
	List<String> optionList = new ArrayList<String>();

	/**
	 * 模版id
	 */
	private String templateId;
	/**
	 * Scene and template ids come from the launching intent and are written only into the draft
	 * entity in handleBack.
	 */
	String sceneId;
	private String sceneName;
	/**
	 * Empty until a deadline is chosen or restored. submitVote appends ":00", so the value is held
	 * without a seconds field.
	 */
	String deadline = "";
	/**
	 * Vote kind sent as entity.kind; falls back to "1" when a draft has none.
	 */
	String voteKind = "1";
	String voteTypeText = "";
	String voteCount = "";
	/**
	 * "0" while the recommend switch is open and "1" when it is closed; saved as both joinLimitPub
	 * and limited_type.
	 */
	private String joinLimit = "0";
	private VoteOptionPopup optionPopup;
	String updateId = "";
	/**
	 * 区分立即发布与预览
	 */
	private String pendingAction = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept in rootView because both popups anchor themselves to it.
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_template_vote_new, null);
		setContentView(rootView);
		activity = this;
		// Empties the inherited media maps before a draft can refill them.
		imageUrls.clear();
		movieUrls.clear();
		// 读取场景与模版参数
		Intent intent = getIntent();
		if (intent != null) {
			sceneId = intent.getStringExtra("scene_id");
			templateId = intent.getStringExtra("template_id");
			sceneName = intent.getStringExtra("scene_name");
		}
		cacheManager = CacheManager.getInstance(this);

		// Order matters: views must exist before initData loads the draft into them, and
		// setupOptions must run after the draft has appended saved options so it only pads the
		// list and builds rows.
		initViews();
		initData();
		setupOptions();
		//从下到上的动画
		overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

		// Login success resumes a pending submit, and publish finish clears the draft and closes
		// the screen; unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.belnevex.hudongba.login.success");
		filter.addAction("com.belnevex.hudongba.public.finish");
		filter.addAction("com.belnevex.hudongba.delete_image_list");
		receiver = new VoteReceiver();
		registerReceiver(receiver, filter);

		getWindow().getDecorView().setBackgroundColor(Color.BLACK);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the description preview from the rich content returned by the editor. It shows
		// the first image and the first paragraph, and shows the guide only when there is
		// something to preview.
		if (richEntities != null && richEntities.size() > 0) {
			previewImage.setVisibility(View.VISIBLE);
			GlideLoader
					.loadImage(this, richEntities.get(0).getImageUrl(),
							previewImage);
			if (paragraphs != null && paragraphs.size() > 0) {
				previewText.setHint("");
				previewText.setText(paragraphs.get(0));
			} else {
				previewText.setText("");
			}
			guideLayout.setVisibility(View.VISIBLE);

		} else {

			if (paragraphs != null && paragraphs.size() > 0
					&& paragraphs.get(0).length() > 0) {
				previewText.setText(paragraphs.get(0));
				guideLayout.setVisibility(View.VISIBLE);
			} else {
				previewText.setText("");
				previewText.setHint("活动详细描述");
				previewText.setTextSize(15);
				// INVISIBLE rather than GONE keeps the guide's space in the layout.
				guideLayout.setVisibility(View.INVISIBLE);
			}

			previewImage.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (MainApplication.activities.contains(this)) {
			MainApplication.activities.remove(this);
		}

		if (receiver != null) {
			unregisterReceiver(receiver);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Entries moved into imageFileMap during an upload pass are put back into imageUrls, so a
		// later pass still sees them.
		if (imageFileMap.size() > 0) {
			imageUrls.putAll(imageFileMap);
		}
	}

	private void initViews() {
		recommendSwitch = (SlideSwitch) findViewById(R.id.switch_publish_allow_recommend);
		recommendSwitch.setSlideListener(this);
		anonymitySwitch = (SlideSwitch) findViewById(R.id.cb_publish_vote_anonymity);
		anonymitySwitch.setSlideListener(this);
		// Initial state matches the field defaults: recommend open (joinLimit "0") and anonymity
		// off (voteAnonymity "0").
		recommendSwitch.setOpen(true);// 设置初始状态。。。
		anonymitySwitch.setOpen(false);

		LinearLayout layoutTitleBarBack = (LinearLayout) findViewById(R.id.layout_title_bar_back);
		layoutTitleBarBack.setVisibility(View.VISIBLE);
		TextView tvTitleBarBack = (TextView) findViewById(R.id.tv_title_bar_back_text);
		tvTitleBarBack.setText("返回");

		skipButton = (Button) findViewById(R.id.btn_title_bar_skip);
		skipButton.setText(R.string.publish);
		previewButton = (Button) findViewById(R.id.btn_title_bar_preview);
		titleBarTitle = (TextView) findViewById(R.id.tv_title_bar_title);
		titleBarTitle.setText("发布投票");

		titleLabel = (TextView) findViewById(R.id.tv_title);
		titleEdit = (EditText) findViewById(R.id.et_post_title);
		previewText = (TextView) findViewById(R.id.tv_preview_template_artical);
		previewImage = (ImageView) findViewById(R.id.iv_preview_template_artical);
		guideLayout = (LinearLayout) findViewById(R.id.rl_guide);

		((RelativeLayout) findViewById(R.id.ll_modify_content))
				.setOnClickListener(this);
		findViewById(R.id.tv_msg_statement).setOnClickListener(this);

		layoutTitleBarBack.setOnClickListener(this);
		skipButton.setOnClickListener(this);
		previewButton.setOnClickListener(this);

		optionContainer = (LinearLayout) findViewById(R.id.layout_vote_add_option);
		showResultEdit = (EditText) findViewById(R.id.et_vote_show_result);
		deadlineButton = (Button) findViewById(R.id.btn_vote_deadline);
		optionTypeButton = (Button) findViewById(R.id.btn_vote_option);

		addOptionButton = (TextView) findViewById(R.id.ib_vote_add);
		addOptionButton.setOnClickListener(this);

		deadlineButton.setOnClickListener(this);
		optionTypeButton.setOnClickListener(this);

		bindTextWatchers();
		setupTitleLabel();
	}

	private void initData() {
		if (getIntent() != null) {
			loadDraft();
		}
		// Run after the draft load so the title-bar buttons reflect restored title, options,
		// deadline and content.
		updateSubmitState();
	}

	private void setupTitleLabel() {
		titleLabel.setText("投票主题    ");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_bar_back:
			handleBack();
			break;
		case R.id.btn_title_bar_skip:// 跳过---立即发布
			// Ignores rapid repeat taps so one press cannot start two submissions.
			if (HudongbaUtils.isFastClick()) {
				return;
			}
			pendingAction = "2";
			DialogUtils.hideSoftInput(this);

			// Logged-in users submit at once. Otherwise the login screen opens with root "vote",
			// and VoteReceiver only resumes when the success broadcast carries that same root.
			if (HudongbaUtils.isLoggedIn()) {
				StatisticsUtils.onEvent("release_vote_finish");
				submitVote("2");
			} else {
				Intent i = new Intent(this, LoginByWechatActivity.class);
				i.putExtra("root", "vote");
				startActivityForResult(i, loginRequestCode);
				StatisticsUtils.onEventWithValue("p_login_enter",
						"enter_name", "投票");
			}
			break;
		case R.id.btn_title_bar_preview:// 预览
			if (HudongbaUtils.isFastClick()) {
				return;
			}
			pendingAction = "1";
			DialogUtils.hideSoftInput(this);

			if (HudongbaUtils.isLoggedIn()) {
				StatisticsUtils.onEvent("release_vote_preview");
				submitVote("1");
			} else {
				Intent i = new Intent(this, LoginByWechatActivity.class);
				i.putExtra("root", "vote");
				startActivityForResult(i, loginRequestCode);
				StatisticsUtils.onEventWithValue("p_login_enter",
						"enter_name", "投票");
			}
			break;
		case R.id.btn_tips_close:// 关闭提示
			tipsLayout.setVisibility(View.GONE);
			CacheUtil.putBoolean(this, "voteTipsTop", true);
			break;
		case R.id.ll_modify_content:// 编辑活动内容
			StatisticsUtils.onEvent("release_vote_content_detailed");
			// Content travels to and from the editor through static fields of
			// PublishContentEntity. onActivityResult reads them back for request 10079 and then
			// nulls them.
			PublishContentEntity.contentList = paragraphs;
			PublishContentEntity.image = richEntities;
			Intent intent = new Intent(this, PublishEditActivity.class);
			intent.putExtra("from", 1);
			intent.putExtra("infoType", "vote");
			intent.putExtra("partyType", "vote");
			startActivityForResult(intent, 10079);
			break;
		case R.id.ib_vote_add:// 增加option
			addOption();
			break;
		case R.id.btn_vote_deadline:// 选择投票截止时间
			showDeadlinePicker();
			break;

		case R.id.btn_vote_option:// 选择投票类型
		// Both ids open the same vote-type popup.
		case R.id.btn_guide_publish_my:// 选择投票类型
			DialogUtils.hideSoftInput(this);
			showOptionPopup();
			break;
		case R.id.tv_msg_statement:
			HudongbaUtils.openWebDetails(this, WebUrls.serviceDutyUrl, "");
			break;
		default:
			break;
		}
	}

	/*
	 * 增加投票选项
	 */
	private void addOption() {
		// A size above 29 means thirty rows already exist, so the list never grows past thirty;
		// that is why submitVote has no upper check.
		if (optionList.size() > 29)
			showToast("最多只能添加30条选项", 0);
		else {
			// The new empty option is last, so its row index is size - 1. Only that one view is
			// appended; existing rows are left in place.
			optionList.add(new String());
			optionAdapter.notifyDataSetChanged();
			addOptionRow(true, optionList.size() - 1);
		}
	}

	/*
	 * 投票选项选择框
	 */
	private void showOptionPopup() {
		optionPopup = new VoteOptionPopup(this,
				new VoteTypeCallback(this));
		optionPopup.showOptions(optionList, this.voteTypeText);
		optionPopup.getBackground().setAlpha(0);
		optionPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/*
	 * 设置投票选项
	 */
	@SuppressWarnings("unchecked")
	private void setupOptions() {
		// Pads the list to at least three entries. A draft with two options gains one blank, an
		// empty list gets three blanks, and five options are left as they are.
		if (optionList.size() > 0) {
			if (optionList.size() < 3) {
				int missing = 3 - optionList.size();
				for (int i = 0; i < missing; ++i) {
					optionList.add(new String());
				}
			}
		} else {
			for (int i = 0; i < 3; ++i)
				optionList.add(new String());
		}
		optionAdapter = new VoteOptionAdapter(this);
		optionAdapter.setOptions(optionList);
		// One row per adapter item, numbered from 1 in the label.
		for (int i = 0; i < optionAdapter.getCount(); ++i) {
			addOptionRow(false, i);
		}
	}

	/*
	 * 添加投票选项，但是不添加到adapter中
	 */
	private void addOptionRow(boolean focus, int index) {
		createOptionRow(index, focus);
	}

	/*
	 * 为指定选项创建输入行并加入容器
	 */
	private void createOptionRow(int index, boolean focus) {
		// A null convertView is passed, so each call builds a fresh row view for the container.
		View view = this.optionAdapter.getView(index, null, optionContainer);
		EditText edit = (EditText) view.findViewById(R.id.et_vote_add_item);
		TextView tv = (TextView) view.findViewById(R.id.tv_xuanxiang);
		tv.setText("选项" + (index + 1));
		edit.setTag(optionAdapter.getItem(index));
		// The watcher is bound to this row's index in optionList.
		edit.addTextChangedListener(new VoteOptionWatcher(this,index));// 添加edittext观察者
		if (focus) {
			edit.requestFocus();
			// Only a newly added row takes focus and opens the keyboard; rows built in bulk do
			// not.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
		}
		optionContainer.addView(view);
	}

	/**
	 * Enables publish and preview only when the title is non-empty, at least two options are
	 * non-empty, a deadline is set, and there is either a rich entity or a non-empty first
	 * paragraph. For example, title "Lunch", options ["A", "", "B"] (count 2), a deadline and
	 * paragraphs ["hi"] enable both buttons. It changes only clickability and colours.
	 */
	final void updateSubmitState() {
		String title = titleEdit.getText().toString();
		int count = 0;
		// 判断数组中有多少个不是null
		for (String str : optionList) {
			if (!HudongbaUtils.isNullOrEmpty(str)) {
				count++;
			}
		}
		// && binds tighter than ||, so the last clause is true for either a non-empty richEntities
		// or a non-empty first paragraph.
		if (title.length() > 0 && count >= 2
				&& !StringHelper.isBlankOrNull(deadline)
				&& (richEntities != null && richEntities.size() > 0 || (paragraphs != null
						&& paragraphs.size() > 0 && paragraphs.get(0).length() > 0))) {
			skipButton.setClickable(true);
			previewButton.setClickable(true);
			skipButton.setBackgroundResource(R.drawable.btn_title_bar_skip_new);
			skipButton.setTextColor(getResources().getColor(
					R.color.white_color));
			previewButton.setTextColor(getResources().getColor(
					R.color.light_blue_text_color));
		} else {
			skipButton.setClickable(false);
			previewButton.setClickable(false);
			skipButton.setTextColor(getResources().getColor(
					R.color.light_gray_text_color));
			skipButton.setBackgroundResource(R.drawable.title_bar_skip_down);
			previewButton.setTextColor(getResources().getColor(
					R.color.light_gray_text_color));
		}
	}

	@Override
	protected void showEmpty() {
		// Drops the cached draft and resets every field and media map. The container is emptied
		// before setupOptions so the three fresh blank rows replace the old ones instead of being
		// added below them.
		cacheManager.removeCache("release_vote");
		titleEdit.setText("");
		optionList.clear();
		previewText.setText("");
		previewText.setHint("活动详细描述");
		previewText.setTextSize(15);
		guideLayout.setVisibility(View.INVISIBLE);
		optionContainer.removeAllViews();
		setupOptions();
		showResultEdit.setText("");
		deadline = "";
		String deadli = "截止时间：" + deadline;
		deadlineButton.setText(deadli);
		voteKind = "1";
		voteTypeText = "默认单选";
		voteCount = "0";
		optionTypeButton.setText("投票类型：" + voteTypeText);
		recommendSwitch.setOpen(true);
		anonymitySwitch.setOpen(false);
		imageUrls.clear();
		movieUrls.clear();
		movieLinks.clear();
		imageFileMap.clear();
		movieFileMap.clear();
		uploadedUrls.clear();
	}

	private void showDeadlinePicker() {
		DialogUtils.hideSoftInput(this);
		// The current deadline is passed so the picker can start from it.
		DateTimePopup popup = new DateTimePopup(this,
				new VoteDateSureListener(this), deadline);
		popup.getBackground().setAlpha(0);
		popup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	final void setDeadlineText(String date) {
		// A date not after now is rejected with a toast, and the label is reset to the bare
		// prefix.
		boolean afterNow = HudongbaUtils.isDateAfterNow(date);
		if (afterNow) {
			String deadli = "截止时间：" + date;
			deadlineButton.setText(deadli);
		} else {
			showToast("截止时间必须大于当前时间", 0);
			deadlineButton.setText("截止时间：");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The photo picker sees every result before the editor-content branch.
		photoPicker.handleActivityResult(requestCode, resultCode, data);
		if (requestCode == 10079) {
			paragraphs = PublishContentEntity.contentList;
			richEntities = PublishContentEntity.image;
			PublishContentEntity.contentList = null;
			PublishContentEntity.image = null;

			updateSubmitState();
		}
	}

	private void submitVote(String action) {
		
		// Every check below shows a toast and returns, so nothing is uploaded or sent until all
		// pass. Byte lengths come from getByteLength: title up to 70, content up to 20000, each
		// option up to 50, result text up to 10000.
		String title = titleEdit.getText().toString().trim();
		String content = "";
		// The trimmed paragraphs are joined here only for the length check; the body actually sent
		// is built by buildMarkup further down.
		for (int i = 0; paragraphs != null && i < paragraphs.size(); i++) {
			content += paragraphs.get(i).toString().trim();
		}
		String showResult = showResultEdit.getText().toString();

		VoteEntity entity = new VoteEntity();
		// 标题
		if (HudongbaUtils.isNullOrEmpty(title)
				|| HudongbaUtils.isBlankIgnoringNewlines(title)) {
			showToast(R.string.no_vote_title, 0);
			return;
		}
		if (getByteLength(title) > 70) {
			showToast(R.string.title_too_long, 0);
			return;
		}
		entity.title = title;

		// 截止时间
		if (!HudongbaUtils.isNullOrEmpty(deadline)) {
			if (HudongbaUtils.isDateAfterNow(deadline)) {
				// Appends a seconds field so a deadline held as hours and minutes is sent with
				// seconds.
				entity.deadline = deadline + ":00";
			} else {
				showToast(R.string.deadline_error, 0);
				return;
			}
		} else {
			showToast(R.string.no_vote_deadline, 0);
			return;
		}
		// 内容
		if (!HudongbaUtils.isNullOrEmpty(content)
				&& getByteLength(content) > 20000) {
			showToast(R.string.publish_vote_content_too_long, 0);
			return;
		}
		HudongbaUtils.isBlankIgnoringNewlines(content);

		// The description may hold at most 30 rich entries.
		if (richEntities.size() > 30) {
			showToast(R.string.vote_image_size_too_long, 0);
			return;
		}
		entity.kind = voteKind + "";

		entity.voteCount = voteCount;

		// 投票选项
		// 视图最多允许30个投票选项，所以最大长度不必考虑
		if (optionList.size() < 2) {
			showToast(R.string.atleast_2_choice, 0);
			return;
		}
		// 判断数组中有多少个不是null
		int count = 0;
		for (String str : optionList) {
			if (!HudongbaUtils.isNullOrEmpty(str)) {
				count++;
			}
		}
		if (count < 2) {
			showToast(R.string.atleast_2_choice, 0);
			return;
		}
		StringBuilder optionStr = new StringBuilder();

		// '^' is the separator, so any '^' inside an option becomes a space. Blank options still
		// add empty segments. For ["Tea", "A^B", ""], the builder holds "Tea^A B^^", and removing
		// the last character leaves "Tea^A B^".
		for (int i = 0; i < optionList.size(); i++) {
			String item = optionList.get(i);
			if (getByteLength(item) > 50) {
				showToast(String.format(getString(R.string.vote_option_too_long),
								(i + 1) + ""), 0);
				return;
			}
			item = item.replace("^", " ");
			optionStr.append(item).append("^");
		}
		optionStr.deleteCharAt(optionStr.length() - 1);
		entity.option = optionStr.toString().trim();

		// 投票结果
		if (!HudongbaUtils.isNullOrEmpty(showResult)) {
			if (getByteLength(showResult) <= 10000) {
				// A result made only of whitespace and newlines is sent as an empty string.
				if (HudongbaUtils.isBlankIgnoringNewlines(showResult)) {
					showResult = "";
				}
				entity.showResult = showResult;
			} else {
				showToast(R.string.vote_result_too_long, 0);
				return;
			}
		}

		// 截止时间
		if (!HudongbaUtils.isNullOrEmpty(deadline)) {
			if (HudongbaUtils.isDateAfterNow(deadline)) {
				entity.deadline = deadline + ":00";

			} else {
				showToast(R.string.deadline_error, 0);
				return;
			}
		} else {
			showToast(R.string.no_vote_deadline, 0);
			return;
		}

		entity.joinLimitPub = joinLimit;
		entity.voteAnonymity = voteAnonymity;

		entity.content = buildMarkup(richEntities, paragraphs);

		entity.updateId = this.updateId;

		// 图片
		movieUrls.clear();
		imageUrls.clear();
		movieLinks.clear();
		imageFileMap.clear();
		for (int i = 0; i < richEntities.size(); i++) {
			if (richEntities.get(i).type != RichEditorEntity.TYPE_IMAGE) {
				movieUrls.put(richEntities.get(i).fileName,
						richEntities.get(i).movieUrl);
				movieLinks.put(richEntities.get(i).fileName,
						richEntities.get(i).movieUrl);
			}
			imageUrls.put(richEntities.get(i).fileName,
					richEntities.get(i).imageUrl);
		}

		uploadPendingImages(entity,action);
	}

	private void uploadImageEntry(final String name, final String path,
			final VoteEntity entity, final String action) {
		UploadImageRequest request = new UploadImageRequest();
		request.uploadImage(AppConfig.getUserId(),
				"vote", name, path,
				new VoteUploadCallback(this,name,path,entity,action));
	}

	/**
	 * Consumes imageUrls one entry per call. An entry already in uploadedUrls is moved into
	 * imageFileMap and movieFileMap, and the method recurses at once. Any other entry is handed to
	 * uploadImageEntry, and this call ends there. When the map is empty, the collected maps are
	 * serialized and the entity is submitted.
	 */
	void uploadPendingImages(VoteEntity entity, String action) {
		if (imageUrls.size() > 0) {
			Map.Entry<String, String> entry = imageUrls.entrySet().iterator()
					.next();
			final String name = entry.getKey();
			final String path = entry.getValue();

			if (uploadedUrls.get(name) != null) {// 已经上传的图片不再重复添加
				imageFileMap.put(name, path);
				String url = uploadedUrls.get(name);
				// Keeps the stored URL from "/upload" onward, so a value ending in /upload/a.jpg
				// is recorded as /upload/a.jpg.
				url = url.substring(url.indexOf("/upload"));
				movieFileMap.put(name, url);
				// The total is done plus remaining. With 1 entry in imageFileMap and 3 in
				// imageUrls, the put makes it 2 and the label reads 2/(3+2-1) = 2/4.
				showUploadLoading(false,
						"正在上传(" + imageFileMap.size() + "/"
								+ (imageUrls.size() + imageFileMap.size() - 1) + ")");
				imageUrls.remove(name);
				uploadPendingImages(entity,action);
			} else {
				// Nothing has moved yet in this branch, so 1 done and 3 remaining show 2/4 for the
				// entry about to upload.
				showUploadLoading(false,
						"正在上传(" + (imageFileMap.size() + 1) + "/"
								+ (imageUrls.size() + imageFileMap.size()) + ")");
				uploadImageEntry(name, path,entity,action);
			}
		} else {
			dismissUploadLoading();
			String useImageMap = "";
			if (movieFileMap.size() > 0) {
				for (Map.Entry<String, String> entityTemp : movieFileMap
						.entrySet()) {
					// Serialized as "name^path|" per uploaded image.
					useImageMap = useImageMap + entityTemp.getKey() + "^"
							+ entityTemp.getValue() + "|";
				}
			}
			entity.imageUploadAfter = useImageMap;
			String useMovieMap = "";
			if (movieUrls.size() > 0) {
				for (Map.Entry<String, String> entityTemp : movieUrls
						.entrySet()) {
					// Movie and link entries are key and URL joined with no separator, each
					// followed by the "[^￥^]" marker that loadDraft splits on.
					useMovieMap = useMovieMap + entityTemp.getKey()
							+ entityTemp.getValue() + "[^￥^]";
				}
			}
			entity.movieUploadAfter = useMovieMap;

			String swfUploadAfter = "";
			if (movieLinks.size() > 0) {
				for (Map.Entry<String, String> entityTemp : movieLinks
						.entrySet()) {
					swfUploadAfter = swfUploadAfter + entityTemp.getKey()
							+ entityTemp.getValue() + "[^￥^]";
				}
			}
			entity.swfUploadAfter = swfUploadAfter;
			submitToService(entity,action);
		}
	}

	private void submitToService(VoteEntity entity, String action) {
		ReleaseVoteService service = new ReleaseVoteService();
		// The action ("1" preview or "2" publish) is forwarded as the service's action argument.
		service.releaseVote(AppConfig.getUserId(), action, entity,
				new VoteSubmitCallback(this,action));
	}

	@Override
	public void slideState(View v, boolean open) {
		// Maps switch positions to the string flags sent with the vote; loadDraft sets the
		// switches and flags the same way.
		switch (v.getId()) {
		case R.id.switch_publish_allow_recommend:
			if (open) {
				joinLimit = "0";
			} else {
				joinLimit = "1";
			}
			break;
		case R.id.cb_publish_vote_anonymity:// 投票是否显示投票人
			if (open) {
				voteAnonymity = "1";
			} else {
				voteAnonymity = "0";
			}
			break;
		default:
			break;
		}
	}

	class VoteReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only a login started from this screen (root "vote") resumes the pending publish or
			// preview.
			if (action.equals("com.belnevex.hudongba.login.success")
					&& "vote".equals(intent.getStringExtra("root"))) {
				submitVote(pendingAction);
			} else if (action.equals("com.belnevex.hudongba.public.finish")) {
				showEmpty();
				finish();
			} else if (action.equals("com.belnevex.hudongba.delete_image_list")) {
				intent.getStringExtra("path");
			}
		}
	}

	/**
	 * 加载草稿文件
	 */
	@SuppressWarnings("unchecked")
	private void loadDraft() {
		// Restores a draft cached under "release_vote", parsing the same formats handleBack
		// writes. With no cached entity, the form keeps its defaults.
		VoteEntity entity = (VoteEntity) cacheManager
				.readObject("release_vote");
		if (null == entity) {
			return;
		}
		titleEdit.setText(entity.title);
		showResultEdit.setText(entity.showResult);
		deadline = entity.deadline == null ? "" : entity.deadline;
		String deadli = HudongbaUtils.isNullOrEmpty(deadline) ? "截止时间"
				: "截止时间：" + deadline;
		deadlineButton.setText(deadli);
		if (!HudongbaUtils.isNullOrEmpty(entity.imageNetUrls)) {
			// Parses "name,url|" pairs into uploadedUrls, so uploadPendingImages later skips
			// images already on the server; pairs without a comma are ignored.
			String[] strs = entity.imageNetUrls.split("\\|");
			if (strs.length > 0) {
				for (String str : strs) {
					String[] node = str.split(",");
					if (node.length >= 2)
						uploadedUrls.put(node[0], node[1]);
				}
			}
		}

		if (!HudongbaUtils.isNullOrEmpty(entity.swfUrls)) {
			// Splits on the literal "[^￥^]" marker; the brackets and '^' are escaped because they
			// are regex metacharacters.
			String[] strs = entity.swfUrls.split("\\[\\^￥\\^\\]");
			if (strs.length > 0) {
				for (String str : strs) {
					// Key and URL are stored with no separator, so the split is made before the
					// first "http:" or "https:". Entries without either are skipped.
					String[] node = str.split("(?=https?:)", 2);
					if (node.length >= 2) {
						String key = node[0];
						String value = node[1];
						movieLinks.put(key, value);
					}
				}
			}
		}

		// Rebuilds paragraphs and rich entities from the saved markup and media lists.
		markupToEditable(entity.content, entity.image_paths, entity.movieUrls);

		// 增加从entity中读取缓存数据
		if (entity.options != null && !"".equals(entity.options)) {
			// Options are '^'-separated. Empty segments and the literal text "null" are dropped,
			// and setupOptions later pads the list back to three.
			String[] option = entity.options.split("\\^");
			for (int i = 0; i < option.length; ++i) {
				if (option[i] != null && !("").equals(option[i])
						&& !("null").equals(option[i]))
					optionList.add(option[i]);
			}
		}
		// Blank kind and text fall back to kind "1" and the default single-choice label.
		voteKind = StringHelper.isBlankOrNull(entity.kind) ? "1" : entity.kind;
		voteTypeText = StringHelper.isBlankOrNull(entity.voteText) ? "默认单选"
				: entity.voteText;
		voteCount = entity.voteCount;
		optionTypeButton.setText("投票类型：" + voteTypeText);
		// "1" means recommendation was turned off, matching how slideState sets joinLimit.
		if ("1".equals(entity.joinLimitPub)) {
			recommendSwitch.setOpen(false);
			joinLimit = "1";
		} else {
			recommendSwitch.setOpen(true);
			joinLimit = "0";
		}

		if ("1".equals(entity.voteAnonymity)) {
			anonymitySwitch.setOpen(true);
			voteAnonymity = "1";
		} else {
			anonymitySwitch.setOpen(false);
			voteAnonymity = "0";
		}
	}

	private void bindTextWatchers() {
		// Re-evaluates the title-bar buttons whenever the title or the preview text changes.
		FormTextWatcher watcher = new FormTextWatcher(this::updateSubmitState);
		previewText.addTextChangedListener(watcher);
		titleEdit.addTextChangedListener(watcher);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed by handleBack; other keys go on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Snapshots the form into a draft entity, using the serial formats loadDraft reads. When title
	 * and content are both blank it clears the form and exits without asking. Otherwise a
	 * save-or-discard dialog is shown, with the entity handed to the save listener.
	 */
	private void handleBack() {
		String title = titleEdit.getText().toString();
		String showResult = showResultEdit.getText().toString();

		VoteEntity entity = new VoteEntity();
		entity.scene_id = sceneId;
		entity.template_id = templateId;
		entity.title = title;
		entity.showResult = showResult;
		entity.deadline = deadline;
		entity.kind = voteKind + "";
		entity.voteText = voteTypeText;
		entity.voteCount = voteCount;

		entity.image_paths = serializeImageUrls();

		String temp = "";
		// Entries that are blank or marked "del" are left out of the draft; the rest are written
		// as "key,value|".
		for (Map.Entry<String, String> entityTemp : uploadedUrls.entrySet()) {
			if (entityTemp.getValue() != null
					&& entityTemp.getValue().trim().length() > 0
					&& !"del".equals(entityTemp.getValue())) {
				temp += entityTemp.getKey() + "," + entityTemp.getValue() + "|";
			}
		}
		entity.imageNetUrls = temp;

		temp = "";
		for (Map.Entry<String, String> entityTemp : movieUrls.entrySet()) {
			if (entityTemp.getValue() != null
					&& entityTemp.getValue().trim().length() > 0) {
				temp += entityTemp.getKey() + entityTemp.getValue() + "[^￥^]";
			}
		}
		entity.movieUrls = temp;

		temp = "";
		for (Map.Entry<String, String> entityTemp : movieLinks.entrySet()) {
			if (entityTemp.getValue() != null
					&& entityTemp.getValue().trim().length() > 0) {
				temp += entityTemp.getKey() + entityTemp.getValue() + "[^￥^]";
			}
		}
		entity.swfUrls = temp;
		// Only non-empty option texts are saved, each followed by '^'.
		for (String str : optionList) {
			if (str != null && !"".equals(str) && !("null").equals(str)) {
				entity.options += (str + "^");
			}
		}

		entity.limited_type = joinLimit;
		entity.joinLimitPub = joinLimit;
		entity.voteAnonymity = voteAnonymity;
		entity.content = buildMarkup(richEntities, paragraphs);

		if (StringHelper.isBlankOrNull(entity.title) && StringHelper.isBlankOrNull(entity.content)) {
			showEmpty();
			exitWithAnimation();
		} else {
			DialogUtils.showTwoButtonDialog(activity, "提示",
					"是否保存为草稿，以便再次继续使用", "保存", "不保存", Gravity.CENTER, new VotePreviewClickListener(this, entity),
					new VoteCancelClickListener(this));
		}
	}

	/**
	 * finish comes first, then the slide-down transition, which mirrors the push-up animation set
	 * in onCreate.
	 */
	final void exitWithAnimation() {
		finish();
		overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
	}
}
