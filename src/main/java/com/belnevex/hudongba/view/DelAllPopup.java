/*
 * Full-screen bottom sheet that asks whether to delete everything, with a title, a summary, a
 * delete button and a cancel button. The constructor inflates the layout, routes both buttons to
 * onClick, installs the touch listener and starts the slide-in at once. A button click posts the
 * tapped View to DelAllPopupHandler after 300 ms and calls hide, which slides the menu out and
 * posts a dismiss after the same 300 ms, so the caller's callback fires as the sheet closes.
 * Touches above the menu also call hide but post no click.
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

/**
 * 删除全部弹窗
 */
public class DelAllPopup extends PopupWindow implements View.OnClickListener {

    /**
     * DelAllPopupHandler matches these codes by literal value, so changing one here without
     * changing the handler breaks dismissal or click delivery.
     */
    protected final int dismissMessage = 1212;
    protected final int clickMessage = 1213;
    ViewClickCallback listener;
    private Handler handler = new DelAllPopupHandler(this);

    private LinearLayout menuLayout;

    private TextView titleView;

    private TextView summaryView;

    private Button deleteButton;

    private Button cancelButton;

    private ImageView bgImage;

    /**
     * Package-visible so DelAllTouchListener can find the menu and compare touch positions with
     * its top.
     */
    View contentView;

    /**
     * Inflates nothing and leaves every view field null, so the setters work only on instances
     * built with the two-argument constructor.
     */
    public DelAllPopup() {

    }

    public DelAllPopup(Context context, ViewClickCallback listener) {
        super(context);
        this.listener = listener;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.layout_del_all_pop, null);
        bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
        menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_del_all_menu);
        titleView = (TextView) contentView.findViewById(R.id.tv_del_all_title);
        summaryView = (TextView) contentView.findViewById(R.id.tv_del_all_summary);
        deleteButton = (Button) contentView.findViewById(R.id.btn_del_all);
        cancelButton = (Button) contentView.findViewById(R.id.btn_pop_cancel);
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(false);
        // Translucent dark background for the whole window.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        // Closes the sheet on presses above the menu.
        contentView.setOnTouchListener(new DelAllTouchListener(this));
        show();
    }

    @Override
    public void onClick(View v) {
        // Ignores further clicks while one is pending: taps at 0 ms and 100 ms give one callback,
        // at 300 ms, for the first tapped View.
        if (handler.hasMessages(clickMessage)) {
            return;
        }
        Message msg = handler.obtainMessage(clickMessage);
        msg.obj = v;
        // The delay lets the slide-out play first; this message is queued before hide's dismiss
        // with the same delay, so it is due no later than the dismiss.
        handler.sendMessageDelayed(msg, 300);
        hide();
    }

    /**
     * 设置标题，隐藏或者显示标题
     * @param title
     */
    public void setTitleText(String title) {
        // Only the empty string hides the title; null is not equal to "", so the title stays
        // visible and shows no text.
        if("".equals(title))
            titleView.setVisibility(View.GONE);
        else
            titleView.setVisibility(View.VISIBLE);

        titleView.setText(title);
    }

    /**
     * 设置删除按钮的文字
     * @param title
     */
    public void setDeleteText(String title) {
        deleteButton.setText(title);
    }

    private void show() {
        menuLayout.setVisibility(View.VISIBLE);

        // A Y offset of 1.0 is measured in the menu's own height: a 400 px menu starts 400 px
        // lower and rises into place over 300 ms.
        AnimationSet animationSet = new AnimationSet(true);
        //X轴不变，Y轴从自身高度处移回原位置
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(300);
        animationSet.addAnimation(translateAnimation);
        menuLayout.startAnimation(animationSet);

        bgImage.setVisibility(View.VISIBLE);

        AnimationSet bgAlpha = new AnimationSet(true);
        //背景淡入
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300);
        bgAlpha.addAnimation(alphaAnimation);

        bgImage.startAnimation(alphaAnimation);
    }

    /**
     * Package-visible so the touch listener can close the sheet; each call posts its own dismiss
     * message.
     */
    final void hide() {

        AnimationSet animationSet = new AnimationSet(true);
        //X轴不变，Y轴从原位置移到自身高度处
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

        // The 300 ms delay matches the slide and fade durations, so the window goes away as the
        // animations end.
        handler.sendEmptyMessageDelayed(dismissMessage, 300);
    }

}
