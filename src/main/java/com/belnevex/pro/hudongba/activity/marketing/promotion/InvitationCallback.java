/*
 * Receives the result of a party-details request made for one party id and, on success, opens
 * InvitationNewActivity with the details it needs to show that party's invitation. The three
 * result callbacks first dismiss the fragment's loading dialog. A network error also shows a
 * retry-later hint, while a data error only closes the dialog. The party id is kept from
 * construction because it goes into the intent next to the returned details.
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

class InvitationCallback implements PartyDetailsCallback {
    final MarketingAllPartyFragment fragment;
    final String infoId;

    InvitationCallback(MarketingAllPartyFragment fragment, String infoId) {
        this.fragment = fragment;
        this.infoId = infoId;
    }

    @Override
    public void onNetError(String message) {
        fragment.dismissLoadingDialog();
        // The hint needs a host activity, so it is skipped once the fragment is no longer added;
        // the loading dialog has already been dismissed either way.
        if (!fragment.isAdded()) {
            return;
        }
        DialogUtils.showErrorHintRes(fragment.getActivity(), R.string.send_error_later, "我知道了");
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onPartyDetails(ResultPartyDetailsEntity partyDetailsEntity) {
        fragment.dismissLoadingDialog();
        if (null == partyDetailsEntity) {
            return;
        }
        // 邀请函的统计
        StatisticsUtils.onEvent("sponsor_management_party_invitation");
        AppConfig.emojiTextMap.put(3, "管理邀请函");
        Intent intent = new Intent(fragment.getActivity(), InvitationNewActivity.class);
        intent.putExtra("infoId", infoId);
        intent.putExtra("mShareEntity", partyDetailsEntity.shareEntity);
        intent.putExtra("mPageTitle", partyDetailsEntity.title);
        // Periodic parties, flagged with "1", pass periodStartDate as the start date; any other
        // value, including null, falls back to start_date.
        if ("1".equals(partyDetailsEntity.isPeriodicParty)) {
            intent.putExtra("startDate", partyDetailsEntity.periodStartDate);
        } else {
            intent.putExtra("startDate", partyDetailsEntity.start_date);
        }
        // Spaces in the area are replaced with '|' and the street location is then appended with
        // no separator, e.g. area "A B" and location "C" give "A|BC".
        String address = partyDetailsEntity.location_area.contains(" ") ? partyDetailsEntity.location_area.replace(" ", "|") : partyDetailsEntity.location_area;
        intent.putExtra("locationArea", address + partyDetailsEntity.location);
        intent.putExtra("qrCode", partyDetailsEntity.qr_code_url);
        intent.putExtra("shop_image_url", partyDetailsEntity.shop_image_url);
        // The item_price extra carries AppConfig.userAccount when that is non-blank, and only
        // falls back to the party's own item_price otherwise.
        intent.putExtra("item_price", StringHelper.isBlankOrNull(AppConfig.userAccount) ? partyDetailsEntity.item_price : AppConfig.userAccount);
        intent.putExtra("shop_name", partyDetailsEntity.shop_name);
        intent.putExtra("posterImage", partyDetailsEntity.posterImage);
        fragment.startActivity(intent);
    }

    @Override
    public void onComplete() {
        fragment.showLoadingDialog(true);
    }
}
