/*
 * Shows a full-screen confirm popup with two buttons. Its menu slides up from below while a
 * background image fades in. A tap on either button, or a press above the menu through
 * ConfirmTouchListener, runs hideMenu, which reverses both animations and queues a dismiss on
 * ConfirmPopupHandler 300 ms later. A button tap also queues the tapped view for the listener on
 * the same handler with the same delay, so the callback and the dismissal both run once the 300 ms
 * animations end.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belnevex.hudongba.R;

public class ConfirmPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Package-visible so ConfirmPopupHandler can reach it when the queued click arrives; it must
     * be non-null before a button is tapped, as the handler calls it directly.
     */
    ViewClickCallback listener;

    /**
     * Created during field initialization, so it binds to the looper of the thread running the
     * constructor.
     */
    private Handler handler = new ConfirmPopupHandler(this);

    private LinearLayout menuLayout;
    private Button yesButton;
    private Button noButton;
    private ImageView bgImage;
    /**
     * Package-visible so ConfirmTouchListener can find the menu inside it and read its top.
     */
    View contentView;

    public ConfirmPopupWindow() {

    }

    public ConfirmPopupWindow(Context context, ViewClickCallback listener) {
        super(context);

        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_bottom_one_btn_pop, null);
        bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
        menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_pop_menu);
        yesButton = (Button) contentView.findViewById(R.id.btn_yes);
        noButton = (Button) contentView.findViewById(R.id.btn_no);

        contentView.findViewById(R.id.btn_yes).setOnClickListener(this);
        contentView.findViewById(R.id.btn_no).setOnClickListener(this);

        setContentView(contentView);

        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0xB0000000));

        // Every touch on the full-screen content goes to ConfirmTouchListener, which hides the
        // popup only for presses above the menu.
        contentView.setOnTouchListener(new ConfirmTouchListener(this));
        // The entrance animations start during construction, before the caller shows the window.
        showMenu();
    }

    /**
     * These codes must equal the literal cases 1212 and 1213 in ConfirmPopupHandler.
     */
    protected final int dismissWhat = 1212;
    protected final int clickWhat = 1213;

    @Override
    public void onClick(View v) {
        // While a click is still pending, further taps are dropped, so the listener runs at most
        // once per 300 ms; for example, a double tap 100 ms apart delivers only the first view.
        if (handler.hasMessages(clickWhat)) {
            return;
        }
        Message msg = handler.obtainMessage(clickWhat);
        msg.obj = v;
        // The click is queued before hideMenu queues its dismiss with the same delay, so the
        // listener normally runs just before dismissal.
        handler.sendMessageDelayed(msg, 300);
        hideMenu();
    }

    /**
     * Works only after the two-argument constructor, which looks up both buttons.
     */
    public void setButtonTexts(String yes, String no) {
        yesButton.setText(yes);
        noButton.setText(no);

    }

    /**
     * The menu moves from one own height below its place up to 0 over 300 ms while the background
     * image fades from transparent to opaque.
     */
    private void showMenu() {
        // 菜单部分
        menuLayout.setVisibility(View.VISIBLE);
        AnimationSet as = new AnimationSet(true);
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        ta.setDuration(300);
        as.addAnimation(ta);
        menuLayout.startAnimation(as);
        // 背景渐现渐出动画
        bgImage.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(0, 1f);
        aa.setDuration(300);
        animationSet.addAnimation(aa);
        bgImage.startAnimation(aa);
    }


    /**
     * Reverses showMenu and queues the dismiss for when both 300 ms animations end; it is
     * package-visible so ConfirmTouchListener can call it.
     */
    final void hideMenu() {
        // 菜单部分
        AnimationSet as = new AnimationSet(true);
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        ta.setDuration(300);
        as.addAnimation(ta);
        menuLayout.startAnimation(as);
        // 背景渐现渐出动画
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(1f, 0);
        aa.setDuration(300);
        animationSet.addAnimation(aa);
        bgImage.startAnimation(aa);
        handler.sendEmptyMessageDelayed(dismissWhat, 300);
    }
}
