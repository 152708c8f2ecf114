/*
 * Shows a ticket-check success notice with a fixed message and success icon. The whole notice is
 * built in the constructor under the UpdateDialog style.
 */
package com.belnevex.hudongba.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;

/**
 * 验票成功提示
 */
public class PassedSuccessDialog extends Dialog {
    private TextView messageView;
    private ImageView iconView;

    public PassedSuccessDialog(Context context) {
        super(context, R.style.UpdateDialog);
        initView(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView(Context context) {

        View rootview = LayoutInflater.from(context).inflate(R.layout.layout_tip_dialog_no_content_self_dismiss, null);
        messageView = (TextView) rootview.findViewById(R.id.tv_reminder);
        // The text and icon are fixed, so every instance shows the same notice.
        messageView.setText("验票成功");
        iconView = (ImageView) rootview.findViewById(R.id.iv_reminder);
        iconView.setImageResource(R.drawable.icon_submit_success);

        // Touching outside the content cancels the dialog; no other close action is set up here.
        setCanceledOnTouchOutside(true);
        setContentView(rootview);
    }
}
