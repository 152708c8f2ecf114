/*
 * Pays an order through WeChat or Alipay for one Activity. Server replies arrive in
 * CreateOrderCallback, BuySmsCallback and PrepayCallback. These store URLs and Alipay parameters
 * in this object's package-private fields and call back into handlePayType, handleOrderPayType or
 * sendWechatPay. The WeChat result returns as an Intent on the RxBus key "ConstantS.rxjava.gopay"
 * and the Alipay result as a message to OrderPayHandler. Both are reported to PayResultListener
 * with "1" or "2", and both end the RxBus subscription. All these steps share the one loading
 * dialog.
 */
package com.belnevex.hudongba.utils.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;

import app.api.service.BuySmsRequest;
import app.api.service.OrderCloseService;
import app.api.service.PayOrderRequest;
import app.api.service.PrepayIdQueryRequest;
import app.api.service.result.entity.BuySmsEntity;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.IoMainTransformers;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.share.WeChatShare;
import com.belnevex.hudongba.view.CustomLoadingDialog;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Pays an order. createOrder leads to CreateOrderCallback, then handlePayType, which uses "1" for
 * WeChat via a prepay query and "2" for Alipay. submitOrder leads to BuySmsCallback, then
 * handleOrderPayType, which also uses "1" for WeChat and "2" for Alipay.
 */
public class OrderPayManager {

    /**
     * The handler is created with the manager, so it binds to the looper of the thread that
     * constructs the manager. AlipayPayTask posts its result here from its worker thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new OrderPayHandler(this);
    Activity activity;

    /**
     * Both are filled by CreateOrderCallback or BuySmsCallback; payWithAlipay appends aliRsa to
     * prePayParams as the sign.
     */
    String aliRsa = "";
    String prePayParams = "";

    /**
     * Both start empty and are overwritten by each order callback; the getters return whatever the
     * last reply held.
     */
    String successUrl = "";
    String errorUrl = "";

    PayResultListener payResultListener;


    public OrderPayManager(Activity activity) {
        this.activity = activity;
        // The subscription starts in the constructor so it is in place before any WeChat request
        // is sent.
        intentObservable = RxBus.getInstance().observe("ConstantS.rxjava.gopay", Intent.class);
        intentObservable.compose(IoMainTransformers.<Intent>getIoMainTransformer()).subscribe(intent -> handlePayResult(intent));
    }

    Observable<Intent> intentObservable;

    private void handlePayResult(Intent intent) {
        if (intent.getAction().equals("com.belnevex.hudongba.wechat_pay_success")) {
            // A missing errCode extra defaults to ERR_USER_CANCEL, so it is reported as a cancel,
            // not an error.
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
            RxBus.getInstance().unregister("ConstantS.rxjava.gopay", intentObservable);
        }
    }

    public void createOrder(final String payType, String orderInfo) {

        // orderInfo is also passed as the callback's orderId, so the same string is reported to
        // OrderIdListener and used by closeOrder.
        new PayOrderRequest().requestPayOrder(AppConfig.getUserId(), orderInfo,
                new CreateOrderCallback(this, orderInfo, payType));
    }


