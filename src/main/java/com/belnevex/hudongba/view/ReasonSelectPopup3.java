/*
 * Bottom-sheet popup for picking one ReasonEntity from a wheel that lists each reason_desc, with
 * cancel and confirm buttons. Construction inflates the layout, preselects the middle reason,
 * attaches ReasonWheelListener3, ReasonPopupOutsideTouchListener and ReasonPopupHandler, then
 * starts the slide-in. Clicks start the slide-out and post a delayed click message, so after 300
 * ms the handler closes the popup and hands the confirm button, tagged with selectedReason, to the
 * callback. selectedReason is written by the wheel listener and read by the handler.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.api.service.result.entity.ReasonEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.wheelview.WheelAdapter;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ReasonSelectPopup3 extends PopupWindow implements
        View.OnClickListener {

    /**
     * Package-visible for ReasonPopupOutsideTouchListener, which finds the menu panel through it.
     */
    View contentView;

    private Button sureButton;

    private Button cancelButton;

    private ImageView bgImage;

    private LinearLayout menuLayout;

    private WheelView wheelView;
    /**
     * Positions on the wheel are indices into this list.
     */
    List<ReasonEntity> reasons;
    ReasonEntity selectedReason;
    /**
     * Invoked only for the confirm button.
     */
    ViewClickCallback callback;

    /**
     * 关闭弹出框
     */
    protected final int dismissMessage = 1212;

    /**
     * 处理按钮点击
     */
    protected final int clickMessage = 1213;

    /**
     * Bound to the constructing thread's looper because it is created in a field initialiser.
     */
    private Handler handler = new ReasonPopupHandler(this);

    public ReasonSelectPopup3() {
    }

    public ReasonSelectPopup3(Context context,
                              List<ReasonEntity> reasons, ViewClickCallback callback) {
        super(context);
        this.callback = callback;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_reason_select_pop, null);

        bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
        menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_pop_menu);

        cancelButton = (Button) contentView.findViewById(R.id.btn_datetime_cancel);
        sureButton = (Button) contentView.findViewById(R.id.btn_datetime_sure);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        wheelView = (WheelView) contentView.findViewById(R.id.reason);
        this.reasons = reasons;
        // size / 2 picks the middle: 3 reasons give 1 and 6 give 3; the list must not be empty.
        this.selectedReason = this.reasons.get(reasons.size() / 2);
        wheelView.setAdapter(new ReasonDescAdapter(this.reasons));
        wheelView.setCyclic(false);
        wheelView.setDrawShadows(true);
        wheelView.setVisibleItems(5);
        // Same index as selectedReason, so the shown choice and the stored choice agree before any
        // scroll.
        wheelView.setCurrentItem(reasons.size() / 2);
        float dimension = context.getResources().getDimension(R.dimen.text_size_14);
        wheelView.textSize = (int) dimension;
        // Without this listener selectedReason would stay on the middle reason whatever the user
        // scrolls to.
        wheelView.addChangingListener(new ReasonWheelListener3(this));


        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        this.setOutsideTouchable(false);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // contentView添加OnTouchListener，触摸位置在选择框上方时关闭弹出框
        contentView.setOnTouchListener(new ReasonPopupOutsideTouchListener(this));
        // startAnimation defers this to the first drawn frame, so it plays once the popup is
        // shown.
        startEnterAnimation();
    }

    @Override
    public void onClick(View v) {
        // A pending click message means one click is already being processed; later clicks are
        // dropped.
        if (handler.hasMessages(clickMessage)) {
            return;
        }
        Message message = handler.obtainMessage(clickMessage);
        message.obj = v;
        // 300 ms matches the exit animation, and this message is queued ahead of the dismiss
        // message with the same delay, so the callback runs first.
        handler.sendMessageDelayed(message, 300);
        startExitAnimation();
    }

    private void startEnterAnimation() {
        menuLayout.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        // Slides the panel up from one of its own heights below over 300 ms.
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

    final void startExitAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        // Reverse slide, down by one panel height.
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
        // Closes the popup once the exit animation has had its 300 ms.
        handler.sendEmptyMessageDelayed(dismissMessage, 300);
    }

    class ReasonDescAdapter implements WheelAdapter {
        List<String> descriptions;

        @Override
        public Object getItem(int index) {
            return getItemText(index);
        }

        /**
         * Copies each reason_desc once, in list order, so wheel indices match reasons.
         */
        public ReasonDescAdapter(List<ReasonEntity> reason) {
            descriptions = new ArrayList<String>();
            for (int i = 0; i < reason.size(); i++) {
                descriptions.add(reason.get(i).reason_desc);
            }
        }

        @Override
        public int getItemsCount() {
            if (descriptions == null) return 0;
            return descriptions.size();
        }

        public String getItemText(int index) {
            // Throws for an index outside the copied list.
            return descriptions.get(index);
        }

        @Override
        public int getMaximumLength() {
            return 50;
        }
    }

}
