/*
 * Shows a full-screen popup with a wheel for choosing how a vote's options may be picked: single
 * choice, unlimited multiple choice, or multiple choice capped at a number. setOptions builds the
 * labels and the wheel from the caller's option values. A touch above the menu, or either button,
 * starts a 300 ms slide-out; the handler then dismisses the window and, for the confirm button
 * only, reports the chosen label and two string flags to the listener. setOptions must run before
 * confirm is pressed, because options and wheelView are assigned only there.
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
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.wheelview.WheelDataAdapter;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票选项类型（单选/多选）的选择弹窗
 */

public class VoteOptionSelectPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Labels shown on the wheel; a position in this list equals the wheel's item index, which the
     * confirm handler maps back to flags.
     */
    private List<String> options = null;
    private WheelView wheelView;
    private Button cancelButton, sureButton;

    private LinearLayout menuLayout;
    private ImageView bgImage;
    private View contentView;
    /**
     * Message codes shared by onClick, hideAnimation and the handler; the 300 ms delays on them
     * match the animation length.
     */
    protected final int MSG_DISMISS = 1212;
    protected final int MSG_CONFIRM = 1213;
    private Context context;
    private OnVoteOptionSelectListener listener;

    public interface OnVoteOptionSelectListener {
        /**
         * singleSelect is "1" for single choice and "0" otherwise; limitNum is "0" for single or
         * unlimited choice, else the cap.
         */
        void onOptionSelected(String optionName, String singleSelect, String limitNum);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the window, so the
     * delayed messages run there once the animations end.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DISMISS:
                    dismiss();
                    break;
                case MSG_CONFIRM:
                    View view = (View) msg.obj;
                    if (view.getId() == R.id.btn_datetime_sure) {
                        int currentItem = wheelView.getCurrentItem();
                        String selectedItem = options.get(currentItem);
                        String singleSelect;
                        String limitNum;
                        // Item 0 is single choice and item 1 is unlimited; from index 2 on,
                        // setOptions puts the label for a cap of n at index n, so the index is the
                        // limit, e.g. item 3 ("最多选3项") gives limitNum "3".
                        if (currentItem == 0) {
                            singleSelect = "1";
                            limitNum = "0";
                        } else if (currentItem == 1) {
                            singleSelect = "0";
                            limitNum = "0";
                        } else {
                            singleSelect = "0";
                            limitNum = String.valueOf(currentItem);
                        }
                        listener.onOptionSelected(selectedItem, singleSelect, limitNum);
                    }
                    break;
            }
        }
    };

    /**
     * The two shorter constructors build no views and leave contentView, the buttons and the
     * listener null, so only the three-argument constructor gives a usable popup.
     */
    public VoteOptionSelectPopWindow() {
    }

    public VoteOptionSelectPopWindow(Context context) {
        super(context);
    }

    public VoteOptionSelectPopWindow(Context context, OnVoteOptionSelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_vote_option_pop, null);

        bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
        menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_menu);
        cancelButton = (Button) contentView.findViewById(R.id.btn_datetime_cancel);
        sureButton = (Button) contentView.findViewById(R.id.btn_datetime_sure);

        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);

        // A down-press whose y lies above the menu's top edge, i.e. on the dimmed area, closes the
        // popup; returning true consumes every touch on the content view.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                int height = contentView.findViewById(R.id.layout_menu).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (y < height) {
                        hideAnimation();
                    }
                }
                return true;
            }
        });

        // The entry animation starts at construction, not when the window is shown.
        showAnimation();
    }

    @Override
    public void onClick(View v) {
        // A pending confirm message means a button was handled within the last 300 ms; ignoring
        // the click prevents a second callback and a second hide animation.
        if (handler.hasMessages(MSG_CONFIRM)) {
            return;
        }
        // Both buttons go through the same message; the handler reports only when the view is the
        // confirm button, so cancel just hides.
        Message msg = handler.obtainMessage(MSG_CONFIRM);
        msg.obj = v;
        handler.sendMessageDelayed(msg, 300);
        hideAnimation();
    }


    public void setOptions(List<String> optionValues, String currentOptionIndex) {
        // Rebuilt on each call; the first three labels are always present, and further capped
        // labels are added only when at least three non-empty values exist.
        List<String> options = new ArrayList<String>();
        options.add("单选");
        options.add("多选，无限制");
        options.add("多选，最多选2项");
        int selectIndex = 0;
        int optionsCount = 0;
        for (String option : optionValues) {
            if (!CommonUtils.isEmpty(option)) {
                optionsCount++;
            }
        }
        // With k non-empty values, caps 3 to k are appended, e.g. k = 4 adds caps 3 and 4 at
        // indexes 3 and 4.
        if (optionsCount >= 3) {
            for (int i = 2; i < optionsCount; i++) {
                String value = "多选，最多选" + (i + 1) + "项";
                if (value.equals(currentOptionIndex)) {
                    selectIndex = i + 1;
                }
                options.add(value);
            }
        }
        // currentOptionIndex is matched against label text, not used as an index; the matching
        // position becomes the wheel's starting item, and with no match the wheel starts at 0
        // (single choice).
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).equals(currentOptionIndex)) {
                selectIndex = i;
            }
        }

        this.options = options;
        setupWheel(options, selectIndex, contentView);
    }

    private void setupWheel(List<String> list, int selectedIndex, View v) {
        wheelView = (WheelView) v.findViewById(R.id.year);
        wheelView.setLabelVisible(false);
        WheelDataAdapter arrayWheelAdapter = new WheelDataAdapter();
        // The cast holds because setOptions always passes an ArrayList.
        arrayWheelAdapter.setData((ArrayList) list);
        wheelView.setAdapter(arrayWheelAdapter);
        wheelView.setCyclic(false);
        wheelView.setScrollEnabled(true);
        wheelView.setVisibleItems(5);
        wheelView.setCurrentItem(selectedIndex);

        // The dimension resource is resolved to pixels and truncated to int before it is written
        // into the wheel's public field.
        int textSize = (int)context.getResources().getDimension(R.dimen.time_dialog_text_size);
        wheelView.textSize = textSize;
    }

    //展示
    private void showAnimation() {
        menuLayout.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        // Slides the menu from one own height below its resting place up into it over 300 ms,
        // while the background fades in.
        TranslateAnimation trans = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);

        // 时间动画效果
        trans.setDuration(300);
        set.addAnimation(trans);

        menuLayout.startAnimation(set);

        bgImage.setVisibility(View.VISIBLE);
        set = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(0, 1);
        aa.setDuration(300);
        set.addAnimation(aa);
        bgImage.startAnimation(aa);
    }

    //隐藏
    private void hideAnimation() {
        AnimationSet set = new AnimationSet(true);
        // Reverse of showAnimation: slide down by the menu's height and fade out, then dismiss
        // once the 300 ms animations are over; dismissing any earlier would cut them off.
        TranslateAnimation trans = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);

        // 时间动画效果
        trans.setDuration(300);
        set.addAnimation(trans);

        menuLayout.startAnimation(set);

        // 渐变动画效果
        set = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(1, 0);
        aa.setDuration(300);
        set.addAnimation(aa);
        bgImage.startAnimation(aa);

        handler.sendEmptyMessageDelayed(MSG_DISMISS, 300);
    }

}
