/*
 * Sign-up toggle of the upper-placed popup from ItemMenuListener. It reads the promotion's state
 * and asks whether to open or close sign-up, and the matching confirm handler sends report status
 * "1" or "0" through the fragment.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class ToggleSignUpCopyListener implements View.OnClickListener {
    final ItemMenuListener menu;
    final LuckDrawBean.PromotionListBean promotion;

    ToggleSignUpCopyListener(ItemMenuListener menu, LuckDrawBean.PromotionListBean promotion) {
        this.menu = menu;
        this.promotion = promotion;
    }

    @Override
    public void onClick(View view) {
        // State "0" leads to the open prompt and then status "1". Any other value, including an
        // unexpected one, leads to the close prompt and then "0". getState() must not be null.
        if (promotion.getState().equals("0")) {
            DialogHelper.showDefineDialog(menu.fragment.getActivity(), "确定要开启报名吗？"
                    , "开启后，用户可继续参与活动", "取消", "确定", new EnableSignUpCopyListener(this));
        } else {
            DialogHelper.showDefineDialog(menu.fragment.getActivity(), "确定要关闭报名吗？"
                    , "关闭后，用户将无法参与活动", "取消", "确定", new DisableSignUpCopyListener(this));
        }
    }
}
