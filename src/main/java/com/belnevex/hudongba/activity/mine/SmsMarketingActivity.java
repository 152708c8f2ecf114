/*
 * The activity has two panels. One is a list of notification switches, seeded from a bundled JSON
 * asset and refreshed from a service. The other is a mass-SMS form that gathers recipients, a
 * template and optional activity or coupon values from child screens, all started with request
 * code 20001. onActivityResult sends each result by its result code. refreshContent puts the
 * chosen values into the template and counts message segments, and refreshCount multiplies the
 * segments by the recipients and compares the total with balanceThreshold. submitSms checks the
 * gathered flags before massSendEntity goes to the mass-send service.
 */
package com.belnevex.hudongba.activity.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.MassSendSmsService;
import app.api.service.NotificationSettingsService;
import app.api.service.SmsBalanceService;
import app.api.service.SmsSignatureService;
import app.api.service.SmsTemplateService;
import app.api.service.result.entity.MassSendSmsEntity;
import app.api.service.result.entity.SettingNotificationEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.NotificationAdapter;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.TextUtils2;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.view.DateTimePickerPopup;
import com.belnevex.hudongba.view.SendTimePopup;
import com.belnevex.hudongba.view.uiview.ImageTextButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One onClick serves every tappable row and button registered in initViews, and it branches on the
 * view id.
 */
public class SmsMarketingActivity extends BaseAppCompatActivity implements View.OnClickListener {
	/**
	 * Kept as the anchor for the date-time popup, because showAtLocation needs a view in this
	 * window.
	 */
	private View contentView;

	/**
	 * 1 通知列表
	 * 2 短信群发
	 */
	private String modeType = "1";
	/**
	 * Its label follows massSendEntity.sendType: "发送" when the type is "1" (immediate) and "提交"
	 * when it is "2" (scheduled).
	 */
	private Button sendSmsBtn;
	/**
	 * Set from the contacts result, copied into massSendEntity.infoIdStr, and passed back to
	 * SelectContactsActivity each time it is reopened.
	 */
	private String eventMobiles = "";
	private String slMobiles = "";
	private RecyclerView notificationsRecycler;
	private LinearLayout notificationLayout;
	private LinearLayout massSmsLayout;
	private ImageTextButton consumeButton;
	private ImageTextButton rechargeButton;

	TextView hintTv;
	ImageView hintIcon;
	TextView smsCountTv;
	private TextView balanceDeficiencyTv;
	private TextView selectAddresseeTv;
	private TextView selectSmsTemplateTv;
	private TextView validMobileTv;
	private EditText smsTemplateEt;
	private TextView predictedCountTv;
	private TextView sendSmsCountTv;
	private TextView sendTimeTv;
	TextView smsSignTv;
	private TextView correlatedTv;
	/**关联优惠券*/
	private TextView correlatedCouponTv;
	private RelativeLayout smsSendHintLayout;
	/**
	 * Working copy of the chosen template; refreshContent rewrites it in place, so a token that
	 * has been replaced is no longer in the text.
	 */
	private String smsContent = "";
	private TextView smsAgreementTv;
	TextView flashSmsTv;
	RelativeLayout balanceHintLayout;
	RelativeLayout massGuideLayout;
	private String partyName;
	private String startDate;
	private String infoUrl;
	private String location;
	private String notice;
	/**关联优惠券*/
	private LinearLayout correlatedCouponLayout;
	private LinearLayout correlatedLayout;
	private String couponBatchName;
	/**关联优惠券*/
	private String couponUrl;
	/**关联优惠券*/
	private String couponEndDate;
	/**关联优惠券*/
	private String couponDiscountMoney;
	/**
	 * Compared with totalSmsCount in refreshCount and submitSms; a total above it shows the
	 * deficiency hint and blocks submission.
	 */
	int balanceThreshold;
	int unusedCount;
	String shopName;
	String shopUrl;
	/**
	 * Request body built up step by step: sendType and sendDate from the time logic, smsContent
	 * from refreshContent, and recipient ids from the contacts result.
	 */
	private MassSendSmsEntity massSendEntity;

	/**
	 * The same list instance is handed to NotificationAdapter, so changing entries here and
	 * calling notifyDataSetChanged updates the rows.
	 */
	List<SettingNotificationEntity> notificationSettings;
	NotificationAdapter notificationAdapter;

