/*
 * Shows a full-screen popup with a wheel for picking one ReasonEntity, and reports the pick
 * through a ViewClickCallback. The constructor builds the views, sets the wheel to the middle
 * entry and starts the slide-in. The wheel listener keeps selectedReason in step with the wheel.
 * Each button tap, and each tap above the menu, starts the slide-out. A Handler finishes the work
 * 300 ms later, which matches the animation length: a dismiss message closes the window, and a
 * confirm message hands the sure button to the callback with the chosen reason as its tag.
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
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.api.service.result.entity.ReasonEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.wheelview.OnWheelChangedListener;
import com.belnevex.hudongba.view.wheelview.WheelAdapter;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 原因选择弹框
 */
public class ReasonSelectPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * 原因列表集合
     */
    private List<ReasonEntity> reasons;

    /**
     * 当前选择的原因对象
     */
    private ReasonEntity selectedReason;

    /**
     * Root view inflated from the popup layout; it also receives the touches that can close the
     * popup.
     */
    private View contentView;

    /**
     * Backdrop image that fades in and out together with the menu.
     */
    private ImageView bgImage;

    /**
     * Menu block that slides up from the bottom; its top edge separates the dismiss area from the
     * menu.
     */
    private LinearLayout menuLayout;

    private Button cancelButton;

    private Button sureButton;

    /**
     * Receives the sure button, with the chosen ReasonEntity as its tag, once the slide-out delay
     * has passed.
     */
    private ViewClickCallback listener;

    /**
     * 原因选择轮盘
     */
    private WheelView wheelView;

    /**
     * Leaves every view field null, so only the three-argument constructor yields a working
     * picker.
     */
    public ReasonSelectPopWindow() {
    }

    public ReasonSelectPopWindow(Context context) {
        super(context);
    }

    /**
     * @param reasons  原因数据列表
     * @param listener 按钮点击监听器
     */
    public ReasonSelectPopWindow(Context context, List<ReasonEntity> reasons, ViewClickCallback listener) {
        super(context);
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_reason_select_pop, null);
        this.bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
        this.menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_pop_menu);
        this.cancelButton = (Button) contentView.findViewById(R.id.btn_datetime_cancel);
        this.sureButton = (Button) contentView.findViewById(R.id.btn_datetime_sure);

        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        wheelView = (WheelView) contentView.findViewById(R.id.reason);
        this.reasons = reasons;
        // reasons must hold at least one entry, because the wheel starts at index size / 2. With 5
        // reasons, both the wheel and selectedReason start at index 2; with 4 reasons they also
        // start at index 2.
        selectedReason = this.reasons.get(reasons.size() / 2);
        wheelView.setAdapter(new ReasonWheelAdapter(this.reasons));
        wheelView.setCyclic(false);
        wheelView.setHighlightCenter(true);
        wheelView.setVisibleItems(5);
        wheelView.setCurrentItem(reasons.size() / 2);
        int textSize = (int) context.getResources().getDimension(R.dimen.text_size_14);
        // getDimension returns pixels as a float, and the cast drops the fraction before the wheel
        // uses the size.
        wheelView.textSize = textSize;
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A wheel index is also an index into the same list, because the adapter builds
                // its texts in list order.
                selectedReason = reasons.get(newValue);
            }
        });

        setContentView(contentView);
        // Filling the screen lets the dim backdrop and the touch listener below cover everything
        // above the menu.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // A press whose y lies above the menu's top starts the slide-out. Returning true consumes
        // every touch, so nothing reaches the views underneath.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = contentView.findViewById(R.id.layout_pop_menu).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (y < height) {
                        dismissWithAnimation();
                    }
                }
                return true;
            }
        });
        showWithAnimation();
    }

    /**
     * Dismisses the pop up.
     */
    @Override
    public void onClick(View v) {
        // A pending confirm message means a button was already tapped; ignoring repeat taps keeps
        // the callback from firing twice during the slide-out.
        if (handler.hasMessages(confirmWhat)) {
            return;
        }
        // The tapped view travels in the message, so the handler can tell the sure button from
        // cancel after the animation.
        Message m = handler.obtainMessage(confirmWhat);
        m.obj = v;
        handler.sendMessageDelayed(m, 300);
        dismissWithAnimation();
    }

    /**
     * 带动画的显示弹框
     */
    private void showWithAnimation() {
        // The menu moves from one own-height below its place up to its place over 300 ms, while
        // the backdrop fades from 0 to 1 alpha.
        menuLayout.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        set.addAnimation(animation);
        menuLayout.startAnimation(set);
        bgImage.setVisibility(View.VISIBLE);
        AnimationSet set1 = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        set1.addAnimation(alphaAnimation);
        bgImage.startAnimation(alphaAnimation);
    }

    /**
     * 带关闭动画地隐藏
     */
    private void dismissWithAnimation() {
        // This reverses showWithAnimation. The window is only dismissed by the message sent 300 ms
        // later, so the slide-down and fade have time to play first.
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(300);
        set.addAnimation(animation);
        menuLayout.startAnimation(set);
        AnimationSet set1 = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(300);
        set1.addAnimation(alphaAnimation);
        bgImage.startAnimation(alphaAnimation);
        handler.sendEmptyMessageDelayed(dismissWhat, 300);
    }

    /**
     * These are constant final fields, so they can serve as case labels in the handler's switch.
     */
    protected final int dismissWhat = 1212;
    protected final int confirmWhat = 1213;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case dismissWhat:
                    dismiss();
                    break;
                // Only the sure button reaches the callback; cancel just closes the popup through
                // the dismiss message that is already queued.
                case confirmWhat:
                    View v = (View) msg.obj;
                    switch (v.getId()) {
                        case R.id.btn_datetime_sure:
                            v.setTag(selectedReason);
                            listener.onClick(v);
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * WheelView的Adapter
     */
    class ReasonWheelAdapter implements WheelAdapter {

        /**
         * Holds the reason_desc of each entry in list order, so wheel positions line up with
         * indices in reasons.
         */
        List<String> items = new ArrayList<>();

        public ReasonWheelAdapter(List<ReasonEntity> reasons) {
            for (int i = 0; i < reasons.size(); i++) {
                items.add(reasons.get(i).reason_desc);
            }
        }

        @Override
        public int getItemsCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public Object getItem(int index) {
            return getItemText(index);
        }

        public String getItemText(int index) {
            return items.get(index);
        }

        public List<String> getItems() {
            return items;
        }

        @Override
        public int getMaximumLength() {
            return 50;
        }
    }
}
