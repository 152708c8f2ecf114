/*
 * Full-screen popup with a bottom menu of top, phone, email and cancel buttons over a fading
 * background image. Every button click, cancel included, starts the slide-out and posts the
 * clicked view in a delayed message; ThreeButtonPopupHandler then forwards it to the callback and
 * dismisses the popup 300 ms later. A press above the menu also slides it out.
 * setExtraOptionsVisible shows or hides the top button together with its divider.
 */
package com.belnevex.hudongba.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belnevex.hudongba.R;

public class ThreeButtonPopup extends PopupWindow implements View.OnClickListener {

    private View contentView;

    private ImageView bgImage;

    private LinearLayout menuLayout;

    private Button topButton;

    private Button phoneButton;

    private Button emailButton;

    private Button cancelButton;

    private View divider;

    /**
     * Receives whichever button was clicked, so callers tell them apart by view id.
     */
    ViewClickCallback callback;

    /**
     * ThreeButtonPopupHandler matches these as the literals 1212 and 1213, so both places must
     * change together.
     */
    protected final int dismissMessage = 1212;
    protected final int clickMessage = 1213;

    /**
     * Created on the constructing thread's looper; it keeps a reference to this popup.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new ThreeButtonPopupHandler(this);

    /**
     * The lambda touch listener below consumes touches without calling performClick, which this
     * lint check flags.
     */
    @SuppressLint("ClickableViewAccessibility")
    public ThreeButtonPopup(Context context, ViewClickCallback callback) {
        super(context);
        this.callback = callback;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_three_btn_pop, null);

        bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
        menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_del_all_menu);

        topButton = (Button) contentView.findViewById(R.id.btn_export_top);
        divider = contentView.findViewById(R.id.view_line);
        phoneButton = contentView.findViewById(R.id.btn_export_phone);
        emailButton = (Button) contentView.findViewById(R.id.btn_export_email);
        cancelButton = (Button) contentView.findViewById(R.id.btn_pop_cancel);
        // The divider and menu panel get no listener; only these four buttons post click messages.
        topButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);


        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // contentView添加OnTouchListener，触摸位置在选择框上方时关闭弹出框
        contentView.setOnTouchListener((v, event) -> {
            // The menu's top edge, relative to its parent, is compared with the touch y on the
            // content view: a smaller y means the press was above the menu.
            int height = contentView.findViewById(R.id.layout_del_all_menu).getTop();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (y < height) startExitAnimation();
            }
            return true;
        });
        startEnterAnimation();
    }

    @Override
    public void onClick(View v) {
        // While a click message is pending, further clicks are ignored, so a double tap gives one
        // callback.
        if (handler.hasMessages(clickMessage)) return;
        Message message = handler.obtainMessage(clickMessage);
        message.obj = v;
        // Queued before the exit animation's dismiss message with the same 300 ms delay, so the
        // callback runs just before the popup closes.
        handler.sendMessageDelayed(message, 300);
        startExitAnimation();
    }

    private void startEnterAnimation() {
        menuLayout.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        // The panel starts one of its own heights below and slides up over 300 ms while bgImage
        // fades in.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF,
                0f, TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(300);
        animationSet.addAnimation(translateAnimation);
        menuLayout.startAnimation(animationSet);
        bgImage.setVisibility(View.VISIBLE);
        AnimationSet alphaAnimationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(300);
        alphaAnimationSet.addAnimation(alphaAnimation);
        bgImage.startAnimation(alphaAnimation);
    }

    private void startExitAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        // Slides the panel down by its own height while bgImage fades out.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1);
        translateAnimation.setDuration(300);
        animationSet.addAnimation(translateAnimation);
        menuLayout.startAnimation(animationSet);
        AnimationSet alphaAnimationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(300);
        alphaAnimationSet.addAnimation(alphaAnimation);
        bgImage.startAnimation(alphaAnimation);
        // Dismisses after the 300 ms exit; both clicks and touches above the menu lead here.
        handler.sendEmptyMessageDelayed(dismissMessage, 300);
    }

    /**
     * GONE removes the top button and divider from layout, shortening the menu; the email button
     * swaps between two selector backgrounds in step with that.
     */
    public void setExtraOptionsVisible(boolean isVisible) {
        if (isVisible) {
            topButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            emailButton.setBackgroundResource(R.drawable.bg_recyler_list_selector);
        } else {
            topButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            emailButton.setBackgroundResource(R.drawable.btn_pop_up_one_btn_gray_selector);
        }
    }
}
