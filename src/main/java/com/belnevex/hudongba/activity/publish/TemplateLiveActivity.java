/*
 * Drives the form for publishing a live event: title, start time, fee, optional password, poster,
 * rich-text details, join options and a recommendation switch, all mirrored into liveEntity. A
 * draft stored under "release_live" is loaded at creation and is saved or removed through the exit
 * dialog. refreshPublishState enables the publish and skip buttons only when the required fields
 * are filled. Submitting copies the form into liveEntity, validates it, queues a local poster and
 * the details' images, and calls uploadImagesAndSubmit; submitEntity sends the entity through
 * ReleasePartyService, and prepareNavigation resets the form. A logged-out user is sent to login,
 * and the login-success broadcast resubmits.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.ReleasePartyService;
import app.api.service.result.entity.PartyLiveEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.DateTimePopup;
import com.belnevex.hudongba.view.PosterView;
import com.belnevex.hudongba.view.richeditor.RichEditor;
import com.belnevex.hudongba.view.uiview.SlideSwitch;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live活动发布页面
 */
public class TemplateLiveActivity extends BaseNewPublishActivity<PartyLiveEntity> implements View.OnClickListener{

	/**
	 * Set to this in onCreate; used as the context for the exit dialog, the join-option intent and
	 * draft storage.
	 */
	Context hostContext;

	// 布局
	private View rootView;

	private Button skipButton;
	private PosterView posterImagePicker;

	// 主体
	private EditText titleEditText;
	private TextView startTimeText;
	EditText feeEditText;
	private SlideSwitch encryptSwitch;
	private ClearEditText encryptEditText;
	private View encryptLayout;
	private LoginSuccessReceiver loginReceiver;

	private LinearLayout guideLayout;
	private RichEditor detailsEditor;
	private Button publishButton;
	private SlideSwitch recommendSwitch;
	private TextView morePotionsText;
	
	private String sceneName;
	private final String priceRegex = "^\\d+\\.\\d{3,}$";
	
	/**
	 * loadDraft replaces this with the cached draft or a fresh entity, so this first instance is
	 * only used before that.
	 */
	PartyLiveEntity liveEntity = new PartyLiveEntity();

	/**
	 * Read once per instance from the cache key acache.inputfee_max_limit, defaulting to "50000".
	 */
	String maxInputFee = CacheUtil.getString(MainApplication.appContext, "acache.inputfee_max_limit", "50000");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = View.inflate(this, R.layout.activity_template_live, null);
		setContentView(rootView);
		
