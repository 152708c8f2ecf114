/*
 * Shows the organizer's withdrawable balance, lets the user pick a withdrawal route ("1" bank
 * card, "2" Alipay) and a card holder, checks the entered amount and sends a withdrawal request.
 * Each onResume sends the account and organizer info requests. onAccountInfoLoaded copies the
 * answer into fields, rebuilds accountBankInfo, sets the balance state through setBalance and,
 * only when verified, calls refreshWithdrawState to fill holder and card views from applyCards and
 * alipayCards. The withdraw button runs checkWithdrawInput, then initGlobalMonitor, then
 * submitWithdrawRequest. withdrawMode is saved in goBack and restored in initViews, and the code
 * reads index 0 of both card lists for the personal holder and index 1 for the second holder.
 */
package com.belnevex.hudongba.activity.pay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.AccountInfoRequest;
import app.api.service.BankCardRequest;
import app.api.service.OrganizerInfoRequest;
import app.api.service.VipListRequest;
import app.api.service.WithdrawRequest;
import app.api.service.result.entity.AccountBankEntity;
import app.api.service.result.entity.CardListEntity;
import app.api.service.result.entity.ResultAccountBaseEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.auth.AuthenticationAuditStateActivity;
import com.belnevex.hudongba.activity.mine.MineSMSPackageActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.KeyboardVisibilityHelper;
import com.belnevex.hudongba.utils.SharedPrefsUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.FriendPopup;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户余额
 */
public class AccountBalanceActivity extends BaseAppCompatActivity implements View.OnClickListener {

	/**
	 * hasCheckedLayout and unionsLayout are always toggled in opposite directions: mode "1" shows
	 * hasCheckedLayout and hides unionsLayout, and mode "2" does the reverse. cantWithdrawLayout
	 * holds the remaining daily quota set by refreshWithdrawState.
	 */
	private RelativeLayout cantWithdrawLayout, bankInfoLayout,alipayUserNameLayout;
	private LinearLayout hasCheckedLayout, setBankLayout,unionsLayout;
	private TextView withdrawCountText, vipHintText, bottomHintText, totalIncomeText,
			bankTypeText, withdrawButton, smsNumberText, authTipText, bankOfDepositText, applyUserNameText;
	TextView alipayDepositText,alipayUserNameText;
	private ImageView tishiIcon, arrowIcon, bankIcon,alipayArrowIcon;
	private CheckBox alipayCheckBox, unionsCheckBox;
	private String bankIconUrl = "";

	/**
	 * Copied from the launching intent in readIntentExtras. hasPurchaseOrder picks the purchase or
	 * carry price in onAccountInfoLoaded and is the first argument of every withdraw request.
	 */
	private String authState, isPerson, userName, companyName, hasPurchaseOrder;
	ClearEditText withdrawEdit;
	private ImageView bankTypeIcon, arrayBankIcon;
	private Button withdrawAllButton;
	/**
	 * Taken from the account answer's hasPurchaseOrder and handed to the bill screen in
	 * onSkipAction; it is null until the first answer arrives.
	 */
	private String purchaseOrderState;
	private View rootView;
	private String applyValidateState,userApplyMark;
	private String bankName = "", cardNum = "", withdrawCountLimit = "", remark = "";
	/**
	 * "0" means no route chosen, and checkWithdrawInput refuses to go on with it; "1" is bank card
	 * and "2" is Alipay. The value is restored from preferences in initViews and saved in goBack.
	 */
	private String withdrawMode = "0";
	/**
	 * Replaced by the answer's withdrawMoneyMin when that is not blank. setBalance,
	 * refreshWithdrawState and checkWithdrawInput parse it as a number, so it must stay numeric
	 * text.
	 */
	private String minWithdrawAmount = "50";

	LoadingLayout loadingLayout;
	/**
	 * Sends a new organizer info request on every call; onResume calls it each time the screen
	 * comes back.
	 */
	public void loadWithdrawInfo() {
		new OrganizerInfoRequest().requestOrganizerInfo(new AccountBalanceCallback(this));
	}


	/**
	 * tvHint is the amount label that setBalance sets; etHint shows the minimum, e.g. "50元起提现".
	 */
	private TextView tvHint;
	TextView etHint;
	private String applyType = "", applyUserName = "",  companyContactName = "";
	// 提现金额输入正则表达式
	private final String decimalPattern = "^\\d+\\.\\d{3,}$";


