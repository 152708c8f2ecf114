/*
 * A full-screen bottom menu popup with phone, email and cancel buttons over a dimmed background.
 * The button labels and text colours can be set by the caller. Any button press starts a 300 ms
 * slide-out and, after that delay, passes the pressed view to ViewClickCallback while a dismiss
 * message closes the window. A tap above the menu closes it without a callback. Only the
 * two-argument constructor builds the view and stores the context that the colour setters need.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belnevex.hudongba.R;

public class PublishChooseLocationPopWindow extends PopupWindow implements OnClickListener {

    /**
     * Kept only so the colour setters can look up colour resources.
     */
    private Context context;
    private View contentView;
    private LinearLayout menuLayout;
    private ImageView bgImage;
    private Button phoneButton;
    private Button emailButton;
    private Button cancelButton;

    /**
     * Receives the pressed button view, cancel included, so the caller tells the buttons apart by
     * view id.
     */
    private ViewClickCallback listener;

    protected final int dismissMsg = 1212; // 关闭pop
    protected final int clickMsg = 1213; // 点击

    /**
     * Runs on the looper of the thread that constructs the popup. A click message calls the
     * callback and a dismiss message closes the window.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case dismissMsg:
                    dismiss();
                    break;
                case clickMsg:
                    View v = (View) msg.obj;
                    listener.onClick(v);
                    break;
            }
        }
    };

    /**
     * Neither this constructor nor the next one inflates the layout, so the button fields, context
     * and callback stay null.
     */
    public PublishChooseLocationPopWindow() {

    }

    public PublishChooseLocationPopWindow(Context context) {
        super(context);

    }

    public PublishChooseLocationPopWindow(Context context, ViewClickCallback listener) {
        super(context);

        this.listener = listener;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_bottom_register_pop, null);

        bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
        menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_del_all_menu);
        phoneButton = (Button) contentView.findViewById(R.id.btn_export_phone);
        emailButton = (Button) contentView.findViewById(R.id.btn_export_email);
        cancelButton = (Button) contentView.findViewById(R.id.btn_pop_cancel);

        phoneButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        setContentView(contentView);
        // Besides the hand-run menu animations, this popup also sets a resize soft-input mode and
        // a window animation style, which plays when the window itself appears and goes away.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setWidth(LayoutParams.FILL_PARENT);
        setHeight(LayoutParams.FILL_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // 点击菜单上方区域时关闭
        contentView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN above the menu's top edge closes the popup; for example, with
                // the top at 1000 px, a press at y=300 closes it. Returning true consumes every
                // event that reaches the content view.
                int height = contentView.findViewById(R.id.layout_del_all_menu).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (y < height) {
                        animateOut();
                    }
                }
                return true;
            }
        });

        animateIn();
    }

    @Override
    public void onClick(View v) {
        // Ignores taps while a click message is queued, so a quick double tap gives a single
        // callback.
        if (handler.hasMessages(clickMsg)) {
            return;
        }
        Message msg = handler.obtainMessage(clickMsg);
        msg.obj = v;

        // The 300 ms delay matches the slide-out animation in animateOut.
        handler.sendMessageDelayed(msg, 300);
        animateOut();
    }

    /**
     * Sets the labels of the two action buttons; the cancel label stays as defined in the layout.
     */
    public void setButtonTexts(String mPhoneText, String mEmailText) {
        phoneButton.setText(mPhoneText);
        emailButton.setText(mEmailText);
    }

    /**
     * 设置文字颜色
     */
    public void setPhoneColor(int colorId) {
        // colorId is a colour resource id, which is looked up through the stored context, not a
        // colour value itself.
        phoneButton.setTextColor(context.getResources().getColor(colorId));
    }

    public void setEmailColor(int colorId) {
        emailButton.setTextColor(context.getResources().getColor(colorId));
    }

    public void setCancelColor(int colorId) {
        cancelButton.setTextColor(context.getResources().getColor(colorId));
    }

    /**
     * The menu moves up from one menu height below its place while the background fades in, both
     * over 300 ms.
     */
    private void animateIn() {
        menuLayout.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        set.addAnimation(animation);

        menuLayout.startAnimation(set);

        bgImage.setVisibility(View.VISIBLE);
        AnimationSet set2 = new AnimationSet(true);
        AlphaAnimation animation2 = new AlphaAnimation(0, 1);
        animation2.setDuration(300);
        set2.addAnimation(animation2);

        bgImage.startAnimation(animation2);
    }

    /**
     * The menu slides down by its own height and the background fades out. A dismiss message is
     * queued for when the 300 ms animation ends.
     */
    private void animateOut() {
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1);
        animation.setDuration(300);
        set.addAnimation(animation);

        menuLayout.startAnimation(set);

        AnimationSet set2 = new AnimationSet(true);
        AlphaAnimation animation2 = new AlphaAnimation(1, 0);
        animation2.setDuration(300);
        set2.addAnimation(animation2);

        bgImage.startAnimation(animation2);

        handler.sendEmptyMessageDelayed(dismissMsg, 300);
    }
}
