/*
 * Shows a full-screen popup with a wheel listing 1 to 15 days for a refund request, and reports
 * the chosen count through a ViewClickCallback. It reuses the reason picker's layout, retitles it,
 * hides the cancel button and starts the slide-in from the constructor. The wheel listener turns
 * the wheel index into a day-count string. The sure button, or a tap above the menu, starts the
 * slide-out. A Handler then closes the window, or hands the sure button tagged with the day string
 * to the callback, 300 ms later once the animation has run.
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
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.wheelview.OnWheelChangedListener;
import com.belnevex.hudongba.view.wheelview.WheelAdapter;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请退款，选择天数
 */
public class RefundSelectPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * 退款天数列表集合
     */
    List<String> dayItems = new ArrayList<>();

    /**
     * 当前选择的天数
     */
    private String selectedDays;

    private View contentView;

    private ImageView bgImage;

    private LinearLayout menuLayout;

    private Button cancelButton;

    private Button sureButton;

    /**
     * Receives the sure button with the day count as a plain number string in its tag.
     */
    private ViewClickCallback listener;

    /**
     * 天数选择轮盘
     */
    private WheelView wheelView;

    /**
     * Leaves every view field null, so only the two-argument constructor builds a working picker.
     */
    public RefundSelectPopWindow() {
    }

    public RefundSelectPopWindow(Context context) {
        super(context);
    }

    /**
     * @param listener 按钮点击监听器
     */
    public RefundSelectPopWindow(Context context, ViewClickCallback listener) {
        super(context);
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Same layout as the reason picker, so the wheel is still found under the reason id.
        contentView = inflater.inflate(R.layout.layout_reason_select_pop, null);
        this.bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
        this.menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_pop_menu);
        this.cancelButton = (Button) contentView.findViewById(R.id.btn_datetime_cancel);
        // Hidden, so only the sure button or a tap above the menu closes the popup; its click
        // listener is still attached below.
        cancelButton.setVisibility(View.GONE);
        this.sureButton = (Button) contentView.findViewById(R.id.btn_datetime_sure);

        TextView contentTitle = (TextView) contentView.findViewById(R.id.tv_title);
        contentTitle.setText("选择退款天数");
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        wheelView = (WheelView) contentView.findViewById(R.id.reason);
        // Creating the adapter fills dayItems, which the wheel then reads through this adapter.
        wheelView.setAdapter(new DayWheelAdapter());
        wheelView.setCyclic(false);
        wheelView.setHighlightCenter(true);
        wheelView.setVisibleItems(5);
        wheelView.setCurrentItem(0);
        int textSize = (int) context.getResources().getDimension(R.dimen.text_size_14);
        wheelView.textSize = textSize;

        // Matches wheel index 0 set above, so confirming without scrolling reports "1".
        selectedDays = "1";
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Indices run from 0 to 14 while the items show 1 to 15 days, so index 6 gives
                // "7". Only the number is stored, without the unit shown on the wheel.
                selectedDays = (newValue + 1) + "";
            }
        });

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // A press above the menu's top starts the slide-out. Returning true consumes every touch,
        // so nothing reaches the views underneath.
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
        // While a confirm message is pending, further taps are dropped, so the callback fires only
        // once per popup.
        if (handler.hasMessages(confirmWhat)) {
            return;
        }
        Message m = handler.obtainMessage(confirmWhat);
        m.obj = v;
        // The 300 ms delay equals the slide-out duration, so the callback runs once the animation
        // has played.
        handler.sendMessageDelayed(m, 300);
        dismissWithAnimation();
    }

    /**
     * 带动画的显示弹框
     */
    private void showWithAnimation() {
        menuLayout.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        // The menu moves from one own-height below its place up to its place, while the backdrop
        // fades from 0 to 1 alpha.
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
        // The window only closes when this message is handled, after the slide-down and fade.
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
                case confirmWhat:
                    View v = (View) msg.obj;
                    // Only the sure button reaches the callback; any other view that arrives here
                    // is ignored.
                    switch (v.getId()) {
                        case R.id.btn_datetime_sure:
                            v.setTag(selectedDays);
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
    class DayWheelAdapter implements WheelAdapter {

        public DayWheelAdapter() {
            super();
            // Appends 15 entries to the outer dayItems field, where index i shows day i + 1 with a
            // day-unit suffix.
            for (int i = 0; i < 15; i++) {
                dayItems.add((i + 1) + "天");
            }
        }

        @Override
        public int getItemsCount() {
            if (dayItems == null) {
                return 0;
            }
            return dayItems.size();
        }

        @Override
        public Object getItem(int index) {
            return getItemText(index);
        }

        public String getItemText(int index) {
            return dayItems.get(index);
        }

        public List<String> getItems() {
            return dayItems;
        }

        @Override
        public int getMaximumLength() {
            return 50;
        }
    }
}
