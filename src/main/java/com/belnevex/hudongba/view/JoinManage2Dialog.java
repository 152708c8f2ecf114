/*
 * Builds a sign-up management menu dialog with four actions: entries pending review, refund
 * handling, opening or closing sign-up, and order management. Each is labelled with counts or
 * state passed to the constructor. Any action, or a tap on the background, dismisses the dialog.
 * Actions are then forwarded to the listener set by setClickListener, which tells them apart by
 * view id.
 */
package com.belnevex.hudongba.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.belnevex.hudongba.R;

public class JoinManage2Dialog extends Dialog implements View.OnClickListener {

    private View.OnClickListener clickListener;
    private TextView authButton;
    private TextView refundButton;

    /**
     * successCount feeds the review label and pendingCount the refund label.
     */
    public JoinManage2Dialog(Context context, String successCount, String pendingCount, String openstat, String ishide) {
        super(context, R.style.UpdateDialog);
        initViews(context, successCount, pendingCount, openstat, ishide);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void initViews(Context context, String authCount, String refundCount, String joinStatus, String ishide) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layoutView = inflater.inflate(R.layout.dialog_join_manager_2, null);
        layoutView.setOnClickListener(v -> onCloseClick(v));
        // 动画
        View bodyer = layoutView.findViewById(R.id.ll_app_popup);
        // Scales vertically from zero to full height in 150 ms, pivoted at the top, so the panel
        // drops down.
        ScaleAnimation animation = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(150);
        bodyer.startAnimation(animation);

        authButton = (TextView) layoutView.findViewById(R.id.tv_join_auith);
        authButton.setText("报名待审核(" + authCount + ")");
        authButton.setOnClickListener(this);

        refundButton = (TextView) layoutView.findViewById(R.id.tv_refund);
        refundButton.setText("退款处理(" + refundCount + ")");
        refundButton.setOnClickListener(this);

        TextView openfault = (TextView) layoutView.findViewById(R.id.tv_openclose_join);
        openfault.setOnClickListener(this);

        TextView openorder = (TextView) layoutView.findViewById(R.id.tv_order_manager);
        openorder.setOnClickListener(this);

        // joinStatus "0" offers closing sign-up; any other value, null included, offers opening
        // it.
        if ("0".equals(joinStatus)) {
            openfault.setText("关闭报名");
        } else {
            openfault.setText("开启报名");
        }
        // ishide "1" hides the open/close action and its divider and gives the order button a
        // single-button background.
        if (TextUtils.equals("1", ishide)) {
            openfault.setVisibility(View.GONE);
            layoutView.findViewById(R.id.view_line).setVisibility(View.GONE);
            openorder.setBackgroundResource(R.drawable.btn_dialog_one_btn_gray_selector);
        }
        setContentView(layoutView);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs; with no listener, actions only close
        // it.
        dismiss();
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

}
