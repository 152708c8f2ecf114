/*
 * Screen for writing a group SMS about one activity or recruitment and submitting it, in notice
 * mode or invite mode. onCreate reads the intent extras into fields, binds the views, and fills
 * the editor from a stored draft or the default text. It also shows a tip toast the first time
 * each mode and type is used. Sending is possible only while the free-send count from the intent
 * is above zero, and the text must be non-blank and at most 200 characters before SmsSendService
 * receives it. A draft keyed by id, info type and send type is saved on stop and cleared after
 * submission.
 */
package com.belnevex.hudongba.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.config.ApiConfig;
import app.api.service.SmsSendService;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.db.SmsDraftStore;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.NetworkUtils;
import com.belnevex.hudongba.utils.PrefUtils;

/**
 * 短信群发页面
 */
public class MsgWriteActivity extends BaseActivity implements View.OnClickListener {

	// data start
	private String infoId;
	private String infoType;
	private String phoneNum;
	private String distinctNum;
	private String smsData;
	private String defaultContent;
	private String sendType;
	
	/**
	 * Created in bindData. onStop relies on it, so it must exist before the activity can stop.
	 */
	private SmsDraftStore draftStore;
	// data end

	// views start
	private EditText contentEditText;
	Button sendButton;
	private TextView titleView;
	private TextView phoneNumView;
	private TextView distinctNumView;
	private TextView descView;
	TextView countView1;
	TextView hintView;
	/**
	 * Free sends remaining, read from the int extra "limit". It is 0 when the extra is absent, and
	 * then the send tap does nothing.
	 */
	private int limit;
	private TextView freeCountView;
	