    /**
     * 已下好的订单：显示金额并让用户在可用的支付渠道（渠道值为空或 "0" 时不可用）里选微信或支付宝，
     * 选后按 createOrder 的流程支付。
     */
    public void setOrderInfo(final String orderId, String orderAmount, String wxPayChannel, String alPayChannel) {
        // payTypes and names are filled in step, so the dialog index `which` selects the matching
        // pay type. For example, wxPayChannel "0" and alPayChannel "5" give one item, 支付宝支付 at
        // index 0, and picking it calls createOrder("2", orderId), so orderId becomes
        // createOrder's orderInfo.
        final List<String> payTypes = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (HudongbaUtils.isNotBlank(wxPayChannel) && !"0".equals(wxPayChannel)) {
            payTypes.add("1");
            names.add("微信支付");
        }
        if (HudongbaUtils.isNotBlank(alPayChannel) && !"0".equals(alPayChannel)) {
            payTypes.add("2");
            names.add("支付宝支付");
        }
        // With no usable channel, or with the activity already finishing, no dialog is shown and
        // nothing is requested.
        if (payTypes.isEmpty() || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("支付金额：¥" + orderAmount)
                .setItems(names.toArray(new String[0]), (dialog, which) -> createOrder(payTypes.get(which), orderId))
                .setNegativeButton("取消", null)
                .show();
    }

    public interface PayResultListener {
        void onPaySuccess(String type);

        void onPayCancel(String type);

        void onPayError(String type);
    }

    public void setPayResultListener(PayResultListener resultListener) {
        this.payResultListener = resultListener;
    }

    public String getSuccessUrl() {
        return successUrl;
    }

    public String getErrorUrl() {
        return errorUrl;
    }


    OrderSuccessListener orderSuccessListener;

    public interface OrderSuccessListener {
        void closeOrderSuccess(String orderId);
    }

    public void setOrderSuccessListener(OrderSuccessListener listener) {
        this.orderSuccessListener = listener;
    }


    private CustomLoadingDialog loadingDialog;

    /**
     * b sets whether the back key may cancel the dialog; one dialog instance is reused while it
     * exists.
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
        // The reference is cleared after dismissal so the next showLoading builds a fresh dialog.
        // A dialog that exists but is not showing is kept.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public interface OrderIdListener {
        void onOrderId(String orderId);
    }

    /**
     * CreateOrderCallback notifies this listener with the order id just before payment starts,
     * when it is non-null.
     */
    OrderIdListener orderIdListener;

    private final int channel = 1;

    final void handlePayType(String payType, String orderId) {
        // 支付方式		1微信，2支付宝
        if ("1".equals(payType)) {
            // wxApi must be set here before checkWechat runs, because PrepayCallback later calls
            // sendWechatPay, which sends through it.
            WeChatShare wxShareUtil = new WeChatShare();
            wxApi = wxShareUtil.registerApi(activity);
            if (wxShareUtil.isSdkApiSupported()) {
                checkWechat(orderId);
            } else {
                dismissLoading();
                HudongbaUtils.showToast(activity, "当前微信版本不支持支付功能", 0);
            }

        } else if ("2".equals(payType)) {
            // Reached only for "2"; any other pay type matches neither branch and nothing is paid.
            payWithAlipay();
        }
    }

    public void submitOrder(String typePacket, String buyType, String buyNum, String tradeNum) {
        BuySmsRequest request = new BuySmsRequest();
        // tradeNum is the second value that BuySmsCallback hands to handleOrderPayType.
        request.buySms(typePacket, buyType, buyNum, tradeNum, new BuySmsCallback(this, tradeNum));
    }

    /**
     * Alipay is "2", as in handlePayType. WeChat requires the client to be installed before the
     * SDK version check runs.
     */
    void handleOrderPayType(BuySmsEntity buySmsEntity, String payType) {
        if ("1".equals(payType)) {
            WeChatShare wxShareUtil = new WeChatShare();
            wxApi = wxShareUtil.registerApi(activity);
            if (!wxApi.isWXAppInstalled()) {
                HudongbaUtils.showToast(activity, "未安装微信客户端，请选择其他支付方式", 1);
                return;
            }
            if (wxShareUtil.isSdkApiSupported()) {
                // On this path the WeChat fields come straight from the BuySmsEntity, so no prepay
                // query is made.
                sendWechatPay(buySmsEntity.sign, buySmsEntity.timestamp,
                        buySmsEntity.partnerid, buySmsEntity.noncestr, buySmsEntity.prepayid,
                        buySmsEntity.packageSign);
            } else {
                HudongbaUtils.showToast(activity, "当前微信版本不支持支付功能", 0);
            }

        } else if ("2".equals(payType)) {
            payWithAlipay();
        }

    }

    private void checkWechat(String orderId) {

        // The reply goes to PrepayCallback, which calls sendWechatPay on success or dismisses the
        // loading dialog on error.
        new PrepayIdQueryRequest().queryPrepayId(AppConfig.getUserId(), orderId, new PrepayCallback
                (this));

    }

    final void sendWechatPay(String sign, String timeStamp, String partnerId, String nonceStr,
                       String prepayId, String packageValue) {
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = packageValue;
        req.sign = sign;

        // sendReq only hands the request to WeChat; the outcome arrives later through
        // handlePayResult.
        wxApi.sendReq(req);

        // The loading dialog closes once the request is sent, not when the payment finishes.
        dismissLoading();
    }

    private void payWithAlipay() {
        // 将订单信息拼为字符串
        try {
            // For example, prePayParams `a="1"` and aliRsa `S` become
            // `a="1"&sign="S"&sign_type="RSA"`. The result is written back into prePayParams, so
            // each call extends whatever the field holds at that time.
            prePayParams = prePayParams + "&sign=\"" + aliRsa + "\"&" + getSignTypeParam();
            final String payInfo = prePayParams;
            AlipayPayTask runnable = new AlipayPayTask(this, payInfo);
            // Alipay's pay call blocks, so it runs on a new thread, and AlipayPayTask posts the
            // result back through handler.
            new Thread(runnable).start();

            // The dialog is dismissed as soon as the thread starts, before any result arrives.
            dismissLoading();
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoading();
            HudongbaUtils.showToast(activity, "连不上远程服务器", 0);
        }
    }


    final void closeOrder(String orderId) {
        // The outcome goes to CloseOrderCallback with the same order id.
        new OrderCloseService().requestCloseOrder(orderId, new CloseOrderCallback(this, orderId));
    }


    public void hideLoadingDialog() {
        dismissLoading();
    }

    private String getSignTypeParam() {
        return "sign_type=\"RSA\"";
    }

    /**
     * Set by handlePayType or handleOrderPayType just before use; sendWechatPay needs it non-null.
     */
    private IWXAPI wxApi;
}
