/*
 * Composes and submits a mass SMS. Intent extras set the recipient source, counts and a
 * MassSendSmsEntity, and the user then picks recipients, a template, a linked activity or coupon,
 * and the send time. Each choice comes back through onActivityResult. Template text passes through
 * applyTemplateVariables, then updateSmsCount, then updateSendCount, so the billed page count, the
 * total message count and the balance notice stay in step with the content. checkAndSubmit
 * validates that shared state in a fixed order and hands the entity to SmsSendRequest.
 */
package com.belnevex.hudongba.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.ContentSubmitService;
import app.api.service.ShopAuditService;
import app.api.service.SmsMarketingRequest;
import app.api.service.SmsSendRequest;
import app.api.service.UserNameRequest;
import app.api.service.result.entity.MassSendSmsEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.KeyboardVisibilityHelper;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.view.SmsDateTimePopup;
import com.belnevex.hudongba.view.UnbindMobilePopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 写短信
 *
 */
public class MsgWriteNewActivity extends BaseAppCompatActivity implements View.OnClickListener {
	TextView selectTemplateTv, saveTemplateTv;
	EditText smsTemplateEt;
	TextView smsCountTv, signTv, noticeTv;
	private RelativeLayout smsSendHintLayout;
	LinearLayout correlatedCouponLayout, correlatedLayout;
	private LinearLayout massSmsLayout;
	private TextView couponLinkTv, partyLinkTv, editNameTv;
	private TextView correlatedCouponTv, correlatedTv;
	private View rootView;
	private TextView sendCountTv, selectAddresseeTv, validMobileTv, sendTimeTv, smsAgreementTv, balanceDeficiencyTv;
	private Button sendBtn;
	
	/**
	 * Request entity that collects send type, send date, content and selection ids as the user
	 * works; readIntentExtras replaces this default instance when a "data" extra is present.
	 */
	private MassSendSmsEntity smsEntity;
	/**
	 * Selection ids sent to SelectContactsActivity and returned from it; onActivityResult copies
	 * this one into infoIdStr and slMobile into smsGroupIdStr.
	 */
	private String eventMobile = "";
	private String slMobile = "";
	/**
	 * Template body without signature or suffix; updateSmsCount wraps it as smsSign + smsTemplate
	 * + unsubscribeSuffix.
	 */
	String smsTemplate = "";
	
	private String activityNamePlaceholder = "\\{活动名称\\}";
	private String activityTimePlaceholder = "\\{活动开始时间\\}";
	private String activityLinkPlaceholder = "\\{活动链接\\}";
	private String activityAddressPlaceholder = "\\{活动地址\\}";
	private String onlineNoticePlaceholder = "\\{线上活动参与须知\\}";
	/**
	 * Coupon patterns are regexes that applyTemplateVariables swaps for Pattern.quote of the value
	 * just inserted, so a second coupon replaces the first one's text. Example: "{优惠券名称}" becomes
	 * "A" and the pattern becomes the quoted "A"; choosing coupon "B" then turns "A" into "B". A
	 * new template (result 20005) resets them to the brace forms.
	 */
	private String couponNamePlaceholder = "\\{优惠券名称\\}";
	private String couponLinkPlaceholder = "\\{优惠券链接\\}";
	private String couponExpirePlaceholder = "\\{优惠券失效时间\\}";
	private String couponAmountPlaceholder = "\\{优惠券面额\\}";
	
	/**
	 * mobileNum is set only by the contact selection result; validMobileCount comes from the
	 * "duplicates" extra or from that same result.
	 */
	private int mobileNum = 0, validMobileCount = 0, sendCount = 0;//手机号总数,有效手机号,发送条数
	int smsPageCount = 0;//短信计费条数（根据短信的长度）
	/**
	 * updateSendCount shows the deficiency notice whenever sendCount is greater than this value,
	 * which starts at 0.
	 */
	int balanceThreshold = 0;//短信余额的阀值
	private String partyName, startDate, infoUrl, location, notice;//活动名称，开始时间，链接，地点，线上须知
	private String couponName, couponLink, couponExpire, couponAmount;//优惠券名称，优惠券链接，优惠券失效时间，优惠券面值
	private String recipientType;//发送类型
	private String mobiles = "";//手机号组
	private String checkAllFlag = "";//是否全选
	/**
	 * Both flags hold 1 while a chosen template needs an activity (or coupon) that has not been
	 * picked yet; checkAndSubmit blocks on either.
	 */
	int activityRequired = 0;//模板是否需要选择活动
	int couponRequired = 0;//模板是否需要选择优惠券
	private int selectedCount;//已选手机号数量
	private String infoIdStr = "";//活动id集合
	/**
	 * Read only when recipientType is "4"; set to 1 once a contact selection returns.
	 */
	private int addresseeSelected = 0;//是否选择收信人了(从联系人搜索页面过来)

