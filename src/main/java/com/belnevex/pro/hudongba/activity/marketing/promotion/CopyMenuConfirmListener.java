/*
 * Confirm-button handler for the copy dialog of CopyMenuListener: starts CreationFormPartyActivity
 * with type "3" and the source promotion's id, then dismisses the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.activity.publish.CreationFormPartyActivity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class CopyMenuConfirmListener implements View.OnClickListener {
    final CopyMenuListener parent;

    CopyMenuConfirmListener(CopyMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The edit listeners open the same activity with type "2", so "3" is what separates this
        // launch from an edit.
        bundle.putString("type", "3");
        bundle.putString("promotionId36", parent.promotion.getPromotionId36());
        // A blank scene is left out, so the activity gets no "scene" key rather than an empty one.
        if (HudongbaUtils.isNotBlank(parent.promotion.getScene())) {
            bundle.putString("scene", parent.promotion.getScene());
        }
        ActivityNavigator.startActivityWithBundle(parent.owner.fragment.getActivity(),
                CreationFormPartyActivity.class, bundle);

        DialogHelper.dismissDialog();
    }
}
