/*
 * Full-screen popup whose bottom panel holds a wheel of entities, shown by their object_desc, plus
 * cancel and confirm buttons. The constructor inflates the layout, preselects the middle entity,
 * wires the wheel listener, the touch listener and GenericPopupHandler, and starts the slide-in. A
 * button click starts the slide-out and posts a delayed click message; the handler dismisses the
 * popup after 300 ms and, for confirm only, tags the button with selectedItem and calls the
 * callback. selectedItem is shared: EntityWheelListener writes it and the handler reads it.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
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
import android.widget.TextView;

import app.api.service.result.entity.BaseSingleEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.wheelview.WheelAdapter;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class GenericWheelPopup<T extends BaseSingleEntity> extends PopupWindow implements
        View.OnClickListener {

    /**
     * Package-visible so GenericPopupOutsideTouchListener can look up the menu panel's top edge.
     */
    View contentView;

    private TextView titleView;

    private Button sureButton;

    private Button cancelButton;

    private ImageView bgImage;

    private LinearLayout menuLayout;

    private WheelView wheelView;
    /**
     * Wheel positions index straight into this list, since the adapter copies descriptions in the
     * same order.
     */
    List<T> items;
    T selectedItem;
    /**
     * Called with the confirm button only, never with cancel.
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
     * Created in the field initialiser through the no-argument Handler constructor, so it runs on
     * the looper of the thread that builds the popup.
     */
    private Handler handler = new GenericPopupHandler(this);

    public GenericWheelPopup() {
    }

    public GenericWheelPopup(Context context,
                             List<T> items, ViewClickCallback callback) {
        super(context);
        this.callback = callback;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_reason_select_pop, null);

        bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
        menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_pop_menu);

        cancelButton = (Button) contentView.findViewById(R.id.btn_datetime_cancel);
        sureButton = (Button) contentView.findViewById(R.id.btn_datetime_sure);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        wheelView = (WheelView) contentView.findViewById(R.id.reason);
        this.items = items;
        // The middle index is size / 2: 5 items give index 2, and 4 items also give 2; an empty
        // list makes get throw.
        this.selectedItem = this.items.get(items.size() / 2);
        wheelView.setAdapter(new ObjectDescAdapter(this.items));
        wheelView.setCyclic(false);
        wheelView.setDrawShadows(true);
        wheelView.setVisibleItems(5);
        // Kept equal to the index used for selectedItem, so confirming without scrolling returns
        // the entity the wheel shows.
        wheelView.setCurrentItem(items.size() / 2);
        float dimension = context.getResources().getDimension(R.dimen.text_size_14);
        wheelView.textSize = (int) dimension;
        wheelView.addChangingListener(new EntityWheelListener(this));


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
        contentView.setOnTouchListener(new GenericPopupOutsideTouchListener(this));
        // startAnimation defers its start to the first drawn frame, so the slide-in still plays
        // when the popup is shown later.
        startEnterAnimation();
    }

    /**
     * Moves the wheel to the first item whose object_id and object_desc both equal the entity's;
     * with no match nothing changes, and selectedItem is not assigned here directly.
     */
    public <H extends BaseSingleEntity> void selectEntity(H entity) {
        for (int i = 0; i < items.size(); i++) {
            if (entity.object_id.equals(items.get(i).object_id)
                    && entity.object_desc.equals(items.get(i).object_desc)) {
                wheelView.setCurrentItem(i);
                break;
            }
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores further clicks while one is pending, so a double tap gives one callback and one
        // exit.
        if (handler.hasMessages(clickMessage)) {
            return;
        }
        Message message = handler.obtainMessage(clickMessage);
        message.obj = v;
        // Posted before startExitAnimation posts the dismiss message with the same 300 ms delay,
        // so the handler runs the callback just before dismissing.
        handler.sendMessageDelayed(message, 300);
        startExitAnimation();
    }

    /**
     * 显示popupWindow
     */
    public void showAtBottom(View parent) {
        // Hides the semi-transparent window background before showing.
        this.getBackground().setAlpha(0);
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void startEnterAnimation() {
        menuLayout.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        // Y runs from one panel height below to 0, sliding the panel up into place over 300 ms.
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
        // Y runs from 0 to one panel height, sliding the panel off the bottom.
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
        // Dismisses when the 300 ms exit ends; touches above the panel call this too, so repeated
        // touches queue repeated dismiss messages.
        handler.sendEmptyMessageDelayed(dismissMessage, 300);
    }

    class ObjectDescAdapter implements WheelAdapter {
        List<String> descriptions;

        @Override
        public Object getItem(int index) {
            return getItemText(index);
        }

        /**
         * Snapshots each object_desc once; later changes to the items list do not reach the wheel.
         */
        public ObjectDescAdapter(List<T> items) {
            descriptions = new ArrayList<String>();
            for (int i = 0; i < items.size(); i++) {
                descriptions.add(items.get(i).object_desc);
            }
        }

        @Override
        public int getItemsCount() {
            if (descriptions == null) return 0;
            return descriptions.size();
        }

        public String getItemText(int index) {
            // No bounds check: the wheel must ask only for indices below getItemsCount.
            return descriptions.get(index);
        }

        @Override
        public int getMaximumLength() {
            return 50;
        }
    }

}
