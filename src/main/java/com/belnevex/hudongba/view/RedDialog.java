/*
 * Shows a dialog where the user draws a discount red envelope, then either uses it or views the
 * details. If no envelope data is stored, the dialog opens on the draw screen; otherwise it goes
 * straight to the result screen, filled from the stored JSON. Tapping the envelope plays a loading
 * animation, and 1.5 s later asks RedEnvelopeService for an envelope. The result, or on failure
 * any stored data, goes through bindRedResult, which saves it and switches screens while the
 * dialog is still showing. When the config switch red_envelope_logical_switch is "1", the receive
 * time is stored too. That time drives a countdown text and a timestamp on the outgoing order
 * links.
 */
package com.belnevex.hudongba.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.RedEnvelopeService;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.ConfigUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.TextHighlightUtils;
import com.belnevex.hudongba.utils.UserUtils;

import java.util.Map;

/**
 * 领取红包弹框
 */
public class RedDialog implements View.OnClickListener {

    /**
     * Used for inflating views, writing preferences, showing error dialogs and starting
     * activities.
     */
    private Context context;

    private final AlertDialog dialog;

    /**
     * 红包弹框容器布局
     */
    private FrameLayout redLayout;
    /**
     * Screen holding the envelope to tap. redLayout is the result screen, and the code keeps
     * exactly one of the two visible.
     */
    private FrameLayout getRedLayout;

    /**
     * 立减金额
     */
    private TextView discountText;

    /**
     * 红包转动图片
     */
    private ImageView redImage;

    /**
     * Hint above the envelope; it is replaced with a loading text while the draw runs.
     */
    private TextView hintText;
    private TextView hintFour;

    /**
     * Countdown line, which is only filled in when the logical switch is "1".
     */
    private TextView hintFive;

