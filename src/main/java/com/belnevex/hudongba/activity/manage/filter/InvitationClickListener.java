/*
 * Opens InvitationNewActivity for the party that ChannelDetailCallback stored on the fragment. Its
 * share data, title, start date, place, QR data, shop fields and poster are passed as extras. A
 * tap does nothing while partyDetails is still null.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.activity.manage.InvitationNewActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;

/**
 * 邀请函点击监听器
 */
class InvitationClickListener implements View.OnClickListener {
    final ChannelDetailCallback owner;

    InvitationClickListener(ChannelDetailCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.owner.partyDetails != null) {
            // Writes this label into the shared AppConfig map under key 3 before the activity
            // starts.
            AppConfig.emojiTextMap.put(3, "管理邀请函");

            Intent invitationIntent = new Intent(owner.owner.context, InvitationNewActivity.class);
            invitationIntent.putExtra("infoId", owner.owner.entityId);
            invitationIntent.putExtra("mShareEntity", owner.owner.partyDetails.shareEntity);
            invitationIntent.putExtra("mPageTitle", owner.owner.partyDetails.title);
            // A periodic party, marked "1", sends periodStartDate; any other value sends
            // start_date.
            if ("1".equals(owner.owner.partyDetails.isPeriodicParty))
                invitationIntent.putExtra("startDate", owner.owner.partyDetails.periodStartDate);
            else
                invitationIntent.putExtra("startDate", owner.owner.partyDetails.start_date);

            String locationArea = owner.owner.partyDetails.location_area;
            // Spaces become "|" and location is appended with no separator, so "A B" and "C" give
            // "A|BC".
            locationArea = locationArea.contains(" ") ? locationArea.replace(" ", "|") : locationArea;
            locationArea += owner.owner.partyDetails.location;
            invitationIntent.putExtra("locationArea", locationArea);
            invitationIntent.putExtra("qrCode", owner.owner.partyDetails.qr_code_url);
            // The app channel link is used unless HudongbaUtils.isNullOrEmpty flags it, in which
            // case the plain channel link is sent.
            invitationIntent.putExtra("qrUrl",
                    HudongbaUtils.isNullOrEmpty(owner.channel.getAppChannelUrl()) ?
                            owner.channel.getChannelUrl() : owner.channel.getAppChannelUrl());

            invitationIntent.putExtra("shop_image_url", owner.owner.partyDetails.shop_image_url);
            // The item_price extra carries AppConfig.userAccount when that is set, otherwise the
            // party's item_price.
            invitationIntent.putExtra("item_price",
                    StringHelper.isBlankOrNull(AppConfig.userAccount) ?
                            owner.owner.partyDetails.item_price : AppConfig.userAccount);
            invitationIntent.putExtra("shop_name", owner.owner.partyDetails.shop_name);
            invitationIntent.putExtra("posterImage", owner.owner.partyDetails.posterImage);
            owner.owner.startActivity(invitationIntent);
        }
    }
}