	// 替换内容，初始值为模板默认值，用户选择替换内容后，更新为用户设置的值
	// 活动名称
	private String activityNamePlaceholder = "\\{活动名称\\}";
	// 活动开始时间
	private String startTimePlaceholder = "\\{活动开始时间\\}";
	// 活动链接
	private String activityLinkPlaceholder = "\\{活动链接\\}";
	// 活动地址
	private String activityAddressPlaceholder = "\\{活动地址\\}";
	// 线上活动参与须知
	private String onlineNoticePlaceholder = "\\{线上活动参与须知\\}";
	// 优惠券名称
	private String couponNamePlaceholder = "\\{优惠券名称\\}";
	// 优惠券链接
	private String couponLinkPlaceholder = "\\{优惠券链接\\}";
	// 优惠券失效时间
	private String couponExpirePlaceholder = "\\{优惠券失效时间\\}";
	// 优惠券面额
	private String couponAmountPlaceholder = "\\{优惠券面额\\}";
	// 选择群发人数
	private int mobileNum = 0;
	// 一条短信条数
	private int smsPerMessage = 0;
	// 去重人数
	private int duplicateCount = 0;
	// 短信总条数
	private int totalSmsCount = 0;
	// 是否需要选择活动
	private int activityRequired = 0;
	// 是否需要选择优惠券
	private int couponRequired = 0;
	// 是否选择了收信人
	private int addresseeSelected = 0;

