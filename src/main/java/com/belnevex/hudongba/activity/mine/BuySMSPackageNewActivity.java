/*
 * Lets the user buy a custom number of SMS messages, pick WeChat or the app as the payment channel
 * and start an order. onCreate reads the intent, builds the views, then attaches the package list
 * adapter and requests the package data. Price rules live in unitPrice, discountSteps and
 * discountMap, and updatePrice reads them as the count is typed. checkAndPay checks the shared
 * string flags packageSelected, payChosen and buyCount, then hands off to SmsPayManager.
 * onPaySuccess returns result code 10022 to the caller.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.service.SmsBuyService;
import app.api.service.result.entity.SmsPackageItemEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.SmsPackageAdapter2;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.KeyboardVisibilityHelper;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.utils.pay.SmsPayManager;
import com.belnevex.hudongba.view.uiview.LineEditText;
import com.belnevex.hudongba.view.uiview.MyListViewForScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购买短信包页面
 */
public class BuySMSPackageNewActivity extends BaseAppCompatActivity implements View.OnClickListener {
	/**
	 * Set to "1" when either payment row is clicked; checkAndPay refuses to pay while it is
	 * anything else.
	 */
	String payChosen = "0";
	TextView tipText;
	/**
	 * Message count as text, later sent to createSmsOrder; checkAndPay parses it with
	 * Integer.valueOf, so it must hold digits by then.
	 */
	String buyCount = "0";
	RelativeLayout emptyDataLayout;
	RelativeLayout netErrorLayout;
	RelativeLayout loadingLayout;
	ScrollView contentScroll;
	CheckBox appCheck;
	CheckBox wechatCheck;
	LineEditText customEdit;
	private TextView allMoneyText;
	private TextView bottomMoneyText;
	private MyListViewForScrollView listView;
	/**
	 * Replaced on every payment attempt; onDestroy uses the latest one to hide its loading dialog.
	 */
	private SmsPayManager payHelper;
	private RelativeLayout wechatLayout;
	private RelativeLayout appLayout;
	private RelativeLayout customSelectLayout;
	SmsPackageAdapter2 adapter;
	ImageView customSelectIcon;
	/**
	 * Intent extra "is_show_custom"; the value "1" hides the custom-count row in initViews.
	 */
	private String showCustom;
	/**
	 * Keeps the custom edit text across selection toggles so the cursor can be put back at its
	 * end.
	 */
	String customInput = "";
	TextView discountText;
	/**
	 * "1" for WeChat, "2" for the app, taken from the checkbox states just before ordering.
	 */
	String payChannel = "";
	/**
	 * "1" means a package is chosen; refreshCustomSelect sets it to "1" or "0", and checkAndPay
	 * requires "1".
	 */
	String packageSelected = "0";

