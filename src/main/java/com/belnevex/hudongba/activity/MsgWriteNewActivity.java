/*
 * Group SMS screen that charges sends against a prepaid SMS balance rather than a free-send count.
 * Intent extras supply the recipient count, the balance, the characters per message, a fixed
 * prompt and a total length limit. The cost is recipients times message pages, where pages are the
 * content length divided by the per-message size and rounded up. updateCostView switches between
 * normal and low-balance layouts and disables sending when the balance cannot cover the cost.
 * validateAndSend repeats that check before handing the text to SmsSendService. Returning from the
 * package purchase screen reloads the balance. Drafts are saved on stop or from the draft button
 * and cleared after submission.
 */
package com.belnevex.hudongba.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.config.ApiConfig;
import app.api.service.SmsBalanceService;
import app.api.service.SmsSendService;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.db.SmsDraftStore;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.NetworkUtils;
import com.belnevex.hudongba.utils.StringUtils;

/**
 * 短信群发页面
 */
public class MsgWriteNewActivity extends BaseActivity implements View.OnClickListener {

	// views start
	private RelativeLayout draftLayout;
	private TextView selectedCountView;
	EditText contentEditText;
	Button sendButton;
	TextView descView;
	private LinearLayout noBalanceLayout;
	private LinearLayout lowBalanceLayout;
	private LinearLayout normalLayout;
	TextView totalSmsView;
	TextView remainingSmsView;
	private TextView titleView;
	private TextView promptView;
	private TextView peopleView;
	private TextView timesView;
	private TextView costView;
	private Button buySmsPackageButton;
	private Button mineSmsPackageButton;
	private TextView pageCountView;
	// views end

	// data start
	private String infoId;
	private String infoType;
	private String phoneNum;
	private String distinctNum;
	private String smsData;
	private String defaultContent;
	private String sendType;

	/**
	 * Balance as a decimal string. It is parsed with Integer.parseInt wherever the cost is
	 * compared, as are phoneNum and totalSize, so each must hold an integer string.
	 */
	String smsQuantity = "0";
	/**
	 * Characters per billed message, used as the divisor in pageCount.
	 */
	private int fixedSize = 0;
	private String fixedPrompt;
	private String totalSize;

