/*
 * Payment-method picker built on BasePopupWindow, with two mutually exclusive checkboxes, a pay
 * button and a close icon. Tapping a method's row checks its box and unchecks the other. The pay
 * button tags itself with the chosen method and passes itself to the inherited listener.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.belnevex.hudongba.R;

public class PayMethodChooser extends BasePopupWindow implements View.OnClickListener {

    private CheckBox appCheckBox;
    private CheckBox wechatCheckBox;

    @Override
    public int getLayoutId() {
        return R.layout.layout_choose_pay;
    }

    public PayMethodChooser(Context context) {
        super(context);
    }

    @Override
    public void setupContent(View rootContent) {
        appCheckBox = (CheckBox) rootContent.findViewById(R.id.iv_arrow_pay_app);
        wechatCheckBox = (CheckBox) rootContent.findViewById(R.id.iv_arrow_pay_wechat);
        rootContent.findViewById(R.id.layout_pay_wechat).setOnClickListener(this);
        rootContent.findViewById(R.id.layout_pay_app).setOnClickListener(this);
        rootContent.findViewById(R.id.btn_gopay).setOnClickListener(this);
        rootContent.findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Close calls dismissWithAnimation without notifying the listener.
            case R.id.iv_close:
                dismissWithAnimation();
                break;

            case R.id.layout_pay_wechat:
                appCheckBox.setChecked(false);
                wechatCheckBox.setChecked(true);
                break;

            case R.id.layout_pay_app:
                appCheckBox.setChecked(true);
                wechatCheckBox.setChecked(false);
                break;


            case R.id.btn_gopay:
                // Tag "2" means the app box and "1" the wechat box. If neither box is checked, the
                // tag is left unchanged and the listener is still called.
                if (appCheckBox.isChecked()) {
                    v.setTag("2");
                } else if (wechatCheckBox.isChecked()) {
                    v.setTag("1");
                }
                listener.onClick(v);
                break;
        }
    }
}
