/*
 * A filter dialog with five text options; each click reports a string to a FilterResultListener.
 * The constructor inflates the layout, wires every option to onClick and highlights the option
 * that matches the given code. A click restyles the previous choice, highlights the new one, logs
 * a statistics event and passes the result on. Tapping the dialog's root view outside the options
 * dismisses it.
 */
package com.belnevex.hudongba.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.StatisticsUtils;

/**
 * 筛选对话框
 *
 */
public class WeekScreenDialog extends Dialog implements View.OnClickListener {

    TextView weekendButton;
    TextView thisSaturdayButton;
    TextView thisSundayButton;
    TextView nextSaturdayButton;
    TextView nextSundayButton;

    /**
     * The highlighted option; it stays null until something is selected, so the first click has
     * nothing to restyle.
     */
    TextView selectedView;

    private FilterResultListener resultListener;

    public WeekScreenDialog(Context context, String selectedValue) {
        super(context, R.style.TransDialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.layout_week_screen, null);
        setContentView(dialogView);


        weekendButton = (TextView) dialogView.findViewById(R.id.tv_week_select1);
        thisSaturdayButton = (TextView) dialogView.findViewById(R.id.tv_week_select2);
        thisSundayButton = (TextView) dialogView.findViewById(R.id.tv_week_select3);
        nextSaturdayButton = (TextView) dialogView.findViewById(R.id.tv_week_select4);
        nextSundayButton = (TextView) dialogView.findViewById(R.id.tv_week_select5);

        weekendButton.setOnClickListener(this);
        thisSaturdayButton.setOnClickListener(this);
        thisSundayButton.setOnClickListener(this);
        nextSaturdayButton.setOnClickListener(this);
        nextSundayButton.setOnClickListener(this);

        // The codes map to options: -1 selects the first option and 1 to 4 the next four; any
        // other code highlights nothing. selectedValue must not be null, since equals is called on
        // it.
        if (selectedValue.equals("-1")) {
            selectButton(weekendButton);
        } else if (selectedValue.equals("1")) {
            selectButton(thisSaturdayButton);
        } else if (selectedValue.equals("2")) {
            selectButton(thisSundayButton);
        } else if (selectedValue.equals("3")) {
            selectButton(nextSaturdayButton);
        } else if (selectedValue.equals("4")) {
            selectButton(nextSundayButton);
        }

        // Clicks on the option views go to their own listener, so only taps elsewhere on the root
        // view dismiss the dialog.
        dialogView.setOnClickListener(view -> dismissOnClick(view));
    }

    private void dismissOnClick(View view) {
        this.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (selectedView != null) {
            selectedView.setBackgroundResource(R.drawable.iv_allparty_check_normal);
            // Restores the unselected background and text colour. This also runs when the same
            // option is tapped again, which is then highlighted again below.
            selectedView.setTextColor(Color.parseColor("#666666"));
        }
        // Stays empty if the clicked id matches none of the five options.
        String date = "";
        switch (view.getId()) {
            case R.id.tv_week_select1:
                selectButton(weekendButton);
                // The first option reports this fixed label instead of its own text.
                date = "周末";
                StatisticsUtils.onEvent("home_weekend_filter_all");
                break;
            case R.id.tv_week_select2:
                date = selectButton(thisSaturdayButton);
                StatisticsUtils.onEvent("home_weekend_filter_tsat");
                break;
            case R.id.tv_week_select3:
                date = selectButton(thisSundayButton);
                StatisticsUtils.onEvent("home_weekend_filter_tsun");
                break;
            case R.id.tv_week_select4:
                date = selectButton(nextSaturdayButton);
                StatisticsUtils.onEvent("home_weekend_filter_nsat");
                break;
            case R.id.tv_week_select5:
                date = selectButton(nextSundayButton);
                StatisticsUtils.onEvent("home_weekend_filter_nsun");
                break;
        }

        // The dialog stays open after a choice; closing is left to the listener or to a tap on the
        // root view.
        if (resultListener != null) {
            resultListener.result(date);
        }
    }

    public void setResultListener(FilterResultListener listener) {
        this.resultListener = listener;
    }

    /**
     * Highlights the button, records it as selectedView and returns its text label, which onClick
     * uses as the result.
     */
    private String selectButton(TextView button) {
        button.setBackgroundResource(R.drawable.iv_allparty_check_down);
        button.setTextColor(Color.parseColor("#0095df"));
        selectedView = button;

        return button.getText().toString();
    }


    public interface FilterResultListener {
        void result(String result);
    }
}
