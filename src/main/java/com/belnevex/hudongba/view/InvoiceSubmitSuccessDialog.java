/*
 * A success notice that shows the success icon in a reminder layout and closes when the user
 * touches outside it.
 */
package com.belnevex.hudongba.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.belnevex.hudongba.R;

public class InvoiceSubmitSuccessDialog  extends Dialog {

    /**
     * Set only in initView, to the success icon.
     */
    private ImageView iconView;

    public InvoiceSubmitSuccessDialog(Context context) {
        super(context, R.style.UpdateDialog);
        initView(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView(Context context) {
        View resultview = LayoutInflater.from(context).inflate(R.layout.layout_tip_dialog_self_dismiss, null);
        iconView = (ImageView) resultview.findViewById(R.id.iv_reminder);
        // Replaces the layout's own image so the success icon is always shown.
        iconView.setImageResource(R.drawable.icon_submit_success);
        //点击空白处消失
        setCanceledOnTouchOutside(true);
        setContentView(resultview);
    }
}
