/*
 * Full-screen bottom sheet that reuses the bottom-register layout and labels its two options for
 * recommending to a friend and unfollowing, with a cancel button below them. The constructor
 * inflates the layout, routes all three buttons to onClick, sets a window animation style and
 * starts its own slide-in at once. A click posts the tapped View to FriendPopupHandler after 300
 * ms and calls hide, whose dismiss message follows after the same delay. The callback receives the
 * tapped View, which is how a caller can tell the buttons apart. Touches above the menu only hide
 * the sheet.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 弹窗：推荐给好友/取消关注
 */
public class FriendPopup extends PopupWindow implements View.OnClickListener {

    /**
     * FriendPopupHandler matches these codes by literal value, so both places must change
     * together.
     */
    protected final int dismissMessage = 1212;
    protected final int clickMessage = 1213;
    private Handler handler = new FriendPopupHandler(this);
    ViewClickCallback listener;
    /**
     * Kept to resolve colour resources in setTextColors.
     */
    private Context context;
    private LinearLayout menuLayout;
    private TextView phoneText;
    private TextView emailText;
    private ImageView bgImage;
    private Button cancelButton;
    /**
     * Package-visible so FriendPopupTouchListener can find the menu and read its top.
     */
    View contentView;

    /**
     * Inflates nothing and leaves every view field null, so the setters need the two-argument
     * constructor.
     */
    public FriendPopup() {

    }

    public FriendPopup(Context context, ViewClickCallback listener) {
        super(context);
        this.listener = listener;
        this.context = context;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.layout_bottom_register_pop, null);
        bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
        menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_del_all_menu);
        phoneText = (TextView) contentView.findViewById(R.id.btn_export_phone);
        // These labels replace the layout defaults; setButtonTexts can change them after
        // construction.
        phoneText.setText("推荐给好友");
        phoneText.setOnClickListener(this);
        emailText = (TextView) contentView.findViewById(R.id.btn_export_email);
        emailText.setText("取消关注");
        emailText.setOnClickListener(this);
        cancelButton = (Button) contentView.findViewById(R.id.btn_pop_cancel);
        cancelButton.setOnClickListener(this);
        setContentView(contentView);

        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Window-level animation applied by the platform in addition to the view animations in
        // show and hide.
        setAnimationStyle(R.style.AnimBottom);
        setOutsideTouchable(false);

        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 半透明背景
        setBackgroundDrawable(dw);

        // contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new FriendPopupTouchListener(this));

        show();
    }

    @Override
    public void onClick(View v) {
        // Drops further clicks while one is pending: taps at 0 ms and 100 ms give one callback, at
        // 300 ms, for the first tapped View.
        if (handler.hasMessages(clickMessage)) {
            return;
        }
        Message msg = handler.obtainMessage(clickMessage);
        msg.obj = v;
        // Queued before hide's dismiss with the same delay, so the callback is due no later than
        // the dismiss.
        handler.sendMessageDelayed(msg, 300);
        hide();
    }

    /**
     * Any argument that HudongbaUtils.isNullOrEmpty reports as null or empty keeps the current
     * label; for example, ("分享", null, "") changes only the first option.
     */
    public void setButtonTexts(String phoneText, String emailText, String cancelText) {

        if (this.phoneText != null && !HudongbaUtils.isNullOrEmpty(phoneText)) {
            this.phoneText.setText(phoneText);
        }

        if (this.emailText != null && !HudongbaUtils.isNullOrEmpty(emailText)) {
            this.emailText.setText(emailText);
        }

        if (this.phoneText != null && !HudongbaUtils.isNullOrEmpty(cancelText)) {
            this.cancelButton.setText(cancelText);
        }
    }

    /**
     * The arguments are colour resource ids resolved through the context's Resources, not ARGB
     * values; an unknown id makes getColor throw.
     */
    public void setTextColors(int phoneColor, int emailColor, int cancelColor) {

        if (this.phoneText != null) {
            this.phoneText.setTextColor(context.getResources().getColor(phoneColor));
        }

        if (this.emailText != null) {
            this.emailText.setTextColor(context.getResources().getColor(emailColor));
        }

        if (this.phoneText != null) {
            this.cancelButton.setTextColor(context.getResources().getColor(cancelColor));
        }
    }

    private void show() {
        menuLayout.setVisibility(View.VISIBLE);

        // Slides by 1.0 of the menu's own height: a 400 px menu starts 400 px below its place and
        // rises over 300 ms while the backdrop fades in.
        AnimationSet animationSet = new AnimationSet(true);

        //X轴不变，Y轴从自身高度处（1.0f）移回原位置（0.0f）
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(300);
        animationSet.addAnimation(translateAnimation);
        menuLayout.startAnimation(animationSet);

        // The background image must be visible before its fade can show.
        bgImage.setVisibility(View.VISIBLE);

        AnimationSet bgAlpha = new AnimationSet(true);
        //背景淡入
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300);
        bgAlpha.addAnimation(alphaAnimation);

        bgImage.startAnimation(alphaAnimation);
    }

    /**
     * Package-visible so the touch listener can close the sheet; the slide-out reverses the
     * offsets used in show.
     */
    final void hide() {

        AnimationSet animationSet = new AnimationSet(true);
        //X轴不变，Y轴从原位置（0.0f）移到自身高度处（1.0f）
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        translateAnimation.setDuration(300);
        animationSet.addAnimation(translateAnimation);

        menuLayout.startAnimation(animationSet);

        AnimationSet bgAlpha = new AnimationSet(true);
        //背景淡出
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300);
        bgAlpha.addAnimation(alphaAnimation);

        bgImage.startAnimation(alphaAnimation);

        // The 300 ms delay matches the animation durations, so the window closes as the slide-out
        // ends.
        handler.sendEmptyMessageDelayed(dismissMessage, 300);
    }

}
