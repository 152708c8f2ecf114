/*
 * Routes a click on a party row by its promotion type code. Code "0" records the row as selected
 * on the fragment and opens the party detail through the fragment's adapter. Codes "5", "3", "1",
 * "4" and "7" open the promotion web view with the page codes "9", "5", "2", "10" and "11", and
 * "7" also records a tracking event first. Any other code only sets AppConfig.publishStatus.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

class PartyItemClickListener implements BaseListAdapter.OnItemClickListener {
    /**
     * Fragment whose partyList, selection setter and adapter the routing reads.
     */
    final MarketingAllPartyFragment adapter;

    PartyItemClickListener(MarketingAllPartyFragment adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        // The list adapter must supply PartyListBean items here, because the cast is unchecked.
        openPartyItem(view, position, (AllPartyDataEntity.PartyListBean) item);
    }

    public void openPartyItem(View view, int position, AllPartyDataEntity.PartyListBean partyListBean) {
        // publishStatus is "0" only for code "0". It is "1" for every other code, including null,
        // and it is set before any routing.
        if (!"0".equals(partyListBean.getPromotionTypeCode())) {
            AppConfig.publishStatus = "1";
        } else {
            AppConfig.publishStatus = "0";
        }
        if ("0".equals(partyListBean.getPromotionTypeCode())) {
            // The row is recorded on the fragment before the detail is opened.
            adapter.setSelectedParty(partyListBean, position);
            adapter.adapter.openPartyDetail(partyListBean, "manageParty", "3");
        } else if ("5".equals(partyListBean.getPromotionTypeCode())) {

            // The web view arguments are read from partyList at the clicked position rather than
            // from partyListBean, so partyList must stay in step with the adapter's positions. The
            // promotion URL is passed both as the address and as a later argument.
            HudongbaUtils.openPromotionWebView(adapter.getActivity(),
                    adapter.partyList.get(position).getPromotionUrl(), "9",
                    adapter.partyList.get(position).getTitle(),
                    adapter.partyList.get(position).getPromotionId36(),
                    adapter.partyList.get(position).getPromotionUrl(),
                    adapter.partyList.get(position).getState());
        } else if ("3".equals(partyListBean.getPromotionTypeCode())) {

            HudongbaUtils.openPromotionWebView(adapter.getActivity(),
                    adapter.partyList.get(position).getPromotionUrl(), "5",
                    adapter.partyList.get(position).getTitle(),
                    adapter.partyList.get(position).getPromotionId36(),
                    adapter.partyList.get(position).getPromotionUrl(),
                    adapter.partyList.get(position).getState());
        } else if ("1".equals(partyListBean.getPromotionTypeCode())) {
            HudongbaUtils.openPromotionWebView(adapter.getActivity(),
                    adapter.partyList.get(position).getPromotionUrl(), "2",
                    adapter.partyList.get(position).getTitle(),
                    adapter.partyList.get(position).getPromotionId36(),
                    adapter.partyList.get(position).getPromotionUrl(),
                    adapter.partyList.get(position).getState());
        } else if ("4".equals(partyListBean.getPromotionTypeCode())) {
            HudongbaUtils.openPromotionWebView(adapter.getActivity(),
                    adapter.partyList.get(position).getPromotionUrl(), "10",
                    adapter.partyList.get(position).getTitle(),
                    adapter.partyList.get(position).getPromotionId36(),
                    adapter.partyList.get(position).getPromotionUrl(),
                    adapter.partyList.get(position).getState());
        } else if ("7".equals(partyListBean.getPromotionTypeCode())) {
            //埋点统计
            HudongbaUtils.trackEvent("裂变列表活动名称进入详情页曝光量");

            // Same call as the other web-view branches. Only the page code "11" and the tracking
            // event before it differ.
            HudongbaUtils.openPromotionWebView(adapter.getActivity(),
                    adapter.partyList.get(position).getPromotionUrl(), "11",
                    adapter.partyList.get(position).getTitle(),
                    adapter.partyList.get(position).getPromotionId36(),
                    adapter.partyList.get(position).getPromotionUrl(),
                    adapter.partyList.get(position).getState());
        }
    }
}
