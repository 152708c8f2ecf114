/*
 * Pays an SMS package order. createSmsOrder sends the order to the server, and OrderSubmitCallback
 * then calls requestPayOrder, whose trade query lands in AlipayOrderCallback or
 * WechatOrderCallback. Those callbacks store the returned pay data in this object and call
 * handleSmsPayType, which either sends a WeChat request or runs Alipay on a worker thread. The
 * WeChat outcome returns as an Intent on the RxBus key "ConstantS.rxjava.gopay" and the Alipay
 * outcome as a message to PayHandler; both reach PayResultListener as "1" or "2".
 */
package com.belnevex.hudongba.utils.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.api.service.CreateOrderService;
import app.api.service.result.entity.BuySmsNewEntity;

import com.alipay.sdk.app.PayTask;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.IoMainTransformers;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.share.WeChatShare;
import com.belnevex.hudongba.view.CustomLoadingDialog;
import com.belnevex.pro.hudongba.request.PayTradeRequest;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import rx.Observable;

public class SmsPayManager {

    /**
     * The handler binds to the looper of the thread that constructs the manager; runAlipay posts
     * to it from its worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new PayHandler(this);

    Activity activity;

    /**
     * Set by AlipayOrderCallback before handleSmsPayType runs; payWithAlipay reads it as the whole
     * pay string.
     */
    String orderString = "";
    private String successUrl = "";
    private String errorUrl = "";
    /**
     * Set by either trade-query callback from the reply's returnUrl ("" when the key is absent)
     * and read through getReturnUrl.
     */
    String returnUrl = "";
    private String cachedUrl = "";
    PayActionListener payActionListener;
    PayResultListener payResultListener;
    private CustomLoadingDialog loadingDialog;
    private IWXAPI wxApi;
    /**
     * Log tag shared by the two trade-query callbacks.
     */
    final static String logTag = "a";
    Observable<Intent> intentObservable;

    OrderIdListener orderIdListener;

    public SmsPayManager(Activity activity) {
        this.activity = activity;
        // The subscription is made in the constructor so the WeChat result handler is in place
        // before any request is sent.
        intentObservable = RxBus.getInstance().observe("ConstantS.rxjava.gopay", Intent.class);
        intentObservable.compose(IoMainTransformers.<Intent>getIoMainTransformer()).subscribe(intent -> handlePayResult(intent));
    }

    private void handlePayResult(Intent intent) {
        if (intent.getAction().equals("com.belnevex.hudongba.wechat_pay_success")) {
            // A missing errCode extra counts as a user cancel.
            int errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_USER_CANCEL);
            if (errCode == BaseResp.ErrCode.ERR_OK) {
                if (this.payResultListener != null) {
                    this.payResultListener.onPaySuccess("1");
                }
            } else if (BaseResp.ErrCode.ERR_USER_CANCEL == errCode) {
                if (this.payResultListener != null) {
                    this.payResultListener.onPayCancel("1");
                }
            } else {
                if (this.payResultListener != null) {
                    this.payResultListener.onPayError("1");
                }
            }
            // Leaves the channel only after the listener has been told the result.
            RxBus.getInstance().unregister("ConstantS.rxjava.gopay", intentObservable);
        }
    }

    public void requestPayOrder(final String payType, String orderId) {
        // Only "2" queries an Alipay trade. Every other value, "1" or not, queries a WeChat trade,
        // and handleSmsPayType then pays nothing unless the value is "1". For example, "3" leads
        // to a WeChat query whose reply pays nothing.
        if (payType.equals("2")) {
            new PayTradeRequest("2708").queryAlipayTrade(orderId, new AlipayOrderCallback(this, orderId, payType));
        } else {
            new PayTradeRequest("2709").queryWechatTrade(orderId, new
                    WechatOrderCallback(this, orderId, payType));
        }

    }


    /**
     * Told when the server refuses the trade query for an order (closed or expired), so the
     * screen can drop it.
     */
    public interface PayActionListener {
        void onOrderClosed(String orderId);
    }

    public interface PayResultListener {
        void onPaySuccess(String type);

        void onPayCancel(String type);

        void onPayError(String type);
    }

    public void setPayResultListener(PayResultListener resultListener) {
        this.payResultListener = resultListener;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getCachedUrl() {
        return cachedUrl;
    }


    public void setPayActionListener(PayActionListener payActionListener) {
        this.payActionListener = payActionListener;
    }


    /**
     * b controls back-key cancel, and the dialog is reused until dismissLoading clears it.
     */
    public void showLoading(boolean b) {
        // 判断界面状态
        boolean isFinishing = activity.isFinishing();
        if (isFinishing) return;
        // 展示弹框进度条
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(activity);
        }
        loadingDialog.setBackCancelable(b);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // The reference is cleared after dismissal so the next showLoading makes a new dialog.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public interface OrderIdListener {
        void onOrderId(String orderId);
    }

    private final int channel = 1;

    void handleSmsPayType(BuySmsNewEntity buySmsEntity, String payType) {
        // The entity is read only in this branch; the Alipay path passes null.
        if ("1".equals(payType)) {
            WeChatShare wxShareUtil = new WeChatShare();
            // wxApi must be registered before payWithWechat, because sendWechatRequest sends
            // through it.
            wxApi = wxShareUtil.registerApi(activity);

            if (wxShareUtil.isSdkApiSupported()) {
                payWithWechat(buySmsEntity);
            } else {
                dismissLoading();
                HudongbaUtils.showToast(activity, "当前微信版本不支持支付功能", 0);
            }
        } else if ("2".equals(payType)) {
            payWithAlipay();
        }

    }

    private void payWithWechat(BuySmsNewEntity buySmsEntity) {

        sendWechatRequest(buySmsEntity.sign, buySmsEntity.timestamp, buySmsEntity.partnerid, buySmsEntity.noncestr, buySmsEntity.prepayid, buySmsEntity.packageSign);

    }

    public void createSmsOrder(String buyChannel, String packageType, String packageId, String packageCount, String tokenId, String useChannel) {
        CreateOrderService orderService = new CreateOrderService();
        // The reply is handled by OrderSubmitCallback, which chains to requestPayOrder.
        orderService.createOrder(buyChannel, packageType, packageId, packageCount, tokenId, useChannel, new OrderSubmitCallback(this));
    }


    private void sendWechatRequest(String sign, String timestamp, String partnerid, String noncestr, String prepayid, String packageSign) {
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.packageValue = packageSign;
        req.sign = sign;

        // This only hands the request to WeChat; the result comes later through handlePayResult,
        // while the loading dialog closes now.
        wxApi.sendReq(req);

        dismissLoading();
    }

    private void payWithAlipay() {
        // 将订单信息拼为字符串
        try {
            // The value is copied at this moment, so the worker thread uses the orderString held
            // when payment started even if a later callback replaces it.
            final String payInfo = this.orderString;

            Runnable payRunnable = () -> runAlipay(payInfo);
            // runAlipay blocks in PayTask.pay, so it runs on its own thread.
            new Thread(payRunnable).start();

            dismissLoading();
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoading();
            HudongbaUtils.showToast(activity, "连不上远程服务器", 0);
        }
    }

    private void runAlipay(String payInfo) {
        PayTask alipay = new PayTask(activity);
        // 调用支付接口
        String result = alipay.pay(payInfo, true);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        // PayHandler treats message 1 as an Alipay result and handles it on the handler's thread,
        // not on this worker thread.
        handler.sendMessage(msg);
    }


    public void hideLoadingDialog() {
        dismissLoading();
    }

}
