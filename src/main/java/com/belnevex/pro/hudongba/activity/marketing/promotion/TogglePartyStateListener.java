/*
 * Click handler for the open/close menu entry. Periodic rows (isPeriod "1") get a hint dialog
 * instead. A row whose state is "0" gets an open confirmation, and any other state gets a close
 * confirmation. Both confirm listeners receive this object and reach the bean and the fragment
 * through it.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class TogglePartyStateListener implements View.OnClickListener {

    final PartyMenuListener parent;
    final AllPartyDataEntity.PartyListBean bean;

    TogglePartyStateListener(PartyMenuListener parent, AllPartyDataEntity.PartyListBean bean) {
        this.parent = parent;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if ("1".equals(bean.getIsPeriod())) {
            parent.fragment.showHintDialog("周期性活动暂不支持该功能");
            return;
        }
        if (bean.getState().equals("0")) {
            DialogHelper.showDefineDialog(parent.fragment.getActivity(),
                    "确定要开启活动吗？", "", "取消", "确定", new ConfirmOpenPartyListener(this));
        } else {
            DialogHelper.showDefineDialog(parent.fragment.getActivity(),
                    "确定关闭活动？", "活动关闭后，参与者将无法继续访问", "取消", "确定",
                    new ConfirmClosePartyListener(this));
        }
    }

}
