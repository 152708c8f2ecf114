/*
 * A full-screen bottom menu popup with preview, update, delete and cancel buttons over a dimmed
 * background. Any button press starts a 300 ms slide-out and passes the pressed view to
 * ViewClickCallback once the animation is done, with the popup dismissing itself on the same
 * delay. A tap above the menu closes the popup without a callback. setButtonVisibility turns on
 * the first three buttons one by one. Only the two-argument constructor builds the view and sets
 * the callback.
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
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belnevex.hudongba.R;

public class PreviewUpdatePopWindow extends PopupWindow implements OnClickListener {

    private View contentView;
    private LinearLayout menuLayout;
    private ImageView bgImage;
    private Button previewButton;
    private Button updateButton;
    private Button deleteButton;
    private Button cancelButton;

    /**
     * Receives the pressed button view itself, so the caller tells the buttons apart by view id;
     * cancel is forwarded too.
     */
    private ViewClickCallback listener;

    protected final int dismissMsg = 1212; // 关闭pop
    protected final int clickMsg = 1213;   // 点击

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
     * Neither this constructor nor the next one inflates the layout or sets the callback, so the
     * button and animation fields stay null.
     */
    public PreviewUpdatePopWindow() {

    }

    public PreviewUpdatePopWindow(Context context) {
        super(context);

    }

    public PreviewUpdatePopWindow(Context context, ViewClickCallback listener) {
        super(context);
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The menu container id used here is also the one the touch listener measures, so the two
        // must refer to the same view.
        contentView = inflater.inflate(R.layout.layout_preview_update_coverpager_pop, null);

        bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
        menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_del_all_menu);
        previewButton = (Button) contentView.findViewById(R.id.btn_preview_coverpage);
        updateButton = (Button) contentView.findViewById(R.id.btn_update_coverpage);
        deleteButton = (Button) contentView.findViewById(R.id.btn_delete_coverpage);
        cancelButton = (Button) contentView.findViewById(R.id.btn_pop_cancel);

        cancelButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        setContentView(contentView);
        // Full-screen size, so taps on the dimmed area above the menu reach the content view's
        // touch listener.
        setWidth(LayoutParams.FILL_PARENT);
        setHeight(LayoutParams.FILL_PARENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // 点击菜单上方区域时关闭
        contentView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN above the menu's top edge closes the popup; for example, with
                // the top at 900 px, a press at y=400 closes it. Returning true consumes every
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

    /**
     * 设隐藏控件显示
     *
     * @param mPreviewCoverpage
     * @param mUpdateCoverpage
     * @param mDeleteCoverpage
     */
    public void setButtonVisibility(String mPreviewCoverpage, String mUpdateCoverpage, String mDeleteCoverpage) {
        // "1" means show, each flag for its own button. Null or any other value counts as not
        // shown, and this method never hides a button.
        if ("1".equals(mPreviewCoverpage)) {
            previewButton.setVisibility(View.VISIBLE);
        }
        if ("1".equals(mUpdateCoverpage)) {
            updateButton.setVisibility(View.VISIBLE);
        }
        if ("1".equals(mDeleteCoverpage)) {
            deleteButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // While a click message is queued, further taps are ignored, so a quick double tap gives a
        // single callback.
        if (handler.hasMessages(clickMsg)) {
            return;
        }

        Message msg = handler.obtainMessage(clickMsg);
        msg.obj = v;

        // The 300 ms delay matches the slide-out, so the callback runs once the menu is off
        // screen.
        handler.sendMessageDelayed(msg, 300);
        animateOut();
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
