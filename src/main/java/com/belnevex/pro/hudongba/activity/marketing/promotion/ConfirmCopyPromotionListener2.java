/*
 * Copy entry of the promotion menu shown above a row. Clicking it opens a dialog asking whether to
 * publish a new activity with the same content, and its OK button is a CopyPromotionActionListener
 * bound to this listener.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class ConfirmCopyPromotionListener2 implements View.OnClickListener {
    final PromotionItemMenuListener2 parent;
    final LuckDrawBean.PromotionListBean item;

    ConfirmCopyPromotionListener2(PromotionItemMenuListener2 parent, LuckDrawBean.PromotionListBean item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showDefineDialog(this.parent.fragment.getActivity(), "以相同内容发布一个新活动，\n确定吗？", "", "取消", "确定", new CopyPromotionActionListener(this));
    }
}
