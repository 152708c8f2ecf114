/*
 * Handles a row's first action in the fragment's party list, choosing what to do from the row's
 * status and promotion type code. A row with status "11" gets a delete confirmation whose confirm
 * button is DeleteConfirmListener8. Any other row first sets the shared AppConfig.publishStatus,
 * then either opens the management view through the adapter or starts the data activity for its
 * type with the row's promotionId36. Codes other than "0", "1", "3", "4", "5" and "7" set
 * publishStatus and open nothing.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.activity.marketing.FissionDataActivity;
import com.belnevex.pro.hudongba.activity.marketing.FormDataActivity;
import com.belnevex.pro.hudongba.activity.marketing.GroupBookDataActivity;
import com.belnevex.pro.hudongba.activity.marketing.LuckDrawDataActivity;
import com.belnevex.pro.hudongba.adapter.PartyListAdapter.FirstActionCallback;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class PartyItemClickListener3 implements FirstActionCallback {
    final  MarketingAllPartyFragment fragment;

    PartyItemClickListener3(MarketingAllPartyFragment afra) {
        this.fragment=afra;
    }

    @Override
    public void onFirstActionClick(View view, final int position) {
        // Status "11" takes precedence over the type code; equals is called on getStatus(), so the
        // status must be non-null.
        if (fragment.partyList.get(position).getStatus().equals("11")) {
            DialogHelper.dismissDialog();
            DialogHelper.showDefineDialog(fragment.getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定", new DeleteConfirmListener8(this,position));
        }else {
            // publishStatus is a global flag: it is "0" only for type "0" and "1" for every other
            // code, including unknown or null ones.
            if (!"0".equals(fragment.partyList.get(position).getPromotionTypeCode())) {
                AppConfig.publishStatus = "1";
            }else{
                AppConfig.publishStatus = "0";
            }
            if("0".equals(fragment.partyList.get(position).getPromotionTypeCode())){
                //跳到管理界面
                fragment.adapter.openPartyDetail(fragment.partyList.get(position),"manageParty","1");
            }else if ("1".equals(fragment.partyList.get(position).getPromotionTypeCode())) {
                Bundle bundle = new Bundle();
                bundle.putString("promotionId36", fragment.partyList.get(position).getPromotionId36());
                // Types "1" and "5" both open FormDataActivity, and only the "from" extra tells
                // them apart: "h5" here and "form" for type "5".
                bundle.putString("from", "h5");
                ActivityNavigator.startActivityWithBundle(fragment.getActivity(), FormDataActivity.class, bundle);
                DialogHelper.dismissDialog();
            } else if ("3".equals(fragment.partyList.get(position).getPromotionTypeCode())) {
                Bundle bundle= new Bundle();
                bundle.putString("promotionId36",fragment.partyList.get(position).getPromotionId36());
                ActivityNavigator.startActivityWithBundle(fragment.getActivity(),LuckDrawDataActivity.class,bundle);//抽奖
                DialogHelper.dismissDialog();
            } else if ("4".equals(fragment.partyList.get(position).getPromotionTypeCode())) {
                Bundle bundle = new Bundle();
                bundle.putString("promotionId36", fragment.partyList.get(position).getPromotionId36());
                ActivityNavigator.startActivityWithBundle(fragment.getActivity(), GroupBookDataActivity.class, bundle);//分组报名
                // Only the type "4" branch calls startAnimLeftIn after starting its activity.
                fragment.startAnimLeftIn();
                DialogHelper.dismissDialog();
            } else if ("5".equals(fragment.partyList.get(position).getPromotionTypeCode())) {
                Bundle bundle = new Bundle();
                bundle.putString("promotionId36", fragment.partyList.get(position).getPromotionId36());
                bundle.putString("from", "form");
                ActivityNavigator.startActivityWithBundle(fragment.getActivity(), FormDataActivity.class, bundle);
                DialogHelper.dismissDialog();
            } else if ("7".equals(fragment.partyList.get(position).getPromotionTypeCode())) {
                // Type "7" logs a tracking event before opening FissionDataActivity.
                HudongbaUtils.trackEvent("裂变活动列表-【报名】点击量");
                Bundle bundle = new Bundle();
                bundle.putString("promotionId36", fragment.partyList.get(position).getPromotionId36());
                ActivityNavigator.startActivityWithBundle(fragment.getActivity(), FissionDataActivity.class, bundle);//裂变
                DialogHelper.dismissDialog();
            }
        }
    }
}
