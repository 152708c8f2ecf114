/*
 * Opens InvitationNewActivity from the share dialog and passes the party details, the channel
 * share URL and the activity's info id as intent extras.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.view.View;

import app.api.service.result.entity.ResultPartyDetailsEntity;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.StringHelper;

class InvitationClickListener implements View.OnClickListener {
    final ShareCallback parent;
    final ResultPartyDetailsEntity entity;

    InvitationClickListener(ShareCallback parent, ResultPartyDetailsEntity entity) {
        this.parent = parent;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        //跳到邀请函界面
        Intent intent = new Intent(parent.activity, InvitationNewActivity.class);
        intent.putExtra("infoId", parent.activity.mInfoId);
        intent.putExtra("mShareEntity", entity.shareEntity);
        intent.putExtra("mPageTitle", entity.title);
        //活动时间
        if ("1".equals(entity.isPeriodicParty)) {
            intent.putExtra("startDate", entity.periodStartDate);
        } else {
            intent.putExtra("startDate", entity.start_date);
        }
        String area = entity.location_area;
        //用来分开区域和具体地址的
        if (entity.location_area.contains(" ")) {
            area = entity.location_area.replace(" ", "|");
        }
        intent.putExtra("locationArea", area + entity.location);
        intent.putExtra("qrCode", entity.qr_code_url);
        // qrUrl is the share URL held by ShareCallback, while qrCode is the entity's own code URL.
        intent.putExtra("qrUrl", parent.shareUrl);
        intent.putExtra("shop_image_url", entity.shop_image_url);
        // item_price carries AppConfig.userAccount unless that value is blank, in which case the
        // entity's item_price is sent.
        intent.putExtra("item_price", StringHelper.isBlankOrNull(AppConfig.userAccount)
                ? entity.item_price : AppConfig.userAccount);
        intent.putExtra("shop_name", entity.shop_name);
        intent.putExtra("posterImage", entity.posterImage);
        parent.activity.startActivity(intent);
    }
}
