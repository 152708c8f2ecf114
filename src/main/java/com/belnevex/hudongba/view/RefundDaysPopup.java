/*
 * A full-screen bottom picker for a refund period of 1 to 15 days, reusing the reason-picker
 * layout with its own title and the cancel button hidden. The wheel starts at the first item, and
 * RefundDaysWheelListener turns each change into the day count string selectedDays. Pressing sure
 * queues a confirm and starts the exit animation, which queues a dismiss, both due 300 ms later.
 * RefundDaysHandler then sends the sure button, tagged with selectedDays, to the callback and
 * closes the window. A press above the menu only closes it.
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
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.wheelview.WheelAdapter;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:退款天数
 */
public class RefundDaysPopup extends PopupWindow implements View.OnClickListener {
    /**
     * Package-private so RefundDaysTouchListener can locate the menu and read its top edge.
     */
    View contentView;
    private ImageView bgImage;
    private LinearLayout menuLayout;
    private Button cancelButton, sureButton;
    private WheelView dayWheel;
    /**
     * Wheel labels filled by DayWheelAdapter's constructor: index i holds (i + 1) + "天".
     */
    List<String> refundDays = new ArrayList<>();
    /**
     * Day count as a digit string without the label suffix, "1" through "15"; the handler puts it
     * in the sure button's tag.
     */
    String selectedDays;

    private Handler handler;

    protected final int dismissMsg = 1212;
    protected final int confirmMsg = 1213;

    ViewClickCallback callback;

    public RefundDaysPopup() {
        handler = new RefundDaysHandler(this);
    }

    public RefundDaysPopup(Context context, ViewClickCallback callback) {
        super(context);
        handler = new RefundDaysHandler(this);
        this.callback = callback;

        LayoutInflater inflator = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reuses the reason-picker layout; the title text and the hidden cancel button below adapt
        // it to days.
        contentView = inflator.inflate(R.layout.layout_reason_select_pop, null);

        bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
        menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_pop_menu);
        cancelButton = (Button) contentView.findViewById(R.id.btn_datetime_cancel);
        // Hidden, so the popup closes only through the sure button or a press above the menu; its
        // listener stays attached.
        cancelButton.setVisibility(View.GONE);
        sureButton = (Button) contentView.findViewById(R.id.btn_datetime_sure);
        TextView mTitle = (TextView) contentView.findViewById(R.id.tv_title);
        mTitle.setText("选择退款天数");

        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        dayWheel = (WheelView) contentView.findViewById(R.id.reason);

        // The adapter fills refundDays as it is built, so the list is empty until this line runs.
        dayWheel.setAdapter(new DayWheelAdapter()); // 设置天数的显示数据
        dayWheel.setCyclic(false);// 不循环滚动
        dayWheel.setScrollEnabled(true);// 可拖拽
        dayWheel.setVisibleItems(5);
        dayWheel.setCurrentItem(0);
        dayWheel.textSize = (int) (context.getResources().getDimension(R.dimen.text_size_14));
        // Matches setCurrentItem(0), which shows "1天". The listener is added afterwards, so this
        // starting value is set directly.
        selectedDays = "1";
        dayWheel.addChangingListener(new RefundDaysWheelListener(this));

        setContentView(contentView);

        // 设置宽度
        setWidth(LayoutParams.MATCH_PARENT);
        // 设置高度
        setHeight(LayoutParams.MATCH_PARENT);
        // 设置pop获得焦点
        setFocusable(true);

        this.setAnimationStyle(R.style.AnimBottom);
        setOutsideTouchable(false);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        contentView.setOnTouchListener(new RefundDaysTouchListener(this));
        showAnimation();
    }

    @Override
    public void onClick(View v) {
        // A confirm is already pending, so a repeated tap during the 300 ms exit cannot send the
        // days twice.
        if (handler.hasMessages(confirmMsg)) {
            return;
        }

        Message message = handler.obtainMessage(confirmMsg);
        message.obj = v;
        // Due when the 300 ms exit animation ends. It is queued just before the dismiss message
        // with the same delay.
        handler.sendMessageDelayed(message, 300);
        hideAnimation();
    }


    /**
     * Slides the menu up from one menu height below into place and fades the background in, both
     * over 300 ms.
     */
    private void showAnimation() {
        menuLayout.setVisibility(View.VISIBLE);
        // 菜单进场动画
        AnimationSet aSet = new AnimationSet(true);
        TranslateAnimation translateAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF,
                0f);
        translateAnim.setDuration(300);
        aSet.addAnimation(translateAnim);
        menuLayout.startAnimation(aSet);
        // 背景渐变动画
        bgImage.setVisibility(View.VISIBLE);
        AnimationSet aSet2 = new AnimationSet(true);
        AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setDuration(300);
        aSet2.addAnimation(alphaAnim);
        bgImage.startAnimation(alphaAnim);
    }

    /**
     * Slides the menu down by its own height and fades the background out over 300 ms. It then
     * queues the dismiss for the same moment. The touch listener also calls it.
     */
    final void hideAnimation() {
        // 菜单退场动画
        AnimationSet aSet = new AnimationSet(true);

        TranslateAnimation translateAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                1f);
        translateAnim.setDuration(300);
        aSet.addAnimation(translateAnim);
        menuLayout.startAnimation(aSet);
        // 背景渐变动画
        AnimationSet aSet2 = new AnimationSet(true);

        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaAnim.setDuration(300);
        aSet2.addAnimation(alphaAnim);
        bgImage.startAnimation(alphaAnim);

        handler.sendEmptyMessageDelayed(dismissMsg, 300);
    }

    /**
     * Appends 15 labels to the enclosing popup's refundDays list, for example index 0 → "1天" and
     * index 14 → "15天". The count and item methods read that same outer list.
     */
    class DayWheelAdapter implements WheelAdapter {

        public DayWheelAdapter() {
            for (int i = 0; i < 15; i++) {
                refundDays.add((i + 1) + "天");
            }
        }

        @Override
        public int getItemsCount() {
            if (refundDays == null)
                return 0;
            else
                return refundDays.size();
        }

        @Override
        public Object getItem(int index) {
            return getItemText(index);
        }

        public String getItemText(int index) {
            return refundDays.get(index);
        }

        @Override
        public int getMaximumLength() {
            return 50;
        }


    }
}
