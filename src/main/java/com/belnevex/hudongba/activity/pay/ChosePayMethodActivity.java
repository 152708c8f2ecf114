package com.belnevex.hudongba.activity.pay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.OrderCloseService;
import app.api.service.PayOrderRequest;
import app.api.service.PrepayIdQueryRequest;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.details.WebDetailsActivity;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CountDownHelper;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.utils.WeChatShare;

/**
 * 选择支付方式 (the screen HudongbaJS opens when the new pay config is off): loads the order,
 * counts down its pay time, and pays it with WeChat (prepay id from the server, then the WeChat
 * app) or Alipay (the signed order string from the server, handed to PayTask). Only the
 * payment's own answer marks the order paid: WeChat answers through WXPayEntryActivity, Alipay
 * through ChosePayResultHandler (resultStatus 9000).
 */
public class ChosePayMethodActivity extends BaseActivity implements View.OnClickListener {

    // 订单信息 (CreateOrderLoadCallback fills them)
    String orderId;
    String orderSubject;
    String orderBody;
    String totalFee;
    String pendingOrderField;
    String notifyUrl;
    String payWebUrl;
    String imageUrl = "";
    String title;
    String timeText;
    /** The order's success_url: the page opened once the order is paid. */
    String eventId;
    String refundStatus;
    /** Alipay: the server's RSA signature of unsignedOrder. */
    String sign;
    String unsignedOrder;
    private String errorUrl = "";

    LinearLayout payMethodLayout;
    RelativeLayout detailsLoadingLayout;
    RelativeLayout netErrorLayout;
    TextView restTimeView;
    private RelativeLayout restTimeLayout;
    private LinearLayout overTimeLayout;
    private LinearLayout gotoMoneyLayout;
    private LinearLayout canRefundLayout;
    private TextView moneyText;
    private TextView bottomMoneyText;
    private TextView titleText;
    private TextView dateText;
    private ImageView joinImage;
    private CheckBox wechatCheck;
    private CheckBox alipayCheck;

    /** "1" WeChat, "2" Alipay. */
    private String payType = "1";
    boolean overTimeState = false;

