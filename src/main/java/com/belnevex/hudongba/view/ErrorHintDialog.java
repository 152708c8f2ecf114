/*
 * A one-button error dialog with a title that only its button can close. onBackPressed is
 * overridden to do nothing, and the button's click dismisses the dialog. setTitleText and
 * setSureText ignore null or empty strings, so the layout's default text stays in place.
 */
package com.belnevex.hudongba.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * The dialog itself is the click listener for its one button.
 */
public class ErrorHintDialog extends Dialog implements View.OnClickListener{

    private TextView titleView;
    private Button sureButton;
	public ErrorHintDialog(Context context) {
		super(context, R.style.TransDialog3);
        initView(context);
    }

	private void initView(Context context) {

        View view = View.inflate(context, R.layout.layout_error_hint_dialog, null);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        sureButton = (Button) view.findViewById(R.id.btn_dialog_sure);
        sureButton.setOnClickListener(this);
        setContentView(view);

    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键，只能通过按钮关闭
    }

    public void setTitleText(String title) {
        if (titleView != null && !HudongbaUtils.isNullOrEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setSureText(String title) {
        if (sureButton != null && !HudongbaUtils.isNullOrEmpty(title)) {
            sureButton.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
