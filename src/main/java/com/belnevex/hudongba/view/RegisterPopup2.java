/*
 * Full-screen bottom sheet that reuses the bottom-register layout and labels its two options for
 * saving to the phone and sending by email, with a cancel text below them. The constructor
 * inflates the layout, routes all three views to onClick, sets a resize soft-input mode and starts
 * the slide-in at once. A click posts the tapped View to RegisterPopupHandler2 after 300 ms and
 * calls hide, whose dismiss message follows after the same delay, so the callback fires as the
 * sheet closes. Touches above the menu only hide the sheet.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnevex.hudongba.R;

/**
 * 导出弹窗：保存到手机/发送到邮箱
 */
public class RegisterPopup2 extends PopupWindow implements View.OnClickListener {

    /**
     * RegisterPopupHandler2 matches these codes by literal value, so both places must change
     * together.
     */
    protected final int dismissMessage = 1212;
    protected final int clickMessage = 1213;
    private Handler handler = new RegisterPopupHandler2(this);
    ViewClickCallback listener;

    private LinearLayout menuLayout;

    private TextView phoneText;

    private TextView emailText;

    private TextView cancelText;

    /**
     * Package-visible so RegisterPopupTouchListener2 can find the menu and read its top.
     */
    View contentView;

    private ImageView bgImage;

    /**
     * Inflates nothing and leaves every view field null; only the two-argument constructor builds
     * a usable sheet.
     */
    public RegisterPopup2() {

    }

    public RegisterPopup2(Context context, ViewClickCallback listener) {

        super(context);
        this.listener = listener;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.layout_bottom_register_pop, null);
        bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
        menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_del_all_menu);
        phoneText = (TextView) contentView.findViewById(R.id.btn_export_phone);
        // These labels replace the layout defaults, and this class offers no setter to change them
        // later.
        phoneText.setText("保存到手机");
        emailText = (TextView) contentView.findViewById(R.id.btn_export_email);
        emailText.setText("发送到邮箱");
        cancelText = (TextView) contentView.findViewById(R.id.btn_pop_cancel);
        cancelText.setOnClickListener(this);
        phoneText.setOnClickListener(this);
        emailText.setOnClickListener(this);

        setContentView(contentView);

        // 设置键盘弹起的方式，SOFT_INPUT_ADJUST_RESIZE代表整体上推，避免键盘挡住按钮的显示
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(false);

        // Translucent dark background for the whole window.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 半透明背景
        setBackgroundDrawable(dw);

        // contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new RegisterPopupTouchListener2(this));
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

    private void show() {
        menuLayout.setVisibility(View.VISIBLE);

        // Slides by 1.0 of the menu's own height: a 400 px menu starts 400 px below its place and
        // rises over 300 ms.
        AnimationSet animationSet = new AnimationSet(true);

        //X轴不变，Y轴从自身高度处（1.0f）移回原位置（0.0f）
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(300);
        animationSet.addAnimation(translateAnimation);
        menuLayout.startAnimation(animationSet);

        // The background image must be visible before its fade-in can show.
        bgImage.setVisibility(View.VISIBLE);

        AnimationSet bgAlpha = new AnimationSet(true);
        // The backdrop fades from transparent to opaque alongside the slide.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300);
        bgAlpha.addAnimation(alphaAnimation);

        bgImage.startAnimation(alphaAnimation);
    }

    /**
     * Package-visible so the touch listener can close the sheet; the slide and fade reverse the
     * ones in show.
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
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300);
        bgAlpha.addAnimation(alphaAnimation);

        bgImage.startAnimation(alphaAnimation);

        // The 300 ms delay matches the animation durations, so the window closes as the slide-out
        // ends.
        handler.sendEmptyMessageDelayed(dismissMessage, 300);
    }

}