	/**
	 * onPreCreate runs before super.onCreate. Both collections are created before initViews,
	 * because initViews fills notificationSettings and writes sendType and sendDate into
	 * massSendEntity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		onPreCreate();
		super.onCreate(savedInstanceState);
		contentView = View.inflate(this, R.layout.activity_sms_marketing, null);
		setContentView(contentView);
		notificationSettings = new ArrayList<>();
		massSendEntity = new MassSendSmsEntity();
		initViews();
		// Combined with onResume, this request runs twice when the screen first opens.
		loadNotificationSettings();
		loadBalance();
		loadSmsSignature();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initViews() {
		// If an entry is malformed or a key is missing, the loop stops at that entry and the
		// exception is only printed, so the list may be partial or empty.
		String smsNotificationData = AppUtils.readAssetFile("sms_notification.json");
		try {
			JSONArray jsonArray = new JSONArray(smsNotificationData);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				SettingNotificationEntity settingNotificationEntity = new SettingNotificationEntity(jsonObject.getString("notification_type"),
					jsonObject.getString("notification_hint"),jsonObject.getString("is_open"),
					jsonObject.getString("type"),jsonObject.getInt("joinSuccessCount"));
				notificationSettings.add(settingNotificationEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		initTitleBar("我", "短信营销", "短信账户");
		findViewById(R.id.buy_sms_layout).setOnClickListener(this);
		balanceHintLayout = (RelativeLayout) findViewById(R.id.sms_balance_hint);
		hintIcon = (ImageView) findViewById(R.id.hint_icon);
		hintTv = (TextView) findViewById(R.id.hint_tv);


		notificationLayout = (LinearLayout) findViewById(R.id.notification_layout);
		smsCountTv = (TextView) findViewById(R.id.sms_count);
		selectAddresseeTv = (TextView) findViewById(R.id.select_addressee_tv);
		validMobileTv = (TextView) findViewById(R.id.valid_mobile);
		selectSmsTemplateTv = (TextView) findViewById(R.id.select_sms_template);
		smsTemplateEt = (EditText) findViewById(R.id.sms_template);
		smsSendHintLayout = (RelativeLayout) findViewById(R.id.sms_send_hint);
		smsTemplateEt.setMovementMethod(ScrollingMovementMethod.getInstance());
		balanceDeficiencyTv = (TextView) findViewById(R.id.sms_balance_deficiency);
		flashSmsTv = (TextView) findViewById(R.id.flash_sms);
		flashSmsTv.setOnClickListener(this);
		// Adds a tappable "请充值" after the existing hint text; tapping it goes through
		// onRechargeHintClick to openRecharge.
		AppUtils.appendClickableText(this, balanceDeficiencyTv, balanceDeficiencyTv.getText().toString() + " ",
			   "请充值", this::onRechargeHintClick);
		// The template box scrolls with ScrollingMovementMethod; the custom touch listener handles
		// its touches.
		smsTemplateEt.setOnTouchListener(new SmsTemplateTouchListener(this));
		predictedCountTv = (TextView) findViewById(R.id.sms_count_tv);
		sendSmsCountTv = (TextView) findViewById(R.id.send_sms_count);
		smsSignTv = (TextView) findViewById(R.id.sms_signt);
		sendTimeTv = (TextView) findViewById(R.id.send_time_tv);
		smsAgreementTv = (TextView)findViewById(R.id.sms_agreement_tv);
		AppUtils.appendClickableText(this, smsAgreementTv, smsAgreementTv.getText().toString() + " ",
				"《短信服务协议》", this::onAgreementClick);
		sendSmsBtn = (Button) findViewById(R.id.btn_send_sms);
		sendSmsBtn.setOnClickListener(this);
		findViewById(R.id.layout_addressee).setOnClickListener(this);
		findViewById(R.id.layout_sms_content).setOnClickListener(this);
		findViewById(R.id.layout_send_time).setOnClickListener(this);
		massGuideLayout = (RelativeLayout) findViewById(R.id.mass_guide_layout);
		massGuideLayout.setOnClickListener(this);
		findViewById(R.id.iv_close).setOnClickListener(this);
		findViewById(R.id.mass_guide_tv).setOnClickListener(this);

		consumeButton = (ImageTextButton) findViewById(R.id.ivb_consume);
		rechargeButton = (ImageTextButton) findViewById(R.id.ivb_recharge);
		notificationsRecycler = (RecyclerView) findViewById(R.id.notifications_recy);
		massSmsLayout = (LinearLayout) findViewById(R.id.mass_sms);
		correlatedCouponLayout = (LinearLayout)findViewById(R.id.layout_correlated_coupon);
		correlatedCouponLayout.setOnClickListener(this);
		correlatedLayout = (LinearLayout)findViewById(R.id.layout_correlated);
		correlatedLayout.setOnClickListener(this);
		correlatedTv = (TextView)findViewById(R.id.correlated_tv);
		correlatedCouponTv = (TextView)findViewById(R.id.correlated_coupon_tv);
		consumeButton.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);
		notificationsRecycler.setLayoutManager(new LinearLayoutManager(this));
		notificationAdapter = new NotificationAdapter(this, notificationSettings);
		notificationsRecycler.setAdapter(notificationAdapter);
		notificationAdapter.notifyDataSetChanged();
		notificationAdapter.setOnItemClickListener(new NotificationItemClickListener(this));
		notificationAdapter.setOnSwitchListener(new NotificationSwitchListener(this));
		// Default send time from the clock. Inside 8:00–21:00 the SMS is sent immediately with
		// type "1". In the evening window the time becomes tomorrow 08:00. In the remaining
		// window, early morning, it becomes today 08:00, and both of those use type "2" and show
		// the scheduled hint.
		if (AppUtils.isNowInTimeRange(8, 0, 21, 0)) {
			sendTimeTv.setText("立即发送");
			massSendEntity.sendType = "1";
			sendSmsBtn.setText("发送");
			smsSendHintLayout.setVisibility(View.GONE);
		} else if (AppUtils.isNowInTimeRange(21, 0, 24, 0)) {
			sendTimeTv.setText(AppUtils.getTomorrowDate() + " 08:00");
			massSendEntity.sendDate = sendTimeTv.getText().toString();
			sendSmsBtn.setText("提交");
			smsSendHintLayout.setVisibility(View.VISIBLE);
			massSendEntity.sendType = "2";
		} else {
			Calendar cal = Calendar.getInstance();//使用日历类
			int year = cal.get(Calendar.YEAR);//得到年
			int month = cal.get(Calendar.MONTH) + 1;//得到月，因为从0开始的，所以要加1
			int day = cal.get(Calendar.DAY_OF_MONTH);//得到天
			// Month and day are not zero-padded, so a single-digit month or day comes out as one
			// digit before " 08:00"; this text is also stored as sendDate.
			sendTimeTv.setText(year + "-" + month + "-" + day + " 08:00");
			massSendEntity.sendDate = sendTimeTv.getText().toString();
			smsSendHintLayout.setVisibility(View.VISIBLE);
			massSendEntity.sendType = "2";
			sendSmsBtn.setText("提交");
		}
	}

	private void onRechargeHintClick(View view) {
		openRecharge();
	}

	private void onAgreementClick(View view) {
		AppUtils.openWebPage(this, WebUrls.smsTermUrl, "");
	}

	/**
	 * Returns early when already in the requested mode; otherwise it flips modeType and does not
	 * read mode again. For example, modeType "1" with switchMode("2") goes to the else branch and
	 * shows the mass-SMS panel. The colours and indicators of the two tab buttons are swapped to
	 * match.
	 */
	private void switchMode(String mode,Context context){
		if (modeType.equals(mode)) return;

		if (modeType.equals("2")) {
			modeType = "1";
			consumeButton.setTextColor(context.getResources().getColor(R.color.color_0099e9));
			rechargeButton.setTextColor(context.getResources().getColor(R.color.theme_color_one));
			consumeButton.setIndicatorDrawable(context.getResources().getDrawable(R.color.color_0099e9));
			rechargeButton.setIndicatorDrawable(context.getResources().getDrawable(R.color.transparent));
			massSmsLayout.setVisibility(View.GONE);
			notificationLayout.setVisibility(View.VISIBLE);
		} else {
			modeType = "2";
			consumeButton.setTextColor(context.getResources().getColor(R.color.theme_color_one));
			rechargeButton.setTextColor(context.getResources().getColor(R.color.color_0099e9));
			consumeButton.setIndicatorDrawable(context.getResources().getDrawable(R.color.transparent));
			rechargeButton.setIndicatorDrawable(context.getResources().getDrawable(R.color.color_0099e9));
			massSmsLayout.setVisibility(View.VISIBLE);
			notificationLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The callback is built with this activity, so its results reach this screen.
	 */
	public void loadNotificationSettings() {
		new NotificationSettingsService().request(new NotificationSettingsCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadNotificationSettings();
	}

	@Override
	protected void onTitleRightClick() {
		// Opens the SMS package screen with an empty "scene" extra.
		Intent intent = new Intent(this, MineSMSPackageActivity.class);
		intent.putExtra("scene", "");
		startActivity(intent);
		playOpenAnimation();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Validation and sending happen only in submitSms; this branch only starts it.
			case R.id.btn_send_sms:
				submitSms();
				break;
			case R.id.buy_sms_layout:
				// 充值
				openRecharge();
				break;
			case R.id.flash_sms:
				// 闪信
				startActivity(new Intent(this, DesenoSMSListActivity.class));
				playOpenAnimation();
				break;
			case R.id.iv_close:
				// 关闭引导
				massGuideLayout.setVisibility(View.GONE);
				break;
			case R.id.ivb_consume:
				// 消耗量
				switchMode("1",this);
				break;
			// The tab button and the guide link behave the same: they hide the guide and show the
			// mass-SMS panel.
			case R.id.ivb_recharge:
			case R.id.mass_guide_tv:
				// 关闭引导并切换到短信群发
				massGuideLayout.setVisibility(View.GONE);
				switchMode("2",this);
				break;
			case R.id.layout_addressee: // 选择收信人
				// Every child screen uses request code 20001; onActivityResult tells them apart by
				// result code: 20002 contacts, 20003 notification setting, 20005 template, 20006
				// activity or coupon.
				Intent intent = new Intent(this, SelectContactsActivity.class);
				intent.putExtra("event_mobile", eventMobiles);
				intent.putExtra("sl_mobile", slMobiles);
				startActivityForResult(intent, 20001);
				playOpenAnimation();
				break;
			case R.id.layout_correlated:
			case R.id.layout_correlated_coupon:
				//活动变量  优惠券变量
				Intent intent1 = new Intent(this,CorrelationDiscountsActivity.class);
				// Extra "type" is "1" for activity values and "2" for coupon values; the 20006
				// result sends back the same key to say which set it carries.
				if(v.getId() == R.id.layout_correlated){
					intent1.putExtra("type","1");
				}else {
					intent1.putExtra("type","2");
				}
				startActivityForResult(intent1, 20001);
				playOpenAnimation();
				break;
			case R.id.layout_sms_content:
				// 选择短信模板
				startActivityForResult(new Intent(this, MassSmsTemplateActivity.class), 20001);
				playOpenAnimation();
				break;
			case R.id.layout_send_time:
				// 发送时间选择
				if (AppUtils.isNowInTimeRange(8, 0, 21, 0)) {
					SendTimePopup sendTimePopup = new SendTimePopup(this, this::onSendTimeOptionClick);
					sendTimePopup.setItemTexts("立即发送", "定时发送");
					sendTimePopup.setItemTextColors("#233040", "#233040");
					sendTimePopup.getBackground().setAlpha(0);
					sendTimePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				} else {
					// 日期时间选择器
					showDateTimePicker(R.id.layout_party_set_start_date, false, sendTimeTv.getText().toString());
				}
				break;
			default:
				break;
		}
	}

	/**
	 * btn_back_sure means immediate and btn_unbind means scheduled. In the scheduled case sendType
	 * becomes "2" before any time is picked, and sendTimeTv still shows its old text until a time
	 * is confirmed.
	 */
	private void onSendTimeOptionClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back_sure:
				sendTimeTv.setText("立即发送");
				massSendEntity.sendType = "1";
				sendSmsBtn.setText("发送");
				break;
			case R.id.btn_unbind:
				massSendEntity.sendType = "2";
				sendSmsBtn.setText("提交");
				// 日期时间选择器
				showDateTimePicker(R.id.layout_party_set_start_date, false, "");
				break;
			default:
				break;
		}
	}

