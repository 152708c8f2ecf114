/*
 * A full-screen bottom picker that shows the given reasons on a non-cyclic wheel, five rows
 * visible, starting at the middle entry. ReasonWheelListener copies each wheel change into
 * selectedReason. Pressing sure or cancel queues a confirm and starts the exit animation, which
 * queues a dismiss, both due 300 ms later. ReasonSelectHandler then gives only the sure button,
 * tagged with the chosen ReasonEntity, to the callback, and closes the window. A press above the
 * menu only closes it.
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

import app.api.service.result.entity.ReasonEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.wheelview.WheelAdapter;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:选择原因的弹窗
 */
public class ReasonSelectPopup extends PopupWindow implements View.OnClickListener {
    /**
     * Package-private so ReasonTouchListener can locate the menu and read its top edge.
     */
    View contentView;
    private ImageView bgImage;
    private LinearLayout menuLayout;
    private Button cancelButton, sureButton;
    private WheelView reasonWheel;
    /**
     * Package-private so ReasonWheelListener can update the selection and ReasonSelectHandler can
     * read it.
     */
    List<ReasonEntity> reasons;
    ReasonEntity selectedReason;

    private Handler handler;

    protected final int dismissMsg = 1212;
    protected final int confirmMsg = 1213;

    /**
     * Reached only for the sure button, with the selected ReasonEntity as the view's tag.
     */
    ViewClickCallback callback;

    /**
     * Creates only the handler; no views, reasons or callback are set.
     */
    public ReasonSelectPopup() {
        handler = new ReasonSelectHandler(this);
    }

    public ReasonSelectPopup(Context context, List<ReasonEntity> lists, ViewClickCallback callback) {
        super(context);
        handler = new ReasonSelectHandler(this);
        this.callback = callback;

        LayoutInflater inflator = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflator.inflate(R.layout.layout_reason_select_pop, null);

        bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
        menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_pop_menu);
        cancelButton = (Button) contentView.findViewById(R.id.btn_datetime_cancel);
        sureButton = (Button) contentView.findViewById(R.id.btn_datetime_sure);

        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        reasonWheel = (WheelView) contentView.findViewById(R.id.reason);
        //最少添加1条选项
        reasons = lists;
        // Preselects the middle entry: for 5 reasons 5 / 2 = 2 picks the third one, and for 4
        // reasons 4 / 2 = 2 also picks the third. An empty list makes get throw
        // IndexOutOfBoundsException, hence the one-item minimum.
        selectedReason = reasons.get(lists.size() / 2);
        reasonWheel.setAdapter(new ReasonWheelAdapter(reasons)); // 设置原因的显示数据
        reasonWheel.setCyclic(false);// 不循环滚动
        reasonWheel.setScrollEnabled(true);// 可拖拽
        reasonWheel.setVisibleItems(5);
        // Must use the same index as selectedReason above, or the wheel would show one reason
        // while another is returned.
        reasonWheel.setCurrentItem(lists.size() / 2);
        // getDimension returns pixels as a float; the cast drops any fraction.
        reasonWheel.textSize = (int) (context.getResources().getDimension(R.dimen.text_size_14));
        // Added after setCurrentItem, so the initial position never reaches the listener; that is
        // why selectedReason is set directly above.
        reasonWheel.addChangingListener(new ReasonWheelListener(this));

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

        contentView.setOnTouchListener(new ReasonTouchListener(this));
        showAnimation();
    }

    @Override
    public void onClick(View v) {
        // A confirm is already pending, so a repeated tap during the 300 ms exit cannot call the
        // callback twice.
        if (handler.hasMessages(confirmMsg)) {
            return;
        }

        Message message = handler.obtainMessage(confirmMsg);
        message.obj = v;
        // Due when the 300 ms exit animation ends. It is queued just before hideAnimation queues
        // the dismiss message with the same delay.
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
     * queues the dismiss so the window closes when the motion ends. The touch listener also calls
     * it.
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
     * Copies each reason_desc into items in list order, so wheel index i shows the text of
     * reasons.get(i); ReasonWheelListener relies on this matching order.
     */
    class ReasonWheelAdapter implements WheelAdapter {
        List<String> items = new ArrayList<>();

        public ReasonWheelAdapter(List<ReasonEntity> lists) {
            for (int i = 0; i < lists.size(); i++) {
                items.add(lists.get(i).reason_desc);
            }
        }

        @Override
        public int getItemsCount() {
            if (items == null)
                return 0;
            else
                return items.size();
        }

        @Override
        public Object getItem(int index) {
            return getItemText(index);
        }

        public String getItemText(int index) {
            return items.get(index);
        }

        @Override
        public int getMaximumLength() {
            return 50;
        }


    }
}
