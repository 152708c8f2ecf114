/*
 * Handles the party-details response for one infoId and, on success, opens InvitationNewActivity
 * with the invitation data packed into intent extras. onComplete shows the loading dialog, and the
 * three other callbacks each dismiss it. A null result or a data error only dismisses it, without
 * navigating. A network error also shows a retry-later hint, but only while the fragment is still
 * attached.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;

import app.api.service.callback.PartyDetailsCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.InvitationNewActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;

class InvitationDetailsCallback implements PartyDetailsCallback {
    final MarketingManageFragment fragment;
    final String infoId;

    InvitationDetailsCallback(MarketingManageFragment fragment, String infoId) {
        this.fragment = fragment;
        this.infoId = infoId;
    }

    @Override
    public void onPartyDetails(ResultPartyDetailsEntity rpde) {
        fragment.dismissLoadingDialog();
        if (rpde == null) {
            return;
        }
        StatisticsUtils.onEvent("sponsor_management_party_invitation");
        AppConfig.emojiTextMap.put(3, "管理邀请函");
        Intent intent = new Intent(fragment.getActivity(), InvitationNewActivity.class);
        intent.putExtra("infoId", infoId);
        intent.putExtra("mShareEntity", rpde.shareEntity);
        intent.putExtra("mPageTitle", rpde.title);
        // A periodic party ("1") sends its period start date. Any other value, including null,
        // sends start_date instead.
        if ("1".equals(rpde.isPeriodicParty)) {
            intent.putExtra("startDate", rpde.periodStartDate);
        } else {
            intent.putExtra("startDate", rpde.start_date);
        }
        // Spaces in location_area become "|" before location is appended, so "A B" with location
        // "C" gives "A|BC". location_area must be non-null here.
        StringBuilder sb = new StringBuilder(rpde.location_area.contains(" ")
                ? rpde.location_area.replace(" ", "|") : rpde.location_area);
        sb.append(rpde.location);
        intent.putExtra("locationArea", sb.toString());
        intent.putExtra("qrCode", rpde.qr_code_url);
        intent.putExtra("shop_image_url", rpde.shop_image_url);
        // A non-blank AppConfig.userAccount is sent in place of the party's item_price under this
        // extra.
        intent.putExtra("item_price", StringHelper.isBlankOrNull(AppConfig.userAccount)
                ? rpde.item_price : AppConfig.userAccount);
        intent.putExtra("shop_name", rpde.shop_name);
        intent.putExtra("posterImage", rpde.posterImage);
        fragment.startActivity(intent);
    }

    @Override
    public void onComplete() {
        fragment.showLoadingDialog(true);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onNetError(String string) {
        fragment.dismissLoadingDialog();
        // isAdded keeps the hint from being shown once the fragment is no longer attached to its
        // activity.
        if (fragment.isAdded()) {
            DialogUtils.showErrorHintRes(fragment.getActivity(),
                    R.string.send_error_later, "我知道了");
        }
    }
}
