package com.belnevex.hudongba.activity.account;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.hjq.toast.ToastUtils;

/**
 * 授权页协议勾选状态回调
 */
class AuthStatusListener  implements ActionListener {
    final LoginByWechatActivity activity;

    AuthStatusListener(LoginByWechatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ActionListner(int type, int code, String result) {
        // Type 2 keeps isProtocolChecked in sync: code 1 sets it, any other code clears it. Type 3
        // passes agreementHint to ToastUtils.show while it is unchecked.
        if (3 == type ) {
            if (!activity.isProtocolChecked) {
                ToastUtils.show(activity.agreementHint);
            }
        } else if (2 == type) {
            if (1 == code) {
                activity.isProtocolChecked = true;
            } else {
                activity.isProtocolChecked = false;
            }
        }
    }
}
