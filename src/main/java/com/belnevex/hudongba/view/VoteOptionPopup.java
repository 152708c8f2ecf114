/*
 * Full-screen PopupWindow for choosing a vote selection mode on a wheel. showOptions builds the
 * labels from the option count and preselects the current type; it must run before a confirm tap,
 * since the confirm path reads wheelView and options. Either button plays a 300 ms slide-out and
 * fade while VoteHandler receives the click message and then a dismiss message, each delayed 300
 * ms. A press above the menu, through PopupTouchListener2, plays the same dismiss animation.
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

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.wheelview.WheelDataAdapter;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票选项弹出框
 */
public class VoteOptionPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Read by PopupTouchListener2 to find where the menu starts.
     */
    View contentView;
    private ImageView bgImage;
    private LinearLayout menuLayout;
    private Button cancelButton, sureButton;

    /**
     * listener, options and wheelView are package-private so VoteHandler can read them.
     */
    OptionSelectListener listener;
    List<String> options = null;
    WheelView wheelView;
    private Context context;

    /**
     * VoteHandler switches on these values as literals, so they must change together.
     */
    protected final int dismissWhat = 1212, confirmWhat = 1213;
    private Handler handler = new VoteHandler(this);

    public VoteOptionPopup() {
    }

    public VoteOptionPopup(Context context, OptionSelectListener listener) {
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

        this.setContentView(contentView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        // Closing by tapping above the menu is handled by PopupTouchListener2 on the content view
        // below.
        this.setOutsideTouchable(false);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        contentView.setOnTouchListener(new PopupTouchListener2(this));

        playShowAnimation();

    }

    @Override
    public void onClick(View v) {
        // A second tap while a confirm message is pending is ignored, so a double tap reports at
        // most one selection.
        if (handler.hasMessages(confirmWhat)) {
            return;
        }
        // Both buttons post this message, but VoteHandler acts only on the confirm button's id, so
        // cancel just dismisses. It is sent before playDismissAnimation's dismiss message with the
        // same delay, so the listener runs before the popup closes.
        Message msg = handler.obtainMessage(confirmWhat);
        msg.obj = v;
        handler.sendMessageDelayed(msg, 300);

        playDismissAnimation();

    }

    /**
     * 给外部使用，提供显示选项的方法
     */
    public void showOptions(List<String> toList, String type) {
        // Only non-empty strings in toList count. With count n of 3 or more, labels for limits 3
        // to n are added after the three base labels, e.g. four options give five labels. The
        // label equal to type is preselected, index 0 if none matches.
        int selectIndex = 0;
        List<String> newList = new ArrayList<>();
        newList.add("单选");
        newList.add("多选，无限制");
        newList.add("多选，最多选2项");
        int count = 0;
        for (String string : toList) {
            if (!HudongbaUtils.isNullOrEmpty(string)) {
                count = count + 1;
            }
        }
        if (count >= 3) {
            for (int i = 2; i < count; i++) {
                String item = "多选，最多选" + (i + 1) + "项";
                // The label for limit i + 1 sits at index i + 1, which agrees with the matching
                // pass below.
                if (item.equals(type)) {
                    selectIndex = i + 1;
                }
                newList.add(item);
            }
        }
        for (int i = 0; i < newList.size(); i++) {
            if (newList.get(i).equals(type)) {
                selectIndex = i;
            }
        }
        // Kept so VoteHandler can map the wheel index back to its label.
        options = newList;
        setupWheel(newList, selectIndex, contentView);

    }

    /**
     * 预先加载配置选择滚轮选项
     *
     * @param choose    选项
     * @param chooseInt 默认显示位置
     */
    private void setupWheel(List<String> choose, int chooseInt,
                            View view) {
        wheelView = (WheelView) view.findViewById(R.id.year);

        wheelView.setCyclic(false);
        WheelDataAdapter yearsAdapter = new WheelDataAdapter();
        // The cast holds for showOptions, which passes an ArrayList.
        yearsAdapter.setData((ArrayList<String>) choose);
        wheelView.setAdapter(yearsAdapter);
        wheelView.setDrawShadows(false);
        wheelView.setHighlightCenter(true);
        wheelView.setVisibleItems(5);

        wheelView.setCurrentItem(chooseInt);

        // getDimension returns pixels, truncated to int here.
        int textSize = (int) (context.getResources().getDimension(R.dimen.time_dialog_text_size));

        wheelView.textSize = textSize;
    }

    private void playShowAnimation() {
        menuLayout.setVisibility(View.VISIBLE);
        AnimationSet mSet = new AnimationSet(true);
        // The menu slides up from one own height below into place over 300 ms while the background
        // fades in.
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        mSet.addAnimation(animation);
        menuLayout.startAnimation(mSet);

        bgImage.setVisibility(View.VISIBLE);
        AnimationSet mSet2 = new AnimationSet(true);
        AlphaAnimation animation2 = new AlphaAnimation(0.0f, 1.0f);
        animation2.setDuration(300);
        mSet2.addAnimation(animation2);
        bgImage.startAnimation(animation2);
    }

    final void playDismissAnimation() {
        AnimationSet mSet = new AnimationSet(true);
        // Reverse of the show animation; the dismiss message fires after the same 300 ms, so the
        // window closes as the animation ends.
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(300);
        mSet.addAnimation(animation);
        menuLayout.startAnimation(mSet);

        AnimationSet mSet2 = new AnimationSet(true);
        AlphaAnimation animation2 = new AlphaAnimation(1.0f, 0.0f);
        animation2.setDuration(300);
        mSet2.addAnimation(animation2);
        bgImage.startAnimation(animation2);

        handler.sendEmptyMessageDelayed(dismissWhat, 300);
    }

    /**
     * allowRepeat and maxNum are the strings VoteHandler derives from the wheel index.
     */
    public interface OptionSelectListener {
        void onOptionSelected(String select, String allowRepeat, String maxNum);
    }
}
