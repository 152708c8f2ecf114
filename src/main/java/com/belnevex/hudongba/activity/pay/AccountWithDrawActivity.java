/*
 * Lets the user enter an amount to withdraw from an account balance to a bank card and submit it.
 * Card details, balance and today's remaining count first come from the launching Intent in
 * onCreate. They are then reloaded from AccountInfoRequest on every onResume through
 * applyAccountInfo. The balance is capped at 10000 to form maxAmount, which both the input hint
 * and submitWithdraw use. A withdraw click must pass the double-click guard and the
 * remaining-count check; submitWithdraw then validates the text, requestWithdraw sends it, and
 * onWithdrawSucceeded updates the count, balance and cap and opens WithDrawSuccessActivity. An
 * "onEventBusFinish" RxBus subscription, posted by WithDrawSuccessActivity's complete button, is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.belnevex.hudongba.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.AccountInfoRequest;
import app.api.service.WithdrawApplyService;
import app.api.service.result.entity.ResultAccountBaseEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.view.glide.GlideLoader;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 申请提现
 */
public class AccountWithDrawActivity extends BaseActivity implements
		View.OnClickListener {

	// 银行信息
	private String balance;
	private String cardState;
	private String bankName;
	private String bankIcon;
	private String bankNum;
	/**
	 * Withdrawals still allowed today; it keeps its previous value (0 at start) whenever the count
	 * text fails to parse, so the withdraw button then shows the zero-count toast.
	 */
	private int withdrawCount;
	private String applyUserName;
	private String applyType;
	private String companyName = "";

	// 银行信息视图
	private TextView withdrawCountView;
	private ImageView bankIconView;
	private TextView bankNameView;
	private TextView bankNumView;
	EditText amountInput;
	LinearLayout contentLayout;
	RelativeLayout loadingLayout;
	/**
	 * Time in milliseconds of the last withdraw click that isRepeatedClick accepted; it is 0 at
	 * start, so the first click always passes.
	 */
	private long lastClickTime;

	/**
	 * Kept so onDestroy can unregister this same observable under the same name.
	 */
	Observable<String> eventSubscription;
	/**
	 * Largest amount submitWithdraw accepts: the parsed balance capped at 10000, or 0 when the
	 * balance does not parse.
	 */
	private double maxAmount = 0;
	private String placeholder = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_withdraw);
		// The activity stays in MainApplication.activities until onDestroy removes it.
		MainApplication.activities.add(this);
		subscribeEvents();
		// readIntentExtras fills the fields and initViews finds the views; showBankInfo needs
		// both, so these three calls must keep this order.
		readIntentExtras();
		initViews();
		showBankInfo();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);// 左右切换效果
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on each return to the screen, including after coming back from
		// SelectBankListActivity, so the shown card, balance and count follow the server rather
		// than the Intent.
		loadAccountInfo();
	}

	private void subscribeEvents() {
		eventSubscription = RxBus.getInstance().observe("onEventBusFinish", String.class);
		// WithdrawFinishAction receives this activity and runs for each "onEventBusFinish" String
		// posted on RxBus.
		eventSubscription.subscribeOn(AndroidSchedulers.mainThread()).subscribe(new WithdrawFinishAction(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (MainApplication.activities.contains(this)) {
			MainApplication.activities.remove(this);
		}
		// Unregisters with the same name and observable that subscribeEvents used.
		RxBus.getInstance().unregister("onEventBusFinish", eventSubscription);
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			balance = intent.getStringExtra("balance");
			cardState = intent.getStringExtra("state");
			bankName = intent.getStringExtra("bankName");
			bankIcon = intent.getStringExtra("bankIcon");
			bankNum = intent.getStringExtra("bankNum");
			try {
				// A missing or non-numeric "count" extra throws NumberFormatException, which is
				// swallowed so withdrawCount keeps 0.
				withdrawCount = Integer.valueOf(intent.getStringExtra("count"));
			} catch (NumberFormatException e) {
			}
			applyUserName = intent.getStringExtra("name");
			applyType = intent.getStringExtra("type");
			companyName = intent.getStringExtra("companyName");
		}
	}

	private void initViews() {
		LinearLayout titleBack = (LinearLayout) findViewById(R.id.layout_title_bar_back);
		titleBack.setVisibility(View.VISIBLE);
		TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
		backText.setText(R.string.back);
		TextView title = (TextView) findViewById(R.id.tv_title_bar_title);
		title.setText(R.string.withdraw);
		Button titleSkip = (Button) findViewById(R.id.btn_title_bar_skip);
		titleSkip.setVisibility(View.GONE);

		bankIconView = (ImageView) findViewById(R.id.iv_bank_list_item_icon);
		bankNameView = (TextView) findViewById(R.id.tv_bank_name);
		bankNumView = (TextView) findViewById(R.id.tv_bank_num);

		View bankLayout = findViewById(R.id.layout_bank_info);
		bankLayout.setOnClickListener(this);
		withdrawCountView = (TextView) findViewById(R.id.tv_withdraw_count);
		amountInput = (EditText) findViewById(R.id.et_account_withdraw);
		contentLayout = (LinearLayout) findViewById(R.id.layout_content);
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
		ImageView loadingImage = (ImageView) findViewById(R.id.pb_vote_details_loading);
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage
				.getDrawable();
		animationDrawable.start();
		// The loading overlay starts hidden; submitWithdraw shows it while a request runs.
		loadingLayout.setVisibility(View.GONE);
		View ageRules = findViewById(R.id.tv_withdraw_rule);
		ageRules.setOnClickListener(this);
		View withDraw = findViewById(R.id.btn_withdraw);
		withDraw.setOnClickListener(this);
		titleBack.setOnClickListener(this);
	}

	private void showBankInfo() {
		GlideLoader.loadImage(this, bankIcon, bankIconView);
		bankNameView.setText(bankName);
		bankNumView.setText(bankNum);
		// Plain prompt with no color; applyAccountInfo and onWithdrawSucceeded later show the same
		// text with the count's first character colored.
		String withdrawCountPrompt = "今天还可以提现" + withdrawCount + "次";
		withdrawCountView.setText(withdrawCountPrompt);
		double value = 0;
		try {
			value = Double.valueOf(balance);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// Caps one withdrawal at 10000: a balance of "12500.5" gives the hint 本次最多转出10000.0元 and
		// maxAmount 10000, while "80" gives 80.0.
		if (value > 10000) {
			value = 10000;
		}
		amountInput.setHint("本次最多转出" + value + "元");
		maxAmount = value;
		// The watcher is added once here and gets the activity itself; applyAccountInfo does not
		// add another.
		amountInput.addTextChangedListener(new WithdrawAmountWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_bar_back:
			finishAnimRightOut();
			break;

		case R.id.layout_bank_info:
			Intent intent = new Intent(this, SelectBankListActivity.class);
			// The count is passed as a String, the same form in which this screen reads its own
			// "count" extra.
			intent.putExtra("count", "" + withdrawCount);
			intent.putExtra("name", applyUserName);
			intent.putExtra("type", applyType);
			intent.putExtra("balance", balance);
			intent.putExtra("companyName", companyName);
			startActivity(intent);
			break;

		case R.id.tv_withdraw_rule:
			CommonUtils.openWebPage(this, WebUrls.quotaUrl, "");
			break;

		case R.id.btn_withdraw:
			// The double-click guard runs before the count check, so a second tap within one
			// second shows no toast at all.
			if (isRepeatedClick()) {
				break;
			}
			// 今天的提现次数
			if (withdrawCount <= 0) {
				CommonUtils.showToast(this, "今天还可以提现0次",
						Toast.LENGTH_SHORT);
				break;
			}
			submitWithdraw();
			break;
		default:
			break;
		}
	}

	/**
	 * 防止点两次
	 */
	public boolean isRepeatedClick() {
		long currentTime = System.currentTimeMillis();
		boolean isClick;
		// A click is accepted only if at least 1000 ms have passed since the last accepted one;
		// rejected clicks do not move lastClickTime. With clicks at 0, 600 and 1100 ms, the first
		// and third pass and the second is dropped.
		if (currentTime - lastClickTime < 1000) {
			isClick = true;
		} else {
			lastClickTime = currentTime;
			isClick = false;
		}
		return isClick;
	}

	private void submitWithdraw() {
		// The keyboard is hidden before any check, so it closes even when validation fails.
		hideKeyboard();
		String countString = amountInput.getText().toString().trim();
		if (CommonUtils.isEmpty(countString)) {
			showToast("请输入提现金额", Toast.LENGTH_SHORT);
			return;
		}
		double count;
		try {
			count = Double.valueOf(countString);
			// Only the upper bound is checked here: with maxAmount 10000, an input of 10000.01 is
			// refused.
			if (count > maxAmount) {
				showToast("本次最多转出" + maxAmount + "元",
						Toast.LENGTH_SHORT);
				return;
			}
		} catch (NumberFormatException e) {
			showToast("提现金额只能是数字", Toast.LENGTH_SHORT);
			return;
		}
		// The content stays hidden behind the loading view until onWithdrawSucceeded restores it.
		loadingLayout.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
		// The amount is sent in Double form, so an input of "50" goes out as "50.0".
		requestWithdraw("" + count);
	}

	private void requestWithdraw(final String count) {
		String accessToken = AppUtils.getAccessToken();
		// The callback receives this activity and the same amount string that was sent.
		new WithdrawApplyService().applyWithdraw(accessToken, count, "", new WithdrawApplyCallback(this, count));
	}

	final void onWithdrawSucceeded(final String count, String sendTime) {
		// Counts the accepted withdrawal locally, without waiting for the next loadAccountInfo.
		withdrawCount--;
		SpannableString prompt = new SpannableString("今天还可以提现" + withdrawCount
				+ "次");
		int color = Color.parseColor("#B71414");
		ForegroundColorSpan span = new ForegroundColorSpan(color);
		// Colors index 7 only, the first character after the seven-character prefix 今天还可以提现, which
		// is the first digit of the count.
		prompt.setSpan(span, 7, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		withdrawCountView.setText(prompt);
		try {
			double value = Double.valueOf(balance);
			// Subtracts the sent amount from the stored balance: "300" minus "50.0" leaves balance
			// "250.0", hint 250.0 and maxAmount 250.0. The stored balance itself is never capped.
			value -= Double.valueOf(count);
			balance = String.valueOf(value);
			if (value > 10000) {
				value = 10000;
			}
			amountInput.setHint("本次最多转出" + value + "元");
			maxAmount = value;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// Clearing the text also runs the amount watcher with an empty value.
		amountInput.setText("");

		loadingLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		// The server's send time goes to WithDrawSuccessActivity, which reformats it.
		Intent intent = new Intent(AccountWithDrawActivity.this, WithDrawSuccessActivity.class);
		intent.putExtra("send_time", sendTime);
		startActivity(intent);
	}

	private void loadAccountInfo() {
		new AccountInfoRequest().load(new AccountBaseCallback(this));
	}

	void applyAccountInfo(ResultAccountBaseEntity accountInfo) {
		// Every Intent-sourced field except companyName is replaced here, so after the first
		// onResume the server values win.
		cardState = accountInfo.cardState;
		balance = accountInfo.accountBalance;
		try {
			// This catches any Exception, so a missing count also leaves withdrawCount unchanged.
			withdrawCount = Integer.valueOf(accountInfo.withdrawcount);
		} catch (Exception e) {
		}
		applyType = accountInfo.apply_type;
		applyUserName = accountInfo.applyUserName;
		bankName = accountInfo.bankName;
		bankIcon = accountInfo.bankIcon;
		bankNum = accountInfo.cardNum;
		GlideLoader.loadImage(this, bankIcon, bankIconView);
		bankNameView.setText(bankName);
		bankNumView.setText(bankNum);
		// 今天的提现次数
		String withdrawCountPrompt = "今天还可以提现" + withdrawCount + "次";
		SpannableString prompt = new SpannableString(withdrawCountPrompt);
		int color = Color.parseColor("#B71414");
		ForegroundColorSpan span = new ForegroundColorSpan(color);
		prompt.setSpan(span, 7, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		withdrawCountView.setText(prompt);
		// Same 10000 cap as showBankInfo, recomputed from the refreshed balance.
		double value = 0;
		try {
			value = Double.valueOf(balance);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (value > 10000) {
			value = 10000;
		}
		amountInput.setHint("本次最多转出" + value + "元");
		maxAmount = value;
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
	}

	/**
	 * 监听键盘
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back runs the slide-out finish and then still passes the key to the superclass.
			finishAnimRightOut();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
