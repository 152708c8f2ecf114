/*
 * Handles a tap on a VIP card's consult text. It starts from the VIP shop URL and adds coupon
 * parameters when cached red-envelope data exists. It then logs an event and opens the URL with a
 * sales parameter chosen by page type.
 */
package com.belnevex.hudongba.adapter;

import android.text.TextUtils;
import android.view.View;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;

/**
 * 在线咨询点击事件
 */
class VipSeeMoreClickListener implements View.OnClickListener {
    final VipCardAdapter adapter;

    VipSeeMoreClickListener(VipCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        String url = CopywriterConfig.getCopywriterUrl(CopywriterConfig.shopVipUrl);
        if (!HudongbaUtils.isNullOrEmpty(HudongbaUtils.getCachedRedEnvelopeData())){ //链接拼接红包code
            // Picks & or ? so the coupon code joins any query the configured URL already has.
            if (url.contains("?")){
                url = url + "&useCoupon=1&couponCode="+CopywriterConfig.getCopywriter("vip_pay_couponcode");
            }else {
                url = url + "?useCoupon=1&couponCode="+CopywriterConfig.getCopywriter("vip_pay_couponcode");
            }
            //拼接红包来源动作额外参数
            if (TextUtils.equals("1", CopywriterConfig.getCopywriter("red_envelope_logical_switch"))) {
                url = url + "&couponFromType=2"
                        +"&couponTimestamp="+ CacheUtil.getString(MainApplication.appContext, CacheUtil.redDataCacheTimestampKey, "");
            }
        }
        // Any pageType other than "1001" and "1002", including an empty one, uses the list-card
        // event and sales tag.
        if(adapter.pageType.equals("1001")){
            StatisticsUtils.onEvent("hometuijiancard_vip_see_more");
            HudongbaUtils.openUrlWithParams(adapter.context,url,"sales","app_partymanager_hometuijiancard_seemore","");
        }else if(adapter.pageType.equals("1002")){
            StatisticsUtils.onEvent("homezuanzhancard_vip_see_more");
            HudongbaUtils.openUrlWithParams(adapter.context,url,"sales","app_partymanager_homezuanzhancard_seemore","");
        }else {
            StatisticsUtils.onEvent("listadcard_vip_see_more");
            HudongbaUtils.openUrlWithParams(adapter.context,url,"sales","app_partymanager_listtuijiancard_seemore","");
        }
    }
}
