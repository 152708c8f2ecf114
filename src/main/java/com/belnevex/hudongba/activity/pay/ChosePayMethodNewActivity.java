/*
 * Lets the user pay for one order. It reads the order id from the launching intent, defaults the
 * choice to WeChat, and asks the server for the order's details through PayPartyMessageRequest.
 * The page is then painted as payable or expired from the fields money, title, describe, time,
 * imageUrl and canRefundFlag. Tapping the pay button hands payType and orderId to SmsPayManager,
 * while tapping the expired banner asks OrderCloseService to close the order and opens webUrl.
 * When the countdown ends, the page switches to the expired look and also sends the close request.
 */
package com.belnevex.hudongba.activity.pay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.OrderCloseService;
import app.api.service.PayPartyMessageRequest;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.details.WebDetailsActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.CountDownHelper;
import com.belnevex.hudongba.utils.PageJumpUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.pay.SmsPayManager;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class ChosePayMethodNewActivity extends BaseActivity implements View.OnClickListener {
    TextView restTimeText;

    //订单号
    String orderId;
    private String payType = "0"; // 0 未选择支付方式  1微信  2 layout_pay_app 对应的方式

    //用于支付的类
    SmsPayManager payRequest;

    /**
     * Amount shown on the page; both state methods prefix it with the currency sign, so "25" shows
     * as ￥25 at the top and (￥25) at the bottom.
     */
    String money;
    private String describe;
    String title;
    String time;
    //顶部内容部分
    private TextView moneyText;
    private TextView titleText;
    private TextView describeText;
    private TextView timeText;
    private ImageView joinImage;
    String imageUrl = "";
    /**
     * Only the value "-1" hides the refund notice; null or any other value shows it.
     */
    String canRefundFlag;
    //支付方式布局
    LinearLayout payMethodLayout;
    RelativeLayout loadingLayout, netErrorLayout;

    private RelativeLayout restTimeLayout;//倒计时布局
    private LinearLayout overTimeLayout, gotoMoneyLayout, canRefundLayout;
    private RelativeLayout imageLayout;

    private CheckBox wechatCheck, appCheck;

    private TextView bottomMoneyText;

    // 线条布局
    private View line1;
    private View line2;
    private View line3;

    /**
     * Set true by onCountdownEnd and showExpiredState, and false by showPayableState.
     */
    private boolean expired = false;//是否过期

    /**
     * Passed as the "url" extra to WebDetailsActivity when the expired banner is tapped.
     */
    String webUrl;

    /**
     * Cancelled in onDestroy when non-null so the countdown does not fire into a destroyed page.
     */
    CountDownHelper countdownHelper;

    /**
     * Countdown callback; it delegates to onCountdownEnd.
     */
    CountDownHelper.CountDownCallback timeoutListener = ()->onCountdownEnd();

    /**倒计时结束*/
    private void onCountdownEnd() {
        // Marks the order expired, swaps the UI to the grey expired look, then sends the close
        // request for orderId.
        expired = true;
        showExpiredState();
        queryOrder(false);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_pay_method);
        // Registers the page in the application-wide activity list; onDestroy removes it again.
        MainApplication.activities.add(this);

        // Order matters: readIntent must set orderId before initData sends it to the server, and
        // initViews must find the check boxes before initData ticks one.
        readIntent();
        initViews();
        initData();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (countdownHelper != null) {
            countdownHelper.cancel();
        }

        if (MainApplication.activities.contains(this)) {
            MainApplication.activities.remove(this);
        }
    }

    String errorUrl = "";

    private void readIntent() {
        Intent intent = getIntent();
        // errorUrl keeps its empty default unless the extra is present; orderId becomes null when
        // its extra is missing.
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
            if (intent.hasExtra("errorUrl")) {
                errorUrl = intent.getStringExtra("errorUrl");
            }
        }
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title_bar_title)).setText(R.string.choose_pay_method);
        LinearLayout backButton = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        backButton.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title_bar_back_text)).setText(R.string.back);
        findViewById(R.id.btn_title_bar_skip).setVisibility(View.GONE);
        findViewById(R.id.iv_title_bar_skip).setVisibility(View.GONE);

        canRefundLayout = (LinearLayout) findViewById(R.id.layout_can_refund);

        imageLayout = (RelativeLayout) findViewById(R.id.rl_hasimg);
        joinImage = (ImageView) findViewById(R.id.iv_join_image);

        moneyText = (TextView) findViewById(R.id.tv_money);
        titleText = (TextView) findViewById(R.id.tv_title);
        describeText = (TextView) findViewById(R.id.tv_describe);
        timeText = (TextView) findViewById(R.id.tv_time);
        bottomMoneyText = (TextView) findViewById(R.id.tv_bottem_money);

        line1 = findViewById(R.id.view_line1);
        // Draws the three divider views through a software layer instead of the hardware pipeline.
        line1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        line2 = findViewById(R.id.view_line2);
        line2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        line3 = findViewById(R.id.view_line3);
        line3.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        this.findViewById(R.id.layout_pay_app).setOnClickListener(this);
        this.findViewById(R.id.layout_pay_wechat).setOnClickListener(this);

        gotoMoneyLayout = (LinearLayout) findViewById(R.id.btn_goto_money);
        gotoMoneyLayout.setOnClickListener(this);
        // The page starts in the payable layout, with the pay button visible and the expired
        // banner hidden, until a state method runs.
        gotoMoneyLayout.setVisibility(View.VISIBLE);

        overTimeLayout = (LinearLayout) findViewById(R.id.layout_over_time);
        overTimeLayout.setOnClickListener(this);
        overTimeLayout.setVisibility(View.GONE);

        wechatCheck = (CheckBox) findViewById(R.id.iv_arrow_pay_wechat);
        appCheck = (CheckBox) findViewById(R.id.iv_arrow_pay_app);

        payMethodLayout = (LinearLayout) findViewById(R.id.layout_pay_method);
        loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
        netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);

        restTimeLayout = (RelativeLayout) findViewById(R.id.layout_rest_time);
        restTimeText = (TextView) findViewById(R.id.tv_rest_time);

        backButton.setOnClickListener(this);
        netErrorLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back: // 返回
                // Result code 100 is what the caller receives on a back press, the same as for the
                // hardware back key in onKeyDown.
                setResult(100, new Intent());
                closePage();
                break;

            case R.id.btn_goto_money:
                pay();
                break;

            case R.id.layout_init_net_error:
                loadPayInfo();
                break;

            case R.id.layout_over_time://活动过期
                //请求关闭订单
                queryOrder(true);
                Intent intent = new Intent(this, WebDetailsActivity.class);
                intent.putExtra("url", webUrl);
                startActivity(intent);
                break;

            case R.id.layout_pay_wechat:  // 微信
                // The two check boxes act as a radio pair: each row ticks its own box, clears the
                // other and sets payType to match.
                wechatCheck.setChecked(true);
                appCheck.setChecked(false);
                payType = "1";
                break;

            case R.id.layout_pay_app:
                wechatCheck.setChecked(false);
                appCheck.setChecked(true);
                payType = "2";

                break;

            default:
                break;
        }
    }

    /**
     * 初始化数据并请求后台
     */
    private void initData() {
        // WeChat is the default method before any details arrive; loadPayInfo then fetches the
        // order details for ChosePayPartyCallback.
        selectWechatPay();
        loadPayInfo();
    }

    private void selectWechatPay() {
        wechatCheck.setChecked(true);
        appCheck.setChecked(false);
        payType = "1";
    }

    /**
     * 发起支付
     */
    private void pay() {
        // A new SmsPayManager is made on every tap, so each attempt has its own request and its
        // own ChosePayNewCallback result listener.
        payRequest = new SmsPayManager(this);
        payRequest.requestPayOrder(payType, orderId);
        //监听用户支付成功的接口
        payRequest.setPayResultListener(new ChosePayNewCallback(this));

    }

    /**
     * 请求报名信息
     */
    private void loadPayInfo() {
        PayPartyMessageRequest payPartyMessageRequest = new PayPartyMessageRequest();
        // Runs both on start and when the network-error layout is tapped, so a retry repeats the
        // same request for orderId.
        payPartyMessageRequest.requestPayPartyMessage(orderId, new ChosePayPartyCallback(this));
    }


    /**
     * 显示活动处于可以支付的状态
     */
    final void showPayableState() {
        // Fills the same fields as showExpiredState; only the colours differ (dark text here,
        // #999999 there) and which of the pay button or expired banner is visible.
        expired = false;
        restTimeLayout.setBackgroundColor(getResources().getColor(R.color.near_bg_location));
        restTimeText.setTextColor(getResources().getColor(R.color.white_color));
        overTimeLayout.setVisibility(View.GONE);
        gotoMoneyLayout.setVisibility(View.VISIBLE);
        // A blank or null imageUrl hides the picture; otherwise Glide loads it into joinImage.
        if (StringHelper.isBlankOrNull(imageUrl)) {
            joinImage.setVisibility(View.GONE);
        } else {
            joinImage.setVisibility(View.VISIBLE);
            GlideLoader.loadImage(this, imageUrl, joinImage);
        }

        if ("-1".equals(canRefundFlag)) {
            canRefundLayout.setVisibility(View.GONE);

        } else {
            canRefundLayout.setVisibility(View.VISIBLE);
        }

        bottomMoneyText.setText("(\uffe5" + money + ")");
        moneyText.setText("\uffe5" + money);
        moneyText.setTextColor(Color.parseColor("#333333"));
        titleText.setText(title);
        titleText.setTextColor(Color.parseColor("#333333"));
        describeText.setText(describe);
        describeText.setTextColor(Color.parseColor("#333333"));
        timeText.setText(time);
        timeText.setTextColor(Color.parseColor("#aaaaaa"));
    }


    /**
     * 活动已过期的状态
     */
    final void showExpiredState() {
        expired = true;
        restTimeLayout.setBackgroundColor(getResources().getColor(R.color.main_lines_bg));
        restTimeText.setTextColor(getResources().getColor(R.color.content_text_color));
        overTimeLayout.setVisibility(View.VISIBLE);
        gotoMoneyLayout.setVisibility(View.GONE);
        if (StringHelper.isBlankOrNull(imageUrl)) {
            joinImage.setVisibility(View.GONE);
        } else {
            joinImage.setVisibility(View.VISIBLE);
            GlideLoader.loadImage(this, imageUrl, joinImage);
        }

        if ("-1".equals(canRefundFlag)) {
            canRefundLayout.setVisibility(View.GONE);
        } else {
            canRefundLayout.setVisibility(View.VISIBLE);
        }

        bottomMoneyText.setText("(\uffe5" + money + ")");
        moneyText.setText("\uffe5" + money);
        moneyText.setTextColor(Color.parseColor("#999999"));
        titleText.setText(title);
        titleText.setTextColor(Color.parseColor("#999999"));
        describeText.setText(describe);
        describeText.setTextColor(Color.parseColor("#999999"));
        timeText.setText(time);
        timeText.setTextColor(Color.parseColor("#999999"));
    }

    private void queryOrder(Boolean flag) {
        // Sends a close request for orderId through OrderCloseService, with ChosePayMethodListener
        // receiving the reply.
        OrderCloseService closeOrderServe = new OrderCloseService();
        closeOrderServe.requestCloseOrder(orderId, new ChosePayMethodListener(this));
    }


    public void onVoucherPaySuccess() {
        // Only broadcasts; unlike onWebPaySuccess, it leaves the page open.
        Intent intent = new Intent("com.belnevex.hudongba.join_voucher_pay_success");
        sendBroadcast(intent);
    }


    protected void onWebPaySuccess(String baseUrl) {
        // Broadcasts success, opens baseUrl in the web details page tagged "join_success", then
        // finishes so back does not return to this payment screen.
        Intent intent = new Intent("com.belnevex.hudongba.web_join_pay_success");
        sendBroadcast(intent);
        PageJumpUtils.openWebDetails(this, baseUrl, "join_success");
        closePage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same result code and exit as the title-bar back button.
            setResult(100, new Intent());
            closePage();
        }

        return super.onKeyDown(keyCode, event);
    }

    protected void closePage() {
        finish();
        // Runs right after finish so the exit slides in the direction opposite to the entry
        // animation set in onCreate.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }
}
