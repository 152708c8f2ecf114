/*
 * A small failure notice. It inflates a reminder layout with an icon and a message, shows the
 * default failed icon and closes on a touch outside. setFailure replaces both the icon and the
 * message text.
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

public class InvoiceSubmitFailedDialog  extends Dialog {

    /**
     * 错误信息
     */
    private TextView messageView;

    private ImageView iconView;

    public InvoiceSubmitFailedDialog(Context context) {
        super(context, R.style.UpdateDialog);
        initView(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView(Context context) {

        View resultview = LayoutInflater.from(context).inflate(R.layout.layout_tip_dialog_no_content_self_dismiss, null);
        messageView = (TextView) resultview.findViewById(R.id.tv_reminder);
        iconView = (ImageView) resultview.findViewById(R.id.iv_reminder);
        // Default icon shown until setFailure supplies another.
        iconView.setImageResource(R.drawable.icon_submit_failed);
        //点击空白处消失
        setCanceledOnTouchOutside(true);
        setContentView(resultview);

    }

    /**
     * Unlike the setters of the error dialogs, the message is not filtered, so null or empty text
     * clears the label; imageId must be a drawable resource id.
     */
    public void setFailure(int imageId, String message){

        if(messageView!=null){
            messageView.setText(message);
        }
        if(iconView!=null){
            iconView.setImageResource(imageId);
        }

    }
}
