/*
 * Handles the second action button on a party row by opening the editor that matches the party's
 * promotion type. It reads the row from the fragment's partyList by position and records a publish
 * status flag in AppConfig. Only for parties whose status is "11" does it start an editor: a web
 * page for type "1", and native creation activities for types "3", "4", "5" and "7". Other
 * statuses or type codes set the flag and do nothing else.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.activity.publish.CreationFissionPartyActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationFormPartyActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationGroupPartyActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationLotteryPartyActivity;
import com.belnevex.pro.hudongba.adapter.PartyListAdapter;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class PartyItemClickListener2 implements PartyListAdapter.SecondActionCallback {
    final MarketingAllPartyFragment fragment;

    PartyItemClickListener2(MarketingAllPartyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSecondActionClick(View view, int position) {
        // Any type code other than "0", including null, sets publishStatus to "1"; only "0" sets
        // it to "0". The flag is written before the status check, so it changes even when no
        // screen opens.
        if (!"0".equals(fragment.partyList.get(position).getPromotionTypeCode())) {
            AppConfig.publishStatus = "1";
        } else {
            AppConfig.publishStatus = "0";
        }
        // equals is called on getStatus's own result, so the row's status must be non-null here.
        if (fragment.partyList.get(position).getStatus().equals("11")) {
            if ("1".equals(fragment.partyList.get(position).getPromotionTypeCode())) {
                // Type "1" opens the row's edit URL in the app's simple web view, with "6" as the
                // third argument.
                HudongbaUtils.openWebViewSimple(fragment.getActivity(), fragment.partyList.get(position).getEditUrl(), "6");
            } else if ("3".equals(fragment.partyList.get(position).getPromotionTypeCode())) {
                // Types "3", "4" and "5" each open their creation activity with type "4" and the
                // row's promotionId36 in a bundle; they differ only in the target class.
                Bundle bundle = new Bundle();
                bundle.putString("type", "4");
                bundle.putString("promotionId36", fragment.partyList.get(position).getPromotionId36());
                ActivityNavigator.startActivityWithBundle(fragment.getActivity(), CreationLotteryPartyActivity.class, bundle);
            } else if ("4".equals(fragment.partyList.get(position).getPromotionTypeCode())) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "4");
                bundle.putString("promotionId36", fragment.partyList.get(position).getPromotionId36());
                ActivityNavigator.startActivityWithBundle(fragment.getActivity(), CreationGroupPartyActivity.class, bundle);
            } else if ("5".equals(fragment.partyList.get(position).getPromotionTypeCode())) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "4");
                bundle.putString("promotionId36", fragment.partyList.get(position).getPromotionId36());
                ActivityNavigator.startActivityWithBundle(fragment.getActivity(), CreationFormPartyActivity.class, bundle);
            } else if ("7".equals(fragment.partyList.get(position).getPromotionTypeCode())) {
                // Type "7" passes the same two extras on an Intent started from the fragment, not
                // through ActivityNavigator.
                Intent intent = new Intent(fragment.getActivity(), CreationFissionPartyActivity.class);
                intent.putExtra("type", "4");
                intent.putExtra("promotionId36", fragment.partyList.get(position).getPromotionId36());
                fragment.startActivity(intent);
            }
        }
    }
}
