/*
 * Menu action that opens or closes a group promotion after confirmation, choosing the dialog from
 * the bean's current state.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class GroupToggleMenuListener implements View.OnClickListener {

    final PromotionItemMenuListener menuListener;
    final LuckDrawBean.PromotionListBean bean;

    GroupToggleMenuListener(PromotionItemMenuListener promotionItemMenuListener, LuckDrawBean.PromotionListBean promotionListBean) {
        this.menuListener = promotionItemMenuListener;
        this.bean = promotionListBean;
    }

    @Override
    public void onClick(View view) {
        // State "0" leads to the open dialog and ConfirmOpenGroupMenuListener, which sends "1".
        // Any other value leads to the close dialog and ConfirmCloseGroupMenuListener, which sends
        // "0". A null state throws NullPointerException here.
        if (this.bean.getState().equals("0")) {
            DialogHelper.showDefineDialog(this.menuListener.fragment.getActivity(), "确定要开启拼团活动吗？", "开启后，用户可继续参与活动", "取消", "确定", new ConfirmOpenGroupMenuListener(this));
        } else {
            DialogHelper.showDefineDialog(this.menuListener.fragment.getActivity(), "确定要关闭拼团活动吗？", "关闭后，用户将无法参与活动", "取消", "确定", new ConfirmCloseGroupMenuListener(this));
        }
    }
}