	// views end

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_write);

		// Order matters: bindData reads the intent fields and the views found by initViews, and
		// showTipDialog reads sendType and infoType.
		readIntent();
		initViews();
		bindData();
		showTipDialog();
		
		overridePendingTransition(R.anim.activity_open,
				R.anim.activity_stay);
	}

	// ------------------
	// private
	// ------------------

	private void readIntent() {
		Intent intent = getIntent();
		// Without an intent every string field stays null and limit stays 0.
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
			
			// 可以免费群发短信的次数
			limit = intent.getIntExtra("limit", 0);
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		
		LinearLayout leftBtn = (LinearLayout) findViewById(R.id.back);
		leftBtn.setVisibility(View.VISIBLE);
		
		TextView leftBtnTitle = (TextView) findViewById(R.id.back_title);
		leftBtnTitle.setText(R.string.reg_cancel);
		
		sendButton = (Button) findViewById(R.id.navigation_right_btn);
		sendButton.setVisibility(View.VISIBLE);
		sendButton.setText(R.string.user_send);
		
		freeCountView = (TextView) findViewById(R.id.free_count);
		
		descView = (TextView) findViewById(R.id.desc_tip);
		
		phoneNumView = (TextView) findViewById(R.id.phone_number);
		distinctNumView = (TextView) findViewById(R.id.distinct_number);
		
		hintView = (TextView) findViewById(R.id.hint);
		
		countView1 = (TextView) findViewById(R.id.count_number);
		contentEditText = (EditText) findViewById(R.id.content_edit);
		
		/*** init listener ***/
		TextView protocolView = (TextView) findViewById(R.id.msg_protocol);
		protocolView.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		
		// Registered before bindData fills the editor, so this watcher also sees the initial draft
		// or default text.
		contentEditText.addTextChangedListener(new MsgWriteInputWatcher(this));
	}
	
	private void bindData() {
		draftStore = new SmsDraftStore(MsgWriteActivity.this);
		
		phoneNumView.setText(phoneNum);
		distinctNumView.setText(distinctNum);
		// Matches the 200-character cap enforced in validateAndSend.
		countView1.setText("200");
		
		// Only the exact string "1" selects notice mode. Null or any other value is treated as an
		// invite.
		if ("1".equals(sendType)) {
			titleView.setText("发送通知");
			descView.setText("短信内容仅限于活动时间、地址、注意事项等重要提醒，否则无法通过审核。用户无法回复本短信。短信经审核后由系统发送，请勿发送违法、反动内容。");
		} else {
			titleView.setText("发送邀请");
			descView.setText("短信仅作为通知使用，用户无法回复。因运营商限制，部分短信可能会有延迟或无法送达。短信经审核后由系统发送，请勿发送违法、反动内容。");
		}
		
		// Added before setText so that both watchers react to the prefilled content.
		addContentWatcher();
		
		// A stored draft for the same id, type and send mode takes precedence over the default
		// content.
		String draft = draftStore.getDraft(infoId, infoType, sendType);
		if (!NetworkUtils.isEmpty(draft)) {
			contentEditText.setText(draft);
		} else {
			contentEditText.setText(defaultContent);
		}
		
		SpannableString spannableWelcome = new SpannableString(String.format("当前活动，还剩%1$s次免费群发机会", limit));
		// Colours index 7, the first character after the seven-character prefix, which is the
		// count's first digit. For example, limit 3 renders ...还剩3次... with the 3 highlighted.
		spannableWelcome.setSpan(new ForegroundColorSpan(Color.parseColor("#0095DF")), 7, 8,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		freeCountView.setText(spannableWelcome);
	}
	
	private void addContentWatcher() {
		contentEditText.addTextChangedListener(new MsgWriteTextWatcher(this));
	}
	
	private void showTipDialog() {
		// Each of the four mode and type combinations has its own preference flag, so its toast
		// appears only while that flag is still false. Info types other than party and recruit get
		// no tip.
		if ("1".equals(sendType)) {
			if ("party".equals(infoType)) {
				if (!PrefUtils.getBoolean(MsgWriteActivity.this, "tipGroupSmsParty", false)) {
					PrefUtils.putBoolean(MsgWriteActivity.this, "tipGroupSmsParty", true);
					showToast("每次活动可群发3次免费短信通知", Toast.LENGTH_LONG);
				}
			} else if ("recruit".equals(infoType)){
				if (!PrefUtils.getBoolean(MsgWriteActivity.this, "tipGroupSmsRecruit", false)) {
					showToast("每次招募可群发3次免费短信通知", Toast.LENGTH_LONG);
					PrefUtils.putBoolean(MsgWriteActivity.this, "tipGroupSmsRecruit", true);
				}
			}
		} else {
			if ("party".equals(infoType)) {
				if (!PrefUtils.getBoolean(MsgWriteActivity.this, "tipInviteSmsParty", false)) {
					PrefUtils.putBoolean(MsgWriteActivity.this, "tipInviteSmsParty", true);
					showToast("每次活动可群发1次免费短信邀请老用户", Toast.LENGTH_LONG);
				}
			} else if ("recruit".equals(infoType)){
				if (!PrefUtils.getBoolean(MsgWriteActivity.this, "tipInviteSmsRecruit", false)) {
					PrefUtils.putBoolean(MsgWriteActivity.this, "tipInviteSmsRecruit", true);
					showToast("每次招募可群发1次免费短信邀请老用户", Toast.LENGTH_LONG);
				}
			}
		}
	}

	private void validateAndSend() {
		String content = contentEditText.getText().toString();
		// Whitespace-only text is rejected before the length check.
		if ("".equals(content.trim()) || NetworkUtils.isBlank(content)) {
			showToast("请输入短信内容", Toast.LENGTH_SHORT);
			return;
		}
		
		// 短信内容不超过200个字
		if (content.length() > 200) {
			showToast("短信内容请在200个字符以内", Toast.LENGTH_SHORT);
			return;
		}
		
		sendSms(content);
	}
	
	private void sendSms(String content) {
		SmsSendService smsSendService = new SmsSendService();
		smsSendService.send(AppConfig.getUserId(), infoId, infoType, smsData, sendType, content, new SendSmsCallback(MsgWriteActivity.this));
	}

	private void hideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(contentEditText.getWindowToken(),
				0);
	}

	protected void initSessionAndShare() {
		// Emptying the editor here makes onStop skip the save, so the submitted text is not stored
		// back as a draft.
		contentEditText.setText("");
		draftStore.clearDraft();
		DialogUtils.showNoticeDialog(MsgWriteActivity.this, "我们已收到您的群发申请，审核结果将通过消息中心通知您", "提交成功", "我知道了", new SubmitSuccessCallback(MsgWriteActivity.this));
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Runs the exit animation, then still passes the key to the superclass and returns its
		// result.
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
		switch (v.getId()) {
		case R.id.msg_protocol:
			Intent intentDialogin = new Intent(this, StatementActivity.class);
			intentDialogin.putExtra("url", ApiConfig.wwwRealm + "/app/sms_term");
			intentDialogin.putExtra("title", getString(R.string.service_agreement_title));
			startActivity(intentDialogin);
			break;
		case R.id.navigation_right_btn:
			// With no free sends left, the tap is ignored with no message. The analytics event is
			// logged before validation, so it also counts attempts that validation rejects.
			if (limit > 0) {
				com.umeng.analytics.MobclickAgent.onEvent(MsgWriteActivity.this, "mng_sign_batch_suc");
				hideKeyboard();
				validateAndSend();
			}
			break;
		case R.id.back:
			exitActivity();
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
		
		String draft = contentEditText.getText().toString();
		// Blank text is not saved, so an emptied editor leaves any previously stored draft as it
		// was.
		if (!"".equals(draft.trim())) {
			draftStore.saveDraft(infoId, infoType, sendType, draft);
		}
	}
}