    CountDownHelper countDownTimer;
    CountDownHelper.CountDownCallback countDownCallback = new RefreshListener(this);
    /** Receives PayTask's result string from PayRunnable's background thread. */
    Handler handler = new ChosePayResultHandler(this);
    private WeChatShare weChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_pay_method);
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
            if (intent.hasExtra("errorUrl")) {
                errorUrl = intent.getStringExtra("errorUrl");
            }
        }
        weChat = new WeChatShare();
        weChat.register(this);
        initViews();
        loadOrder();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title_bar_title)).setText(R.string.choose_pay_method);
        LinearLayout backButton = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_bar_back_text)).setText(R.string.back);
        findViewById(R.id.btn_title_bar_skip).setVisibility(View.GONE);

        canRefundLayout = (LinearLayout) findViewById(R.id.layout_can_refund);
        joinImage = (ImageView) findViewById(R.id.iv_join_image);
        moneyText = (TextView) findViewById(R.id.tv_money);
        titleText = (TextView) findViewById(R.id.tv_title);
        dateText = (TextView) findViewById(R.id.tv_time);
        bottomMoneyText = (TextView) findViewById(R.id.tv_bottem_money);

        findViewById(R.id.layout_pay_wechat).setOnClickListener(this);
        findViewById(R.id.layout_pay_app).setOnClickListener(this);
        wechatCheck = (CheckBox) findViewById(R.id.iv_arrow_pay_wechat);
        alipayCheck = (CheckBox) findViewById(R.id.iv_arrow_pay_app);
        wechatCheck.setChecked(true);
        alipayCheck.setChecked(false);

        gotoMoneyLayout = (LinearLayout) findViewById(R.id.btn_goto_money);
        gotoMoneyLayout.setOnClickListener(this);
        overTimeLayout = (LinearLayout) findViewById(R.id.layout_over_time);
        overTimeLayout.setOnClickListener(this);
        overTimeLayout.setVisibility(View.GONE);

        payMethodLayout = (LinearLayout) findViewById(R.id.layout_pay_method);
        detailsLoadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
        netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
        netErrorLayout.setOnClickListener(this);
        restTimeLayout = (RelativeLayout) findViewById(R.id.layout_rest_time);
        restTimeView = (TextView) findViewById(R.id.tv_rest_time);
    }

    private void loadOrder() {
        new PayOrderRequest().requestPayOrder(AppConfig.getUserId(), orderId, new CreateOrderLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                setResult(100, new Intent());
                closePage();
                break;
            case R.id.layout_init_net_error:
                loadOrder();
                break;
            case R.id.layout_pay_wechat:
                wechatCheck.setChecked(true);
                alipayCheck.setChecked(false);
                payType = "1";
                break;
            case R.id.layout_pay_app:
                wechatCheck.setChecked(false);
                alipayCheck.setChecked(true);
                payType = "2";
                break;
            case R.id.btn_goto_money:
                // An expired order can't be paid; the bar then reads as expired.
                if (overTimeState) {
                    showOverTimeState();
                } else {
                    pay();
                }
                break;
            case R.id.layout_over_time:
                requestOrderStatus(true);
                Intent intent = new Intent(this, WebDetailsActivity.class);
                intent.putExtra("url", payWebUrl);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void pay() {
        if ("2".equals(payType)) {
            // The server signs the order; the string PayTask takes is the order, its signature
            // and the signature type.
            String payInfo = unsignedOrder + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
            new Thread(new PayRunnable(this, payInfo)).start();
        } else {
            new PrepayIdQueryRequest().queryPrepayId(AppConfig.getUserId(), orderId, new PayResultCallback(this));
        }
    }

    /**
     * Sends the prepaid order to the WeChat app. The arguments come in PrepayIdQueryRequest's
     * order (after its state): sign, timestamp, partner id, nonce, prepay id, package.
     */
    final void sendWxPayReq(String paySign, String timeStamp, String partnerId, String nonceStr,
                            String prepayId, String packageValue) {
        if (!weChat.isInstalled()) {
            showToast("请先安装微信客户端", Toast.LENGTH_SHORT);
            return;
        }
        weChat.pay("YOUR_WECHAT_APP_ID", paySign, partnerId, prepayId, packageValue, nonceStr, timeStamp);
    }

    /**
     * Closes the order on the server: at the end of the countdown and when the expired bar is
     * tapped.
     */
    final void requestOrderStatus(boolean byUser) {
        new OrderCloseService().requestCloseOrder(orderId, new ChosePayMethodCallback(this));
    }

    /** 可以支付的状态 */
    final void showNormalState() {
        overTimeState = false;
        restTimeLayout.setBackgroundColor(getResources().getColor(R.color.near_bg_location));
        restTimeView.setTextColor(getResources().getColor(R.color.white_color));
        overTimeLayout.setVisibility(View.GONE);
        gotoMoneyLayout.setVisibility(View.VISIBLE);
        bindOrder("#333333", "#aaaaaa");
    }

    /** 订单已过期的状态 */
    final void showOverTimeState() {
        overTimeState = true;
        restTimeLayout.setBackgroundColor(getResources().getColor(R.color.main_lines_bg));
        restTimeView.setTextColor(getResources().getColor(R.color.content_text_color));
        overTimeLayout.setVisibility(View.VISIBLE);
        gotoMoneyLayout.setVisibility(View.GONE);
        bindOrder("#999999", "#999999");
    }

    private void bindOrder(String textColor, String dateColor) {
        if (StringHelper.isBlankOrNull(imageUrl)) {
            joinImage.setVisibility(View.GONE);
        } else {
            joinImage.setVisibility(View.VISIBLE);
            GlideLoader.loadImage(this, imageUrl, joinImage);
        }
        // refund_state "0": the refund period is over.
        canRefundLayout.setVisibility("0".equals(refundStatus) ? View.GONE : View.VISIBLE);
        bottomMoneyText.setText("(\uffe5" + totalFee + ")");
        moneyText.setText("\uffe5" + totalFee);
        moneyText.setTextColor(Color.parseColor(textColor));
        titleText.setText(title);
        titleText.setTextColor(Color.parseColor(textColor));
        dateText.setText(timeText);
        dateText.setTextColor(Color.parseColor(dateColor));
    }

    /** The paid join also pays its voucher: pages showing the voucher reload. */
    final void notifyJoinVoucherPaySuccess() {
        sendBroadcast(new Intent("com.belnevex.hudongba.join_voucher_pay_success"));
    }

    /**
     * The web page of the join learns the payment's outcome and shows its result page: the
     * order's success page, or the caller's error page when the order has none.
     */
    final void notifyWebJoinPaySuccess() {
        sendBroadcast(new Intent("com.belnevex.hudongba.web_join_pay_success"));
        String url = StringHelper.isBlankOrNull(eventId) ? errorUrl : eventId;
        Intent intent = new Intent(this, WebDetailsActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("from", "join_success");
        startActivity(intent);
        closePage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(100, new Intent());
            closePage();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closePage() {
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }
}