		hostContext = this;
		// initViews must run first, because bindListeners and loadDraft use the buttons, editor
		// and poster view it creates. bindListeners precedes loadDraft so the text watchers
		// refresh the button state when a draft fills the form.
		initViews();
		bindListeners();
		loadDraft();
		// Extras are read after loadDraft because loadDraft replaces liveEntity; reading them
		// earlier would lose scene_id and template_id.
		readIntentExtras();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.belnevex.hudongba.login.success");
		loginReceiver = new LoginSuccessReceiver();
		// Unregistered in onDestroy.
		registerReceiver(loginReceiver, filter);

	}

	private void readIntentExtras() {
		Intent dataIntent = getIntent();
		if (dataIntent != null) {
			liveEntity.scene_id = dataIntent.getStringExtra("scene_id");
			liveEntity.template_id = dataIntent.getStringExtra("template_id");
			sceneName = dataIntent.getStringExtra("scene_name");
		}
	}

	private void loadDraft() {
		if (TemplateLiveActivity.this.getIntent() != null) {
			// A missing draft yields null and a fresh entity; with no poster, the refresh leaves
			// both buttons disabled.
			liveEntity = (PartyLiveEntity) CacheUtil.getObject(TemplateLiveActivity.this, "release_live", (Serializable) null);
			if (liveEntity == null) {
				liveEntity = new PartyLiveEntity();
				refreshPublishState();
			} else {
				fillFormFromEntity();
			}
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		initTitleBtnBar("", "发布Live活动", "发布");
		skipButton = (Button) findViewById(R.id.btn_title_bar_skip);
		
		posterImagePicker = new PosterView(this, rootView, false);
		
		titleEditText = (EditText) getViewById(R.id.et_party_title);
		startTimeText = (TextView) getViewById(R.id.tv_party_start_time);
		feeEditText = (EditText) getViewById(R.id.et_party_fee);
		encryptSwitch = (SlideSwitch) getViewById(R.id.switch_encrypt);// 加密开关
		encryptLayout = getViewById(R.id.layout_party_encrypt);
		encryptEditText = (ClearEditText) getViewById(R.id.et_party_encrypt);
		publishButton = (Button) getViewById(R.id.btn_publish);

		recommendSwitch = (SlideSwitch) findViewById(R.id.switch_publish_allow_recommend);
		morePotionsText = (TextView) findViewById(R.id.tv_publish_more_potions_setting);

		// The traffic-growth badge is shown at most once, and only while centerrateoffon is true;
		// the first showing sets first_show_recommend_live so later visits skip it.
		boolean isFirstShow = CacheUtil.getBoolean(this, "acache.first_show_recommend_live", false);
		boolean centerrateoffon = CacheUtil.getBoolean(this, "acache.centerrateoffon", false);
		
		if (!isFirstShow && centerrateoffon) {
			findViewById(R.id.tv_new_traffic_growth).setVisibility(View.VISIBLE);
			CacheUtil.putBoolean(this, "acache.first_show_recommend_live", true);
		}
		DialogUtils.updateTrafficGrowthEntry(this, findViewById(R.id.layout_publish_allow_recommend),"1");
	}
	
	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		getViewById(R.id.layout_tips_top).setOnClickListener(this);
		getViewById(R.id.layout_publish_more_potions_title).setOnClickListener(this);
		getViewById(R.id.layout_party_start_time).setOnClickListener(this);
		
		guideLayout = (LinearLayout) findViewById(R.id.rl_guide);
		detailsEditor = (RichEditor) findViewById(R.id.rich_editor);
		detailsEditor.setPlaceholder("详情描述");
		findViewById(R.id.ll_modify_content).setOnClickListener(this);
		
		posterImagePicker.setListener(new AppointmentPosterCallback(this));

		publishButton.setOnClickListener(this);
		feeEditText.addTextChangedListener(new LiveFeeWatcher(this));

		TemplateLiveActivity self = this;

		// 加密开关
		encryptSwitch.setSlideListener((view, isOpen) -> self.updateEncryptVisibility(view, isOpen));

		// 文本输入状态
		FormTextWatcher watcher = new FormTextWatcher(this::refreshPublishState);
		titleEditText.addTextChangedListener(watcher);
		startTimeText.addTextChangedListener(watcher);
		encryptEditText.addTextChangedListener(watcher);

		// 推荐设置
		recommendSwitch.setSlideListener((view, isOpen) -> self.onRecommendSwitchChanged(view, isOpen));

	}

	private void updateEncryptVisibility(View view, boolean isOpen) {
		if (isOpen) {
			encryptLayout.setVisibility(View.VISIBLE);
		} else {
			encryptLayout.setVisibility(View.GONE);
		}
		refreshPublishState();
	}

	/**
	 * The switch and limited_type are inverted: off stores "1" and on stores "0".
	 * fillFormFromEntity applies the same mapping when restoring.
	 */
	private void onRecommendSwitchChanged(View view, boolean isOpen) {
		switch (view.getId()) {
			case R.id.switch_publish_allow_recommend:
				if (!isOpen) {
					liveEntity.limited_type = "1";
				} else {
					liveEntity.limited_type = "0";
				}
				break;
		}
	}
	

	/**
	 * 头部按钮
	 */
	@Override
	protected void rightClick() {
		StatisticsUtils.recordEvent("release_entrance_live_suc");
		// Same path as the publish button: a logged-out user goes to the login screen, and the
		// login-success broadcast later calls submitForm.
		if (HudongbaUtils.isLoggedIn()) {
			submitForm();
		}else {
			StatisticsUtils.recordEvent("p_login_enter", "enter_name", "Live");
			Intent intent = new Intent(TemplateLiveActivity.this, LoginByWechatActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		int resId = v.getId();
		
		switch (resId) {
			case R.id.btn_publish:
				// 统计
				StatisticsUtils.recordEvent("release_entrance_live_suc");
				if (HudongbaUtils.isLoggedIn()) {// 判断是否登录
					submitForm();
				}else {
					StatisticsUtils.recordEvent("p_login_enter", "enter_name", "Live");
					Intent intent = new Intent(TemplateLiveActivity.this, LoginByWechatActivity.class);
					startActivity(intent);
				}
				break;

			case R.id.layout_tips_top:// 顶部tip
				HudongbaUtils.openWebDetails(this, WebUrls.serviceDutyUrl, "");
				break;
			case R.id.layout_party_start_time:// 开始时间
				// The picker opens at the stored start time, which carries seconds appended by
				// onDateTimeSure.
				showDateTimePicker(liveEntity.start_time);
				break;
			// 报名选项
			case R.id.layout_publish_more_potions_title:
				DialogUtils.showSplashDialog(this);
				Intent rIntent = new Intent(hostContext, JoinOptionFormActivity.class);
				rIntent.putExtra("data", liveEntity.join_property);
				rIntent.putExtra("from", "publish");
				rIntent.putExtra("partyType", "voiceLive");
				rIntent.putExtra("isOpen", true);
				// Request codes 10036 and 10079 are matched in onActivityResult.
				startActivityForResult(rIntent, 10036);
				break;
			case R.id.ll_modify_content://详情
				Intent intent = new Intent(this, PublishEditNewActivity.class);
				intent.putExtra("from", 1);
				intent.putExtra("html", liveEntity.details);
				intent.putExtra("infoType", "party");
				intent.putExtra("partyType", "voiceLive");
				startActivityForResult(intent, 10079);
				break;

			default:
				break;
		}
	}

	/**
	 * 刷新可提交状态
	 */
	final void refreshPublishState() {
		String title = titleEditText.getText().toString().trim();
		String startTime = startTimeText.getText().toString().trim();

		String isOpen = encryptSwitch.isOpen() ? "1" : "0";
		String encrypt = encryptEditText.getText().toString().trim();
		// 直播标题、海报、开始时间、加密口令
		if (liveEntity == null || StringHelper.isBlankOrNull(liveEntity.poster_image) || HudongbaUtils.isNullOrEmpty(title)
				|| HudongbaUtils.isNullOrEmpty(startTime) || !("0".equals(isOpen)
				|| "1".equals(isOpen) && !HudongbaUtils.isNullOrEmpty(encrypt))) {
			publishButton.setClickable(false);
			publishButton.setBackgroundResource(R.drawable.bg_disable_btn_8r);
			skipButton.setClickable(false);
			skipButton.setBackgroundResource(R.drawable.bg_disable_btn_8r);
		} else {
			publishButton.setClickable(true);
			skipButton.setClickable(true);
			publishButton.setBackgroundResource(R.drawable.bg_btn_blue_submit_selector_8r);
			skipButton.setBackgroundResource(R.drawable.bg_btn_blue_submit_selector_8r);
		}
	}

	/**
	 * 提交表单
	 */
	private void submitForm() {

		// The form is copied into liveEntity before validation, so the checks see the current
		// text.
		collectFormData();

		if (HudongbaUtils.isNullOrEmpty(liveEntity.title)) {
			showToast("活动主题不能为空", 0);
			return;
		}
		// The title is measured with getStringLength against a limit of 70.
		if(getStringLength(liveEntity.title)>70){
			showToast(R.string.topic_title_too_long, 0);
			return;
		}
		if (HudongbaUtils.isNullOrEmpty(liveEntity.start_time)) {
			showToast("请设置活动开始时间", 0);
			return;
		}

		liveEntity.isNewAppContent = "1";
		// 提交
		// 判断是否有图片，如果有图片要先上传
		pendingImages.clear();
		uploadedImages.clear();
		if(!StringHelper.isBlankOrNull(posterKey)&&!StringHelper.isBlankOrNull(pageSource)){
			pendingImages.put(posterKey, pageSource);
		}

		extractImages(liveEntity.details);
		uploadImagesAndSubmit(liveEntity, "0", "voiceLive");
	}

	private void collectFormData() {
		liveEntity.title = titleEditText.getText().toString().trim();
		
		liveEntity.details = detailsEditor.getHtml();
		
		liveEntity.isEncrypt = encryptSwitch.isOpen() ? "1" : "0";
		liveEntity.encryptStr = encryptEditText.getText().toString().trim();

		liveEntity.price = feeEditText.getText().toString().trim();
		liveEntity.payItem = buildPayItemJson();
		// join_property is defaulted only when empty, so options returned from
		// JoinOptionFormActivity are kept.
		if(HudongbaUtils.isNullOrEmpty(liveEntity.join_property)){
			liveEntity.join_property = buildJoinOptionJson();
		}
	}

	/**
	 * 退出
	 */
	private void confirmExit() {
		// The form is collected first so the emptiness check and any saved draft use what is on
		// screen.
		collectFormData();

		// With no title and no details, the draft is removed and the screen closes without asking,
		// even if other fields were filled.
		if (StringHelper.isBlankOrNull(liveEntity.title) && StringHelper.isBlankOrNull(liveEntity.details)) {
			CacheUtil.remove(hostContext, "release_live");
			this.finishWithTransition();
		} else {
			TemplateLiveActivity self = this;
			DialogUtils.showTwoButtonDialog(this.hostContext, "提示", "是否保存为草稿，以便再次继续使用", "保存", "不保存", Gravity.CENTER, // 文字内容居中
					view -> self.saveDraftAndExit(view),
					view -> self.discardDraftAndExit(view));
		}
	}

	private void saveDraftAndExit(View v) {
		CacheUtil.putObject(hostContext, "release_live", liveEntity);
		this.finishWithTransition();
	}

	private void discardDraftAndExit(View v) {
		CacheUtil.remove(hostContext, "release_live");
		this.finishWithTransition();
	}

	/**
	 * Produces a one-item array. For example, an empty fee gives price "0" with inventory "0" and
	 * the fixed name; a JSONException yields an empty string.
	 */
	private String buildPayItemJson() {
		String payJson = "";
		try {
			JSONArray array = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("id", "");
			jsonObject.put("price", HudongbaUtils.isNullOrEmpty(liveEntity.price) ? "0" : liveEntity.price);
			jsonObject.put("inventory", "0");
			jsonObject.put("name", "报名费用");
			array.put(jsonObject);
			payJson = array.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return payJson;
	}

	/**
	 * 提交数据
	 */
	@Override
	protected void submitEntity(PartyLiveEntity entity, String currentPartyId) {
		ReleasePartyService service = new ReleasePartyService();
		service.releaseLiveParty(entity, new TemplateLiveCallback(this));
	}
	
	@Override
	protected void prepareNavigation() {
		// After a publish, the stored draft is removed and the form, entity and all four image
		// maps are reset.
		CacheUtil.remove(hostContext, "release_live");
		// 将界面复原
		titleEditText.setText("");
		startTimeText.setText("");
		feeEditText.setText("");
		encryptEditText.setText("");
		detailsEditor.setHtml("");
		
		liveEntity = new PartyLiveEntity();

		pendingImages.clear();
		uploadedImages.clear();
		uploadedUrls.clear();
		existingUrls.clear();
		
	}
	
	

	/**
	 * 选择开始时间
	 */
	private void showDateTimePicker(String currentTime) {
		DialogUtils.showSplashDialog(this);
		DateTimePopup popSelectTime = new DateTimePopup(this, view -> this.onDateTimeSure(view), currentTime);
		// Range mode is off, the background is made fully transparent, and the popup anchors at
		// the bottom centre.
		popSelectTime.setRangeMode(false);
		popSelectTime.getBackground().setAlpha(0);
		popSelectTime.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	private void onDateTimeSure(View view) {
		if (view.getId() == R.id.btn_datetime_sure) {
			String chooseTime = (String) view.getTag();
			
			String currentTime = HudongbaUtils.formatNow("yyyy-MM-dd HH:mm");
			if (!StringHelper.isBlankOrNull(chooseTime)) {
				// As the toast says, a time earlier than now is refused and nothing is stored.
				if (HudongbaUtils.isAfterDate(chooseTime, currentTime, "yyyy-MM-dd HH:mm")) {
					showToast("开始时间不能小于当前时间", 0);
				} else {
					// Seconds are added for the entity only: a pick ending in 10:30 is stored
					// ending in 10:30:00, while the text view keeps the minute form.
					liveEntity.start_time = chooseTime + ":00";
					startTimeText.setText(chooseTime);
					refreshPublishState();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The poster picker sees every result first, whatever the request code.
		if (posterImagePicker != null) {
			posterImagePicker.onActivityResult(requestCode, resultCode, data);
		}

		switch (requestCode) {
		case 10079:// 详情
			// Only result code 10081 from the editor applies the returned HTML.
			if (resultCode == 10081) {
				// 填写详情完成
				String details = data.getStringExtra("html");
				liveEntity.details = details;
				detailsEditor.setHtml(details);
				
				if (!HudongbaUtils.isNullOrEmpty(details)) {
					String replace = details;
					// 去掉除图片以外的标签
					String letters = "<.+?>";
					Pattern pattern = Pattern.compile(letters);
					Matcher matcher = pattern.matcher(details);
					while (matcher.find()) {
						String key = matcher.group();
						if (!key.toLowerCase().contains("img")) {
							replace = replace.replace(key, "");
						}
					}
					details = replace;
				}
				
				if (!HudongbaUtils.isNullOrEmpty(details)) {
					guideLayout.setVisibility(View.VISIBLE);
				} else {
					liveEntity.details = "";
					detailsEditor.setHtml("");
					guideLayout.setVisibility(View.GONE);
				}
			}
			break;

		case 10036:// 新版报名选项
			// Without returned data, join_property is left unchanged.
			if (data == null) {
				return;
			}
			String joinOptionJson = data.getStringExtra("data");
			liveEntity.join_property = joinOptionJson;
			updateJoinOptionSummary(morePotionsText, liveEntity.join_property);
			break;
			
		default:
			break;
		}

	}
	

	/**
	 * Shows "已设置" for more than two options and blank for fewer than two. For exactly two, it
	 * shows "已设置" only if one has property_id "2" with property_selected "0"; e.g. two entries
	 * both selected "1" stay blank. Malformed JSON or a missing key also leaves the text blank.
	 */
	protected void updateJoinOptionSummary(TextView targetText, String jsonData) {
		if (StringHelper.isBlankOrNull(jsonData)) {
			targetText.setText("");
		} else {
			try {
				JSONArray array = new JSONArray(jsonData);
				if (array.length() > 2) {
					targetText.setText("已设置");
				} else if (array.length() == 2) {
					String isDefault = "1";
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						String propertyId = object.getString("property_id");
						String isSelected = object.getString("property_selected");
						// property_id为2且property_selected为0时视为已设置
						if ("2".equals(propertyId) && "0".equals(isSelected)) {
							isDefault = "0";
						}
					}
					
					if ("1".equals(isDefault)) {
						targetText.setText("");
					} else {
						targetText.setText("已设置");
					}
				} else {
					targetText.setText("");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				targetText.setText("");
			}
		}
	}
	

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 处理更换了海报后的动作
	 */
	void applyPosterImage(String newPath) {
		// 如果原来就选取了图片，先删除
		if (pendingImages.containsKey(posterKey)) {
			// The old poster key is purged from all three maps before posterKey is overwritten, so
			// a replaced poster is neither queued nor reused.
			pendingImages.remove(posterKey);
		}
		if (uploadedUrls.containsKey(posterKey)) {
			uploadedUrls.remove(posterKey);
		}
		if (existingUrls.containsKey(posterKey)) {
			existingUrls.remove(posterKey);
		}

		if (!StringHelper.isBlankOrNull(newPath)) {
			// A value containing "|" that does not start with http is treated as local
			// "key|source"; e.g. "k1|/sdcard/a.jpg" gives posterKey "k1" and pageSource
			// "/sdcard/a.jpg". The full string stays in poster_image.
			if (newPath.contains("|") && (!newPath.startsWith("http") && !newPath.startsWith("https"))) {// 本地图片
				String[] tempImage = newPath.split("\\|");

				posterKey = tempImage[0];
				pageSource = tempImage[1];
				liveEntity.poster_image = newPath;
			} else {// 服务器图片
				// A server URL clears both, so submitForm queues no poster upload.
				posterKey = "";
				pageSource = "";
				liveEntity.poster_image = newPath;
			}
		} else {// 取消已上传的图片
			// A blank value clears the poster id and image, so the next refresh disables
			// publishing.
			liveEntity.poster_id = "";
			liveEntity.poster_image = "";

			posterKey = "";
			pageSource = "";
			liveEntity.poster_image = "";
		}
	}

	@Override
	protected void leftClick() {
		confirmExit();
	}

	@Override
	public void onBackPressed() {
		// Back goes through confirmExit, so the draft prompt runs instead of an immediate finish.
		leftClick();
	}

	/**
	 * 带动画效果退出
	 */
	private void finishWithTransition() {
		this.finish();
		// The transition is overridden right after finish so the close uses the push-down
		// animations.
		overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
	}

	class LoginSuccessReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Resubmits once the login screen broadcasts success, which completes a submit begun
			// while logged out.
			if (intent.getAction().equals("com.belnevex.hudongba.login.success")) {
				submitForm();
			}
		}
	}

	public void fillFormFromEntity() {
		if (liveEntity != null) {
			titleEditText.setText(liveEntity.title);
			// start_time is stored with seconds, so it is reformatted to the minute pattern for
			// display.
			startTimeText.setText(HudongbaUtils.reformatDate(liveEntity.start_time, "yyyy-MM-dd HH:mm"));
			feeEditText.setText(liveEntity.price);

			if (liveEntity.isEncrypt.equals("1")) {
				encryptSwitch.setOpen(true);
				encryptLayout.setVisibility(View.VISIBLE);
			} else {
				encryptSwitch.setOpen(false);
				encryptLayout.setVisibility(View.GONE);
			}
			encryptEditText.setText(liveEntity.encryptStr);
			
			if ("1".equals(liveEntity.limited_type)) {
				recommendSwitch.setOpen(false);
			} else {
				recommendSwitch.setOpen(true);
			}

			updateJoinOptionSummary(morePotionsText, liveEntity.join_property);
			
			// applyPosterImage restores posterKey and pageSource from the draft's poster string,
			// so a local poster from a draft is queued again on submit.
			applyPosterImage(liveEntity.poster_image);
			posterImagePicker.setImage(liveEntity.poster_image);
			
			if (!HudongbaUtils.isNullOrEmpty(liveEntity.details)) {
				detailsEditor.setHtml(liveEntity.details);
				guideLayout.setVisibility(View.VISIBLE);
			} else {
				guideLayout.setVisibility(View.GONE);
			}
		}
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(loginReceiver);

		// The editor is hidden, emptied of child views and destroyed so it does not outlive the
		// activity.
		if (detailsEditor != null) {  
			detailsEditor.setVisibility(View.GONE);  
			detailsEditor.removeAllViews();  
			detailsEditor.destroy();  
		}
	}
	
}