	/**
	 * Both lists are created empty in onCreate and are read by index across many methods: index 0
	 * for the first (personal) holder and index 1 for the second holder. Methods that read index 1
	 * expect two entries.
	 */
	List<CardListEntity> alipayCards;
	List<CardListEntity> applyCards;
	/**
	 * The isCardPersonal value of the chosen Alipay entry. checkWithdrawInput matches entries
	 * against it, and initGlobalMonitor sends it as the person flag in mode "2".
	 */
	String alipayPersonalFlag = "";
	/**
	 * The isCardPersonal value of the chosen bank entry. In mode "1" it is sent with the withdraw
	 * request, and the set-bank tap maps "0" to apply type "2". onActivityResult reads "1" as
	 * index 0 and "0" as index 1.
	 */
	private String applyPersonalFlag = "";
	private String hasBindMobile = "", hasCompanyCard = "", companyCardNumber = "", companyCardState = "",
			companyCheckStatus = "", companyBankOfDeposit = "", companyBankIcon = "";
	/**
	 * onCardPicked sets this to true for the second holder. It is set to false for the first
	 * holder only in mode "1". refreshWithdrawState passes its negation to fillCardInfo, and
	 * onAccountInfoLoaded copies it into accountBankInfo when two bank entries exist.
	 */
	boolean companyCardChosen = false;
	/**
	 * Rebuilt on every account answer and passed to the bank selection screen; it stays null until
	 * the first answer.
	 */
	private AccountBankEntity accountBankInfo = null;
	/**
	 * Parsed from the displayed balance in setBalance. initGlobalMonitor compares the entered
	 * amount against it, and refreshWithdrawState compares it with the minimum.
	 */
	private float balanceValue = 0.0F;
	/**
	 * Read from the cache on every account answer to choose the VIP hint text.
	 */
	private int vipType = 0;
	@SuppressLint("HandlerLeak")
	private Handler handler = new AccountBalanceHandler(this);
	/**
	 * Given to every validation dialog in checkWithdrawInput and initGlobalMonitor.
	 */
	private View.OnClickListener dialogCloseListener = new DialogCloseListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setStatusBarStyle();
		super.onCreate(savedInstanceState);
		// The inflated root is kept because showCardPicker anchors its popup to it.
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_account_balance, null);
		setContentView(rootView);
		// The lists are created before any view or request is set up, so click handlers and
		// answers see empty lists rather than null.
		alipayCards = new ArrayList<>();
		applyCards = new ArrayList<>();

		readIntentExtras();
		initViews();
		// Must run after initViews, because initViews looks up withdrawEdit.
		bindAmountWatcher();
		StatisticsUtils.onEvent("sponsor_income_account_balance");
		playEnterAnimation();
		//请求vip列表
		new VipListRequest().requestVipList();

	}


	/**
	 * 读取intent中的信息
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		// Without an intent, all five extras stay null; hasPurchaseOrder then selects the carry
		// price.
		if (intent != null) {
			authState = intent.getStringExtra("authState");
			isPerson = intent.getStringExtra("isPerson");
			userName = intent.getStringExtra("userName");
			companyName = intent.getStringExtra("companyName");
			hasPurchaseOrder = intent.getStringExtra("hasPurchaseOrder");
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Both requests run on every return to the screen. A screen started with request code
		// 10001 also reloads account info in onActivityResult, which runs before this method, so
		// such a return sends the account request twice.
		loadAccountInfo();
		loadWithdrawInfo();
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopped = true;
	}

	@SuppressLint("SetTextI18n")
	private void initViews() {
		initTitleBar("", "我要提现", "我的账单");

		authTipText = findViewById(R.id.tv_balance_auth_tip);
		tvHint = findViewById(R.id.tv_hint);
		etHint = findViewById(R.id.tv_et_hint);

		loadingLayout = findViewById(R.id.loading_layout);
		// A retry reloads only the account info, not the organizer info.
		loadingLayout.setOnReloadListener(this::onLoadingRetry);

		// 账户余额
		accountBalanceText = findViewById(R.id.tv_account_balance);
		withdrawAllButton = findViewById(R.id.btn_withdraw_all);
		withdrawAllButton.setOnClickListener(this);

		// 累计收益
		totalIncomeText = findViewById(R.id.tv_account_total_income);

		// 提现按钮
		withdrawButton = findViewById(R.id.btn_account_balance_withdraw);
		withdrawButton.setOnClickListener(this);

		// 银行卡当前状态文字
		bankInfoLayout = findViewById(R.id.layout_bank_info);
		bankTypeText = findViewById(R.id.tv_bank_type);

		// 银行卡状态icon
		bankTypeIcon = findViewById(R.id.iv_bank_type);
		arrayBankIcon = findViewById(R.id.iv_array_bank);

		// 我的短信包
		smsBalanceLayout = findViewById(R.id.layout_my_sms_balance);
		smsNumberText = findViewById(R.id.tv_sms_number);
		ImageView pb_vote_details_loading = findViewById(R.id.pb_vote_details_loading);
		// The cast expects the layout's drawable to be an AnimationDrawable; the loading animation
		// starts at once.
		AnimationDrawable animationDrawable = (AnimationDrawable) pb_vote_details_loading.getDrawable();
		animationDrawable.start();
		smsBalanceLayout.setOnClickListener(this);

		bankInfoLayout.setOnClickListener(this);
		hasCheckedLayout = findViewById(R.id.layout_has_checked);
		setBankLayout = findViewById(R.id.layout_set_bank);
		applyUserNameText = findViewById(R.id.tv_apply_user_name);
		bankOfDepositText = findViewById(R.id.iv_bank_of_deposit);
		tishiIcon = findViewById(R.id.iv_tishi);
		findViewById(R.id.iv_tishis).setOnClickListener(this);
		applyUserNameText.setOnClickListener(this);
		tishiIcon.setOnClickListener(this);
		setBankLayout.setOnClickListener(this);

		cantWithdrawLayout = findViewById(R.id.layout_cantack_moneynumber);
		withdrawCountText = findViewById(R.id.tv_withdraw_count);
		withdrawEdit = findViewById(R.id.et_account_withdraw);
		vipHintText = findViewById(R.id.tv_vip_hint);
		String incomePurchaseWithdrawHint = CopywriterConfig.getCopywriter(CopywriterConfig.incomePurchaseWithdrawHint);

		bottomHintText = findViewById(R.id.tv_bottom_hint);
		// The copywriter hint is followed by "查看开票信息 >", and only that suffix is clickable; it
		// opens the invoice dialog.
		HudongbaUtils.setClickableSpan(this, bottomHintText, incomePurchaseWithdrawHint + "查看开票信息 >", "查看开票信息 >", this::onInvoiceInfoClick);

		arrowIcon = findViewById(R.id.iv_arrow);
		// Hidden at first; refreshWithdrawState shows it for a non-personal apply type when both
		// names are present.
		arrowIcon.setVisibility(View.GONE);

		findViewById(R.id.layout_apply_user_name).setOnClickListener(this);
		findViewById(R.id.layout_alipay_user_name).setOnClickListener(this);
		findViewById(R.id.withdraw_unions).setOnClickListener(this);
		findViewById(R.id.withdraw_alipay).setOnClickListener(this);
		alipayCheckBox = findViewById(R.id.iv_arrow_withdraw_alipay);
		unionsCheckBox = findViewById(R.id.iv_arrow_withdraw_unions);
		unionsLayout = findViewById(R.id.layout_untions);

		TextView tvBankService = findViewById(R.id.bank_service);
		// The span runs from index 6 to 8 of this fee message, starting at the fee amount "2".
		HudongbaUtils.setTextColorSpan(tvBankService,"每笔提现收取2元手续费，手续费将从到账金额中扣除",R.color.red_color,6,8);

		alipayUserNameText = findViewById(R.id.tv_alipay_user_name);
		alipayDepositText = findViewById(R.id.iv_alipay_of_deposit);
		alipayArrowIcon = findViewById(R.id.iv_alipay_arrows);
		alipayUserNameLayout = findViewById(R.id.layout_alipay_user_name);
		findViewById(R.id.layout_set_alipay).setOnClickListener(this);

		//默认提现方式
		bankIcon = findViewById(R.id.iv_bankico);
		// The key must match the one written in goBack. Only "1" and "2" change the check boxes
		// and layouts, but any non-blank saved value is copied into withdrawMode; with nothing
		// saved, the mode stays "0".
		String withdawMode = SharedPrefsUtils.getString(MainApplication.appContext, "SPNewUtil.withdaw_mode", "");
		if (HudongbaUtils.isNotBlank(withdawMode)){
			withdrawMode = withdawMode;
			if (withdawMode.equals("1")){
				alipayCheckBox.setChecked(false);
				unionsCheckBox.setChecked(true );
				hasCheckedLayout.setVisibility(View.VISIBLE);
				unionsLayout.setVisibility(View.GONE );
			}else if (withdawMode.equals("2")){
				alipayCheckBox.setChecked(true);
				unionsCheckBox.setChecked(false );
				hasCheckedLayout.setVisibility(View.GONE);
				unionsLayout.setVisibility(View.VISIBLE );
			}
		}
		KeyboardVisibilityHelper keyboardVisibilityHelper = new KeyboardVisibilityHelper(this);
		// The cursor follows the keyboard through setAmountCursorVisible.
		keyboardVisibilityHelper.addVisibilityListener(this::setAmountCursorVisible, this);
	}

	private void onLoadingRetry(View v) {
		loadAccountInfo();
	}

	private void onInvoiceInfoClick(View v) {
		DialogUtils.showInvoiceInformation(AccountBalanceActivity.this);
	}

	/**
	 * 设置有键盘的时候，输入框光标显示
	 *
	 * @param isOpen 是否打开键盘
	 */
	private void setAmountCursorVisible(boolean isOpen) {
		// The cursor shows only while the keyboard is open, so the field does not blink when no
		// input is possible.
		if (isOpen) {
			withdrawEdit.setCursorVisible(true);
		} else {
			withdrawEdit.setCursorVisible(false);
		}
	}

	/**
	 * 绑定金额输入变化监听器
	 */
	private void bindAmountWatcher() {
		// Whatever the watcher does, it is attached to the same field that checkWithdrawInput
		// later reads.
		withdrawEdit.addTextChangedListener(new DecimalInputWatcher(this));
	}

	@Override
	protected void onSkipAction() {
		// Opens the bill list with "-1", "-1" and purchaseOrderState, which is null before the
		// first account answer.
		StatisticsUtils.onEvent("sponsor_income_account_pending_bill");
		MyBillActivity.start(this, "-1", "-1", purchaseOrderState);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_account_balance_withdraw: // 提现
				// Starts the validation chain; a passing amount reaches submitWithdrawRequest
				// through initGlobalMonitor.
				checkWithdrawInput(false);
				break;
			case R.id.tv_about_statement: {
				// Uses request code 10001, so returning reloads the account info in
				// onActivityResult.
				HudongbaUtils.openWebDetailsForResult(this, WebUrls.quotaUrl, "", 10001);
			}
			break;
			case R.id.btn_withdraw_all:
				// Fills in the raw balance text stored by setBalance, which is empty before the
				// first answer, and moves the cursor to the end.
				withdrawEdit.setText(withdrawableAmount);
				withdrawEdit.setSelection(withdrawEdit.getText().length());
				break;
			case R.id.iv_tishi:
			case R.id.iv_tishis: {
				String authProblemMessage = "为了你的资金安全，收款姓名必须和你的认证姓名一致如名称不一致，请重新提交认证。";
				DialogUtils.showNoTitleOneButtonDialog(this, authProblemMessage, "我知道了", Gravity.CENTER, null);
			}
			break;
			case R.id.layout_bank_info:// 这个跳转去认证
				// Only the personal checkStatus is tested here: "2" (verified) makes the tap do
				// nothing, and any other value opens the authentication state screen.
				if ("2".equals(checkStatus)) {
					return;
				}
				openAuthentication();
				break;
			case R.id.layout_my_sms_balance: // 我的短信包
				Intent intent = new Intent(this, MineSMSPackageActivity.class);
				startActivityForResult(intent, 10001);
				break;
			case R.id.layout_apply_user_name:
			case R.id.tv_apply_user_name:
				DialogUtils.showSplashDialog(this);
				// For apply type "1" no picker is shown and the flag comes from the first bank
				// entry, which must exist; for other types the picker needs two entries.
				if (applyType.equals("1")) { // 个人
					//如果是个人
					applyPersonalFlag = applyCards.get(0).isCardPersonal;
				} else {
					showCardPicker(applyCards);
				}
				break;
			case R.id.layout_alipay_user_name:
				DialogUtils.showSplashDialog(this);
				// Same rule as the bank holder row, but applied to the Alipay list.
				if (applyType.equals("1")){
					alipayPersonalFlag = alipayCards.get(0).isCardPersonal;
				}else {
					showCardPicker( alipayCards);
				}
				break;
			case R.id.layout_set_bank: {
				StatisticsUtils.onEvent("sponsor_income_set_chance");
				// Flag "0" is sent as apply type "2" with the company card chosen; any other flag
				// is passed through as the apply type. accountBankInfo is null until the first
				// account answer arrives, so an earlier tap here does nothing.
				if (accountBankInfo == null) {
					break;
				}
				if (applyPersonalFlag.equals("0")) {
					accountBankInfo.applyType = "2";
					accountBankInfo.hasChoosedCompany = true;
				}else{
					accountBankInfo.applyType = applyPersonalFlag;
					accountBankInfo.hasChoosedCompany = false;
				}

				// The entity is passed as an extra, so it must be Serializable or Parcelable. The
				// result code 10002 from that screen triggers a reload and card redisplay in
				// onActivityResult.
				Intent setAccountIntent = new Intent(this, SelectBankListActivity.class);
				setAccountIntent.putExtra("accountInfo", accountBankInfo);
				startActivityForResult(setAccountIntent, 10001);
			}
			break;
			case R.id.withdraw_alipay:
				// Choosing Alipay shows the Alipay block and hides the bank block; the bank option
				// below does the reverse.
				alipayCheckBox.setChecked(true);
				unionsCheckBox.setChecked(false );
				hasCheckedLayout.setVisibility(View.GONE);
				unionsLayout.setVisibility(View.VISIBLE);
				withdrawMode = "2";
				break;
			case R.id.withdraw_unions:
				alipayCheckBox.setChecked(false);
				unionsCheckBox.setChecked(true  );
				hasCheckedLayout.setVisibility(View.VISIBLE);
				unionsLayout.setVisibility(View.GONE );
				withdrawMode = "1";
				break;
			case R.id.layout_set_alipay:
				// Opens the bind dialog; the account is saved through setBankCardAccount.
				DialogUtils.showSplashDialog(this);
				onBindAlipayClick();
				break;
			default:
				break;
		}
	}

	/**
	 * Checks run in this order: empty, below the minimum, zero or negative, no route, and then
	 * whether the chosen holder's entry has an account. A return inside the try stops the chain.
	 * An exception, such as a parse failure on "abc", is printed and falls through to
	 * initGlobalMonitor, which then reports that the amount must be numeric.
	 */
	private void checkWithdrawInput(boolean isAll) {
		String withdrawals = withdrawEdit.getText().toString().trim();
		try {
			if (HudongbaUtils.isNullOrEmpty(withdrawals)) {
				DialogUtils.showNoTitleOneButtonDialog(this, "请输入提现金额", "我知道了", Gravity.CENTER, dialogCloseListener);
				return;
			}
			// The minimum is tested before zero. With minimum "50", entering "0" or "30" both show
			// "单次提现金额请在50元以上", so the zero dialog appears only when the minimum is blank.
			if (HudongbaUtils.isNotBlank(minWithdrawAmount)) {
				Double minAmount = Double.valueOf(minWithdrawAmount);
				if (Double.valueOf(withdrawEdit.getText().toString().trim()) < minAmount) {
					showHintMessage("单次提现金额请在" + minWithdrawAmount + "元以上");
					return;
				}
			}
			if (Float.valueOf(withdrawals) <= 0) {
				DialogUtils.showNoTitleOneButtonDialog(this, "你的提现金额为零", "重新输入", Gravity.CENTER, dialogCloseListener);
				return;
			}
			if (withdrawMode.equals("0")){
				DialogUtils.showNoTitleOneButtonDialog(this, "请选择提现方式", "我知道了", Gravity.CENTER, dialogCloseListener);
				return;
			}
			if (withdrawMode.equals("1")){
				// Only entries whose flag equals the chosen flag are tested. If none match, the
				// check passes.
				for (int i = 0; i < applyCards.size(); i++) {
					if (applyCards.get(i).isCardPersonal.equals(applyPersonalFlag) && !HudongbaUtils.isNotBlank(applyCards.get(i).cardNumber)){
						showHintMessage("请先绑定银行卡");
						return;
					}
				}
			}else if (withdrawMode.equals("2")){
				for (int i = 0; i < alipayCards.size(); i++) {
					if (alipayCards.get(i).isCardPersonal.equals(alipayPersonalFlag) && !HudongbaUtils.isNotBlank(alipayCards.get(i).cardNumber)){
						showHintMessage("请先绑定支付宝");
						return;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		initGlobalMonitor();
	}

	/**
	 * Second stage: the amount must parse and must not exceed balanceValue; the request is then
	 * built from the current route's views. The amount is sent as a double string, so "100"
	 * becomes "100.0". Mode "1" sends the full number kept in bankCardNumber, and mode "2" sends
	 * the text shown in the Alipay account view. Any other mode sends nothing.
	 */
	public void initGlobalMonitor() {
		applyUserNameText.getText().toString().trim();
		String withdrawals = withdrawEdit.getText().toString().trim();
		double withdrawal_money;
		try {
			withdrawal_money = Double.valueOf(withdrawals);

			// The float balance goes through its string form, so 120.5F becomes 120.5; entering
			// 130 then opens the over-balance dialog.
			if (withdrawal_money > Double.valueOf(balanceValue + "")) {
				DialogUtils.showNoTitleOneButtonDialog(this, "提现的金额大于当前余额", "重新输入", Gravity.CENTER, dialogCloseListener);
				return;
			}
		} catch (NumberFormatException e) {
			DialogUtils.showNoTitleOneButtonDialog(this, "提现金额只能是数字", "重新输入", Gravity.CENTER, dialogCloseListener);
			return;
		}
		if(withdrawMode.equals("1")){
			submitWithdrawRequest(hasPurchaseOrder,  withdrawal_money + "",  applyUserNameText.getText().toString(), applyPersonalFlag,withdrawMode,bankCardNumber);
		}else if (withdrawMode.equals("2")){//支付宝
			submitWithdrawRequest(hasPurchaseOrder,  withdrawal_money + "",  alipayUserNameText.getText().toString(), alipayPersonalFlag,withdrawMode,alipayDepositText.getText().toString());
		}
	}


	/**
	 * checkBox receives the route mode ("1" or "2") and bankNumber receives the account number.
	 */
	public void submitWithdrawRequest(String purchaseOrderState, String withdrawal_money, String name, String personFlag, String checkBox, String bankNumber) {
		new WithdrawRequest().withdraw(purchaseOrderState, withdrawal_money, name, personFlag,checkBox,bankNumber,
				new WithdrawResultCallback(this));

	}


	/**
	 * 跳转认证状态页
	 */
	private void openAuthentication() {
		Intent intent = new Intent();
		// The screen is opened with "fromWhere" set to "4" and request code 10001, so returning
		// reloads the account.
		intent.putExtra("fromWhere", "4");
		intent.setClass(this, AuthenticationAuditStateActivity.class);
		startActivityForResult(intent, 10001);
	}


	/**
	 * 显示选择持卡人的弹窗
	 */
	private void showCardPicker(List<CardListEntity> list) {
		// The buttons are labelled from entries 0 and 1, so the list needs two entries. Any
		// exception is printed and no popup is shown.
		try {
			// Each button click goes to onCardPicked with the same list.
			FriendPopup popWin = new FriendPopup(this, view -> onCardPicked(list, view));
			popWin.setButtonTexts(list.get(0).cardHolder, list.get(1).cardHolder, "取消");
			popWin.setTextColors(R.color.theme_color_one, R.color.theme_color_one, R.color.theme_color_three);
			popWin.getBackground().setAlpha(0);
			popWin.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Which views are updated depends on withdrawMode, not on which list was passed. Both personal
	 * flags are always reassigned from both lists at the picked index, so both lists need that
	 * index. In mode "0" only the flags and companyCardChosen change.
	 */
	private void onCardPicked(List list, View view) {
		switch (view.getId()) {
			// Picking the first holder in mode "1" also clears the company choice on
			// accountBankInfo and companyCardChosen.
			case R.id.btn_export_phone: // 选择第一个持卡人
				if (withdrawMode.equals("2")) {//支付宝
					alipayUserNameText.setText(((CardListEntity)list.get(0)).cardHolder);
					if (HudongbaUtils.isNotBlank(alipayCards.get(0).cardNumber)){
						alipayDepositText.setText(alipayCards.get(0).cardNumber);
					}else {
						alipayDepositText.setText("请绑定支付宝账号");
					}
				}else if (withdrawMode.equals("1")){
					applyUserNameText.setText(((CardListEntity)list.get(0)).cardHolder);
					if (accountBankInfo != null) {
						accountBankInfo.hasChoosedCompany = false;
					}
					companyCardChosen = false;
					showBankCard(((CardListEntity)list.get(0)).bankName, ((CardListEntity)list.get(0)).cardNumber,((CardListEntity)list.get(0)).bankIconUrl,
							false);
				}
				applyPersonalFlag = applyCards.get(0).isCardPersonal;
				alipayPersonalFlag = alipayCards.get(0).isCardPersonal;
				break;
			// companyCardChosen becomes true here in every mode, while in mode "1"
			// accountBankInfo's company flag is still set to false.
			case R.id.btn_export_email: // 选择第二个持卡人
				if (withdrawMode.equals("2")) {//支付宝
					alipayUserNameText.setText(((CardListEntity)list.get(1)).cardHolder);
					if (HudongbaUtils.isNotBlank(alipayCards.get(1).cardNumber)){
						alipayDepositText.setText(alipayCards.get(1).cardNumber);
					}else {
						alipayDepositText.setText("请绑定支付宝账号");
					}
				}else if (withdrawMode.equals("1")){
					applyUserNameText.setText(((CardListEntity)list.get(1)).cardHolder);
					if (accountBankInfo != null) {
						accountBankInfo.hasChoosedCompany = false;
					}
					showBankCard(((CardListEntity)list.get(1)).bankName, ((CardListEntity)list.get(1)).cardNumber,
							((CardListEntity)list.get(1)).bankIconUrl,false);
				}
				companyCardChosen = true;
				applyPersonalFlag = applyCards.get(1).isCardPersonal;
				alipayPersonalFlag = alipayCards.get(1).isCardPersonal;
				break;
			case R.id.btn_pop_cancel: // 选择取消
				StatisticsUtils.onEvent("voucher_call_cancel");
				break;
			default:
				break;
		}
	}

	/**
	 * bankCardNumber holds the full number of the displayed bank card and is what mode "1" sends.
	 * checkStatus is the personal audit state from the last answer.
	 */
	private String bankCardNumber = "", checkStatus = "";
	String accountBalance = "", cardState = "";
	/**
	 * With a bank name, the full number is stored, the icon is loaded with Glide and only the last
	 * four digits are shown, e.g. a bank name plus "6222021234567890" gives "****7890" after the
	 * name. A number shorter than four is shown whole. With no bank name, the icon is hidden and a
	 * placeholder is set from noCard and applyType; other apply types leave the text unchanged.
	 */
	private void showBankCard(String bankName, String bankCardNum, String bankIconUrls, boolean noCard) {
		if (!StringHelper.isBlankOrNull(bankName)) {
			bankCardNumber = bankCardNum;
			bankIcon.setVisibility(View.VISIBLE);
			com.bumptech.glide.Glide.with((android.app.Activity) this).load(bankIconUrls).into(bankIcon);
			String bankCardEnd;
			if (bankCardNum.length() >= 4) {
				bankCardEnd = bankCardNum.substring(bankCardNum.length() - 4);
				bankOfDepositText.setText(bankName + "****" + bankCardEnd);
			} else {
				bankOfDepositText.setText(bankName + "****" + bankCardNum);
			}
		}else {
			bankIcon.setVisibility(View.GONE);
			if (noCard){
				bankOfDepositText.setText("请绑定的银行卡");
			}else {
				if ("2".equals(applyType)) {
					bankOfDepositText.setText("请绑定的银行卡");
				} else if ("3".equals(applyType)) {
					bankOfDepositText.setText("请绑定的银行卡");
				} else if ("1".equals(applyType)) {
					bankOfDepositText.setText("请绑定银行卡");
				} else if ("3".equals(applyType)) {
					bankOfDepositText.setText("请绑定银行卡");
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes are tested before the request code, so a 10001 request that returns 6061,
		// 6062 or 10002 is handled by its result branch. The screen still reloads in onResume.
		if (resultCode == 6061) {
			showToast("已经申请提现", Toast.LENGTH_SHORT);
		} else if (resultCode == 6062) {
			// 不做处理
		} else if (resultCode == 10002) {
			loadAccountInfo(); // 重新请求账户信息
			// This runs on the lists as they are now, before the new account answer arrives. With
			// two entries, flag "1" shows index 0 and "0" shows index 1. With fewer, index 0 is
			// shown, so that path needs one entry.
			if (applyCards.size() > 1) {
				if (applyPersonalFlag.equals("1")) {
					showBankCard(applyCards.get(0).bankName, applyCards.get(0).cardNumber, applyCards.get(0).bankIconUrl, true);
				} else if (applyPersonalFlag.equals("0")) {
					showBankCard(applyCards.get(1).bankName, applyCards.get(1).cardNumber, applyCards.get(1).bankIconUrl, true);
				}
			} else {
				showBankCard(applyCards.get(0).bankName, applyCards.get(0).cardNumber, applyCards.get(0).bankIconUrl, false);
			}
		} else if (requestCode == 10001) {
			loadAccountInfo();
		}
	}

	// 账户余额
	private TextView accountBalanceText;
	private RelativeLayout smsBalanceLayout;
	private boolean stopped;

	/**
	 * Each call builds a new request whose callback holds this activity.
	 */
	final void loadAccountInfo() {
		AccountInfoRequest request = new AccountInfoRequest();
		request.load(new AccountBalanceCallback2(this));
	}

	/**
	 * withdrawMoneyMin is trimmed before the blank test, so the answer must carry it as non-null.
	 */
	protected void onAccountInfoLoaded(final ResultAccountBaseEntity data) {
		vipType = CacheUtil.getInt(this, "organizerVipType", 0);
		if (!HudongbaUtils.isNullOrEmpty(data.withdrawMoneyMin.trim())) {
			minWithdrawAmount = data.withdrawMoneyMin;
		} else {
			minWithdrawAmount = "50";
		}
		etHint.setText(minWithdrawAmount + "元起提现");

		applyValidateState = data.applyValidateState;
		userApplyMark = data.userApplyMark;
		cardState = data.cardState;
		accountBalance = data.accountBalance;
		checkStatus = data.checkStatus;
		hasBindMobile = data.has_bind_mobile;
		remark = data.remark;
		withdrawCountLimit = data.withdrawcount;
		applyType = data.apply_type;
		applyUserName = data.applyUserName;
		bankName = data.bankName;
		cardNum = data.cardNum;
		bankIconUrl = data.bankIcon;
		companyContactName = data.company_contact_name;
		hasCompanyCard = data.has_company_card;
		companyCardNumber = data.card_number_company;
		companyCardState = data.card_state_company;
		companyCheckStatus = data.check_status_company;
		companyBankOfDeposit = data.bank_of_deposit_company;
		companyBankIcon = data.bank_ico_company;
		withdrawalBalance = data.withdrawalBlance;
		// A new entity on every answer drops choices made on the selection screen; its card fields
		// are filled from the lists as they stand at this moment.
		accountBankInfo = null;
		accountBankInfo = new AccountBankEntity();
		accountBankInfo.applyType = applyType;
		// The card fields are filled only when applyCards already holds at least one entry when
		// the account answer arrives; an empty list leaves them unset.
		if (applyCards.size() > 0) {
			accountBankInfo.applyName = applyCards.get(0).cardHolder;
			accountBankInfo.cardNumberFull = applyCards.get(0).cardNumber;
			accountBankInfo.cardProvince = applyCards.get(0).bankProvince;
			accountBankInfo.cardCity = applyCards.get(0).bankCity;
			accountBankInfo.cardBranch = applyCards.get(0).bankBranch;
			accountBankInfo.bankName = applyCards.get(0).bankName;
		}
		// Company fields and the company choice are copied only when a second bank entry exists.
		if (applyCards.size() > 1) {
			accountBankInfo.hasChoosedCompany = companyCardChosen;
			accountBankInfo.companyContactName = applyCards.get(1).cardHolder;
			accountBankInfo.cardNumberFullCompany = applyCards.get(1).cardNumber;
			accountBankInfo.cardProvinceCompany = applyCards.get(1).bankProvince;
			accountBankInfo.cardCityCompany = applyCards.get(1).bankCity;
			accountBankInfo.cardBranchCompany = applyCards.get(1).bankBranch;
			accountBankInfo.bankNameCompany = applyCards.get(1).bankName;
		}
		purchaseOrderState = data.hasPurchaseOrder;

		String goldvip = CopywriterConfig.getCopywriter("income_gold_withdraw_hint");

		// A positive vipType shows the gold hint. For 0, the cached buy_zqb picks the hint: "1"
		// silver with a limit link, "0" normal with a link, "2" gold. Other values, and a negative
		// vipType, leave the text as it was.
		if (vipType > 0) {
			vipHintText.setText(goldvip);
		} else if (vipType == 0) {
			String buy_zqb = CacheUtil.getString(this, "buy_zqb", "0");
			if ("1".equals(buy_zqb)) {
				String silvervip = CopywriterConfig.getCopywriter("income_silver_withdraw_hint");
				HudongbaUtils.setClickableSpan(this, vipHintText, silvervip + "我要提升限额",
						"我要提升限额", this::onBackClicked);
			} else if ("0".equals(buy_zqb)) {
				String normal = CopywriterConfig.getCopywriter("income_withdraw_hint") + "我要快速提现、提升限额";
				HudongbaUtils.setClickableSpan(this, vipHintText, normal, "我要快速提现、提升限额", this::onSkipClicked);
			} else if ("2".equals(buy_zqb)){
				vipHintText.setText(goldvip);
			}
		}

		// 购票
		if (TextUtils.equals("2", hasPurchaseOrder)) {
			bottomHintText.setVisibility(View.VISIBLE);
			setBalance(data.purchasePrice);
		} else {
			bottomHintText.setVisibility(View.GONE);
			setBalance(data.carryPrice);
		}
		totalIncomeText.setText("¥" + data.totalIncome);
		smsNumberText.setText(data.sms_quantity);

		// 清空输入的提现金额
		withdrawEdit.setText("");

		// Holder and card views are refreshed only in the verified branch, which applies when
		// either the personal or the company status is "2". "1" is under review, "3" and "4"
		// failed, and every other value is treated as unverified.
		if ("2".equals(data.checkStatus) || "2".equals(companyCheckStatus)) {// 已认证
			bankTypeText.setText("已认证");
			bankTypeIcon.setImageResource(R.drawable.party_sign_success);
			bankTypeIcon.setVisibility(View.VISIBLE);
			authTipText.setVisibility(View.GONE);
			arrayBankIcon.setVisibility(View.GONE);
			refreshWithdrawState();
		} else if ("1".equals(data.checkStatus)) {// 正在审核
			bankTypeText.setText("正在审核");
			bankTypeIcon.setImageResource(R.drawable.party_sign_success);
			bankTypeIcon.setVisibility(View.VISIBLE);
			authTipText.setVisibility(View.VISIBLE);
			authTipText.setText("你当前身份处于审核状态，请通过审核后再进行提现。");
			arrayBankIcon.setVisibility(View.VISIBLE);
		} else if ("3".equals(data.checkStatus) || "4".equals(data.checkStatus)) {// 审核失败
			bankTypeText.setText("审核失败");
			bankTypeIcon.setImageResource(R.drawable.party_sign_error);
			bankTypeIcon.setVisibility(View.VISIBLE);
			authTipText.setText("为了保障你的资金安全，提现之前需要进行身份认证");
			authTipText.setVisibility(View.VISIBLE);
			arrayBankIcon.setVisibility(View.VISIBLE);
		} else {// 未认证
			bankTypeText.setText("未认证");
			bankTypeIcon.setVisibility(View.GONE);
			authTipText.setVisibility(View.VISIBLE);
			arrayBankIcon.setVisibility(View.VISIBLE);
		}
	}

	// 点击“我要提升限额”
	private void onBackClicked(View v) {
		// Both hint links open the same VIP dialog with the same arguments; they differ only in
		// the counted event.
		HudongbaUtils.countEvent("活动收入-我要提升限额点击量");
		DialogHelper.showOpenVipDialog(this, 21, "1",
				"app_withdrawal", "app_withdrawal_privilege", "app_withdrawal_adviser",
				"app_withdrawal_adviser_save", "app_withdrawal_open", "app_withdrawal_sales",
				"app_withdrawal_privilege_sales", null);
	}

	// 点击“我要快速提现、提升限额”
	private void onSkipClicked(View v) {
		HudongbaUtils.countEvent("活动收入-我要快速提现，提升限额点击量");
		DialogHelper.showOpenVipDialog(this, 21, "1",
				"app_withdrawal", "app_withdrawal_privilege", "app_withdrawal_adviser",
				"app_withdrawal_adviser_save", "app_withdrawal_open", "app_withdrawal_sales",
				"app_withdrawal_privilege_sales", null);
	}

	private String withdrawalBalance = "", withdrawableAmount = "";
	/**
	 * Any positive balance enables the button and input, because the two positive branches are
	 * identical. The minimum is enforced only in checkWithdrawInput: with balance "30" and minimum
	 * "50", the button works but tapping it shows the minimum hint. A zero, negative or blank
	 * balance disables the button and hides the input. Non-numeric text throws from Float.valueOf.
	 */
	private void setBalance(String balance) {
		withdrawableAmount = balance;
		accountBalanceText.setText("可提现金额" + balance + "元");
		if (!StringHelper.isBlankOrNull(balance)) {
			balanceValue = Float.valueOf(balance);
			if (balanceValue <= 0) {
				withdrawButton.setClickable(false);
				withdrawButton.setBackgroundResource(R.drawable.color_ddd_8r);
				withdrawButton.setTextColor(Color.parseColor("#bbbbbb"));
				withdrawEdit.setVisibility(View.GONE);
				tvHint.setText("提现金额");
			} else if (balanceValue < Float.parseFloat(minWithdrawAmount)) {
				withdrawButton.setClickable(true);
				withdrawButton.setTextColor(Color.parseColor("#ffffff"));
				withdrawButton.setBackgroundResource(R.drawable.bg_btn_blue_submit_selector_8r);
				withdrawEdit.setVisibility(View.VISIBLE);
				withdrawEdit.setFocusable(true);
				withdrawEdit.setFocusableInTouchMode(true);
				tvHint.setText("提现金额");
			} else if (balanceValue >= Float.parseFloat(minWithdrawAmount)) {
				withdrawButton.setClickable(true);
				withdrawButton.setTextColor(Color.parseColor("#ffffff"));
				withdrawButton.setBackgroundResource(R.drawable.bg_btn_blue_submit_selector_8r);
				withdrawEdit.setVisibility(View.VISIBLE);
				withdrawEdit.setFocusable(true);
				withdrawEdit.setFocusableInTouchMode(true);
				tvHint.setText("提现金额");
			}
		} else {
			withdrawButton.setClickable(false);
			withdrawButton.setTextColor(Color.parseColor("#bbbbbb"));
			withdrawButton.setBackgroundResource(R.drawable.color_ddd_8r);
			withdrawEdit.setVisibility(View.GONE);
			tvHint.setText("提现金额");
		}
	}

	/**
	 * Apply type "1" uses only the first entries; other types choose by companyCardChosen. The
	 * quota row then shows only when the balance reaches the minimum and withdrawalBalance is
	 * below the cached limit, which defaults to "10000". With "3000" it shows "今日可提现额度剩余：￥3000";
	 * with "10000" it is hidden, and the null span clears the text.
	 */
	public void refreshWithdrawState() {
		if ("1".equals(applyType)) {
			fillPersonalCards();
			arrowIcon.setVisibility(View.GONE);
			alipayArrowIcon.setVisibility(View.GONE);
		} else {
			if (!StringHelper.isBlankOrNull(applyUserName) && !StringHelper.isBlankOrNull(companyContactName)) {
				arrowIcon.setVisibility(View.VISIBLE);
			}
			fillCardInfo(!companyCardChosen);
		}
		SpannableString menoyMaxLimitSpan = null;
		if (balanceValue < Float.parseFloat(minWithdrawAmount)) {
			cantWithdrawLayout.setVisibility(View.GONE);
		} else {
			String withdraw_max_limit = CacheUtil.getString(MainApplication.appContext, "acache.withdraw_max_limit", "10000");
			if (HudongbaUtils.isNullOrEmpty(withdrawalBalance) || HudongbaUtils.isNullOrEmpty(withdraw_max_limit) || Float.valueOf(withdrawalBalance) >= Float.valueOf(withdraw_max_limit)) {
				cantWithdrawLayout.setVisibility(View.GONE);
			} else {
				String menoyMaxLimit = "今日可提现额度剩余：￥" + withdrawalBalance;
				menoyMaxLimitSpan = new SpannableString(menoyMaxLimit);
				cantWithdrawLayout.setVisibility(View.VISIBLE);
			}
		}
		withdrawCountText.setText(menoyMaxLimitSpan);
	}

	/**
	 * 填充个人的银行卡信息及支付宝信息
	 */
	private void fillPersonalCards() {
		// Nothing changes unless applyUserName is set and both lists have an entry; it then shows
		// entry 0 of each list and takes their flags.
		if (!StringHelper.isBlankOrNull(applyUserName)) {
			if (applyCards.size() > 0 && alipayCards.size()>0){
				applyUserNameText.setText(applyCards.get(0).cardHolder);
				applyUserNameText.setText(applyCards.get(0).cardHolder);
				alipayUserNameText.setText(alipayCards.get(0).cardHolder);
				if (HudongbaUtils.isNotBlank(alipayCards.get(0).cardNumber)){
					alipayDepositText.setText(alipayCards.get(0).cardNumber);
				}else {
					alipayDepositText.setText("请绑定支付宝账号");
				}
				showBankCard(applyCards.get(0).bankName, applyCards.get(0).cardNumber,applyCards.get(0).bankIconUrl,false);
				applyPersonalFlag = applyCards.get(0).isCardPersonal;
				alipayPersonalFlag = alipayCards.get(0).isCardPersonal;
			}
		}
	}

	/**
	 * 填充法人或个人的银行卡信息
	 *
	 * @param isPersonal 是否个人卡
	 */
	private void fillCardInfo(boolean isPersonal) {
		// Nothing changes unless both lists have entries. For the personal choice with
		// applyUserName set, index 0 is used; without it, index 1 is used with noCard true. For
		// the company choice with a contact name, index 1 is used; otherwise index 0, and the
		// holder name is written only when applyUserName is set. Paths using index 1 need two
		// entries in both lists.
		if (applyCards.size()>0 && alipayCards.size()>0){
			if (isPersonal) { //绑定个人卡
				if (!StringHelper.isBlankOrNull(applyUserName)) {
					alipayUserNameText.setText(alipayCards.get(0).cardHolder);
					applyUserNameText.setText(applyCards.get(0).cardHolder);
					if (HudongbaUtils.isNotBlank(alipayCards.get(0).cardNumber)){
						alipayDepositText.setText(alipayCards.get(0).cardNumber);
					}else {
						alipayDepositText.setText("请绑定支付宝账号");
					}
					showBankCard(applyCards.get(0).bankName,  applyCards.get(0).cardNumber, applyCards.get(0).bankIconUrl, false);
					applyPersonalFlag = applyCards.get(0).isCardPersonal;
					alipayPersonalFlag = alipayCards.get(0).isCardPersonal;
				} else {
					if (!StringHelper.isBlankOrNull(applyCards.get(1).cardHolder)) {
						applyUserNameText.setText(applyCards.get(1).cardHolder);
						alipayUserNameText.setText(alipayCards.get(1).cardHolder);
						if (HudongbaUtils.isNotBlank(alipayCards.get(1).cardNumber)){
							alipayDepositText.setText(alipayCards.get(1).cardNumber);
						}else {
							alipayDepositText.setText("请绑定支付宝账号");
						}
					}
					showBankCard(applyCards.get(1).bankName, applyCards.get(1).cardNumber, applyCards.get(1).bankIconUrl, true);
					applyPersonalFlag = applyCards.get(1).isCardPersonal;
					alipayPersonalFlag = alipayCards.get(1).isCardPersonal;
				}
			} else {//绑定公司卡
				if (!StringHelper.isBlankOrNull(companyContactName)) {
					applyUserNameText.setText(applyCards.get(1).cardHolder);
					showBankCard(applyCards.get(1).bankName, applyCards.get(1).cardNumber, applyCards.get(1).bankIconUrl, true);
					alipayUserNameText.setText(alipayCards.get(1).cardHolder);
					if (HudongbaUtils.isNotBlank(alipayCards.get(1).cardNumber)){
						alipayDepositText.setText(alipayCards.get(1).cardNumber);
					}else {
						alipayDepositText.setText("请绑定支付宝账号");
					}
					applyPersonalFlag = applyCards.get(1).isCardPersonal;
					alipayPersonalFlag = alipayCards.get(1).isCardPersonal;
				} else {
					if (!StringHelper.isBlankOrNull(applyUserName)) applyUserNameText.setText(applyCards.get(0).cardHolder);
					alipayUserNameText.setText(alipayCards.get(0).cardHolder);
					if (HudongbaUtils.isNotBlank(alipayCards.get(0).cardNumber)){
						alipayDepositText.setText(alipayCards.get(0).cardNumber);
					}else {
						alipayDepositText.setText("请绑定支付宝账号");
					}
					showBankCard(applyCards.get(0).bankName, applyCards.get(0).cardNumber, applyCards.get(0).bankIconUrl, false);
					applyPersonalFlag = applyCards.get(0).isCardPersonal;
					alipayPersonalFlag = alipayCards.get(0).isCardPersonal;
				}
			}
		}
	}

	EditText bindAlipayEdit;
	public Dialog bindDialog = null;
	/**
	 * The Dialog object is reused, but a new view is inflated on each call, so bindAlipayEdit
	 * always points at the newest view. After show, the field is prefilled from each Alipay entry
	 * whose flag matches and has an account; the last match wins. The window is then set to the
	 * bottom, full width and height, with the keyboard shown.
	 */
	public void showBindAlipayDialog(Context context, View.OnClickListener onClickListener) {
		if (bindDialog == null) {
			bindDialog = new Dialog(context, R.style.centerDialog);
		}
		LayoutInflater factory = LayoutInflater.from(context);
		View view = factory.inflate(R.layout.layout_bottom_bind_alipay_dialog, null);
		bindAlipayEdit = view.findViewById(R.id.alipay_et);
		TextView tvCancel = view.findViewById(R.id.cancel);
		final TextView tvBind = view.findViewById(R.id.bind_sure);
		tvBind.setOnClickListener(new OnClickDelegate(this,onClickListener));
		tvCancel.setOnClickListener(new DismissDialogClickListener2(this));

		bindDialog.setContentView(view);

		Window window = bindDialog.getWindow();
		bindDialog.show();

		bindAlipayEdit.setFocusable(true);
		bindAlipayEdit.setFocusableInTouchMode(true);
		bindAlipayEdit.requestFocus();
		for (int i = 0; i < alipayCards.size(); i++) {
			if (alipayPersonalFlag.equals(alipayCards.get(i).isCardPersonal) && HudongbaUtils.isNotBlank(alipayCards.get(i).cardNumber)){
				bindAlipayEdit.setText(alipayCards.get(i).cardNumber);
				bindAlipayEdit.setSelection(bindAlipayEdit.getText().toString().length());
			}
		}
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setAttributes(lp);
	}
	/**
	 * 绑定支付宝
	 */
	public void  onBindAlipayClick(){
		// The bind button's listener gets this activity, and the dialog wraps it in
		// OnClickDelegate.
		showBindAlipayDialog(this, new BindAlipayClickListener(this));
	}
	/**
	 * 绑定支付宝账号
	 */
	void setBankCardAccount(String holderName, final String cardNumber) {
		// Sends a fixed first argument "2" with the holder and number; the callback keeps the
		// number that was sent.
		BankCardRequest request = new BankCardRequest();
		request.addBankCard("2", holderName, cardNumber, new SetCardNumberCallback(this,cardNumber));
	}

	public void hideKeyboard(Context context, View view) {
		// Uses the given view's window token, so the view must be attached to a window.
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	protected void goBack() {
		// Saved under the same key that initViews reads, so the next opening restores the route.
		// Leaving through any other path does not save it.
		SharedPrefsUtils.putString2(MainApplication.appContext, "SPNewUtil.withdaw_mode", withdrawMode);
		finishWithAnimation();
	}
}