	private final int defaultType = 1;
	List<SmsPackageItemEntity> packageItems = new ArrayList<>();
	/**
	 * Parsed with Float.parseFloat in updatePrice, so it must hold a number before any non-blank
	 * count is priced.
	 */
	String unitPrice;//单价
	Boolean customSelected = false;// 默认自定义未选中
	// 阶梯商品折扣
	List<Integer> discountSteps = new ArrayList<>();
	/**
	 * Maps a step threshold, written as a decimal string, to its discount rate as a string such as
	 * "0.8"; updatePrice looks it up by String.valueOf(step).
	 */
	Map<String, String> discountMap = new HashMap<>();
	String unusedNote;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The status bar style is applied before super.onCreate.
		setStatusBarStyle();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_smspackage);
		// Must run before initViews, which reads showCustom to decide whether the custom row is
		// shown.
		readIntent();
		initViews();
		// Must run after initViews, because the adapter is attached to the listView that initViews
		// looks up.
		initAdapter();
		playEnterAnimation();
	}

	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			showCustom = intent.getStringExtra("is_show_custom");
		}
	}

	private void initViews() {
		initTitleBar("", "购买短信包", "");
		contentScroll = (ScrollView) findViewById(R.id.layout_content);
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
		// The loading animation is started here, but its container is hidden a few lines below.
		AnimationDrawable drawable = (AnimationDrawable) ((ImageView) findViewById(R.id.pb_vote_details_loading)).getDrawable();
		drawable.start();

		netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
		emptyDataLayout = (RelativeLayout) findViewById(R.id.layout_init_data_empty);
		loadingLayout.setVisibility(View.GONE);

		tipText = (TextView) findViewById(R.id.tv_msg_write_tip);
		customEdit = (LineEditText) findViewById(R.id.edit_custom);
		customEdit.setFocusable(true);
		customEdit.setFocusableInTouchMode(true);

		customSelectIcon = (ImageView) findViewById(R.id.custom_select);
		allMoneyText = (TextView) findViewById(R.id.tv_all_money);
		allMoneyText.setText("0.00");
		discountText = (TextView) findViewById(R.id.tv_discount_4);
		bottomMoneyText = (TextView) findViewById(R.id.tv_bottem_money);
		wechatCheck = (CheckBox) findViewById(R.id.iv_arrow_pay_wechat);
		appCheck = (CheckBox) findViewById(R.id.iv_arrow_pay_app);

		listView = (MyListViewForScrollView) findViewById(R.id.my_listview);

		wechatLayout = (RelativeLayout) findViewById(R.id.layout_pay_wechat);
		appLayout = (RelativeLayout) findViewById(R.id.layout_pay_app);
		wechatLayout.setOnClickListener(this);
		appLayout.setOnClickListener(this);
		customSelectLayout = (RelativeLayout) findViewById(R.id.layout_custom_select);
		// 值为"1"时隐藏自定义选项
		if (HudongbaUtils.isNotBlank(showCustom) && showCustom.equals("1")) {
			customSelectLayout.setVisibility(View.GONE);
		}
		customSelectLayout.setOnClickListener(this);
		netErrorLayout.setOnClickListener(this);
		emptyDataLayout.setOnClickListener(this);
		findViewById(R.id.btn_goto_money).setOnClickListener(this);
		findViewById(R.id.tv_msg_statement).setOnClickListener(this);

		// customSelected is still false at this point, so this takes the else branch: it copies
		// the empty edit text into buyCount and zeroes both totals.
		refreshCustomSelect();
		loadUserInfo();

		// The watcher is attached last, so the setup above does not trigger it.
		customEdit.addTextChangedListener(new SmsCountTextWatcher(this));
	}

	/**
	 * 设置自定义的选中状态
	 */
	final void refreshCustomSelect() {
		// When selected, the custom row becomes the only choice: every list item is cleared, and
		// the edit box is made focusable.
		if (customSelected) {
			customSelectIcon.setVisibility(View.VISIBLE);
			customSelectIcon.setBackgroundResource(R.drawable.addparty_checkbox_yes);
			// 选中状态
			packageSelected = "1";
			// adapter is only touched when items exist, and by then initAdapter has created it;
			// during initViews the list is still empty.
			if (packageItems.size() > 0 && true == customSelected) {
				// adapter默认未选中
				for (SmsPackageItemEntity o : packageItems) {
					o.isSelect = false;
				}
				adapter.notifyDataSetChanged();
			}
			// 手动获取焦点
			customEdit.setFocusableInTouchMode(true);
			customEdit.setClickable(true);
			customEdit.setFocusable(true);
			// 当切换回来的时候，编辑框是有内容的，则要将光标移到最后
			if (!StringHelper.isBlankOrNull(customInput)) {
				// The cursor goes to the end of any saved text when the user switches back to the
				// custom option.
				customEdit.setSelection(customInput.length());
			}

		} else {
			customSelectIcon.setVisibility(View.INVISIBLE);
			packageSelected = "0";
			// On deselection the current text is kept in customInput and buyCount, and the shown
			// totals reset to zero.
			customInput = customEdit.getText().toString();
			buyCount = customInput;
			allMoneyText.setText("0.00");
			bottomMoneyText.setText("( ¥0.00 )");
		}
	}

	/**
	 * 输入过程中更新价格
	 * @param count 购买短信包数量
	 */

	public void updatePrice(String count) {
		// Blank input shows a zero total and skips the discount logic, so Integer.parseInt never
		// sees an empty string.
		if (StringHelper.isBlankOrNull(count)) {
			allMoneyText.setText("0.00");
			bottomMoneyText.setText("( ¥ 0.00 )");
			return;
		}
		// 实时判定打折系数

		float discountCount = 1.0f;
		String discount = "";
		// The first step in list order that count reaches wins, so the result depends on how the
		// list was filled. With steps [500, 100] and count 150, 500 is skipped (150 < 500) and the
		// rate for "100" is used. If no step matches, the rate stays 1.0.
		for (int i = 0; i < discountSteps.size(); i++) {
			int step = discountSteps.get(i);
			if (Integer.parseInt(count) < step) {
				continue;
			}
			discount = discountMap.get(String.valueOf(step));
			if (!StringHelper.isBlankOrNull(discount)) {
				discountCount = Float.parseFloat(discount);
			}
			break;
		}
		// Example: count "150", rate 0.8, unitPrice "0.05" gives 150 × 0.8 × 0.05 = 6.0, shown as
		// "6.00" and "( ¥6.00)".
		float allPrice = Float.parseFloat(count) * discountCount * Float.parseFloat(unitPrice);
		allMoneyText.setText(formatMoney(allPrice));
		bottomMoneyText.setText("( ¥" + formatMoney(allPrice) + ")");

		if (customSelected) {
			if (!StringHelper.isBlankOrNull(discount)) {
				// The rate times ten gives the label: "0.8" becomes "8.0折优惠". The label is only
				// updated while the custom option is selected.
				String zhekou = String.valueOf(Float.parseFloat(discount) * 10);
				discountText.setText(zhekou + "折优惠");
				discountText.setVisibility(View.VISIBLE);
			} else {
				discountText.setVisibility(View.INVISIBLE);
			}
		}

	}

	/**
	 * 格式化金额
	 */
	public static String formatMoney(float money) {
		// Always two decimals and at least one integer digit: 6 becomes "6.00" and 0.5 becomes
		// "0.50". The JDK default HALF_EVEN rounding applies.
		DecimalFormat moneyFormat = new DecimalFormat("##0.00");
		return moneyFormat.format(money);
	}

	private void initAdapter() {
		adapter = new SmsPackageAdapter2(this, packageItems);
		listView.setAdapter(adapter);
		// Item clicks go to SmsPackageItemClickListener, which holds this activity.
		listView.setOnItemClickListener(new SmsPackageItemClickListener(this));
		// 网络请求
		loadPackageList();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.layout_custom_select:
				// 只要点击自定义，就默认选中
				customSelected = true;
				if (true == customSelected) {
					// 获取应该是手动获取焦点
					customEdit.setFocusable(true);
					customEdit.setFocusableInTouchMode(true);
					customEdit.requestFocus();

					// 当切换回来的时候，编辑框是有内容的，则要将光标移到最后
					HudongbaUtils.scheduleDelayedTask(this);
					if (!StringHelper.isBlankOrNull(customEdit.getText().toString())) {
						customInput = customEdit.getText().toString();
						// 边界条件，根据规则计算金额
						if (!StringHelper.isBlankOrNull(customInput) && Integer.parseInt(customInput) >= 100000) {
							customInput = "99999";
							customEdit.setText(customInput);
							customEdit.setSelection(customInput.length());
							buyCount = customInput;
						} else {
							updatePrice(customInput);
							buyCount = customInput;
						}
					} else {
						// An empty box leaves buyCount empty, so checkAndPay will stop at the
						// empty-count check.
						customInput = customEdit.getText().toString();
						buyCount = customInput;
						allMoneyText.setText("0.00");
						bottomMoneyText.setText("( ¥ 0.00 )");
					}

				}
				// Applies the selection state: clears list items and sets packageSelected to "1".
				refreshCustomSelect();
				break;
			case R.id.tv_msg_statement:
				// 短信包购买条例
				HudongbaUtils.openWebDetails(this, WebUrls.smsTermUrl, "");
				break;
			case R.id.layout_init_net_error:
			case R.id.layout_init_data_empty:
				loadPackageList();
				break;
			case R.id.layout_pay_wechat:
				// The two payment checkboxes are kept mutually exclusive; only the chosen one is
				// made visible.
				wechatCheck.setChecked(true);
				appCheck.setChecked(false);
				wechatCheck.setVisibility(View.VISIBLE);
				appCheck.setVisibility(View.INVISIBLE);
				payChosen = "1";
				break;
			case R.id.layout_pay_app:
				wechatCheck.setChecked(false);
				appCheck.setChecked(true);
				appCheck.setVisibility(View.VISIBLE);
				wechatCheck.setVisibility(View.INVISIBLE);
				// Both payment rows set the same flag; the channel itself comes from the checkbox
				// states in checkAndPay.
				payChosen = "1";
				break;
			case R.id.btn_goto_money:
				StatisticsUtils.onEvent("sponsor_message_buy_pay");
				// The keyboard is hidden before validation, so any toast is not covered by it.
				hideKeyboard();
				checkAndPay();
				break;
		}
	}

	/**
	 * 判定输入框数据是否合法
	 */
	private void checkAndPay() {
		// 判断是否选择短信包
		if (!"1".equals(packageSelected)) {
			HudongbaUtils.showToast(BuySMSPackageNewActivity.this, "请选择短信包", 1);
			return;
		}
		// 判断是否选择支付
		if (!"1".equals(payChosen)) {
			HudongbaUtils.showToast(BuySMSPackageNewActivity.this, "请选择支付方式", 1);
			return;
		}

		// 判断是否有输入
		if (HudongbaUtils.isNullOrEmpty(buyCount)) {
			HudongbaUtils.showToast(BuySMSPackageNewActivity.this, "自定义条数不能为空", 1);
			return;
		}
		// 如果输入0
		if (Integer.valueOf(buyCount) < 1) {
			HudongbaUtils.showToast(BuySMSPackageNewActivity.this, "自定义条数不能为0", 1);
			return;
		}

		// 最后判定
		if (StringHelper.isBlankOrNull(buyCount)) {
			HudongbaUtils.showToast(BuySMSPackageNewActivity.this, "请选择短信条数", 1);
			return;
		}

		// If neither box is checked, payChannel keeps its previous value, which starts as "".
		if (wechatCheck.isChecked()) {
			payChannel = "1";
		} else if (appCheck.isChecked()) {
			payChannel = "2";
		}
		initGlobalMonitor();
	}

	/**
	 * 下单并监听支付结果
	 */
	public void initGlobalMonitor() {
		// A new manager is built for each attempt, replacing the field onDestroy later reads.
		payHelper = new SmsPayManager(this);
		// The amount sent is the displayed total text, such as "6.00", so it matches what
		// updatePrice last showed.
		payHelper.createSmsOrder("u", "1", payChannel, buyCount, allMoneyText.getText().toString(), "");
		// The result listener is attached after the order request is issued.
		payHelper.setPayResultListener(new PayStatusCallback(this));
	}

	/**
	 * 加载页面
	 */
	public void loadPackageList() {
		// Requested for the current AppConfig user; SmsPackageCallback receives this activity for
		// the response.
		SmsBuyService service = new SmsBuyService();
		service.requestSmsBuy(AppConfig.getUserId(), new SmsPackageCallback(this));
	}

	/**
	 * 付款成功
	 */
	public void onPaySuccess() {
		// Result code 10022 tells the caller the purchase succeeded.
		setResult(10022);
		closeWithAnimation();
	}

	/**
	 * 付款失败
	 */
	public void showPayFailure() {
		// Only the "我已支付" button gets a listener, BuySmsCloseClickListener; "返回支付" passes null.
		DialogUtils.showTwoButtonDialog(this, "支付失败", "你的短信包购买失败，请重新支付。",
				"我已支付", "返回支付",
				Gravity.CENTER, new BuySmsCloseClickListener(this), null);
	}

	final void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// peekDecorView gives the window token without forcing the decor view to be created.
		inputMethodManager.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes with the slide animation; super.onKeyDown still runs afterwards.
			closeWithAnimation();
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void closeWithAnimation() {
		finish();
		// The transition is overridden right after finish so the page slides out to the right.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// payHelper is null if no payment was ever started.
		if (payHelper != null) {
			payHelper.hideLoadingDialog();
		}
	}

	public void loadUserInfo() {

		// Only a keyboard visibility listener is registered here, bound to this activity.
		KeyboardVisibilityHelper keyboardVisibilityHelper = new KeyboardVisibilityHelper(this);
		keyboardVisibilityHelper.addVisibilityListener(new KeyboardVisibilityListener(this), this);
	}
}
