/*
 * Offers time filter choices in a popup and reports the chosen one to a TimeSelectListener as a
 * view id plus a label. Every constructor inflates layout_hotparty_time and routes clicks from
 * five TextViews to onClick. Four of them report at once; the changetime view instead slides in
 * the layout_menu panel and opens a DateTimePickerPopup on it, whose confirm button carries the
 * picked date in its tag. A picked date is accepted only if its day has not already ended; it is
 * then shown on changetime and kept in selectedTime, the panel slides out and the listener is
 * told.
 */
package com.belnevex.hudongba.view.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.CommonUtils;

public class HotPartyPopViewTime extends RelativeLayout implements View.OnClickListener, PopupLifecycle {

    private TextView buxianView, nowView, weekView, changeTimeView, monthView;
    private Context context;
    /**
     * Holds the last accepted date and is handed to the picker each time it opens, so the picker
     * can start from it.
     */
    private String selectedTime = "";  //选择显示的内容
    private String label;
    /**
     * Returned by getSelected until setSelected replaces it; nothing else in this view writes it.
     */
    private String selected="时间";

    public  String getSelected(){
        return this.selected;
    }
    public  String setSelected(String select){
           this.selected=select;
        return this.selected;
    }

    public HotPartyPopViewTime(Context context) {
        super(context);
        initView(context);
    }

    public HotPartyPopViewTime(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public HotPartyPopViewTime(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mLayoutInflater.inflate(R.layout.layout_hotparty_time, this, true);
        buxianView = (TextView) contentView.findViewById(R.id.buxian);
        nowView = (TextView) contentView.findViewById(R.id.now);
        weekView= (TextView) contentView.findViewById(R.id.week);
        monthView= (TextView) contentView.findViewById(R.id.mouth);
        changeTimeView = (TextView) contentView.findViewById(R.id.changetime);
        buxianView.setOnClickListener(this);
        nowView.setOnClickListener(this);
        weekView.setOnClickListener(this);
        monthView.setOnClickListener(this);

        changeTimeView.setOnClickListener(this);
        // showMenu and hideMenu act only on this panel, so the layout must contain layout_menu for
        // the date choice to work.
        menuView = (View) contentView.findViewById(R.id.layout_menu);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buxian:
                if (listener != null) {

                    // Sends a fixed label rather than the view's text, unlike the other preset
                    // choices.
                    listener.onTimeSelected(R.id.buxian, "不限");
                }
                break;
            case R.id.now:
                if (listener != null) {

                    // Preset labels are read from their views at tap time, so the layout decides
                    // the text sent.
                    String timeText = nowView.getText().toString();
                    listener.onTimeSelected(R.id.now, timeText);
                }
                break;
            case R.id.week:
                if (listener != null) {

                    String timeText = weekView.getText().toString();
                    listener.onTimeSelected(R.id.week, timeText);
                }
                break;
            case R.id.mouth:
                if (listener != null) {

                    String timeText = monthView.getText().toString();
                    listener.onTimeSelected(R.id.mouth, timeText);
                }
                break;

            case R.id.changetime:
                // The panel is made visible before a new picker popup is built on it for this tap.
                showMenu(menuView);
                new DateTimePickerPopup(context, selectedTime, menuView, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_datetime_sure:
                                // The picker stores the chosen day as a string in the confirm
                                // button's tag; only a date is expected, with the time added
                                // below.
                                String time = (String) v.getTag();

                                // Appending " 23:" and 59 gives the end of the picked day, so
                                // choosing today still passes until 23:59; a date before today
                                // fails and shows a toast.
                                if (!CommonUtils.isAfterNow(time + " 23:" + 59)) {
                                    CommonUtils.showToast(context, "不能小于今天", 0);
                                    // Returning here keeps the panel open and selectedTime
                                    // unchanged, so the user can pick again.
                                    return;
                                }
                                selectedTime = time;
                                changeTimeView.setText(selectedTime);
                                // The panel is hidden before the listener is called, so listener
                                // work starts with the panel already sliding out.
                                hideMenu(menuView);
                                if (listener != null) {
                                    listener.onTimeSelected(R.id.changetime, selectedTime);
                                }
                                break;
                            case R.id.btn_datetime_cancel:
                                // Cancel closes the panel without changing selectedTime or calling
                                // the listener.
                                hideMenu(menuView);
                                break;
                        }
                    }
                });
                break;

        }
    }
    public void setListener(TimeSelectListener listener){
        this.listener=listener;
    }
    /**
     * Null until setListener; preset taps then do nothing, while a confirmed date is still shown
     * on changetime.
     */
    private TimeSelectListener listener;

    private View menuView;

    private void showMenu(View menuView) {
        // Only a hidden panel is animated in, so tapping changetime while it is open does not
        // restart the slide.
        if (menuView.getVisibility() == View.GONE) {
            menuView.setVisibility(View.VISIBLE);
            AnimationSet animSet = new AnimationSet(true);
            // Y goes from one panel height below its place (1.0 of its own height) to 0, a 300 ms
            // slide up.
            TranslateAnimation tlAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            tlAnimation.setDuration(300);
            animSet.addAnimation(tlAnimation);
            menuView.startAnimation(animSet);
        }
    }

    private void hideMenu(View menu) {
        AnimationSet animSet = new AnimationSet(true);
        // The reverse slide, from 0 to one panel height down, in 100 ms.
        TranslateAnimation tlAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        tlAnimation.setDuration(100);
        animSet.addAnimation(tlAnimation);
        menu.startAnimation(animSet);
        // hideMenu has no visibility check, so it animates and hides the panel whether or not it
        // was shown.
        menu.setVisibility(View.GONE);
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    public interface TimeSelectListener {

        /**
         * timeId is one of the five view ids; for changetime, timeText is the accepted date.
         */
        void onTimeSelected(int timeId, String timeText);

    }
}
