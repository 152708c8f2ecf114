/*
 * A full-screen bottom menu of shop or classify actions: add party, move, delete, change classify
 * and cancel. Any button tap is handed to a ViewClickCallback 300 ms later, while the menu slides
 * down and the window closes. A Handler carries both delayed steps: the click message is posted
 * first, then dismissWithAnimation posts the dismiss message with the same delay. Touches above
 * the menu close it as well.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
 * Each of the five buttons routes through onClick, so cancel also reaches the callback.
 */
public class ShopAddOptionPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * What codes for the Handler below; the click code also serves as the double-tap guard in
     * onClick.
     */
    protected final int dismissMessage = 1212;
    protected final int clickMessage = 1213;
    private Button deleteButton;
    private ViewClickCallback listener;
    private View popView;
    private LinearLayout menuLayout;
    private ImageView popBackground;
    private Button partyButton;
    private Button moveButton;

    /**
     * Runs the queued dismiss, or passes the tapped view to the listener, once the 300 ms delay
     * has passed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case dismissMessage:
                    dismiss();
                    break;
                case clickMessage:
                    View postView = (View) msg.obj;
                    listener.onClick(postView);
                    break;
            }
        }
    };

    /**
     * This and the Context-only constructor inflate nothing and set no listener, so only the
     * two-argument constructor yields a working menu.
     */
    public ShopAddOptionPopWindow() {
    }

    public ShopAddOptionPopWindow(Context context) {
        super(context);
    }

    /**
     * Builds the window in order: inflate, wire the buttons, configure the window, attach the
     * touch handler, then start the enter animation.
     */
    public ShopAddOptionPopWindow(Context context, ViewClickCallback listener) {
        super(context);
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.layout_bottom_classify_operation_pop, null);
        popBackground = (ImageView) popView.findViewById(R.id.iv_pop_bg);
        menuLayout = (LinearLayout) popView.findViewById(R.id.layout_pop_menu);

        moveButton = (Button) popView.findViewById(R.id.btn_add_move);

        popView.findViewById(R.id.btn_add_party).setOnClickListener(ShopAddOptionPopWindow.this);
        popView.findViewById(R.id.btn_add_move).setOnClickListener(ShopAddOptionPopWindow.this);
        popView.findViewById(R.id.btn_delete_classparty).setOnClickListener(
                ShopAddOptionPopWindow.this);
        popView.findViewById(R.id.btn_change_classify).setOnClickListener(
                ShopAddOptionPopWindow.this);
        popView.findViewById(R.id.btn_add_cancel).setOnClickListener(
                ShopAddOptionPopWindow.this);

        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // A press whose y lies above the menu's top, for example y=300 with the menu top at 900,
        // starts the exit animation. Every touch is consumed.
        popView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        final int height = popView.findViewById(R.id.layout_pop_menu).getTop();

                        int y = (int) event.getY();
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (y < height) {
                                dismissWithAnimation();
                            }
                        }
                        return true;
                    }
                }
        );

        showEnterAnimation();
    }

    /**
     * Only the exact string "0" hides the move button; null or any other value shows it.
     */
    public void setMoveVisible(String move) {
        if ("0".equals(move)) {
            moveButton.setVisibility(View.GONE);
        } else {
            moveButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * While a click is still waiting to be delivered, further taps are ignored, so only one action
     * reaches the callback per opening.
     */
    @Override
    public void onClick(View v) {
        if (handler.hasMessages(clickMessage)) {
            return;
        }
        Message msg = handler.obtainMessage(clickMessage);
        msg.obj = v;
        handler.sendMessageDelayed(msg, 300);

        dismissWithAnimation();

    }

    /**
     * The menu rises from one own-height below to its place, and the background fades in, both
     * over 300 ms.
     */
    private void showEnterAnimation() {
        menuLayout.setVisibility(View.VISIBLE);

        // 菜单进入动画
        AnimationSet moveAnim = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(300);
        moveAnim.addAnimation(translateAnimation);
        menuLayout.startAnimation(moveAnim);

        // 菜单背景进入动画
        popBackground.setVisibility(View.VISIBLE);
        AnimationSet alphaAnim = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        alphaAnim.addAnimation(alphaAnimation);
        popBackground.startAnimation(alphaAnimation);
    }

    /**
     * The 300 ms dismiss delay matches the exit animation, so the window is removed only after the
     * slide and fade finish.
     */
    private void dismissWithAnimation() {
        // 菜单退出动画
        AnimationSet moveAnim = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        translateAnimation.setDuration(300);
        moveAnim.addAnimation(translateAnimation);
        menuLayout.startAnimation(moveAnim);

        // 菜单背景退出动画
        AnimationSet alphaAnim = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(300);
        alphaAnim.addAnimation(alphaAnimation);
        popBackground.startAnimation(alphaAnimation);

        handler.sendEmptyMessageDelayed(dismissMessage, 300);
    }

}
