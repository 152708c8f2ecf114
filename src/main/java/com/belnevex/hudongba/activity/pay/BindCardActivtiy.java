/*
 * Collects and submits bank-card binding details: holder name, card number, account location and
 * branch. The fields are prefilled from an AccountBankEntity and a bank name passed in the intent.
 * The location arrives either as a result from SetBindUserBankLocationActivity or through the city
 * broadcast. Both paths write the shared province and city fields and then restyle the submit
 * button. The card number can also come from ScanCameraActivity once camera permission is granted.
 * On submit, fields are validated and sent through BankCardRequest. BindCardCallback calls
 * onBindSuccess, which broadcasts "onEventBusFinish" and finishes every activity in
 * MainApplication.activities. The receiver, the activity list entry and the bus subscription are
 * each registered in onCreate and released in onDestroy.
 */
package com.belnevex.hudongba.activity.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.BankCardRequest;
import app.api.service.result.entity.AccountBankEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.permission.PermissionRequester;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 绑定银行卡
 */
public class BindCardActivtiy extends BaseAppCompatActivity implements
		OnClickListener {
	private View rootView;
	private Context activity = null;
	Observable<String> busSubscription;
	/**
	 * Six to thirty digits, nothing else; checked only after digitsPattern has passed, so a
	 * failure here means a wrong length.
	 */
	public final String bankCardPattern = "^\\d{6,30}$";
	public final String digitsPattern = "^\\d+$";

	private RelativeLayout locationLayout;
	private TextView phoneText;
	private TextView localNameText;
	private TextView cardNameText;
	private EditText cardNumEdit;
	private EditText bankBranchEdit;
	private TextView bankNameText;
	private Button submitButton;

	/**
	 * Sent with the bind request; set by fillBankInfo, onActivityResult or the city receiver.
	 */
	private String province = "";
	private String city = "";
	/**
	 * The bank sent with the request always comes from the intent, not from any field on the form.
	 */
	private String bankName;
	private AccountBankEntity accountInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setStatusBarStyle();
		super.onCreate(savedInstanceState);
		activity = this;
		rootView =  LayoutInflater.from(this).inflate(R.layout.activity_bind_card, null);
		setContentView(rootView);
		// Registers this screen so that onBindSuccess can finish it along with the other screens
		// in the list; removed again in onDestroy.
		MainApplication.activities.add(this);

		readIntentData();
		initViews();
		fillBankInfo();
		initGlobalMonitor();
		// Registered after the views exist, because onReceive writes to localNameText and restyles
		// the submit button.
		cityReceiver = new CityResultReceiver();
		IntentFilter choose = new IntentFilter(
				"com.belnevex.hudongba.get_search_city_result");
		registerReceiver(cityReceiver, choose);
		playEnterAnimation();
	}

	private void initGlobalMonitor() {
		busSubscription = RxBus.getInstance().observe(
				"onEventBusFinish", String.class);
		// Any post of "onEventBusFinish" finishes this screen on the main thread, including the
		// post this screen makes itself in onBindSuccess.
		busSubscription.observeOn(AndroidSchedulers.mainThread()).subscribe(
				new Action1<String>() {
					@Override
					public void call(String s) {
						finish();
					}
				});
	}

	@Override
	protected void onPause() {
		super.onPause();
		hideKeyboard();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(cityReceiver);
		hideKeyboard();
		MainApplication.activities.remove(this);
		RxBus.getInstance().unregister(
				"onEventBusFinish", busSubscription);
	}

	private void readIntentData() {
		Intent getStart = getIntent();
		if (getStart != null) {
			accountInfo = (AccountBankEntity) getStart
					.getSerializableExtra("accountInfo");
			bankName = getStart.getStringExtra("bankName");
		}
	}

	private void initViews() {
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
		backLayout.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_title_bar_back_text))
				.setText(R.string.back);
		findViewById(R.id.layout_title_bar_back).setOnClickListener(this);

		submitButton = (Button) findViewById(R.id.btn_title_bar_skip);
		submitButton.setText(R.string.commite);
		submitButton.setVisibility(View.VISIBLE);
		TextView tipText = (TextView) findViewById(R.id.tv_balance_auth_tip);
		String tipStr = tipText.getText().toString();
		// Swaps the placeholder hotline number in the layout text for the stored hotline, falling
		// back to the same placeholder if none is stored.
		tipStr = tipStr.replace("400-000-0000",SharedPrefsUtils.getString(this, 
				"SPNewUtil.hdb_hotline", "400-000-0000"));
		tipText.setText(tipStr);
		((TextView) findViewById(R.id.tv_title_bar_title))
				.setText(R.string.set_bank_card);

		phoneText = (TextView) findViewById(R.id.tv_profile_show_phone);
		cardNumEdit = (EditText) findViewById(R.id.et_bind_card_num);
		cardNameText = (TextView) findViewById(R.id.et_bind_card_name);
		watchInput(cardNumEdit);
		bankNameText = (TextView) findViewById(R.id.tv_bind_select_bank_name);
		watchInput(cardNumEdit);
		submitButton.setOnClickListener(this);
		locationLayout = (RelativeLayout) findViewById(R.id.layout_bind_userbank_location);
		locationLayout.setOnClickListener(this);
		localNameText = (TextView) findViewById(R.id.tv_bind_userbank_localname);
		bankBranchEdit = (EditText) findViewById(R.id.et_bind_bank_name);
		bankBranchEdit.addTextChangedListener(new BankBranchWatcher(this));

		findViewById(R.id.iv_scan_bankcard).setOnClickListener(this);

	}

	/**
	 * Requires initViews to have run. Nothing is prefilled when bankName is blank, accountInfo is
	 * null or applyType is empty. With applyType "1", the name, province and city are always
	 * copied, and the card number, location and branch only when the intent's bank matches the
	 * saved bank. With applyType "2" or "3", the personal or company set is copied depending on
	 * hasChoosedCompany and the matching bank name. Otherwise only the matching holder name is
	 * shown.
	 */
	private void fillBankInfo() {
		bankNameText.setText(bankName);

		// 填写上次的银行卡信息
		if (!StringHelper.isBlankOrNull(bankName) && accountInfo != null 
				&& !HudongbaUtils.isNullOrEmpty(accountInfo.applyType)) {
			if ("1".equals(accountInfo.applyType)) {
				province = accountInfo.cardProvince + "";
				city = accountInfo.cardCity + "";
				cardNameText.setText(accountInfo.applyName + "");
				// 输入和上次一样的银行才填写上次的内容
				if (bankName.equals(accountInfo.bankName)) {
					cardNumEdit.setText(accountInfo.cardNumberFull + "");
					localNameText.setText(accountInfo.cardProvince + "  "
							+ accountInfo.cardCity);
					bankBranchEdit.setText(accountInfo.cardBranch + "");
				} else {
					cardNumEdit.setHint("银行卡号");
					localNameText.setHint("开户地区");
					bankBranchEdit.setHint("开户行支行");
				}
			} else if ("2".equals(accountInfo.applyType)
					|| "3".equals(accountInfo.applyType) ) {
				if (!accountInfo.hasChoosedCompany
						&& bankName.equals(accountInfo.bankName)) {
					province = accountInfo.cardProvince + "";
					city = accountInfo.cardCity + "";
					cardNameText.setText(accountInfo.applyName + "");
					cardNumEdit.setText(accountInfo.cardNumberFull + "");
					localNameText.setText(accountInfo.cardProvince + "  "
							+ accountInfo.cardCity);
					bankBranchEdit.setText(accountInfo.cardBranch + "");
				} else if (accountInfo.hasChoosedCompany
						&& bankName.equals(accountInfo.bankNameCompany)) {
					//之前的公司账户就是该
					province = accountInfo.cardProvinceCompany + "";
					city = accountInfo.cardCityCompany + "";
					cardNameText.setText(accountInfo.companyContactName + "");
					cardNumEdit.setText(accountInfo.cardNumberFullCompany
							+ "");
					localNameText.setText(accountInfo.cardProvinceCompany + "  "
							+ accountInfo.cardCityCompany);
					bankBranchEdit.setText(accountInfo.cardBranchCompany + "");
				} else {
					if (!accountInfo.hasChoosedCompany) {
						cardNameText.setText(accountInfo.applyName + "");
					} else {
						cardNameText.setText(accountInfo.companyContactName + "");
					}
					cardNumEdit.setHint("银行卡号");
					localNameText.setHint("开户地区");
					bankBranchEdit.setHint("开户行支行");
				}
			}
		}

		// 提交按钮
		submitButton.setTextColor(getResources().getColor(
				R.color.light_gray_text_color));
		submitButton.setBackgroundResource(R.drawable.title_bar_skip_down);
		// Recomputes the button style from any prefilled values, overriding the disabled look set
		// just above.
		updateSubmitButton();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_bar_back:
			finishWithAnimation();
			break;
		case R.id.btn_title_bar_skip:
			StatisticsUtils.recordEvent("sponsor_income_set_submit");
			submitBindCard();
			break;
		case R.id.layout_bind_userbank_location:
			StatisticsUtils.recordEvent("sponsor_income_set_place");
			// The result comes back to onActivityResult with resultCode 20034.
			startActivityForResult(new Intent(this,
					SetBindUserBankLocationActivity.class),
					20033);
			hideKeyboard();
			break;
		case R.id.iv_scan_bankcard:

			PermissionRequester.with(this)
					.request(new String[]{"android.permission.CAMERA"})
					.subscribe(new Action1<Boolean>() {
						@Override
						public void call(Boolean aBoolean) {
							onCameraPermissionResult(aBoolean);
						}
					});

			break;
			
			default:
				break;
		}
	}

	private void onCameraPermissionResult(Boolean aBoolean) {
		Boolean cameraPermission= aBoolean;
		if (cameraPermission) {
			startActivityForResult(new Intent(this,
					ScanCameraActivity.class), 10086);
		} else {
			HudongbaUtils.showToast(this, "相机权限被禁用\n你可以在(设置->应用管理->互动吧->权限管理)中配置权限",1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matched on resultCode alone, so any child returning 20034 is treated as a location pick.
		// province and city are overwritten before the empty check, so an empty pick still clears
		// them while leaving the label untouched.
		if (resultCode == 20034) {
			province = data.getStringExtra("province");
			city = data.getStringExtra("city");
			if (HudongbaUtils.isNullOrEmpty(province)
					&& HudongbaUtils.isNullOrEmpty(city)) {
				return;
			}

			localNameText
					.setTextColor(getResources().getColor(R.color.black_color));
			localNameText.setText(province + "  " + city);
			updateSubmitButton();
		} else if (requestCode == 10086 && resultCode == 10012) {
			data.getStringExtra("PicR");
			String numberResult = data.getStringExtra("StringR");
			cardNumEdit.setText(numberResult);
		}
	}

	/**
	 * Checks run in this order: location, card number, branch. The first failure shows one toast
	 * and stops. The holder name is not checked.
	 */
	private void submitBindCard() {
		// 银行卡号
		String bancard = cardNumEdit
				.getText().toString().trim().replaceAll(" ", "");
		// 银行卡姓名
		String cardname = cardNameText.getText().toString().trim();
		String bank_local = localNameText.getText().toString().trim();
		String bank_num = bankBranchEdit.getText().toString().trim();

		if (HudongbaUtils.isNullOrEmpty(bank_local)) {
			showToast("请选择开户所在地", 0);
			return;
		}

		if (HudongbaUtils.isNullOrEmpty(bancard)) {
			showToast("请输入银行卡号", 0);
			return;
		} else if (!bancard.matches(digitsPattern)) {
			showToast("银行卡号格式不正确", 0);
			return;
		} else if (!bancard.matches(bankCardPattern)) {
			showToast("银行卡号位数不正确", 0);
			return;
		}
		if (HudongbaUtils.isNullOrEmpty(bank_num) || HudongbaUtils.isBlankIgnoringNewlines(bank_num)) {
			showToast("请输入开户行支行名称", 0);
			return;
		} else if (bank_num.length() > 100) {
			showToast("请输入正确的支行名称", 0);
			return;
		}
		requestBindCard(bancard, cardname, province, city, bank_num);
	}

	private void requestBindCard(String bancard, String cardname,
			String province, String city, String bank_num) {
		// Sends bankName from the intent rather than anything typed on this screen; the card
		// number is also given to the callback.
		new BankCardRequest().addBankCardWithBank("1",
				cardname, bancard, bankName, province, city, bank_num, new BindCardCallback(this,bancard));
	}

	protected void onBindSuccess(String moneyString) {
		// Result code 10002 is set before finishing, so the caller receives it.
		setResult(10002, new Intent(this,
		AccountBalanceActivity.class));
		RxBus.getInstance().post("onEventBusFinish", "1");
		// Finishes every non-null registered activity, including this one, which was added in
		// onCreate.
		for (Activity ac : MainApplication.activities) {
			if (ac != null) {
				ac.finish();
			}
		}
		finish();
	}

	private void watchInput(EditText watchEdit) {
		watchEdit.addTextChangedListener(
				new CardNumberFormatWatcher(this,watchEdit));
	}

	/**
	 * Changes only the button's colours. The click listener stays attached either way, so
	 * submitBindCard repeats its own checks. The card number is tested untrimmed, so text made
	 * only of spaces still counts as filled here.
	 */
	final void updateSubmitButton() {
		String bancard = cardNumEdit
				.getText().toString();
		String bank_num = bankBranchEdit
				.getText().toString().trim();
		String bank_local = localNameText.getText().toString().trim();
		boolean canCommite = false;
		if (!HudongbaUtils.isNullOrEmpty(bancard)
				&& !HudongbaUtils.isNullOrEmpty(bank_num)
				&& !HudongbaUtils.isNullOrEmpty(bank_local)) {
			canCommite = true;
		}
		// 提交
		if (canCommite) {
			submitButton.setBackgroundResource(R.drawable.btn_title_bar_skip_new);
			submitButton.setTextColor(getResources().getColor(
					R.color.white_color));
		} else {
			submitButton.setTextColor(getResources().getColor(
					R.color.light_gray_text_color));
			submitButton.setBackgroundResource(R.drawable.title_bar_skip_down);
		}
	}

	private CityResultReceiver cityReceiver;
	private class CityResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.belnevex.hudongba.get_search_city_result".equals(intent
					.getAction())) {
				province = intent.getStringExtra("province");
				city = intent.getStringExtra("city");
				// Returns only when both values are empty, after already overwriting the shared
				// fields, the same as the activity-result path.
				if (HudongbaUtils.isNullOrEmpty(province)
						&& HudongbaUtils.isNullOrEmpty(city)) {
					return;
				}

				localNameText.setTextColor(getResources().getColor(
						R.color.black_color));
				localNameText.setText(province + "  " + city);
				updateSubmitButton();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithAnimation();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Any view attached to this window supplies a valid token; locationLayout is used because
		// it is always bound in initViews.
		imm.hideSoftInputFromWindow(locationLayout.getWindowToken(), 0);
	}
}
