/*
 * Edit entry of the lower-placed popup from ItemMenuListener: it opens
 * CreationFissionPartyActivity for the chosen promotion.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.CreationFissionPartyActivity;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;

class EditPartyListener implements View.OnClickListener {
    final ItemMenuListener menu;
    final LuckDrawBean.PromotionListBean promotion;

    EditPartyListener(ItemMenuListener menu, LuckDrawBean.PromotionListBean promotion) {
        this.menu = menu;
        this.promotion = promotion;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(menu.fragment.getActivity(), CreationFissionPartyActivity.class);
        // Type "2" is what separates this from the copy handlers, which build the same intent with
        // "3".
        intent.putExtra("type", "2");
        intent.putExtra("promotionId36", promotion.getPromotionId36());
        // No dialog comes before this screen, so nothing is dismissed, and no slide-in animation
        // is started.
        menu.fragment.startActivity(intent);
    }
}
