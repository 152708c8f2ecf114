/*
 * Builds a popup for managing sign-ups with four buttons: a pending-review entry and a refund
 * entry that show their counts, a toggle for opening or closing sign-up, and a tv_order_manager
 * entry. The constructor inflates and fills the whole layout at once, so setClickListener only
 * decides who hears the button taps later. Each tap first dismisses the dialog and then forwards
 * the tapped view to the registered listener, which can tell the buttons apart by view id.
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

/**
 * 报名管理，弹窗
 */
public class JoinManageDialog extends Dialog implements View.OnClickListener {
    /**
     * Receives taps from all four buttons after the dialog has been dismissed. It may stay null,
     * in which case a tap only closes the dialog.
     */
    private View.OnClickListener onClickListener;
    private TextView joinAuditButton;
    private TextView refundButton;

    public JoinManageDialog(Context context, String verifyCount, String refundCount, String signupStatus, String showClosingEntry) {
        super(context, R.style.UpdateDialog);
        initView(context, verifyCount, refundCount, signupStatus, showClosingEntry);
    }

    public void setClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private void initView(Context context, String verifyCount, String refundCount, String signupStatus, String showClosingEntry) {
        View rootview;
        TextView closebtn;
        TextView signBtn;
        rootview = LayoutInflater.from(context).inflate(R.layout.dialog_join_manager, null);
        // Taps that reach the root view rather than one of the buttons close the dialog.
        rootview.setOnClickListener(JoinManageDialog.this::onBackgroundClick);
        View popupWindow_view = rootview.findViewById(R.id.ll_app_popup);
        // 以右上角为中心缩放弹出
        ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        // Only the inner popup runs the 300 ms scale from zero to full size, so the surrounding
        // root appears at once.
        popupWindow_view.startAnimation(animation);

        joinAuditButton = (TextView) rootview.findViewById(R.id.tv_join_auith);
        // The counts are inserted as given, so a null count is shown as "(null)".
        joinAuditButton.setText("报名待审核(" + verifyCount + ")");
        joinAuditButton.setOnClickListener(this);
        refundButton = (TextView) rootview.findViewById(R.id.tv_refund);
        refundButton.setText("退款处理(" + refundCount + ")");
        refundButton.setOnClickListener(this);
        closebtn = (TextView) rootview.findViewById(R.id.tv_openclose_join);
        closebtn.setOnClickListener(this);
        signBtn = (TextView) rootview.findViewById(R.id.tv_order_manager);
        signBtn.setOnClickListener(this);
        // Any value other than "0", null included, shows the open label.
        if ("0".equals(signupStatus)) {//0是正常状态，需要显示关闭报名，否者显示开启报名
            closebtn.setText("关闭报名");
        } else {
            closebtn.setText("开启报名");
        }
        // TextUtils.equals accepts null, so a missing flag keeps the toggle shown. When the toggle
        // is hidden, the divider is hidden too and the order button takes the single-button gray
        // background.
        if (TextUtils.equals("1", showClosingEntry)){//隐藏关闭报名功能
            closebtn.setVisibility(View.GONE);
            rootview.findViewById(R.id.view_line).setVisibility(View.GONE);
            signBtn.setBackgroundResource(R.drawable.btn_dialog_one_btn_gray_selector);
        }
        setContentView(rootview);
    }

    /**
     * 点击空白处消失
     */
    private void onBackgroundClick(View v) {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before forwarding, so every tap closes the popup even when no listener
        // is set.
        dismiss();
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }
}
