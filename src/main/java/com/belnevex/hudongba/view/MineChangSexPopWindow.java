/*
 * Shows a full-screen popup in which the user toggles between a man button and a woman button and
 * then confirms, passing a string result to a listener. The two-argument constructor inflates the
 * layout, wires the three buttons and starts the slide-in. The toggles only change the manSelected
 * and womanSelected flags, the text colours and selectedSex. The confirm button queues that string
 * for the listener and plays the exit animation, after which the handler dismisses the window. A
 * press above the menu closes it without calling the listener.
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

public class MineChangSexPopWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private StringResultListener listener;

    private View contentView;
    private ImageView bgImage;
    private LinearLayout menuLayout;
    private Button sureButton;
    private Button manButton;
    private Button womanButton;
    protected final int dismissWhat = 1212;
    /**
     * Handler message codes: dismissWhat closes the window, and sureWhat carries the selected
     * string.
     */
    protected final int sureWhat = 1213;
    /**
     * At most one of these two flags is true, because each toggle branch clears the other flag.
     */
    private boolean manSelected = false;
    private boolean womanSelected = false;
    /**
     * The value sent as the result when the confirm button is tapped.
     */
    private String selectedSex = "";

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case dismissWhat:
                    dismiss();
                    break;
                case sureWhat:
                    // The string captured when confirm was tapped, not the field's value at
                    // delivery time.
                    String value = (String) msg.obj;
                    listener.onResult(value);
                    break;
            }
        }
    };

    /**
     * Leaves context, listener and views unset; onClick and the handler rely on the two-argument
     * constructor.
     */
    public MineChangSexPopWindow() {
        super();
    }

    public MineChangSexPopWindow(Context context) {
        super(context);
    }

    public MineChangSexPopWindow(Context context, final StringResultListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_bottom_sex_select_pop, null);
        bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
        menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_pop_menu);
        sureButton = (Button) contentView.findViewById(R.id.btn_out_sure);
        manButton = (Button) contentView.findViewById(R.id.btn_pop_man);
        womanButton = (Button) contentView.findViewById(R.id.btn_pop_woman);
        manButton.setOnClickListener(this);
        womanButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        //设置弹出窗体的View
        this.setContentView(contentView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体的动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // The AnimBottom window animation is set in addition to the view animations below.
        this.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //contentView添加OnTouchListener监听，触屏位置在选择框上方则关闭弹出框
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press above the menu's top, for example y = 150 with the top at 800, starts
                // the exit animation and dismisses without a result.
                int height = contentView.findViewById(R.id.layout_pop_menu).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (y < height) {
                        hideAnimation();
                    }
                }
                // Consumes every touch on the content view, so nothing passes through the dimmed
                // area.
                return true;
            }
        });
        showAnimation();
    }

    @Override
    public void onClick(View v) {
        // Once confirm has queued a result, every button, including the two toggles, is ignored
        // until that message is delivered.
        if (handler.hasMessages(sureWhat)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_pop_man:
                // Tapping the man button when it is already selected clears the choice and resets
                // both colours; otherwise it highlights this button and resets the other one.
                if (manSelected) {
                    manSelected = false;
                    selectedSex = "";
                    // context is set only by the two-argument constructor, and these colour
                    // lookups need it.
                    manButton.setTextColor(context.getResources().getColor(R.color.black_color));
                    womanButton.setTextColor(context.getResources().getColor(R.color.black_color));
                } else {
                    manSelected = true;
                    selectedSex = "";
                    manButton.setTextColor(context.getResources().getColor(R.color.man_click));
                    womanButton.setTextColor(context.getResources().getColor(R.color.black_color));
                }
                // Cleared in both branches so the two selections never hold at once; for example,
                // selecting woman and then tapping man leaves only manSelected true.
                womanSelected = false;
                break;
            case R.id.btn_pop_woman:
                // Same toggle rule as the man button, using the woman highlight colour.
                if (womanSelected) {
                    womanSelected = false;
                    selectedSex = "";
                    manButton.setTextColor(context.getResources().getColor(R.color.black_color));
                    womanButton.setTextColor(context.getResources().getColor(R.color.black_color));
                } else {
                    womanSelected = true;
                    selectedSex = "";
                    womanButton.setTextColor(context.getResources().getColor(R.color.woman_click));
                    manButton.setTextColor(context.getResources().getColor(R.color.black_color));
                }
                manSelected = false;
                break;
            case R.id.btn_out_sure:
                // Only the confirm button produces a result or closes the popup from a tap on the
                // menu; the toggles keep it open.
                Message msg = handler.obtainMessage(sureWhat);
                msg.obj = selectedSex;
                // Queued before hideAnimation queues dismissWhat with the same 300 ms delay, so
                // the listener runs no later than dismiss().
                handler.sendMessageDelayed(msg, 300);
                hideAnimation();
                break;
        }
    }

    /**
     * 进入动画
     */
    private void showAnimation() {
        menuLayout.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        // The Y offset runs from 1 to 0 of the menu's own height, so the menu slides up from one
        // menu height below its place.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0
        );
        animation.setDuration(300);
        set.addAnimation(animation);
        menuLayout.startAnimation(set);
        //背景显示
        bgImage.setVisibility(View.VISIBLE);
        AnimationSet a = new AnimationSet(true);
        AlphaAnimation am = new AlphaAnimation(0f, 1.0f);
        am.setDuration(300);
        a.addAnimation(am);
        bgImage.startAnimation(am);
    }

    /**
     * 退出动画
     */
    private void hideAnimation() {
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1
        );
        animation.setDuration(300);
        set.addAnimation(animation);
        menuLayout.startAnimation(set);
        //背景隐藏
        AnimationSet a = new AnimationSet(true);
        AlphaAnimation am = new AlphaAnimation(1.0f, 0f);
        am.setDuration(300);
        a.addAnimation(am);
        bgImage.startAnimation(am);
        // Dismisses only after the 300 ms exit animations end.
        handler.sendEmptyMessageDelayed(dismissWhat, 300);
    }
}