	private SmsDraftStore draftStore;
	private String totalCost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_write_new);

		readIntent();
		initViews();
		// initDraftStore also calls refresh, which fills the editor and computes the cost. It must
		// therefore run after readIntent and initViews.
		initDraftStore();

		overridePendingTransition(R.anim.activity_open, R.anim.activity_stay);
	}

	/**
	 * Ceiling division of length by smsFixedSize. For example, 150/75 is exactly 2 pages; 151/75
	 * is 2.01, above the integer quotient 2, so 3 pages; a length of 0 gives 0. smsFixedSize must
	 * be nonzero, because the integer division throws on zero.
	 */
	public static int pageCount(int length, int smsFixedSize) {
		double pageNum = (double) length / smsFixedSize;
		if (pageNum > (length) / smsFixedSize) {
			return (length) / smsFixedSize + 1;
		} else {
			return (length) / smsFixedSize ;
		}
	}

	private void sendSms(String content) {
		SmsSendService smsSendService = new SmsSendService();
		smsSendService.send(AppConfig.getUserId(), infoId, infoType, smsData, sendType,
				content, new SendSmsNewCallback(this));
	}

	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			// 活动id
			infoId = intent.getStringExtra("infoId");

			// 活动信息类型
			infoType = intent.getStringExtra("infoType");

			// 群发人数
			phoneNum = intent.getStringExtra("phoneNum");

			distinctNum = intent.getStringExtra("distinctNum");

			smsData = intent.getStringExtra("smsData");

			// 默认内容
			defaultContent = intent.getStringExtra("defaultContent");

			// 1：通知，否则：邀请
			sendType = intent.getStringExtra("sendType");

			// 用户短信包余额
			smsQuantity = intent.getStringExtra("sms_quantity");

			// 每条短信的字数，未设置时为75
			final String smsFixedSize = intent.getStringExtra("sms_fixed_size");
			// A missing or empty extra falls back to 75 characters. Any other value must be a
			// parseable integer, or parseInt throws.
			if (StringUtils.isEmpty(smsFixedSize)) {
				fixedSize = 75;
			} else {
				fixedSize = Integer.parseInt(intent.getStringExtra("sms_fixed_size").toString());
			}

			// 短信固定提示
			fixedPrompt = intent.getStringExtra("sms_fixed_prompt");

			// 短信可编辑的总字数
			totalSize = intent.getStringExtra("sms_total_size");
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("短信群发");

		LinearLayout leftBtn = (LinearLayout) findViewById(R.id.back);
		leftBtn.setVisibility(View.VISIBLE);

		TextView leftBtnTitle = (TextView) findViewById(R.id.back_title);
		leftBtnTitle.setText(R.string.reg_cancel);

		sendButton = (Button) findViewById(R.id.navigation_right_btn);
		sendButton.setVisibility(View.VISIBLE);
		sendButton.setText(R.string.user_send);

		promptView = (TextView) findViewById(R.id.desc_tip);
		contentEditText = (EditText) findViewById(R.id.content_edit);
		selectedCountView = (TextView) findViewById(R.id.selected_count);
		descView = (TextView) findViewById(R.id.sms_desc);
		pageCountView = (TextView) findViewById(R.id.count_number);
		peopleView = (TextView) findViewById(R.id.who);
		timesView = (TextView) findViewById(R.id.times);
		totalSmsView = (TextView) findViewById(R.id.total_sms);
		remainingSmsView = (TextView) findViewById(R.id.remaining_sms);
		costView = (TextView) findViewById(R.id.coin_cost);

		lowBalanceLayout = (LinearLayout) findViewById(R.id.low_balance_layout);
		normalLayout = (LinearLayout) findViewById(R.id.normal_layout);
		noBalanceLayout = (LinearLayout) findViewById(R.id.no_balance_layout);
		draftLayout = (RelativeLayout) findViewById(R.id.draft_layout);
		mineSmsPackageButton = (Button) findViewById(R.id.mine_sms_package);
		buySmsPackageButton = (Button) findViewById(R.id.buy_sms_package);

		/*** init listener ***/
		mineSmsPackageButton.setOnClickListener(this);
		buySmsPackageButton.setOnClickListener(this);
		draftLayout.setOnClickListener(this);
		TextView protocolView = (TextView) findViewById(R.id.msg_protocol);
		protocolView.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		sendButton.setOnClickListener(this);

		// Attached before updateContentView sets the text, so this watcher also sees the prefilled
		// content.
		contentEditText.addTextChangedListener(new MsgWriteNewInputWatcher(this));
	}

	private void initDraftStore() {
		draftStore = new SmsDraftStore(MsgWriteNewActivity.this);
		refresh();
	}

	private void updateContentView() {
		promptView.setText(fixedPrompt);

		// Registered before setText so both watchers react to the draft or default text.
		addContentWatcher();

		String content = draftStore.getDraft(infoId, infoType, sendType);
		if (!NetworkUtils.isEmpty(content)) {
			contentEditText.setText(content);
		} else {
			contentEditText.setText(defaultContent);
		}
		// Computes the cost once for the prefilled text, whether it came from the draft or the
		// default.
		updateCostView(contentEditText.getText().length());
	}

	private void validateAndSend() {
		String content = contentEditText.getText().toString();
		if ("".equals(content.trim()) || NetworkUtils.isBlank(content)) {
			showToast("请输入短信内容", Toast.LENGTH_SHORT);
			return;
		}

		// The balance check runs before the length check. For example, with a balance of 100, 80
		// characters at 75 per message make 2 pages. With 60 recipients that needs 120, so dif is
		// -20 and sending is refused.
		int pageCount = pageCount(content.length(), fixedSize);
		int dif = Integer.parseInt(smsQuantity)
				- pageCount * Integer.parseInt(phoneNum);

		if (dif < 0) {
			showToast("短信余额不足，请购买短信包", Toast.LENGTH_LONG);
			return;
		}

		// totalSize is the editable limit from the intent, parsed again on each send.
		if (content.length() > Integer.parseInt(totalSize)) {
			showToast("短信内容请在" + totalSize + "个字以内", Toast.LENGTH_SHORT);
			return;
		}

		sendSms(content);
	}

	private void addContentWatcher() {
		contentEditText.addTextChangedListener(new MsgWriteNewTextWatcher(this));
	}

	private void loadSmsBalance() {
		SmsBalanceService smsBalanceService = new SmsBalanceService();
		// Invoked from onActivityResult after the purchase screen returns. The callback receives
		// this activity.
		smsBalanceService.loadBalance(AppConfig.getUserId(), new SmsBalanceCallback(this));
	}

	private void hideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(contentEditText.getWindowToken(),
				0);
	}

	/**
	 * Saves non-blank text as the draft for this id, type and mode. Blank text leaves any stored
	 * draft unchanged. Called from onStop and from the draft button.
	 */
	public void initSessionAndShare() {
		String draft = contentEditText.getText().toString();
		if (!"".equals(draft.trim())) {
			draftStore.saveDraft(infoId, infoType, sendType, draft);
		}
	}

	public void updateCostView(int contentLength) {
		selectedCountView.setText("已选" + phoneNum + "人");
		peopleView.setText(phoneNum + "人");

		// For example, 30 recipients and 100 characters at 75 per message give 2 pages and a cost
		// of 60. A balance of 50 then takes the insufficient branch.
		int pageCount = pageCount(contentLength, fixedSize);
		pageCountView.setText("" + pageCount);
		timesView.setText("× " + pageCount + "条");

		totalCost = "" + Integer.parseInt(phoneNum) * pageCount;
		costView.setText(totalCost + "条");

		// Both views show the unchanged balance; nothing is deducted here.
		totalSmsView.setText(smsQuantity);
		remainingSmsView.setText(smsQuantity);

		if (Integer.parseInt(smsQuantity) < pageCount
				* Integer.parseInt(phoneNum)) {
			noBalanceLayout.setVisibility(View.VISIBLE);
			normalLayout.setVisibility(View.GONE);
			lowBalanceLayout.setVisibility(View.VISIBLE);
			sendButton.setTextColor(getResources().getColor(R.color.user_gray_c));
			sendButton.setBackgroundResource(R.drawable.manage_button_bg_un);
			// Clearing clickable after the listener was attached stops taps on the send button.
			// Only a later call with enough balance makes it clickable again. The toast repeats
			// every time this branch runs.
			sendButton.setClickable(false);
			showToast("短信余额不足", Toast.LENGTH_LONG);
		} else {
			noBalanceLayout.setVisibility(View.GONE);
			normalLayout.setVisibility(View.VISIBLE);
			lowBalanceLayout.setVisibility(View.INVISIBLE);
			sendButton.setBackgroundResource(R.drawable.publish_button_bg);
			sendButton.setTextColor(getResources().getColor(R.color.white));
			sendButton.setClickable(true);
		}
	}

	public void refresh() {
		updateContentView();
	}

	protected void showSubmitDialog() {
		// Emptying the editor first means the onStop save skips it instead of restoring the
		// submitted text as a draft.
		contentEditText.setText("");
		draftStore.clearDraft();

		DialogUtils.showDetailNoticeDialog(MsgWriteNewActivity.this, "我们已收到您的群发申请:\n1.通过审核后会扣除相应的短信条数；\n2.审核不通过，服务费将反还到您的账户；\n3.审核结果将通过消息中心通知您。", "提交成功", "我知道了", new SubmitNewCallback(MsgWriteNewActivity.this));
	}

	/**
	 * 退出当前页面
	 */
	protected void exitActivity() {
		finish();
		overridePendingTransition(R.anim.push_right_in_public,
				R.anim.push_right_out_public);
	}

	// ------------------
	// override
	// ------------------

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Runs for any result code, so the balance is reloaded even when the purchase screen
		// returns without a purchase.
		case 10011:
			loadSmsBalance();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitActivity();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.msg_protocol:
			Intent intentDialogin = new Intent(this, StatementActivity.class);
			intentDialogin.putExtra("url", ApiConfig.wwwRealm + "/app/sms_term");
			intentDialogin.putExtra("title",
					getString(R.string.service_agreement_title));
			startActivity(intentDialogin);
			break;
		case R.id.navigation_right_btn:
			// Here no free-count gate applies; validateAndSend alone decides. The event is logged
			// before validation.
			com.umeng.analytics.MobclickAgent.onEvent(MsgWriteNewActivity.this, "mng_sign_batch_suc");
			hideKeyboard();
			validateAndSend();
			break;
		case R.id.back:
			exitActivity();
			break;
		case R.id.draft_layout:
			// The draft is saved here and then again by onStop with the same content.
			initSessionAndShare();
			exitActivity();
			break;
		case R.id.buy_sms_package:
			intent = new Intent(MsgWriteNewActivity.this,
					BuySMSPackageActivity.class);
			intent.putExtra("infoId", infoId);
			intent.putExtra("infoType", infoType);
			// Request code 10011 routes the return to onActivityResult, which reloads the balance.
			startActivityForResult(intent, 10011);
			break;
		case R.id.mine_sms_package:
			intent = new Intent(MsgWriteNewActivity.this,
					MineSMSPackageActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		com.umeng.analytics.MobclickAgent.onPageStart("管理-群发短信页");
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
		com.umeng.analytics.MobclickAgent.onPageEnd("管理-群发短信页");
	}

	@Override
	protected void onStop() {
		super.onStop();

		initSessionAndShare();
	}

}
