/*
 * Entry login screen that combines a two-page pager (LoginWechatFragment, then FastLoginFragment)
 * with one-key login driven through OneKeyLoginManager. onCreate first builds the pager and
 * registers the isLogin.action receiver. It then switches to the second page when the WeChat check
 * fails, applies the auth page theme from buildAuthUiConfig, and opens the auth page with open,
 * result and action listeners. Last, it picks the agreement hint from the reported operator type.
 * The shared MainApplication.activities list is reset to hold only this activity, and onDestroy
 * removes the activity and unregisters the receiver.
 */
package com.belnevex.hudongba.activity.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMainActivity;
import com.belnevex.hudongba.activity.account.login.FastLoginFragment;
import com.belnevex.hudongba.activity.account.login.LoginWechatFragment;
import com.belnevex.hudongba.adapter.FixedFragmentPagerAdapter;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.WeChatHelper;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.view.ControlScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录界面
 *
 */
public class LoginByWechatActivity extends BaseLoginActivity implements OnClickListener {

	public ControlScrollViewPager viewPager;
	LinearLayout phoneLoginLayout;

	private FastLoginFragment phoneLoginFragment;
	private String operator = "";
	private boolean canOneKeyLogin;

	private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_by_wechat);

		// Clearing first leaves this activity as the only entry in the shared list.
		MainApplication.activities.clear();
		MainApplication.activities.add(LoginByWechatActivity.this);

		// This must run before the setCurrentItem call below, because it assigns viewPager and
		// sets its adapter.
		requestQqUserInfo();

		canOneKeyLogin = WeChatHelper.isWeChatInstalled(LoginByWechatActivity.this);
		if (!canOneKeyLogin){
			// Index 1 is the FastLoginFragment added second; passing false switches pages without
			// the scroll animation.
			viewPager.setCurrentItem(1,false);
		}

		from = getIntent().getStringExtra("from");

		// The theme is set before openLoginAuth is called; the action listener and the operator
		// type are set up only after the auth page is requested.
		OneKeyLoginManager.getInstance().setAuthThemeConfig(buildAuthUiConfig(LoginByWechatActivity.this),null);

		OneKeyLoginManager.getInstance().openLoginAuth(false, new ShanyanOpenListener(LoginByWechatActivity.this), new OneKeyLoginResultListener(LoginByWechatActivity.this));

		OneKeyLoginManager.getInstance().setActionListener(new AuthStatusListener(LoginByWechatActivity.this));
		operator = OneKeyLoginManager.getInstance().getOperatorType(getApplicationContext());

		// 按运营商选择协议提示文案
		if ("CMCC".equals(operator)) {
			agreementHint = "请先阅读并同意《中国移动认证服务条款》和《互动吧服务协议》、《互动吧隐私政策》并授权互动吧获取本机号码";
		} else if ("CUCC".equals(operator)) {
			agreementHint = "请先阅读并同意《中国联通认证服务条款》和《互动吧服务协议》、《互动吧隐私政策》并授权互动吧获取本机号码";
		} else if ("CTCC".equals(operator)) {
			agreementHint = "请先阅读并同意《中国电信认证服务条款》和《互动吧服务协议》、《互动吧隐私政策》并授权互动吧获取本机号码";
		} else {
			// Any other value, including an empty operator string, gets the hint without an
			// operator-specific term.
			agreementHint = "请先阅读并同意《互动吧服务协议》和《互动吧隐私政策》并授权互动吧获取本机号码";
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainApplication.activities.remove(LoginByWechatActivity.this);
		// This pairs with the registerReceiver call in requestQqUserInfo, which runs once per
		// onCreate.
		unregisterReceiver(loginReceiver);
	}

	/**
	 * Field initializers run before onCreate, so the receiver already exists when
	 * requestQqUserInfo registers it.
	 */
	private BroadcastReceiver loginReceiver = new PreLoginReceiver(LoginByWechatActivity.this);

	final void requestQqUserInfo() {
		IntentFilter filter = new IntentFilter("isLogin.action");
		registerReceiver(loginReceiver, filter);

		initTitleBar("", getString(R.string.login_first), getString(R.string.register));

		phoneLoginLayout = (LinearLayout) findViewById(R.id.ll_login_by_phone);
		viewPager = (ControlScrollViewPager) findViewById(R.id.viewpager);
		// Swiping is disabled, so pages change only through setCurrentItem.
		viewPager.setScrollEnabled(false);
		List<Fragment> list = new ArrayList<>();
		list.add(new LoginWechatFragment());
		phoneLoginFragment = new FastLoginFragment();
		list.add(phoneLoginFragment);

		viewPager.setAdapter(new FixedFragmentPagerAdapter(getSupportFragmentManager(), list));
	}

	@Override
	public void onClick(View v) {
	}


	@Override
	public void onBackPressed() {
		exitPage();
	}

	@Override
	protected void goBack() {
		exitPage();
	}

	private void exitPage(){
		StatisticsUtils.onEvent("login_back");
		// When the inherited isError flag is set, exiting also opens TabMainActivity with
		// change_tab set to post_tab.
		if (isError) {
			Intent intent = new Intent(LoginByWechatActivity.this, TabMainActivity.class);
			intent.putExtra("change_tab", "post_tab");
			startActivity(intent);
		}

		finish();
		// Called right after finish() so the bottom push animations replace the default exit
		// transition.
		overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
	}

	@Override
	protected void onSkipAction() {
		StatisticsUtils.onEvent("login_register");
		Intent intent = new Intent(LoginByWechatActivity.this, RegisterActivity.class);
		intent.putExtra("root", rootPage);
		intent.putExtra("from","login");
		// Unlike the password screen, this also forwards the inherited fromWhere value to
		// registration.
		intent.putExtra("fromWhere",fromWhere);
		startActivity(intent);
	}


	String agreementHint = "";
	boolean isProtocolChecked = false;

	/**
	 * @description  授权页面UI示例
	 */
	public com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig buildAuthUiConfig(final Context context) {


		// 1080 is the fallback width if reading the display metrics throws; the exception is
		// swallowed.
		int width = 1080;

		try{
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			width = dm.widthPixels;
		}catch (Exception e){

		}




		/** 添加自定义控件 */
		TextView button = new TextView(context);
		button.setText("其他账号登录");
		button.setTextColor(0xFF65727F);
		button.setTextSize(15);
		button.setBackgroundResource(R.drawable.bg_gray_8r);
		button.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(HudongbaUtils.dp2pxFloat(context, 300), HudongbaUtils.dp2pxFloat(context, 40));

		// Screen width picks the button's top margin and navBuyColor: above 1080px, 320dp and 65;
		// up to 720px, 200dp and 70; in between, 280dp and 70. For example, a 1440px screen gets
		// 320dp, and a 1080px screen gets 280dp.
		int navBuyColor = 70;
		if(width > 1080){
			buttonParams.setMargins(0, HudongbaUtils.dp2pxFloat(context, 320), 0, 0);
			navBuyColor = 65;
		}
		else if(width <= 720){
			buttonParams.setMargins(0, HudongbaUtils.dp2pxFloat(context, 200), 0, 0);
		}
		else {
			buttonParams.setMargins(0, HudongbaUtils.dp2pxFloat(context, 280), 0, 0);
		}

		buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		button.setLayoutParams(buttonParams);

		/** 添加自定义控件 微信QQ*/
		LinearLayout wxqqsina = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.other_login_item_view, null);
		// The row spans the full width and sits 100dp above the bottom of its parent layout.
		RelativeLayout.LayoutParams wxqqsinaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		wxqqsinaParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		wxqqsinaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		wxqqsinaParams.setMargins(0,0,0, HudongbaUtils.dp2pxFloat(context, 100));
		wxqqsina.setLayoutParams(wxqqsinaParams);

		LinearLayout wechatLl = (LinearLayout) wxqqsina.findViewById(R.id.ll_login_by_wechat);
		LinearLayout qqLl = (LinearLayout) wxqqsina.findViewById(R.id.ll_login_by_qq);
		LinearLayout sinaLl = (LinearLayout) wxqqsina.findViewById(R.id.ll_login_by_weibo);

		// Each third-party entry gets its own listener, which holds both this activity and the
		// given context.
		wechatLl.setOnClickListener(new OneKeyLoginTypeOneListener(LoginByWechatActivity.this, context));
		qqLl.setOnClickListener(new OneKeyLoginTypeTwoListener(LoginByWechatActivity.this, context));
		sinaLl.setOnClickListener(new OneKeyLoginTypeThreeListener(LoginByWechatActivity.this, context));


		Drawable drawablecancel = context.getResources().getDrawable(R.drawable.icon_blue_x);
		Drawable drawable0 = context.getResources().getDrawable(R.drawable.hdb_logoshadow_login);
		Drawable drawable = context.getResources().getDrawable(R.drawable.blue_shpae_2r);


		View tView = new View(LoginByWechatActivity.this);
		Toast toast = new Toast(LoginByWechatActivity.this);
		toast.setView(tView);

		// Sizes given in dp go through HudongbaUtils.dp2pxFloat so they scale with screen density;
		// navBuyColor is converted the same way before use.
		return new com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig.Builder()
				.a(Color.parseColor("#ffffff"))
				.a("")
				.b(0xFF080808)
				.a(drawablecancel)
				.f(12)
				.c(false)
				.a(false)
				.d(18)
				.e(18)
				.b(drawable0)
				.c(HudongbaUtils.dp2pxFloat(context, 32))
				.g(HudongbaUtils.dp2pxFloat(context, 32))
				.i(HudongbaUtils.dp2pxFloat(context, 5))
				.b(false)
				.j(0xFF020202)
				.k(HudongbaUtils.dp2pxFloat(context, 40))
				.l(22)
				.h(300)
				.d(true)
				.b("本机号码一键登录/注册")
				.o(0xFFFFFFFF)
				.c(drawable)
				.n(HudongbaUtils.dp2pxFloat(context, (float) navBuyColor))
				.m(15)
				.p(300)
				.q(45)
				.setAppPrivacyOne("服务协议", WebUrls.dutyUrl)
				.setAppPrivacyTwo("隐私政策", WebUrls.privacyPolicyUrl)
				.s(HudongbaUtils.dp2pxFloat(context, 10))
				.f(false)
				.e(false)
				.e(context.getResources().getDrawable(R.drawable.pay_checked))
				.d(context.getResources().getDrawable(R.drawable.pay_uncheck))
				.g(true)
				.r(11)
				.w(0xFFC2CDD9)
				.u(HudongbaUtils.dp2pxFloat(context, 52))
				.v(11)
				.h(true)
				.c("")
				.a(toast)
				.t(HudongbaUtils.dp2pxFloat(context, 8))
				// 自定义控件：“其他账号登录”按钮和第三方登录入口
				.addCustomView(button, false, false, new ShanyanOtherLoginListener(LoginByWechatActivity.this))
				.addCustomView(wxqqsina, false, false, null)
				.build();
	}
}
