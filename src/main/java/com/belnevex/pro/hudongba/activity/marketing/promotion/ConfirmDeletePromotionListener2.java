/*
 * Delete entry of the promotion menu shown below a row. It opens a dialog asking to confirm
 * deletion and warning that it cannot be undone, with Cancel and OK; OK is a
 * ConfirmDeleteActionListener bound to this listener.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class ConfirmDeletePromotionListener2 implements View.OnClickListener {
    final PromotionItemMenuListener2 parent;
    final LuckDrawBean.PromotionListBean item;

    ConfirmDeletePromotionListener2(PromotionItemMenuListener2 parent, LuckDrawBean.PromotionListBean item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showDefineDialog(this.parent.fragment.getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定", new ConfirmDeleteActionListener(this));
    }
}
