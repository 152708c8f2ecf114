/*
 * Menu action that opens CreationGroupPartyActivity for a promotion at once, unlike the copy path,
 * which waits for a confirm dialog. The activity receives a bundle with "type" set to "2" and the
 * promotion's "promotionId36". The fragment then plays its enter animation, and the open dialog is
 * dismissed.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.CreationGroupPartyActivity;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class CreateGroupPartyMenuListener implements View.OnClickListener {

    final PromotionItemMenuListener menuListener;
    final LuckDrawBean.PromotionListBean bean;

    CreateGroupPartyMenuListener(PromotionItemMenuListener promotionItemMenuListener, LuckDrawBean.PromotionListBean promotionListBean) {
        this.menuListener = promotionItemMenuListener;
        this.bean = promotionListBean;
    }

    @Override
    public void onClick(View view) {
        Bundle mTempBundle = new Bundle();
        mTempBundle.putString("type", "2");
        // The id is read at click time from the bean captured when the menu was built, not looked
        // up by list position.
        mTempBundle.putString("promotionId36", this.bean.getPromotionId36());
        ActivityNavigator.startActivityWithBundle(this.menuListener.fragment.getActivity(), CreationGroupPartyActivity.class, mTempBundle);
        this.menuListener.fragment.startAnimLeftIn();
        DialogHelper.dismissDialog();
    }
}
