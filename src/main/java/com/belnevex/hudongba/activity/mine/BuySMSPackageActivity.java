/*
 * Lets the user choose a fixed SMS package or type a custom count, shows the price, and pays
 * through WeChat or Alipay. loadPackages fills packageItems, the sorted tiers, tierDiscounts and
 * unitPrice from the server. A list tap or the custom row sets customCount and calls updatePrice,
 * which writes the totals shown. The pay button runs checkAndPay, which checks smsSelected and
 * payMethodSelected, sets payChannel and calls createOrder, and the server reply picks startAlipay
 * or sendWechatPay. Alipay results come back through handler to handleAlipayResult, WeChat results
 * arrive as a broadcast to PaySuccessReceiver, and both end in onPaySuccess or onPayFailed.
 */
package com.belnevex.hudongba.activity.mine;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.service.BuySmsPackageService;
import app.api.service.GetSmsPackageService;
import app.api.service.result.entity.SmsPackageItemEntity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.SmsPackageAdapter2;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.utils.share.WeChatShare;
import com.belnevex.hudongba.view.uiview.LineEditText;
import com.belnevex.hudongba.view.uiview.MyListViewForScrollView;
import com.lidroid.xutils.exception.HttpException;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 购买短信包
 */
public class BuySMSPackageActivity extends BaseActivity implements View.OnClickListener {

	private final int mode = 1;
	private TextView titleText, bottomMoneyText, allMoneyText;
	TextView tipText, discountText;
	CheckBox appPayCheck, wechatPayCheck;
	private RelativeLayout wechatPayLayout, appPayLayout, customSelectLayout;
	RelativeLayout loadingLayout, netErrorLayout, emptyLayout;
	private Button skipButton;
	ScrollView contentScroll;
	private String infoId, infoType;
	String customInput = "";// 自定义数量
	LineEditText customEdit;
	private MyListViewForScrollView smsListView;
	/**
	 * Backing list shared with SmsPackageAdapter2; loadPackages appends to it, and the isSelect
	 * flags are flipped in place before notifyDataSetChanged.
	 */
	List<SmsPackageItemEntity> packageItems = new ArrayList<SmsPackageItemEntity>();
	ImageView customSelectIcon;
	SmsPackageAdapter2 adapter;
	/**
	 * True while the custom-count row is chosen; the text watcher only reprices typed input while
	 * this is true.
	 */
	Boolean customSelected = false;// 是否选择自定义

	/**
	 * Tier thresholds, sorted ascending by loadPackages so updatePrice can scan from the largest
	 * down.
	 */
	List<Integer> tiers = new ArrayList<Integer>();// 阶梯
	/**
	 * Keyed by the threshold as a string; the value is the factor updatePrice multiplies into the
	 * price and shows times ten as the discount label.
	 */
	Map<String, String> tierDiscounts = new HashMap<String, String>();// 阶梯对应的折扣
	String customCount = "0";// 选择的自定义条数
	/**
	 * Set to "1" by either a list tap or the custom row, and checkAndPay refuses to continue
	 * unless it is "1".
	 */
	String smsSelected = "0";// 0表示没选 1 自定义
	String payMethodSelected = "0"; // 1表示选中 0表示没选中
	/**
	 * Filled by checkAndPay: "1" when wechatPayCheck is checked, "2" when appPayCheck is checked,
	 * then sent with the order.
	 */
	String payChannel = "";
	/**
	 * Null until loadPackages succeeds; while empty, updatePrice shows 0.00 whatever count is
	 * given.
	 */
	String unitPrice;// 计算价格的
	IWXAPI wxApi;
	private PaySuccessReceiver payResultReceiver;

