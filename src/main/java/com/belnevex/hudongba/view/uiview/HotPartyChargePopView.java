/*
 * Offers three fee filter choices in a popup and reports the tapped one to a ChargeSelectListener.
 * Every constructor inflates layout_hotparty_charge into this view and makes the view itself the
 * click handler of the three TextViews, so onClick dispatches on the clicked view's id. The "all"
 * choice sends a fixed label, while the other two send whatever text their TextView shows when
 * tapped, so their labels come from the layout. selected starts at the same fixed label and is
 * changed only through setSelected.
 */
package com.belnevex.hudongba.view.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;

public class HotPartyChargePopView extends RelativeLayout implements View.OnClickListener, PopupLifecycle {

    private TextView allButton, noMoneyButton, moneyButton;
    private Context context;
    private String text = "";
    private String label;
    /**
     * Same literal that onClick sends for the "all" choice, so the initial state and an explicit
     * "all" pick read alike.
     */
    private String selected = "费用";

    public String getSelected() {
        return this.selected;
    }

    public String setSelected(String select) {
        this.selected = select;
        return this.selected;
    }

    public HotPartyChargePopView(Context context) {
        super(context);
        // Inflating in every constructor means the buttons exist as soon as the view is created,
        // unlike the list popups that wait for data.
        initView(context);
    }

    public HotPartyChargePopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public HotPartyChargePopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mLayoutInflater.inflate(R.layout.layout_hotparty_charge, this, true);
        allButton = (TextView) contentView.findViewById(R.id.charge_all);
        noMoneyButton = (TextView) contentView.findViewById(R.id.charge_nomoney);
        moneyButton = (TextView) contentView.findViewById(R.id.charge_money);
        allButton.setOnClickListener(this);
        moneyButton.setOnClickListener(this);
        noMoneyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case sends the clicked view id along with a label, so a listener can tell the
        // choices apart without comparing text.
        switch (v.getId()) {

            case R.id.charge_all:
                // With no listener set, a tap on any choice is ignored.
                if (listener != null) {

                    listener.onChargeSelected(R.id.charge_all, "费用");
                }
                break;
            case R.id.charge_nomoney:
                if (listener != null) {

                    // The label is read at tap time, so text set on the button later is what gets
                    // sent.
                    String timeText = noMoneyButton.getText().toString();
                    listener.onChargeSelected(R.id.charge_nomoney, timeText);
                }
                break;
            case R.id.charge_money:
                if (listener != null) {

                    String timeText = moneyButton.getText().toString();
                    listener.onChargeSelected(R.id.charge_money, timeText);
                }
                break;

        }
    }

    public void setListener(ChargeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Null until setListener is called, and every choice is a no-op until then.
     */
    private ChargeSelectListener listener;

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    public interface ChargeSelectListener {

        /**
         * timeId receives one of the three charge view ids.
         */
        void onChargeSelected(int timeId, String timeText);

    }
}
