/*
 * A dialog that closes itself when it receives a click from the view with id
 * rl_personal_authentication_front_dialog and ignores clicks from any other view; its protected
 * constructor uses the default dialog theme.
 */
package com.belnevex.hudongba.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.belnevex.hudongba.R;

/**
 * 个人身份认证示例图片（身份证正面dialog）
 */
public class PersonalAuthenticationFrontDialog extends Dialog implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_personal_authentication_front_dialog) {
            dismiss();
        }
    }

    protected PersonalAuthenticationFrontDialog(Context context) {
        super(context);
    }

}