	/**
	 * 两位小数 向上取整
	 */
	public static String formatMoney(float price) {
		// Going through String.valueOf keeps the decimal digits the float prints, so 12.341f
		// becomes 1234.1, which rounds up to 1235.
		float result = new BigDecimal(String.valueOf(price)).movePointRight(2).setScale(0, RoundingMode.CEILING).floatValue();// 先将价格*100，向上取整
		DecimalFormat df = new DecimalFormat("##0.00");
		// Divides back by 100 and pads to two places, so 1235 gives "12.35" and 3 gives "0.03".
		return df.format(result / 100);// 重新格式化数据
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_smspackage);
		readIntent();
		initViews();

		// initAdapter also starts loadPackages, so the adapter exists before any server callback
		// touches packageItems.
		initAdapter();
		// sendWechatPay sends its request through this handle.
		wxApi = new WeChatShare().registerApi(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.belnevex.hudongba.wechat_pay_success");
		payResultReceiver = new PaySuccessReceiver();
		// From API 33 a runtime receiver must state whether it is exported; RECEIVER_NOT_EXPORTED
		// limits it to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(payResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(payResultReceiver, filter);
		}

		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the receiver lives only as long as the
		// activity.
		unregisterReceiver(payResultReceiver);
	}

	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			infoId = intent.getStringExtra("infoId");
			infoType = intent.getStringExtra("infoType");
		}
	}

	private void initViews() {
		titleText = findViewById(R.id.tv_title_bar_title);
		titleText.setText("购买短信包");

		LinearLayout backLayout = findViewById(R.id.layout_title_bar_back);
		backLayout.setVisibility(View.VISIBLE);
		TextView backTextView = findViewById(R.id.tv_title_bar_back_text);
		backTextView.setText(R.string.back);

		skipButton = findViewById(R.id.btn_title_bar_skip);
		skipButton.setVisibility(View.GONE);
		skipButton.setText("确定");

		contentScroll = findViewById(R.id.layout_content);

		loadingLayout = findViewById(R.id.layout_details_loading);
		ImageView loadingImageView = findViewById(R.id.pb_vote_details_loading);
		AnimationDrawable loadingDrawable = (AnimationDrawable) loadingImageView.getDrawable();
		loadingDrawable.start();
		netErrorLayout = findViewById(R.id.layout_init_net_error);
		emptyLayout = findViewById(R.id.layout_init_data_empty);

		loadingLayout.setVisibility(View.GONE);
		tipText = findViewById(R.id.tv_msg_write_tip);
		customEdit = findViewById(R.id.edit_custom);

		customEdit.setFocusable(true);
		customEdit.setFocusableInTouchMode(true);

		customSelectIcon = findViewById(R.id.custom_select);
		allMoneyText = findViewById(R.id.tv_all_money);
		allMoneyText.setText("0.00");
		discountText = findViewById(R.id.tv_discount_4);

		bottomMoneyText = findViewById(R.id.tv_bottem_money);
		wechatPayCheck = findViewById(R.id.iv_arrow_pay_wechat);
		appPayCheck = findViewById(R.id.iv_arrow_pay_app);
		smsListView = findViewById(R.id.my_listview);
		wechatPayLayout = findViewById(R.id.layout_pay_wechat);
		appPayLayout = findViewById(R.id.layout_pay_app);
		wechatPayLayout.setOnClickListener(this);
		appPayLayout.setOnClickListener(this);
		customSelectLayout = findViewById(R.id.layout_custom_select);
		customSelectLayout.setOnClickListener(this);

		netErrorLayout.setOnClickListener(this);
		emptyLayout.setOnClickListener(this);
		findViewById(R.id.btn_goto_money).setOnClickListener(this);
		// Runs with customSelected still false, so the custom icon starts hidden and both totals
		// read 0.00.
		updateCustomSelection();// 更新自定义状态

		backLayout.setOnClickListener(this);

		customEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the field counts as choosing the custom row with zero messages: totals
				// reset and list selections are cleared through updateCustomSelection.
				if (s.length() == 0) {
					customCount = "0";
					customInput = customEdit.getText().toString();
					allMoneyText.setText("0.00");
					bottomMoneyText.setText("( ¥ 0.00 )");
					customSelected = true;
					updateCustomSelection();
				} else if (customSelected) {
					customInput = s.toString();
					customCount = customInput;
					updatePrice(customInput);
				}
			}
		});
	}


	/**
	 * 短信包 选定状态 
	 */
	final void updateCustomSelection() {
		// Selecting custom unchecks every list package; deselecting resets the totals and copies
		// the field text into customCount.
		if (customSelected) {
			customSelectIcon.setVisibility(View.VISIBLE);
			customSelectIcon.setBackgroundResource(R.drawable.addparty_checkbox_yes);
			smsSelected = "1";
			// The list is empty until loadPackages has run, and that only happens after
			// initAdapter, so adapter is set whenever this loop runs.
			if (packageItems.size() > 0 && true == customSelected) {
				for (SmsPackageItemEntity item : packageItems) {
					item.isSelect = false;
				}
				adapter.notifyDataSetChanged();
			}
			customEdit.setFocusableInTouchMode(true);
			customEdit.setClickable(true);
			customEdit.setFocusable(true);
			if (!StringUtils.isEmpty(customInput)) {
				customEdit.setSelection(customInput.length());
			}
		} else {// 没选中
			customSelectIcon.setVisibility(View.INVISIBLE);
			smsSelected = "0";
			customInput = customEdit.getText().toString();
			// onItemClick relies on overwriting this value after the call, so the custom text does
			// not reach the order.
			customCount = customInput;
			allMoneyText.setText("0.00");
			bottomMoneyText.setText("( ¥0.00 )");
		}
	}


	/**
	 * 根据条数 更新显示价格  
	 */
	public void updatePrice(String data) {
		// Example: tiers [100, 500] with factors 0.9 and 0.8, unitPrice "0.05" and data "600": the
		// scan meets 500 first, so 0.8 × 600 × 0.05 = 24 and the totals show "24.00" and "8.0折优惠";
		// with data "50" no tier matches, the factor stays 1, the total is 2.50 and the label is
		// hidden.
		String discount = "";
		float discountFloat = 1;
		float countMount = 0;
		if (!StringUtils.isEmpty(data) && !StringUtils.isEmpty(unitPrice)) {
			// Scanning down from the largest threshold means the first match is the highest tier
			// the count reaches.
			for (int i = tiers.size() - 1; i >= 0; i--) {
				int key = tiers.get(i);
				//计算金额 
				if (Integer.parseInt(data) >= key) {
					discount = tierDiscounts.get(String.valueOf(key));
					if (!StringUtils.isEmpty(discount)) {
						discountFloat = Float.parseFloat(discount);
					}
					break;
				}
			}
			countMount = discountFloat * Float.parseFloat(data) * Float.parseFloat(unitPrice);
			allMoneyText.setText(BuySMSPackageActivity.formatMoney(countMount));
			bottomMoneyText.setText("( ¥" + BuySMSPackageActivity.formatMoney(countMount) + ")");
			// The discount label only changes for custom counts; a list tap leaves it as it was.
			if (customSelected) {
				if (!StringUtils.isEmpty(discount)) {
					String discountTen = String.valueOf(Float.parseFloat(discount) * 10);
					discountText.setText(discountTen + "折优惠");
					discountText.setVisibility(View.VISIBLE);
				} else {
					discountText.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			allMoneyText.setText("0.00");
			bottomMoneyText.setText("( ¥ 0.00 )");
		}
	}

	private void initAdapter() {
		adapter = new SmsPackageAdapter2(this, packageItems);
		smsListView.setAdapter(adapter);
		smsListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for (SmsPackageItemEntity item : packageItems) {
					item.isSelect = false;
				}
				packageItems.get(position).isSelect = true;

				// updateCustomSelection must run before the next lines, because its unselected
				// branch resets smsSelected to "0" and customCount to the field text, and these
				// lines then restore both.
				customSelected = false;
				updateCustomSelection();
				smsSelected = "1";
				customCount = packageItems.get(position).number;
				updatePrice(customCount);
				adapter.notifyDataSetChanged();
			}
		});

		loadPackages();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_init_data_empty:
		case R.id.layout_init_net_error:
			loadPackages();
			break;
		case R.id.layout_title_bar_back:
			finishWithAnim();
			break;
		case R.id.layout_pay_wechat:
			wechatPayCheck.setChecked(true);
			appPayCheck.setChecked(false);
			wechatPayCheck.setVisibility(View.VISIBLE);
			appPayCheck.setVisibility(View.INVISIBLE);
			payMethodSelected = "1";
			break;
		case R.id.layout_pay_app:
			wechatPayCheck.setChecked(false);
			appPayCheck.setChecked(true);
			appPayCheck.setVisibility(View.VISIBLE);
			wechatPayCheck.setVisibility(View.INVISIBLE);
			payMethodSelected = "1";
			break;
		case R.id.layout_custom_select:
			customSelected = true;
			CommonUtils.showSoftInput(this);
			// Counts of 100000 or more are capped, so "123456" becomes "99999". The setText also
			// fires the text watcher, which reprices because customSelected is already true.
			if (true == customSelected) {
				customEdit.setFocusable(true);
				if (!StringUtils.isEmpty(customEdit.getText().toString())) {
					customInput = customEdit.getText().toString();
					if (!StringUtils.isEmpty(customInput) && Integer.parseInt(customInput) >= 100000) {
						customInput = "99999";
						customEdit.setText(customInput);
						customEdit.setSelection(customInput.length());
						customCount = customInput;
						updatePrice(customInput);
					} else {
						updatePrice(customInput);
						customCount = customInput;
					}
				} else {
					customInput = customEdit.getText().toString();
					customCount = customInput;
					allMoneyText.setText("0.00");
					bottomMoneyText.setText("( ¥ 0.00 )");
				}
			}
			// Runs last so list selections are cleared and smsSelected becomes "1" after the count
			// is settled.
			updateCustomSelection();
			break;

		case R.id.btn_goto_money:
			StatisticsUtils.onEvent("sponsor_message_buy_pay");
			hideKeyboard();
			checkAndPay();
			break;
		}
	}

	/**
	 * The checks run in order: a package or custom row chosen, a payment method chosen, then a
	 * count that is present and at least 1. The first failure shows a toast and stops.
	 */
	private void checkAndPay() {
		if (!("1".equals(smsSelected))) {
			CommonUtils.showToast(BuySMSPackageActivity.this, "请选择短信包", 1);
			return;
		} else {
			if (!("1".equals(payMethodSelected))) {
				CommonUtils.showToast(BuySMSPackageActivity.this, "请选择支付方式", 1);
				return;
			} else {
				if (CommonUtils.isEmpty(customCount)) {
					CommonUtils.showToast(BuySMSPackageActivity.this, "自定义条数不能为空", 1);
					return;
				} else {
					if (Integer.valueOf(customCount) < 1) {
						CommonUtils.showToast(BuySMSPackageActivity.this, "自定义条数不能为0", 1);
						return;
					}
				}

				if (StringUtils.isEmpty(customCount)) {
					CommonUtils.showToast(BuySMSPackageActivity.this, "请选择短信条数", 1);
					return;
				}
			}
		}

		// payMethodSelected is only set by tapping one of the two rows, and each tap checks
		// exactly one box, so one of these branches sets the channel.
		if (wechatPayCheck.isChecked()) {
			payChannel = "1";
		} else if (appPayCheck.isChecked()) {
			payChannel = "2";
		}

		createOrder();
	}

	/**
	 * 创建支付的订单
	 */
	public void createOrder() {
		// Sends customCount, the displayed total text as the amount and payChannel; the reply's
		// payUrl decides which payment SDK is used.
		BuySmsPackageService regNameService = new BuySmsPackageService();
		String uid = AppUtils.getUserId();
		RequestCallBack dataResult = new RequestCallBack() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo response) {
				JSONObject result = JSONObject.parseObject(response.result.toString());
				if (result == null) {
					showToast(R.string.network_broken, 0);
					return;
				}
				JSONObject detail = result.getJSONObject("result");
				if (detail == null) {
					showToast(R.string.network_broken, 0);
					return;
				}
				// Alipay needs orderInfo and sign kept in fields, because startAlipay reads them
				// from there.
				if ("https://openapi.alipay.com/gateway.do".equals(detail.getString("payUrl"))) {
					// 支付宝
					orderInfo = detail.getString("orderInfo");
					sign = detail.getString("sign");
					startAlipay();
					return;
				}
				// 微信
				String prepayId = detail.getString("prepayId");
				if (!StringUtils.isEmpty(prepayId)) {
					sendWechatPay(detail.getString("sign"), detail.getString("nonce"), detail.getString("partnerId"),
							detail.getString("packageValue"), prepayId, detail.getString("timeStamp"));
				} else {
					showToast(R.string.network_broken, 0);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showToast(R.string.network_broken, 0);
			}
		};
		regNameService.buySmsPackage(uid, customCount, allMoneyText.getText().toString(), payChannel, dataResult);
	}

	/**
	 * 微信支付
	 */
	final void sendWechatPay(String sign, String nonce, String partnerId, String packageValue, String prepayId,
			String timeStamp) {
		// The outcome is not returned here; it reaches this activity through the broadcast
		// PaySuccessReceiver listens for.
		PayReq req = new PayReq();
		req.appId = "YOUR_WECHAT_APP_ID";
		req.partnerId = partnerId;
		req.prepayId = prepayId;
		req.packageValue = packageValue;
		req.nonceStr = nonce;
		req.timeStamp = timeStamp;
		req.sign = sign;
		wxApi.sendReq(req);

	}

	/**
	 * 调用支付宝支付
	 */
	final void startAlipay() {
		try {
			// 添加sign和签名
			orderInfo += "&sign=\"" + sign + "\"&" + getSignType();
			// A final copy is needed because the anonymous Runnable can only capture final locals.
			final String sendOrderInfo = orderInfo;
			// 完整的符合支付宝参数规范的订单信息
			Runnable payRunnable = new Runnable() {

				@Override
				public void run() {
					// 构造PayTask 对象
					PayTask alipay = new PayTask(BuySMSPackageActivity.this);
					// 调用支付接口，获取支付结果
					String result = alipay.pay(sendOrderInfo, true);
					Message msg = new Message();
					msg.what = 1;
					msg.obj = result;
					// PayTask.pay blocks until the user finishes, so it runs on its own thread and
					// the result is posted to handler on the main thread.
					handler.sendMessage(msg);
				}
			};
			// 必须异步调用
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		} catch (Exception e) {
			e.printStackTrace();
			showToast("连不上远程服务器", 0);
		}

	}

	private String getSignType() {
		return "sign_type=" + "\"" + "RSA" + "\"";
	}

	String orderInfo;
	String sign;// 服务器返回的支付宝加密字符串

	/**
	 * 支付宝流程
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				// 支付宝接口返回
				handleAlipayResult((String) msg.obj);
			}
				break;
			}
		}
	};

	/**
	 * 支付宝
	 */
	protected void handleAlipayResult(String result) {
		String resultString = result.toString();

		try {
			// Takes the text between "resultStatus={" and "};memo=", so
			// "resultStatus={9000};memo={}" yields "9000". "9000" leads to onPaySuccess, "6001"
			// does nothing, and any other value calls onPayFailed.
			int statusStart = resultString.indexOf("resultStatus=");
			String resultStatus = resultString.substring("resultStatus={".length() + statusStart,
					resultString.indexOf("};memo="));

			if (resultStatus.equals("9000")) {
				// 支付成功
				onPaySuccess();

			} else {
				if (resultStatus.equals("6001")) {// 取消的时候不弹框
				} else {
					onPayFailed();
				}

			}
		} catch (Exception e) {
			// A result without those markers throws inside substring and is only logged, so no
			// dialog appears.
			e.printStackTrace();
		}
	}

	/**
	 * 支付结果返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 30030 is handled, reading the "paySuccess" extra, where "1" means
		// success.
		switch (resultCode) {
		case 30030:
			if ("1".equals(data.getStringExtra("paySuccess"))) {
				onPaySuccess();
			} else {
				onPayFailed();
			}
			break;
		}
	}

	public void loadPackages() {
		GetSmsPackageService regNameService = new GetSmsPackageService();
		String uid = AppUtils.getUserId();
		// 查看短信包
		RequestCallBack dataResult = new RequestCallBack() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo response) {
				JSONObject result = JSONObject.parseObject(response.result.toString());
				if (result == null) {
					showToast(R.string.network_broken, 0);
					return;
				}
				JSONObject detail = result.getJSONObject("result");
				if (detail == null) {
					showToast(R.string.network_broken, 0);
					return;
				}
				// Each call appends to tiers, tierDiscounts and packageItems without clearing them
				// first.
				unitPrice = detail.getString("smsUnitPrice");
				JSONArray itemsArray = detail.getJSONArray("packages");

				JSONObject tiersPrice = detail.getJSONObject("tierDiscount");
				Set<String> keys = tiersPrice.keySet();
				for (String key : keys) {
					// Keys must parse as integers; the sort afterwards gives updatePrice its
					// ascending order.
					tiers.add(Integer.parseInt(key));
					tierDiscounts.put(key, tiersPrice.getString(key));
				}
				Collections.sort(tiers);

				for (int i = 0; i < itemsArray.size(); i++) {
					JSONObject tempItem = itemsArray.getJSONObject(i);
					SmsPackageItemEntity item = new SmsPackageItemEntity();
					item.available = false;
					item.money = tempItem.getString("money");
					item.unitPrice = tempItem.getString("unitPrice");

					item.discountText = tempItem.getString("discountText");
					item.number = tempItem.getString("number");
					packageItems.add(item);
					// When exactly one package comes back, smsSelected is set to "0", so the user
					// still has to tap it.
					if (itemsArray.size() == 1) {
						smsSelected = "0";
					}
				}

				if (packageItems.size() > 0) {
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showToast(R.string.network_broken, 0);
			}
		};
		regNameService.getSmsPackages(uid, dataResult);
	}

	/**
	 * 支付成功回调
	 */
	public void onPaySuccess() {
		// Returns 10022 to the caller before closing.
		setResult(10022);
		finishWithAnim();
	}

	/**
	 * 支付失败回调
	 */
	public void onPayFailed() {
		DialogUtils.showTwoButtonDialog(this, "支付失败", "你的短信包购买失败，请重新支付。", "我已支付", "返回支付", Gravity.CENTER, new OnClickListener() {

			@Override
			public void onClick(View view) {
				// The "我已支付" button is handled the same way as a confirmed payment; the other
				// button's listener is empty, so the user stays on this page.
				onPaySuccess();
			}
		}, new OnClickListener() {

			@Override
			public void onClick(View view) {
			}
		});
	}


	/**
	 * 隐藏键盘
	 */
	final void hideKeyboard() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().peekDecorView()
				.getWindowToken(), 0);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The page closes with the slide-out animation, and super still receives the key
			// event.
			finishWithAnim();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 带动画效果的结束
	 */
	protected void finishWithAnim() {
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	private class PaySuccessReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.belnevex.hudongba.wechat_pay_success".equals(intent.getAction())) {
				// A missing errCode falls back to -2, which is ignored. 0 leads to onPaySuccess,
				// and any other code leads to onPayFailed.
				int resultCode = intent.getIntExtra("errCode", -2);
				if (resultCode == 0) {
					onPaySuccess();
				} else {
					if (-2 != resultCode) {
						onPayFailed();
					}
				}
			}
		}
	}
}
