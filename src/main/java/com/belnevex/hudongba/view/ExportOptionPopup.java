/*
 * A full-screen bottom menu with phone, email and cancel buttons that slides in when it is built
 * and slides out before it closes. A button press is not handled at once: onClick queues a confirm
 * message and starts the exit animation, which queues a dismiss message, both due 300 ms later.
 * ExportOptionHandler then hands the pressed view to the ViewClickCallback and dismisses the
 * window. A press on the area above the menu, caught by ExportOptionTouchListener, runs only the
 * exit animation, so the callback is not called.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belnevex.hudongba.R;

/**
 * 显示一个更多的操作
 */
public class ExportOptionPopup extends PopupWindow implements View.OnClickListener {
    /**
     * Package-private so ExportOptionTouchListener can find the menu inside it and compare the
     * menu's top edge with touch positions.
     */
    View contentView;
    /**
     * Set only by the two-argument constructor; the text color setters resolve color resources
     * through it.
     */
    private Context context;
    private ImageView bgImage;
    private LinearLayout menuLayout;
    private Button phoneButton, emailButton, cancelButton;

    /**
     * Must stay equal to the literal cases 1212 and 1213 in ExportOptionHandler's switch; change
     * them together.
     */
    protected final int dismissMsg = 1212;

    protected final int confirmMsg = 1213;

    /**
     * Receives whichever of the three buttons was pressed, cancel included, so it must tell them
     * apart by view id.
     */
    ViewClickCallback callback;

    private Handler handler;

    /**
     * Creates only the handler and leaves every view field and the callback null.
     */
    public ExportOptionPopup() {
        handler = new ExportOptionHandler(this);
    }

    public ExportOptionPopup(Context aContext, ViewClickCallback callback) {
        super(aContext);
        handler = new ExportOptionHandler(this);
        this.callback = callback;
        this.context = aContext;
        LayoutInflater inflator = (LayoutInflater) aContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the popup sets its own width and height below.
        contentView = inflator.inflate(R.layout.layout_bottom_register_pop,
                null);

        bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
        menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_del_all_menu);
        phoneButton = (Button) contentView.findViewById(R.id.btn_export_phone);
        emailButton = (Button) contentView.findViewById(R.id.btn_export_email);
        cancelButton = (Button) contentView.findViewById(R.id.btn_pop_cancel);


        phoneButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        setContentView(contentView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Covering the whole screen lets the content view receive presses above the menu, which
        // the touch listener treats as a request to close.
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);

        setFocusable(true);

        this.setAnimationStyle(R.style.AnimBottom);
        setOutsideTouchable(false);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        contentView.setOnTouchListener(new ExportOptionTouchListener(this));
        // The entrance animation starts here, at construction, rather than when the owner shows
        // the window.
        showAnimation();
    }

    @Override
    public void onClick(View v) {
        // A confirm is already pending, so a second tap during the 300 ms exit is dropped and the
        // callback runs only once for that exit.
        if (handler.hasMessages(confirmMsg)) {
            return;
        }
        Message message = handler.obtainMessage(confirmMsg);
        message.obj = v;
        // The 300 ms delay matches the exit animation. This message is queued just before
        // hideAnimation queues the dismiss message with the same delay.
        handler.sendMessageDelayed(message, 300);
        hideAnimation();
    }

    /**
     * @param textPhone 手机导出
     * @param textEmail 邮箱导出
     */
    public void setButtonTexts(String textPhone, String textEmail) {
        phoneButton.setText(textPhone);
        emailButton.setText(textEmail);
    }


    /**
     * resId is a color resource id, not a color value; it is looked up through context.
     */
    public void setPhoneTextColor(int resId) {
        phoneButton.setTextColor(context.getResources().getColor(resId));
    }

    public void setEmailTextColor(int resId) {
        emailButton.setTextColor(context.getResources().getColor(resId));
    }


    public void setCancelTextColor(int resId) {
        cancelButton.setTextColor(context.getResources().getColor(resId));
    }

    /**
     * Slides the menu up from one full menu height below into its place. It also fades the
     * background image from transparent to opaque. Both animations run for 300 ms.
     */
    private void showAnimation() {
        menuLayout.setVisibility(View.VISIBLE);
        // 菜单进场动画
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(300);
        animationSet.addAnimation(translateAnimation);
        menuLayout.startAnimation(animationSet);
        // 背景渐变动画
        bgImage.setVisibility(View.VISIBLE);
        AnimationSet animationSet2 = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300);
        animationSet2.addAnimation(alphaAnimation);
        bgImage.startAnimation(alphaAnimation);
    }

    /**
     * Reverses showAnimation: the menu slides down by its own height while the background fades
     * out over 300 ms. It then queues a dismiss message for the same moment, so the window is
     * removed only after the motion ends. The touch listener calls it too, which is why it is
     * package-private.
     */
    final void hideAnimation() {
        // 菜单退场动画
        AnimationSet animationSet = new AnimationSet(true);

        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        translateAnimation.setDuration(300);
        animationSet.addAnimation(translateAnimation);
        menuLayout.startAnimation(animationSet);
        // 背景渐变动画
        AnimationSet animationSet2 = new AnimationSet(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300);
        animationSet2.addAnimation(alphaAnimation);
        bgImage.startAnimation(alphaAnimation);

        handler.sendEmptyMessageDelayed(dismissMsg, 300);
    }
}