    public RedDialog(@NonNull Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_red_dialog, null);
        initViews(context, view);
        // The dialog receives the view after initViews has bound it, so the correct screen is
        // already chosen before the first show.
        dialog = new AlertDialog.Builder(context, R.style.UpdateAlertDialog).create();
        dialog.setView(view);
    }

    @SuppressLint("SetTextI18n")
    private void initViews(Context context, View view) {
        getRedLayout = (FrameLayout) view.findViewById(R.id.layout_getred);
        hintText = (TextView) view.findViewById(R.id.tv_red_hint);
        hintText.setText(ConfigUtils.getCopywriter(ConfigUtils.KEY_RED_HINT));
        redImage = (ImageView) view.findViewById(R.id.iv_red);
        redImage.setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        redLayout = (FrameLayout) view.findViewById(R.id.layout_red);
        view.findViewById(R.id.iv_close_red).setOnClickListener(this);
        view.findViewById(R.id.btn_look_detail).setOnClickListener(this);
        view.findViewById(R.id.btn_use_red).setOnClickListener(this);
        discountText = (TextView) view.findViewById(R.id.tv_discount_money);

        TextView tvTwo = (TextView) view.findViewById(R.id.tv_red_hint_two);
        tvTwo.setText(ConfigUtils.getCopywriter(ConfigUtils.KEY_RED_HINT_TWO));
        TextView tvThree = (TextView) view.findViewById(R.id.tv_red_hint_three);
        tvThree.setText(ConfigUtils.getCopywriter(ConfigUtils.KEY_RED_HINT_THREE));
        hintFour = (TextView) view.findViewById(R.id.tv_red_hint_four);
        hintFive = (TextView) view.findViewById(R.id.tv_red_hint_five);
        // Default threshold text taken from config; it is overwritten with the stored limitMoney
        // when envelope data exists.
        hintFour.setText(ConfigUtils.getFormatValue(ConfigUtils.KEY_RED_HINT_FOUR, new String[]{ConfigUtils.getCopywriter(ConfigUtils.KEY_RED_LIMIT_MONEY)}));
        String map = CommonUtils.getRedData();
        // No stored envelope data means nothing has been drawn yet, so the draw screen is shown.
        if (TextUtils.isEmpty(map)) {
            getRedLayout.setVisibility(View.VISIBLE);
            redLayout.setVisibility(View.GONE);
        } else {
            if (TextUtils.equals("1", ConfigUtils.getCopywriter("red_envelope_logical_switch"))) {
                bindTimeLimit();
            }
            // The stored data is a JSON map. discountMoney and limitMoney are cast to String, so
            // they must be stored as string values or the cast throws.
            Map redData = JSON.parseObject(map, Map.class);
            getRedLayout.setVisibility(View.GONE);
            redLayout.setVisibility(View.VISIBLE);
            discountText.setText((String) redData.get("discountMoney"));
            hintFour.setText(ConfigUtils.getFormatValue(ConfigUtils.KEY_RED_HINT_FOUR, new String[]{(String) redData.get("limitMoney")}));
        }
    }

    private void bindTimeLimit() {
        // Number of days the envelope stays valid, read from config; it defaults to 5 when blank
        // and must parse as a long.
        String limitCount = ConfigUtils.getCopywriter("vip_reddata_time_limit");
        limitCount = CommonUtils.isEmpty(limitCount) ? "5" : limitCount;
        // Remaining ms = days × 86,400,000 − (now − stored receive time). With 5 days and a
        // receive time 1 day ago, that is 432,000,000 − 86,400,000 = 345,600,000 ms, so four days
        // remain. When no time is stored, the default is now, so the full period shows.
        String countDownString = CommonUtils.formatCountDown(Long.valueOf(limitCount) * 24 * 60 * 60 * 1000 - (System.currentTimeMillis() - Long.valueOf(PrefUtils.getString(MainApplication.appContext, PrefUtils.KEY_RED_GET_TIME, "" + System.currentTimeMillis()))));
        // Formats the countdown into the hint, then highlights the countdown text with its two
        // unit words removed, in a fixed colour.
        TextHighlightUtils.highlight(hintFive, ConfigUtils.getFormatValue("P1_red_popup_hint_five", new String[]{countDownString}).toString(),
                countDownString.replace("天", "").replace("小时", ""), Color.parseColor("#d33939"));
    }

    public void show() {
        // Touches outside do not close the dialog; only the close icons or a completed action do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.iv_close_red:
                dismiss();
                break;
            case R.id.iv_red:
                // Swaps in the animation-list drawable and starts it; the cast requires that
                // resource to be an AnimationDrawable.
                hintText.setText("抽取中...");
                redImage.setImageResource(R.drawable.icon_red_loading_list);
                AnimationDrawable drawable = (AnimationDrawable) redImage.getDrawable();
                drawable.start();
                // The request waits 1500 ms so the loading animation plays before any result
                // arrives; the Handler runs it on the thread that handled the click.
                new Handler().postDelayed(() -> {
                    requestRed();
                }, 1500);
                // Recorded at tap time, before the request result is known.
                UserUtils.setRedClicked(context, "1");
                break;

            case R.id.btn_use_red: {
                StatisticsUtils.onEvent("android_user_center_red");
                // Logged-out users are sent to the WeChat login and the dialog stays open, so they
                // can come back and tap again.
                if (CommonUtils.isLogin()) {
                    // Confirm-order link carrying the coupon code from config. When the switch is
                    // "1", the stored receive time is appended as couponTimestamp, or an empty
                    // value if none is stored.
                    String redUrl = ConfigUtils.getUrl(ConfigUtils.KEY_VIP_URL) + "/confirm_order?sales=android_user_center_red&type=2&goodsId=&useCoupon=1&couponCode=" + ConfigUtils.getCopywriter("vip_pay_couponcode");
                    if (TextUtils.equals("1", ConfigUtils.getCopywriter("red_envelope_logical_switch"))) {
                        redUrl += "&couponFromType=2" + "&couponTimestamp=" + PrefUtils.getString(MainApplication.appContext, PrefUtils.KEY_RED_GET_TIME, "");
                    }
                    CommonUtils.openUrl(context, redUrl, "");
                    dismiss();
                } else {
                    context.startActivity(new Intent(context, LoginByWechatActivity.class));
                    StatisticsUtils.onEventWithParam("p_login_enter", "enter_name", "我");
                }
                break;
            }
            case R.id.btn_look_detail:
                StatisticsUtils.onEvent("android_user_center_red_more");
                if (CommonUtils.isLogin()) {
                    // Builds the same parameters as the use button, but opens the VIP page itself
                    // instead of confirm_order.
                    String redUrl = ConfigUtils.getUrl(ConfigUtils.KEY_VIP_URL) + "?sales=android_user_center_red_more&useCoupon=1&couponCode=" + ConfigUtils.getCopywriter("vip_pay_couponcode");
                    if (TextUtils.equals("1", ConfigUtils.getCopywriter("red_envelope_logical_switch"))) {
                        redUrl += "&couponFromType=2" + "&couponTimestamp=" + PrefUtils.getString(MainApplication.appContext, PrefUtils.KEY_RED_GET_TIME, "");
                    }
                    CommonUtils.openUrl(context, redUrl, "");
                    dismiss();
                } else {
                    context.startActivity(new Intent(context, LoginByWechatActivity.class));
                    StatisticsUtils.onEventWithParam("p_login_enter", "enter_name", "我");
                }
                break;
        }
    }

    /**
     * Both failure callbacks fall back to stored envelope data. Only when nothing is stored does
     * the dialog close and an error dialog appear.
     */
    private void requestRed() {
        new RedEnvelopeService().requestRedEnvelope(new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object result) {
                bindRedResult((Map) result);
            }

            @Override
            public void onDataError(ResultErrorEntity resultErrorEntity) {
                String map = CommonUtils.getRedData();
                if (CommonUtils.isEmpty(map)) {
                    dismiss();
                    DialogUtils.showErrorHintNew(context, resultErrorEntity, "我知道了");
                } else {
                    bindRedResult(JSON.parseObject(map, Map.class));
                }
            }

            @Override
            public void onNetError(String s) {
                String map = CommonUtils.getRedData();
                if (CommonUtils.isEmpty(map)) {
                    dismiss();
                    DialogUtils.showErrorHintRes(context, R.string.send_error_later, "我知道了");
                } else {
                    bindRedResult(JSON.parseObject(map, Map.class));
                }
            }

            @Override
            public void onBeginConnect() {
            }
        });
    }

    private void bindRedResult(Map redData) {
        // If the dialog was closed during the delay or the request, the result is neither stored
        // nor shown.
        if (dialog != null && dialog.isShowing()) {
            // Storing the whole map lets later dialogs open on the result screen and lets failed
            // requests reuse it.
            PrefUtils.putString(context, PrefUtils.KEY_RED_DATA, JSON.toJSONString(redData));
            if (TextUtils.equals("1", ConfigUtils.getCopywriter("red_envelope_logical_switch"))) {
                // Written before bindTimeLimit reads it below, so a fresh draw shows the full
                // validity period. With the switch off, any older stored time is left unchanged.
                PrefUtils.putString(context, PrefUtils.KEY_RED_GET_TIME, "" + System.currentTimeMillis());
            }

            getRedLayout.setVisibility(View.GONE);
            redLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_up_in);
            redLayout.startAnimation(animation);
            discountText.setText((String) redData.get("discountMoney"));
            if (TextUtils.equals("1", ConfigUtils.getCopywriter("red_envelope_logical_switch"))) {
                bindTimeLimit();
            }
            hintFour.setText(ConfigUtils.getFormatValue(ConfigUtils.KEY_RED_HINT_FOUR, new String[]{(String) redData.get("limitMoney")}));
        }
    }

    public void dismiss() {
        // Returns without touching the dialog when DialogUtils reports the context unavailable.
        if (DialogUtils.isContextUnavailable(context)) {
            return;
        }

        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