	/**
	 * viewId passes unchanged to onDateTimeSelected, which acts only for
	 * layout_party_set_start_date. The soft keyboard is hidden first so the popup is not covered.
	 */
	private void showDateTimePicker(int viewId, boolean showDate, String time) {
		DialogUtils.hideSoftInput(this);
		DateTimePickerPopup dateTimePickerPopup = new DateTimePickerPopup(this, v -> onDateTimeSelected(viewId, v), time);
		dateTimePickerPopup.setTitle("设置定时发送时间", "#233040");
		dateTimePickerPopup.setShowDate(showDate);
		dateTimePickerPopup.getBackground().setAlpha(0);
		dateTimePickerPopup.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Acts only on the confirm button; the button's tag holds the chosen time as "yyyy-MM-dd
	 * HH:mm". A tag earlier than now is refused, and an empty tag changes nothing.
	 */
	private void onDateTimeSelected(int viewId, View v) {
		int id = v.getId();
		if (id == R.id.btn_datetime_sure) {
			String tag = (String) v.getTag();
			if (viewId == R.id.layout_party_set_start_date) {
				// 选择开始时间
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				String date = simpleDateFormat.format(new Date(System.currentTimeMillis()));
				if (!TextUtils2.isEmpty(tag)) {
					if (AppUtils.isBefore(tag,
							date, "yyyy-MM-dd HH:mm")) {
						showToast("开始时间不能小于当前时间", 0);
						// After a refused pick, the type returns to immediate only if the label
						// still says "立即发送", which undoes the early switch made by btn_unbind; a
						// label that already shows a scheduled time keeps type "2".
						if ("立即发送".equals(sendTimeTv.getText().toString())){
							massSendEntity.sendType = "1";
							sendSmsBtn.setText("发送");
						}
						return;
					}
					try {
						sendTimeTv.setText(tag);
						massSendEntity.sendDate = tag;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 20001) {
			try {
				if (resultCode == 20002) {
					// 选择通讯录回调
					Bundle bundle = data.getExtras();
					eventMobiles = bundle.getString("event_mobile");
					slMobiles = bundle.getString("sl_mobile");
					massSendEntity.infoIdStr = eventMobiles;
					massSendEntity.smsGroupIdStr = slMobiles;
					mobileNum = bundle.getInt("mobile_num");
					selectAddresseeTv.setText(bundle.getString("select_num"));
					selectAddresseeTv.setTextColor(Color.parseColor("#233040"));
					addresseeSelected = 1;
					// Above 1000 recipients no local de-duplicated count is available, so
					// refreshCount uses mobileNum. At 1000 or fewer it uses the "duplicates"
					// extra, the valid count after removing duplicates; a non-numeric value throws
					// here.
					if (mobileNum > 1000) {
						validMobileTv.setVisibility(View.VISIBLE);
						validMobileTv.setText("有效手机号以实际发送为准，重复手机号不重复发送");
					} else {
						duplicateCount = Integer.parseInt(bundle.getString("duplicates"));
						validMobileTv.setText("有效手机号" + duplicateCount + "个(已去除重复手机号)");
						validMobileTv.setVisibility(View.VISIBLE);
					}
					refreshCount();
				}
				if (resultCode == 20003) {
					//消息设置回调
					Bundle bundle = data.getExtras();
					String isOpen = bundle.getString("is_open");
					String type = bundle.getString("type");
					// Updates every entry whose type matches, not just the first.
					for (int i = 0; i < notificationSettings.size(); i++) {
						if (notificationSettings.get(i).type.equals(type)) {
							notificationSettings.get(i).is_open = isOpen;
							notificationAdapter.notifyDataSetChanged();
						}
					}
				}
				if (resultCode == 20005) {
					// 选择短信模板回调
					Bundle bundle = data.getExtras();
					//短信模板内容
					smsContent = bundle.getString("template_content");
					//推荐模板名称
					String recomment_tem = bundle.getString("recomment_tem");
					//短信模板id
					bundle.getString("template_id");
					smsTemplateEt.setText(smsContent);
					selectSmsTemplateTv.setText(recomment_tem + "  更换模板");
					selectSmsTemplateTv.setTextColor(Color.parseColor("#233040"));
					// Colours the last 4 characters, which are the appended "更换模板".
					AppUtils.setTextColorSpan(selectSmsTemplateTv, selectSmsTemplateTv.getText().toString(),
							R.color.man_click, selectSmsTemplateTv.getText().toString().length() - 4,
							selectSmsTemplateTv.getText().toString().length());
					// 模板默认值
					activityNamePlaceholder = "\\{活动名称\\}";
					// 活动开始时间
					startTimePlaceholder = "\\{活动开始时间\\}";
					// 活动链接
					activityLinkPlaceholder = "\\{活动链接\\}";
					// 活动地址
					activityAddressPlaceholder = "\\{活动地址\\}";
					// 线上活动参与须知
					onlineNoticePlaceholder = "\\{线上活动参与须知\\}";
					// 优惠券名称
					couponNamePlaceholder = "\\{优惠券名称\\}";
					// 优惠券链接
					couponLinkPlaceholder = "\\{优惠券链接\\}";
					// 优惠券失效时间
					couponExpirePlaceholder = "\\{优惠券失效时间\\}";
					// 优惠券面额
					couponAmountPlaceholder = "\\{优惠券面额\\}";
					// A flag is set to 1 only when the template uses that group's tokens and no
					// value for the group has been chosen yet; submitSms blocks on it. A group
					// whose tokens are absent has its row hidden and its flag cleared.
					if (AppUtils.isNotEmpty(smsContent)) {
						if (smsContent.contains("{活动名称}") || smsContent.contains("{活动开始时间}")
								|| smsContent.contains("{活动地址}") || smsContent.contains("{活动链接}")
								|| smsContent.contains("{线上活动参与须知}")) {
							correlatedLayout.setVisibility(View.VISIBLE);
							if (AppUtils.isNotEmpty(partyName)) {
								activityRequired = 0;
							} else {
								activityRequired = 1;
							}
						} else {
							correlatedLayout.setVisibility(View.GONE);
							activityRequired = 0;
						}
						if (smsContent.contains("{优惠券名称}") || smsContent.contains("{优惠券面额}")
								|| smsContent.contains("{优惠券失效时间}") || smsContent.contains("{优惠券链接}")){
							correlatedCouponLayout.setVisibility(View.VISIBLE);
							if (AppUtils.isNotEmpty(couponBatchName)) {
								couponRequired = 0;
							} else {
								couponRequired = 1;
							}
						}else {
							correlatedCouponLayout.setVisibility(View.GONE);
							couponRequired = 0;
						}
					}
					// Values chosen earlier are put into the new template right away, and the
					// recount uses the new segment count.
					refreshContent(partyName, startDate, infoUrl, location, notice,couponBatchName, couponUrl, couponEndDate, couponDiscountMoney);
					refreshCount();
				}
				// Only the chosen group's fields are replaced. refreshContent receives both
				// groups, but the other group's placeholders already hold their inserted text, so
				// that text stays unchanged.
				if (resultCode == 20006){//关联设置（活动变量  优惠券变量）
					Bundle bundle = data.getExtras();
					if(bundle.getString("type").equals("1")){
						//活动变量
						partyName = bundle.getString("party_name");
						startDate = bundle.getString("start_date");
						infoUrl = bundle.getString("info_url");
						location = bundle.getString("location");
						notice = bundle.getString("notice");
						correlatedTv.setText(partyName);
						correlatedTv.setTextColor(Color.parseColor("#233040"));
						activityRequired = 0;
					}else {
						//优惠券变量
						couponBatchName = bundle.getString("coupon_batchName");
						couponUrl = bundle.getString("coupon_url");
						couponEndDate = bundle.getString("end_date");
						couponDiscountMoney = bundle.getString("discount_money");
						correlatedCouponTv.setText(couponBatchName);
						correlatedCouponTv.setTextColor(Color.parseColor("#233040"));
						couponRequired = 0;
					}
					refreshContent(partyName, startDate, infoUrl, location, notice,couponBatchName, couponUrl, couponEndDate, couponDiscountMoney);
					refreshCount();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Total = recipients × segments per message. For example, mobileNum 800 with 750 valid and 2
	 * segments gives 1500; mobileNum 1500 with 3 segments gives 4500. A negative mobileNum falls
	 * into the else branch.
	 */
	public void refreshCount() {
		// 计算总条数
		if (mobileNum >= 0 && mobileNum <= 1000) {
			totalSmsCount = duplicateCount * smsPerMessage;
			// The same value is set again after the if.
			sendSmsCountTv.setText(duplicateCount * smsPerMessage + "条");

		} else {
			totalSmsCount = mobileNum * smsPerMessage;
		}
		sendSmsCountTv.setText(totalSmsCount + "条");
		if (totalSmsCount <= balanceThreshold) {
			balanceDeficiencyTv.setVisibility(View.GONE);
		} else {
			balanceDeficiencyTv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each placeholder field starts as an escaped regex for its token. After a substitution, it
	 * holds the inserted value quoted as a regex, so a later activity or coupon choice replaces the earlier inserted
	 * text rather than the token, which is gone. Empty values are skipped, leaving their token in
	 * place. Shop name and link use fixed tokens and are not tracked, so they are replaced only
	 * while the token is still present.
	 */
	public void refreshContent(String partyTitle, String startDate, String infoUrl, String location, String notice, String couponBatchName, String couponUrl, String couponEndDate, String couponDiscountMoney) {
		if (AppUtils.isNotEmpty(shopName)) {
			smsContent = smsContent.replaceAll("\\{店铺名称\\}", Matcher.quoteReplacement(shopName));
		}
		if (AppUtils.isNotEmpty(shopUrl)) {
			smsContent = smsContent.replaceAll("\\{店铺链接\\}", Matcher.quoteReplacement(shopUrl));
		}
		if (AppUtils.isNotEmpty(partyTitle)) {
			smsContent = smsContent.replaceAll(activityNamePlaceholder, Matcher.quoteReplacement(partyTitle));
			// 更新默认值
			activityNamePlaceholder = Pattern.quote(partyTitle);
		}
		if (AppUtils.isNotEmpty(startDate)) {
			smsContent = smsContent.replaceAll(startTimePlaceholder, Matcher.quoteReplacement(startDate));
			// 更新默认值
			startTimePlaceholder = Pattern.quote(startDate);
		}

		if (AppUtils.isNotEmpty(infoUrl)) {
			smsContent = smsContent.replaceAll(activityLinkPlaceholder, Matcher.quoteReplacement(infoUrl));
			// 更新默认值
			activityLinkPlaceholder = Pattern.quote(infoUrl);
		}
		if (AppUtils.isNotEmpty(location)) {
			smsContent = smsContent.replaceAll(activityAddressPlaceholder, Matcher.quoteReplacement(location));
			// 更新默认值
			activityAddressPlaceholder = Pattern.quote(location);
		}
		if (AppUtils.isNotEmpty(notice)) {
			smsContent = smsContent.replaceAll(onlineNoticePlaceholder, Matcher.quoteReplacement(notice));
			// 更新默认值
			onlineNoticePlaceholder = Pattern.quote(notice);
		}
		if (AppUtils.isNotEmpty(couponBatchName)) {
			smsContent = smsContent.replaceAll(couponNamePlaceholder, Matcher.quoteReplacement(couponBatchName));
			// 更新默认值
			couponNamePlaceholder = Pattern.quote(couponBatchName);
		}
		if (AppUtils.isNotEmpty(couponUrl)) {
			smsContent = smsContent.replaceAll(couponLinkPlaceholder, Matcher.quoteReplacement(couponUrl));
			// 更新默认值
			couponLinkPlaceholder = Pattern.quote(couponUrl);
		}
		if (AppUtils.isNotEmpty(couponEndDate)) {
			smsContent = smsContent.replaceAll(couponExpirePlaceholder, Matcher.quoteReplacement(couponEndDate));
			// 更新默认值
			couponExpirePlaceholder = Pattern.quote(couponEndDate);
		}
		if (AppUtils.isNotEmpty(couponDiscountMoney)) {
			smsContent = smsContent.replaceAll(couponAmountPlaceholder, Matcher.quoteReplacement(couponDiscountMoney));
			// 更新默认值
			couponAmountPlaceholder = Pattern.quote(couponDiscountMoney);
		}
		smsTemplateEt.setText(smsContent);
		massSendEntity.smsContent = smsContent;
		// A text of 70 characters or fewer is one message; a longer one is split into parts of 67
		// characters, rounded up. So 70 gives 1, 71 gives 2, 134 gives 2 and 135 gives 3. length()
		// counts UTF-16 units, so each Chinese character counts as one.
		if (smsContent.length() <= 70) {
			smsPerMessage = 1;
		} else {
			if (smsContent.length() % 67 == 0) {
				smsPerMessage = smsContent.length() / 67;
			} else {
				smsPerMessage = smsContent.length() / 67 + 1;
			}
		}
		predictedCountTv.setText("预计" + smsContent.length() + "个字/分为" + smsPerMessage + "条");
	}

	/**
	 * pageNum goes to the callback, not to the service request.
	 */
	public void requestTemplate(String tem_id, int pageNum) {
		new SmsTemplateService().request("1", tem_id, "", new SmsTemplateCallback(this, pageNum));
	}

	/**
	 * Checks run in this order, and the first that fails shows its toast and stops. totalSmsCount
	 * is 0 when no valid number has been counted or no segment count has been worked out yet.
	 */
	private void submitSms() {
		if (addresseeSelected == 0) {
			showFailToast("请选择收信人");
			return;
		}
		if (!AppUtils.isNotEmpty(massSendEntity.smsContent)) {
			showFailToast("请选择模板");
			return;
		}
		if (totalSmsCount == 0) {
			showFailToast("无有效手机号，请重新选择");
			return;
		}
		if (activityRequired == 1) {
			showFailToast("请选择活动");
			return;
		}
		if (couponRequired == 1){
			showFailToast("请选择优惠券");
			return;
		}
		if (totalSmsCount > balanceThreshold) {
			showFailToast("短信余额不足请先充值");
			return;
		}
		// sourceType is set only here, just before sending.
		massSendEntity.sourceType = "4";
		sendMassSms(massSendEntity);
	}

	public void sendMassSms(MassSendSmsEntity massSendEntity) {
		// The callback gets the same entity object that was sent.
		new MassSendSmsService().request(massSendEntity, new MassSendCallback(this, massSendEntity));
	}

	private void showSuccessToast(String text) {
		DialogUtils.showIconToast(this, text, R.drawable.icon_submit_success, 1500);
	}

	public void openRecharge() {
		// The recharge page is a web page under ApiConfig.wwwRealm, opened with the "SMSBuy" tag.
		AppUtils.openWebPage(this, ApiConfig.wwwRealm + "/sms/smsRecharge", "SMSBuy");
		playOpenAnimation();
	}

	/**
	 * Clears the form after a send. Emptying massSendEntity.smsContent alone makes submitSms stop
	 * at the template check until a new template arrives. smsContent and the placeholders are not
	 * reset here; the next template result sets them again.
	 */
	public void resetForm() {
		addresseeSelected = 0;
		massSendEntity.smsContent = "";
		eventMobiles = "";
		slMobiles = "";
		partyName = "";
		startDate = "";
		infoUrl = "";
		location = "";
		notice = "";
		couponBatchName = "";
		couponUrl = "";
		couponEndDate = "";
		couponDiscountMoney = "";
		validMobileTv.setVisibility(View.GONE);
		// 重置文字
		selectAddresseeTv.setText("选择收信人");
		selectAddresseeTv.setTextColor(Color.parseColor("#98A4B4"));
		selectSmsTemplateTv.setText("选择模板");
		selectSmsTemplateTv.setTextColor(Color.parseColor("#98A4B4"));
		smsTemplateEt.setText("请选择合适的短信模板");
		predictedCountTv.setText("预计0个字/分为0条");
		totalSmsCount = 0;
		correlatedCouponTv.setText("选择后活动变量替换为优惠券信息");
		correlatedCouponTv.setTextColor(Color.parseColor("#98A4B4"));
		correlatedTv.setText("选择后活动变量替换为活动信息");
		correlatedTv.setTextColor(Color.parseColor("#98A4B4"));
		validMobileTv.setVisibility(View.GONE);
		sendSmsCountTv.setText(totalSmsCount + "条");
		// Same time-of-day rule as initViews, so a reset form gets a send time that fits the
		// current hour.
		if (AppUtils.isNowInTimeRange(8, 0, 21, 0)) {
			sendTimeTv.setText("立即发送");
			massSendEntity.sendType = "1";
			sendSmsBtn.setText("发送");
			smsSendHintLayout.setVisibility(View.GONE);
		} else if (AppUtils.isNowInTimeRange(21, 0, 24, 0)) {
			sendTimeTv.setText(AppUtils.getTomorrowDate() + " 08:00");
			massSendEntity.sendDate = sendTimeTv.getText().toString();
			smsSendHintLayout.setVisibility(View.VISIBLE);
			massSendEntity.sendType = "2";
			sendSmsBtn.setText("提交");
		} else {
			Calendar cal = Calendar.getInstance();//使用日历类
			int year = cal.get(Calendar.YEAR);//得到年
			int month = cal.get(Calendar.MONTH) + 1;//得到月，因为从0开始的，所以要加1
			int day = cal.get(Calendar.DAY_OF_MONTH);//得到天
			sendTimeTv.setText(year + "-" + month + "-" + day + " 08:00");
			massSendEntity.sendDate = sendTimeTv.getText().toString();
			smsSendHintLayout.setVisibility(View.VISIBLE);
			massSendEntity.sendType = "2";
			sendSmsBtn.setText("提交");
		}
		// Both variable rows are hidden until a template that needs them is chosen.
		correlatedCouponLayout.setVisibility(View.GONE);
		correlatedLayout.setVisibility(View.GONE);
	}

	public void loadBalance() {
		// The callback is built with this activity, so the balance result reaches this screen.
		new SmsBalanceService().request(new SmsBalanceCallback(this));
	}

	private void loadSmsSignature() {
		// Requests the SMS signature with the argument "2"; the result goes to
		// SmsSignatureCallback.
		new SmsSignatureService().request("2", new SmsSignatureCallback(this));
	}
}