	String shopName;//商家名称
	String shopLink;//店铺链接
	String smsSign = "";//短信签名
	/**
	 * Counts toward the billed length in updateSmsCount, together with the signature.
	 */
	String unsubscribeSuffix = " 退订回T";//短信尾缀
	String privateSendParam;//是否为私信群发
	String smsMarketing = "";
	/**
	 * When true, onResume re-runs checkWhiteDomains so the link notice reflects the current text.
	 */
	boolean checkUrlOnResume = false;//页面恢复时是否检查短信网址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setStatusBarStyle();
		super.onCreate(savedInstanceState);
		rootView = View.inflate(this, R.layout.activity_msg_write_new, null);
		setContentView(rootView);
		smsEntity = new MassSendSmsEntity();
		// Must run before initViews, which reads recipientType, selectedCount and validMobileCount
		// to fill the recipient labels.
		readIntentExtras();
		initViews();
		loadSmsSign();
	}

	private void readIntentExtras() {
		// One catch covers every extra: a failure, such as a non-numeric "duplicates" throwing
		// NumberFormatException, skips all extras read after it, and those fields keep their
		// defaults.
		try {
			Intent intent = getIntent();
			if(intent != null) {
				if(intent.hasExtra("data")) {
					smsEntity = intent.getParcelableExtra("data");
				}
				mobiles = intent.getStringExtra("mobiles");
				recipientType = intent.getStringExtra("type");
				if(intent.hasExtra("duplicates")) {
					validMobileCount = Integer.parseInt(intent.getStringExtra("duplicates"));
				}
				checkAllFlag = intent.getStringExtra("isChisCheckAll");
				selectedCount = intent.getIntExtra("selectCounts", 0);
				infoIdStr = intent.getStringExtra("infoIdStr");
				privateSendParam = intent.getStringExtra("sendSmsPrivate");
				
				if(HudongbaUtils.isNotBlank(infoIdStr)) {
					smsEntity.infoIdStr = infoIdStr;
				}
				if(intent.hasExtra("smsMarketing")) {
					smsMarketing = intent.getStringExtra("smsMarketing");
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressLint("ClickableViewAccessibility")
	private void initViews() {
		initTitleBar("", "短信群发", "");
		couponLinkTv = findViewById(R.id.tv_coupon_link);
		partyLinkTv = findViewById(R.id.tv_party_link);
		editNameTv = findViewById(R.id.tv_edit_name);
		editNameTv.setOnClickListener(this);
		partyLinkTv.setOnClickListener(this);
		couponLinkTv.setOnClickListener(this);

		selectAddresseeTv = findViewById(R.id.select_addressee_tv);
		validMobileTv = findViewById(R.id.valid_mobile);

		// Types "3" and "0" arrive with recipients already chosen, so the counts show at once; any
		// other type hides the valid-number line until a selection returns. At 1000 or more a
		// general note replaces the exact count.
		if(recipientType.equals("3")) {
			selectAddresseeTv.setText("已选"+selectedCount+"粉丝/包含手机号"+selectedCount+"个");
			if (validMobileCount >= 1000) {
				validMobileTv.setText("有效手机号以实际发送为准，重复手机号不重复发送");
			} else {
				validMobileTv.setText("有效手机号"+validMobileCount+"个(已去除重复手机号)");
			}
			selectAddresseeTv.setTextColor(Color.parseColor("#233040"));
			validMobileTv.setVisibility(View.VISIBLE);
		}else if(recipientType.equals("0")) {
			selectAddresseeTv.setText("已选"+selectedCount+"人/包含手机号"+selectedCount+"个");
			if (validMobileCount >= 1000) {
				validMobileTv.setText("有效手机号以实际发送为准，重复手机号不重复发送");
			} else {
				validMobileTv.setText("有效手机号"+validMobileCount+"个(已去除重复手机号)");
			}
			selectAddresseeTv.setTextColor(Color.parseColor("#233040"));
			validMobileTv.setVisibility(View.VISIBLE);
		} else {
			validMobileTv.setVisibility(View.GONE);
		}

		signTv = findViewById(R.id.sms_signt);
		noticeTv = findViewById(R.id.tv_notice);
		sendTimeTv = findViewById(R.id.send_time_tv);
		sendCountTv = findViewById(R.id.send_sms_count);
		smsCountTv = findViewById(R.id.sms_count_tv);
		saveTemplateTv = findViewById(R.id.save_template);

		this.findViewById(R.id.layout_addressee).setOnClickListener(this);
		this.findViewById(R.id.layout_sms_content).setOnClickListener(this);
		this.findViewById(R.id.layout_send_time).setOnClickListener(this);
		massSmsLayout = findViewById(R.id.mass_sms_layout);//短信群发布局
		correlatedCouponLayout = findViewById(R.id.layout_correlated_coupon);//短信内容关联优惠券布局
		correlatedCouponLayout.setOnClickListener(this);
		correlatedLayout = findViewById(R.id.layout_correlated);//短信内容关联活动布局
		correlatedLayout.setOnClickListener(this);

		correlatedTv = findViewById(R.id.correlated_tv);
		correlatedCouponTv = findViewById(R.id.correlated_coupon_tv);
		smsSendHintLayout = findViewById(R.id.sms_send_hint);
		smsTemplateEt = findViewById(R.id.sms_template);
		saveTemplateTv.setOnClickListener(this);
		smsSendHintLayout = findViewById(R.id.sms_send_hint);
		smsTemplateEt.setMovementMethod(ScrollingMovementMethod.getInstance());
		balanceDeficiencyTv = findViewById(R.id.sms_balance_deficiency);
		selectTemplateTv = findViewById(R.id.select_sms_template);
		selectTemplateTv.setOnClickListener(this);
		sendBtn = findViewById(R.id.btn_send_sms);

		//短信服务协议
		smsAgreementTv = findViewById(R.id.sms_agreement_tv);
		// Makes the agreement title inside the label clickable; tapping it opens
		// WebUrls.smsTermUrl through openSmsAgreement.
		HudongbaUtils.setClickableSpan(this, smsAgreementTv,
				smsAgreementTv.getText().toString() + " ",
				"《短信服务协议》",
				this::openSmsAgreement);

		sendBtn.setOnClickListener(this);

		// The "请充值" span goes through onBackClicked to openRechargePage.
		HudongbaUtils.setClickableSpan(this, balanceDeficiencyTv,
				balanceDeficiencyTv.getText().toString()+" ",
					"请充值",
				this::onBackClicked);

		// Lets the EditText's scrolling and the outer layout's scrolling work together while the
		// user edits long text.
		smsTemplateEt.setOnTouchListener(new ParentScrollTouchListener(this));//设置外部布局能跟随滚动,实现外部布局和EditText的数据同步滚动
		smsTemplateEt.addTextChangedListener(new MsgWriteTextWatcher(this));
		initGlobalMonitor();//监听键盘状态
		// Default send time by clock: from 08:00 to 21:00 it sends at once with sendType "1"; from
		// 21:00 to 24:00 it is scheduled for the next day at 08:00; before 08:00 it is scheduled
		// for today at 08:00. Both scheduled cases use sendType "2", show the hint layout and
		// label the button "提交". Example: at 22:30 the send time is next day 08:00.
		if(HudongbaUtils.isInTimeRange(8,  0, 21, 0)) {
			sendTimeTv.setText("立即发送");
			smsEntity.sendType = "1";
			smsSendHintLayout.setVisibility(View.GONE);
			sendBtn.setText("发送");
		}else if(HudongbaUtils.isInTimeRange(21,0,24,0)) {
			sendTimeTv.setText(HudongbaUtils.getNextDay()+" 08:00");
			smsEntity.sendDate = sendTimeTv.getText().toString();
			smsSendHintLayout.setVisibility(View.VISIBLE);
			smsEntity.sendType = "2";
			sendBtn.setText("提交");
		}else {
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			// Calendar months are zero-based, hence +1; fields are not zero-padded, so March 5
			// gives "-3-5 08:00" after the year.
			int month = calendar.get(Calendar.MONTH)+1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			sendTimeTv.setText(year+"-"+month+"-"+day+" 08:00");//发送时间为当天08:00
			smsEntity.sendDate = sendTimeTv.getText().toString();
			smsSendHintLayout.setVisibility(View.VISIBLE);
			smsEntity.sendType = "2";
			sendBtn.setText("提交");
		}
	}

	//打开短信服务协议
	private void openSmsAgreement(View v) {
		HudongbaUtils.openWebDetails(MsgWriteNewActivity.this,
				WebUrls.smsTermUrl,
				"");
	}
	
	private void onBackClicked(View v) {
		openRechargePage();
	}

	/**
	 * 初始化监听
	 */
	public void initGlobalMonitor(){
		//添加监听
		new KeyboardVisibilityHelper(this).addVisibilityListener(new MsgWriteCursorVisibilityListener(this), this);
	}

	/**
	 * 检测短信内容中的链接是否都在白名单域名内
	 * 如果否，显示非白名单链接提示
	 */
	final void checkWhiteDomains() {
		// The config JSON carries an extraction regexp, the index of the capture group that holds
		// the domain, and a comma-separated list of allowed domains.
		String copywriter = CopywriterConfig.getCopywriter("hdb_sms_hdburl");
		try {
			JSONObject json = new JSONObject(copywriter);
			String regexp = json.optString("regexp");
			String groupIdx = json.optString("groupIdx");
			String whiteDomains = json.optString("whiteDomains");

			// 拼接需要的正则
			StringBuilder sb = new StringBuilder();
			// Builds an optional subdomain prefix followed by an alternation of the allowed
			// domains, skipping blank entries; index decides whether a "|" is needed. Example:
			// whiteDomains "a.com,,b.cn" gives "([a-zA-Z0-9-_.]+\.)?(a.com|b.cn)".
			sb.append("([a-zA-Z0-9-_.]+\\.)?(");//匹配非链接部分
			String[] split = whiteDomains.split(",");
			int index = 0;
			for (String url : split) {
				// 拼接url
				if (url.trim().length() > 0) {
					if (index > 0) {
						sb.append("|");
					}
					sb.append(url);
					index++;
				}
			}
			sb.append(")");
			Pattern pattern = Pattern.compile(regexp, Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(smsTemplateEt.getText().toString().trim());
			List<String> list = new ArrayList<>();
			while (matcher.find()) {
				// groupIdx is parsed from its string form; every match adds one candidate domain
				// to the list.
				String group = matcher.group(Integer.valueOf(groupIdx));
				list.add(group);
			}
			List<String> nonWhiteDomainList = new ArrayList<>();
			for (String url : list) {
				// String.matches needs the whole candidate to fit, so "x.a.com" passes with
				// "a.com" allowed, but text after the domain inside the group makes it fail.
				if (!url.matches(sb.toString())) {
					nonWhiteDomainList.add(url);
				}
			}

			// noticeTv's visibility is the flag checkAndSubmit reads to refuse content with links
			// outside the allowed domains.
			if (nonWhiteDomainList.size() > 0) {
				noticeTv.setVisibility(View.VISIBLE);
				signTv.setText(smsSign);
				signTv.setTextColor(Color.parseColor("#28374B"));
			} else {
				noticeTv.setVisibility(View.GONE);
				signTv.setText(smsSign);
				signTv.setTextColor(Color.parseColor("#28374B"));
			}
		} catch (JSONException e) {
			// A malformed config only logs the error and leaves the notice as it was.
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send_sms://点击发送短信
			checkAndSubmit();//发送短信前先验证
			break;
		case R.id.layout_addressee://选择收信人
			// For types "0" and "3" the recipients came from the previous screen, so tapping
			// returns there; otherwise the contact picker opens with the current selection and
			// reports back with result code 20002.
			if(recipientType.equals("0")||recipientType.equals("3")) {
				finishWithAnimation();
			}else {
				Intent intent1 = new Intent(this, SelectContactsActivity.class);
			    intent1.putExtra("event_mobile",eventMobile);
				intent1.putExtra("sl_mobile",slMobile);
				startActivityForResult(intent1,20001);
				playEnterAnimation();
			}
			break;
		case R.id.layout_correlated_coupon://关联优惠券
		case R.id.layout_correlated://关联活动
			// Several screens share request code 20001; onActivityResult tells them apart by
			// result code: 20002 for contacts, 20005 for templates, 20006 for activity or coupon.
			Intent intent = new Intent(this, CorrelationDiscountsActivity.class);
			if (v.getId() == R.id.layout_correlated) {
				intent.putExtra("type", "1");
			}else {
				intent.putExtra("type", "2");
			}
			startActivityForResult(intent,20001);
			playEnterAnimation();
			break;
		case R.id.layout_send_time://发送时间
			// Inside 08:00 to 21:00 the popup offers immediate or scheduled sending; outside it
			// only the date picker opens, preset to the current send-time text.
			if(HudongbaUtils.isInTimeRange(8, 0, 21, 0)) {
				UnbindMobilePopup popup = new UnbindMobilePopup(MsgWriteNewActivity.this, this::onSkipClicked);
				popup.setButtonTexts("立即发送","定时发送");
				popup.setButtonColors("#233040","#233040");
				popup.getBackground().setAlpha(0);
				popup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			}
			
			showDateTimePicker(R.id.layout_party_set_start_date,false,sendTimeTv.getText().toString());
			break;
		case R.id.save_template://保存模板
			saveTemplate(smsTemplateEt.getText().toString().trim());
			break;
		case R.id.select_sms_template://选择模板
			Intent intent1 = new Intent(this, MassSmsTemplateActivity.class);
			intent1.putExtra("sign", smsSign);
			startActivityForResult(intent1,20001);
			playEnterAnimation();
			break;
		case R.id.tv_coupon_link:
			HudongbaUtils.trackEvent("群发短信-插入变量【优惠券链接】点击量");
			Intent couponIntent = new Intent(this, ChooseCouponActivity.class);
			couponIntent.putExtra("MsgWriteNewActivity", "MsgWriteNewActivity");
			// The reply is handled by result code 30000 in onActivityResult, which checks no
			// request code for that branch.
			startActivityForResult(couponIntent,30001);
			break;
		case R.id.tv_edit_name:
			HudongbaUtils.trackEvent("群发短信-插入变量【收信人姓名】点击量");
			// Inserted literally at the cursor; applyTemplateVariables has no value for this
			// variable and leaves it in place.
			insertPlaceholder("{收信人姓名}");
			break;
		case R.id.tv_party_link:
			HudongbaUtils.trackEvent("群发短信-插入变量【活动链接】点击量");
			Intent shortLinkIntent = new Intent(this, ChooseShortLinkActivity.class);
			shortLinkIntent.putExtra("from","MsgWriteNewActivity");
			startActivityForResult(shortLinkIntent,30000);
			break;
		default:
			break;
		}
	}
	
	/**
	 * btn_back_sure restores immediate sending; btn_unbind switches to scheduled and opens the
	 * picker with no preset time.
	 */
	private void onSkipClicked(View v){
		switch(v.getId()) {
		case R.id.btn_back_sure:
			sendTimeTv.setText("立即发送");
			smsEntity.sendType = "1";
			sendBtn.setText("发送");
			break;
		case R.id.btn_unbind://定时发送
			smsEntity.sendType = "2";
			sendBtn.setText("提交");
			showDateTimePicker(R.id.layout_party_set_start_date,false,"");
			break;
		default:
			break;
		}
	}
	
	private void showDateTimePicker(int fromWhich,boolean isStart,String startDates) {
		DialogUtils.hideSoftInput(MsgWriteNewActivity.this);
		// Routes the picker's button clicks to onDateTimeSelected together with fromWhich.
		SmsDateTimePopup popup1 = new SmsDateTimePopup(MsgWriteNewActivity.this, v -> onDateTimeSelected(fromWhich, v), startDates);
		popup1.setTitleText("设置定时发送时间", "#233040");
		popup1.setRangeMode(isStart);
		popup1.getBackground().setAlpha(0);
		popup1.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/**
	 * The confirm button's tag carries the chosen time as "yyyy-MM-dd HH:mm". When
	 * isAfterDate(chosen, now) returns true the choice is refused with a toast. If the label still
	 * reads immediate, sendType returns to "1", because the scheduling popup had already set it to
	 * "2".
	 */
	private void onDateTimeSelected(int fromWhich,View v){
		int id = v.getId();
		if(id==R.id.btn_datetime_sure) {
			String startDate = (String)v.getTag();
			if(fromWhich==R.id.layout_party_set_start_date) {
				String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
				if(!StringHelper.isBlankOrNull(startDate)) {
					if(HudongbaUtils.isAfterDate(startDate, currentTime, "yyyy-MM-dd HH:mm")) {
						showToast("开始时间不能小于当前时间",0);
						if("立即发送".equals(sendTimeTv.getText().toString())) {
							smsEntity.sendType = "1";
							sendBtn.setText("发送");
						}
						return;
					}
					try {
						sendTimeTv.setText(startDate);
						smsEntity.sendDate = startDate;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * 打开充值短信页面
	 */
	public void openRechargePage() {
		// Opens the web recharge page under ApiConfig.wwwRealm.
		HudongbaUtils.openWebDetails(this, ApiConfig.wwwRealm + "/sms/smsRecharge", "");
		playEnterAnimation();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if(requestCode==20001) {
				if(resultCode == 20002){
					Bundle bundle = data.getExtras();
					eventMobile=bundle.getString("event_mobile");
					slMobile=bundle.getString("sl_mobile");
					String infoList = bundle.getString("infoList");
					smsEntity.infoIdStr = eventMobile;
					smsEntity.smsGroupIdStr = slMobile;
					smsEntity.infoListStr = infoList;
					mobileNum = bundle.getInt("mobile_num");
					selectAddresseeTv.setText(bundle.getString("select_num"));//已选中数据
					selectAddresseeTv.setTextColor(Color.parseColor("#233040"));
					addresseeSelected = 1;
					// Above 1000 selected numbers, "duplicates" is not read and updateSendCount
					// bills by mobileNum instead of validMobileCount.
					if (mobileNum > 1000) {
						validMobileTv.setVisibility(View.VISIBLE);
						validMobileTv.setText("有效手机号以实际发送为准，重复手机号不重复发送");
					} else {
						validMobileCount = Integer.parseInt(bundle.getString("duplicates"));
						validMobileTv.setText("有效手机号"+validMobileCount+"个(已去除重复手机号)");
						validMobileTv.setVisibility(View.VISIBLE);
					}
					updateSendCount();
				}
				if(resultCode == 20005) {//短信模板 MassSmsTemplateActivity.java 接收参数
					Bundle bundle = data.getExtras();
					smsTemplate = bundle.getString("template_content");//短信模板内容
					String recommentTem = bundle.getString("recomment_tem");
					String templateId = bundle.getString("template_id");
					smsTemplateEt.setText(this.smsTemplate);
					selectTemplateTv.setText("更换模板");
					selectTemplateTv.setTextColor(Color.parseColor("#0297ED"));

					// Resets every pattern to its brace form so the new template's variables
					// match, not values substituted into an earlier template.
					activityNamePlaceholder = "\\{活动名称\\}";
					activityTimePlaceholder = "\\{活动开始时间\\}";
					activityLinkPlaceholder = "\\{活动链接\\}";
					activityAddressPlaceholder = "\\{活动地址\\}";
					onlineNoticePlaceholder = "\\{线上活动参与须知\\}";
					couponNamePlaceholder = "\\{优惠券名称\\}";
					couponLinkPlaceholder = "\\{优惠券链接\\}";
					couponExpirePlaceholder = "\\{优惠券失效时间\\}";
					couponAmountPlaceholder = "\\{优惠券面额\\}";

					if(HudongbaUtils.isNotBlank(smsTemplate)) {
						if(smsTemplate.contains("{活动名称}")||
								smsTemplate.contains("{活动开始时间}")||
								smsTemplate.contains("{活动地址}")||
								smsTemplate.contains("{活动链接}")||
								smsTemplate.contains("{线上活动参与须知}")) {
							correlatedLayout.setVisibility(View.VISIBLE);
							// A required activity that was already picked clears the flag, because
							// its values are substituted right below.
							activityRequired = HudongbaUtils.isNotBlank(partyName) ? 0 : 1;
						}else {
							correlatedLayout.setVisibility(View.GONE);
							activityRequired = 0;
						}
						if(smsTemplate.contains("{优惠券名称}")||
								smsTemplate.contains("{优惠券面额}")||
								smsTemplate.contains("{优惠券失效时间}")||
								smsTemplate.contains("{优惠券链接}")) {
							correlatedCouponLayout.setVisibility(View.VISIBLE);
							couponRequired = HudongbaUtils.isNotBlank(couponName) ? 0 : 1;
						}else {
							correlatedCouponLayout.setVisibility(View.GONE);
							couponRequired = 0;
						}
					}
					//设置变量相关内容
					applyTemplateVariables(partyName, startDate, infoUrl, location, notice,couponName,couponLink,couponExpire,couponAmount);
					updateSendCount();
				}
				if(resultCode == 20006) {//关联活动或优惠券 CorrelationDiscountsActivity.java 接收参数
					Bundle bundle = data.getExtras();
					// "1" carries the activity's fields; any other type carries the coupon's.
					if("1".equals(bundle.getString("type"))) {
						partyName = bundle.getString("party_name");
						startDate = bundle.getString("start_date");
						infoUrl = bundle.getString("info_url");
						location = bundle.getString("location");
						notice = bundle.getString("notice");
						correlatedTv.setText(partyName);
						correlatedTv.setTextColor(Color.parseColor("#233040"));
						activityRequired = 0;
					}else {
						couponName = bundle.getString("coupon_batchName");
						couponLink = bundle.getString("coupon_url");
						couponExpire = bundle.getString("end_date");
						couponAmount = bundle.getString("discount_money");
						correlatedCouponTv.setText(couponName);
						correlatedCouponTv.setTextColor(Color.parseColor("#233040"));
						couponRequired = 0;
					}
					applyTemplateVariables(partyName, startDate, infoUrl, location, notice,couponName,couponLink,couponExpire,couponAmount);
					updateSendCount();
				}
			}
			if(resultCode == 30000) {
				Bundle bundle = data.getExtras();
				smsTemplate = bundle.getString("template_content");
				partyName = bundle.getString("party_name");
				startDate = bundle.getString("start_date");
				// The trailing space keeps text typed after the inserted link from running into
				// the URL.
				infoUrl = bundle.getString("info_url") + " ";
				location = bundle.getString("location");
				notice = bundle.getString("notice");
				String flag = bundle.getString("flag");

				// Links from the short-link or coupon choosers go in at the cursor; any other flag
				// substitutes the template variables instead.
				if ("ChooseShortLinkActivity".equals(flag) || "ChooseCouponActivity".equals(flag)){
					insertPlaceholder(infoUrl);
				} else {
					applyTemplateVariables(partyName, startDate, infoUrl, location, notice,couponName,couponLink,couponExpire,couponAmount);
				}
				updateSendCount();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 计算短信发送条数
	 */
	public void updateSendCount() {
		// Example: 280 valid numbers at 2 pages give 560; above 1000, 1500 numbers at 2 pages give
		// 3000.
		if(mobileNum>=0&&mobileNum <= 1000) {
			sendCount = validMobileCount * smsPageCount;
			sendCountTv.setText(validMobileCount * smsPageCount+"条");
		} else {
			sendCount = mobileNum * smsPageCount;
		}
		sendCountTv.setText(sendCount+"条");
		// A count equal to the threshold still hides the notice.
		if(sendCount <= balanceThreshold) {
			balanceDeficiencyTv.setVisibility(View.GONE);
		}else {
			balanceDeficiencyTv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 选取模板后，更新活动内容
	 * @param partyName  活动名称
	 * @param startDate  开始时间
	 * @param infoUrl  活动链接
	 * @param location  活动地址
	 * @param notice  活动须知
	 * @param couponName 优惠券名称
	 * @param couponLink 优惠券链接
	 * @param couponExpire 优惠券失效时间
	 * @param couponAmount 优惠券面额
	 */
	
	public void applyTemplateVariables(String partyName, String startDate, String infoUrl, String location,
									   String notice,String couponName,String couponLink,String couponExpire,String couponAmount) {
		// quoteReplacement makes "$" or "\" in a value literal instead of a group reference.
		if(HudongbaUtils.isNotBlank(shopName)) {
			smsTemplate = smsTemplate.replaceAll("\\{店铺名称\\}", Matcher.quoteReplacement(shopName));
		}
		if(HudongbaUtils.isNotBlank(shopLink)) {
			smsTemplate = smsTemplate.replaceAll("\\{店铺链接\\}", Matcher.quoteReplacement(shopLink));
		}
		if(HudongbaUtils.isNotBlank(partyName)) {
			smsTemplate = smsTemplate.replaceAll("\\{活动名称\\}", Matcher.quoteReplacement(partyName));
		}
		if(HudongbaUtils.isNotBlank(startDate)) {
			smsTemplate = smsTemplate.replaceAll("\\{活动开始时间\\}", Matcher.quoteReplacement(startDate));
		}
		if(HudongbaUtils.isNotBlank(infoUrl)) {
			smsTemplate = smsTemplate.replaceAll("\\{活动链接\\}", Matcher.quoteReplacement(infoUrl));
		}
		if(HudongbaUtils.isNotBlank(location)) {
			smsTemplate = smsTemplate.replaceAll("\\{活动地址\\}", Matcher.quoteReplacement(location));
		}
		if(HudongbaUtils.isNotBlank(notice)) {
			smsTemplate = smsTemplate.replaceAll("\\{线上活动参与须知\\}", Matcher.quoteReplacement(notice));
		}
		// 替换后记住替换值，下次以其为匹配内容
		if(HudongbaUtils.isNotBlank(couponName)) {
			smsTemplate = smsTemplate.replaceAll(couponNamePlaceholder, Matcher.quoteReplacement(couponName));
			couponNamePlaceholder = Pattern.quote(couponName);
		}
		if(HudongbaUtils.isNotBlank(couponLink)) {
			smsTemplate = smsTemplate.replaceAll(couponLinkPlaceholder, Matcher.quoteReplacement(couponLink));
			couponLinkPlaceholder = Pattern.quote(couponLink);
		}
		if(HudongbaUtils.isNotBlank(couponExpire)) {
			smsTemplate = smsTemplate.replaceAll(couponExpirePlaceholder, Matcher.quoteReplacement(couponExpire));
			couponExpirePlaceholder = Pattern.quote(couponExpire);
		}
		if(HudongbaUtils.isNotBlank(couponAmount)) {
			smsTemplate = smsTemplate.replaceAll(couponAmountPlaceholder, Matcher.quoteReplacement(couponAmount));
			couponAmountPlaceholder = Pattern.quote(couponAmount);
		}
		smsTemplateEt.setText(smsTemplate);

		updateSmsCount();
	}

	/**
	 * 短信内容改变事件,重新计算条数等
	 */
	public void updateSmsCount() {
		// Billing: up to 70 characters is one page, otherwise 67 per page rounded up. Example:
		// signature 6 + template 100 + suffix 5 = 111, and 111/67 = 1 with remainder 44, so 2
		// pages; exactly 134 gives 2.
		smsEntity.smsContent = smsSign + smsTemplate + unsubscribeSuffix;//获取短信的内容
		int smsContetLength = smsEntity.smsContent.length();
		if (smsContetLength <= 70) {
			smsPageCount = 1;
		} else {
			if(smsEntity.smsContent.length()%67 == 0) {
				smsPageCount = smsEntity.smsContent.length()/67;
			}else {
				smsPageCount = smsEntity.smsContent.length()/67+1;
			}
		}
		// An empty template bills 0 pages, so sendCount becomes 0, while the label still shows 1.
		smsPageCount = smsTemplate.length()==0?0:smsPageCount;
		smsCountTv.setText("预计"+smsEntity.smsContent.length()+"个字(包含签名尾缀)/分为"+(smsPageCount!=0?smsPageCount:1)+"条");
		updateSendCount();
	}
	
	/**
	 * 重置数据，重新渲染
	 */
	public void resetForm() {
		addresseeSelected = 0;
		activityRequired = 0;
		couponRequired = 0;
		smsEntity.smsContent = "";
		eventMobile = "";
		slMobile = "";
		partyName = "";
		startDate = "";
		infoUrl = "";
		location = "";
		notice = "";
		couponName = "";
		couponLink = "";
		couponExpire = "";
		couponAmount = "";
		selectAddresseeTv.setText("选择收信人");
		selectAddresseeTv.setTextColor(Color.parseColor("#98A4B4"));
		selectTemplateTv.setText("选择模板");
		selectTemplateTv.setTextColor(Color.parseColor("#0297ED"));
		smsTemplateEt.setText("");
		// With the template cleared, the label counts only signature plus suffix.
		smsPageCount = 1;
		smsCountTv.setText("预计"+(smsSign.length()+this.unsubscribeSuffix.length())+"个字(包含签名尾缀)/分为"+(smsPageCount!=0?smsPageCount:1)+"条");
		sendCount = 0;
		correlatedCouponTv.setText("选择后活动变量替换为优惠券信息");
		correlatedCouponTv.setTextColor(Color.parseColor("#98A4B4"));
		correlatedTv.setText("选择后活动变量替换为活动信息");
		correlatedTv.setTextColor(Color.parseColor("#98A4B4"));
		validMobileTv.setVisibility(View.GONE);
		sendCountTv.setText(sendCount+"条");

		// Repeats initViews' clock rule so a reset form gets the same default send time.
		if(HudongbaUtils.isInTimeRange(8, 0, 21, 0)) {
			sendTimeTv.setText("立即发送");
			smsEntity.sendType = "1";
			sendBtn.setText("发送");
			smsSendHintLayout.setVisibility(View.GONE);
		}else if(HudongbaUtils.isInTimeRange(21,0,24,0)) {
			sendTimeTv.setText(HudongbaUtils.getNextDay()+" 08:00");
			smsEntity.sendDate = sendTimeTv.getText().toString();
			smsSendHintLayout.setVisibility(View.VISIBLE);
			smsEntity.sendType = "2";
			sendBtn.setText("提交");
		}else {
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH)+1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			sendTimeTv.setText(year+"-"+month+"-"+day+" 08:00");//发送时间为当天08:00
			smsEntity.sendDate = sendTimeTv.getText().toString();
			smsSendHintLayout.setVisibility(View.VISIBLE);
			smsEntity.sendType = "2";
			sendBtn.setText("提交");
		}

		correlatedCouponLayout.setVisibility(View.GONE);//短信内容关联优惠券布局
		correlatedLayout.setVisibility(View.GONE);//短信内容关联活动布局
	}

	/**
	 * 提交群发短信前检验内容
	 */
	private void checkAndSubmit() {
		//只有从联系人搜索页面过来的数据才进行是否添加收信人验证
		if(recipientType.equals("4")&&addresseeSelected==0) {
			showMessageDialog("请选择收信人");
			return;
		}

		if (!HudongbaUtils.isNotBlank(smsEntity.smsContent)) {
			showMessageDialog("请输入短信内容");
			return;
		}
		// Content that equals signature plus suffix means the template text is empty.
		if (smsEntity.smsContent.equals(smsSign + unsubscribeSuffix)) {
			showMessageDialog("请选择模板");
			return;
		}
		if(sendCount == 0) {
			showMessageDialog("无有效手机号，请重新选择");
			return;
		}
		// These flags are set when a chosen template contains activity or coupon placeholders and
		// none is chosen yet; choosing one, or a template without them, clears them.
		if(activityRequired == 1) {
			showMessageDialog("请选择活动");
			return;
		}
		if(couponRequired == 1) {
			showMessageDialog("请选择优惠券");
			return;
		}

		if(noticeTv.getVisibility() == View.VISIBLE) {
			showMessageDialog("短信内容不支持非互动吧链接");
			return;
		}

		// Mobiles and the select-all flag overwrite the entity only when non-blank, so values from
		// the "data" extra otherwise remain.
		smsEntity.sourceType = recipientType;
		if(HudongbaUtils.isNotBlank(checkAllFlag)) {
			smsEntity.isChisCheckAll = checkAllFlag;
		}
		if(HudongbaUtils.isNotBlank(mobiles)) {
			smsEntity.mobiles = mobiles;
		}
		sendSmsEntity(smsEntity);
	}
	
	/**
	 * 发送群发
	 */
	public void sendSmsEntity(MassSendSmsEntity smsEntity) {
		// MassSendCallback2 gets both the activity and the entity sent.
		new SmsSendRequest().sendSms(smsEntity,new MassSendCallback2(this,smsEntity));
	}
	
	void showSuccessTip(String sendType) {
		// Shows the success icon with the given send-type text for 2000 ms.
		DialogUtils.showInvoiceSubmitFailedTimed(this, sendType,R.drawable.icon_submit_success, 2000);
	}

	/**
	 * 加载短信余额
	 */
	public void loadSmsBalance() {
		new UserNameRequest().requestUserName(new MsgTemplateCallback(this));
	}

	/**
	 * 加载短信套餐
	 */
	public void loadSmsPackages() {
		new SmsMarketingRequest().requestSmsMarketing(new SmsCountCallback(this));
	}

	/**
	 * 查询短信签名
	 */
	private void loadSmsSign() {
		ShopAuditService shopAuditService = new ShopAuditService();
		shopAuditService.queryShopAudit("2", new ShopAuditCallback(this));
	}
	
	/**
	 * 保存短信模板
	 */
	private void saveTemplate(String content) {
		ContentSubmitService service = new ContentSubmitService();
		service.submitContent(content, new MsgCreateCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so counts refresh after returning from the recharge page or a
		// picker.
		loadSmsPackages();
		loadSmsBalance();
		if (checkUrlOnResume) {
			checkWhiteDomains();
		}
	}

	private void insertPlaceholder(String link) {
		int selectionStart = smsTemplateEt.getSelectionStart();
		Editable editable = smsTemplateEt.getEditableText();
		// A cursor inside the text inserts there; a cursor at the end or an invalid position (-1)
		// appends, which gives the same result at the end.
		if (selectionStart >= 0 && selectionStart < editable.length()) {
			editable.insert(selectionStart, link);
		} else {
			editable.append(link);
		}
	}
}
