/*
 * Handles a tap on a VIP card's background: it logs an event named by page type and card tier,
 * then builds a confirm-order URL and opens it as a web page that returns a result. The URL
 * carries a sales tag for the page type, the base-36 goods id, and coupon parameters when the user
 * has claimed a red envelope. It also carries an isRenew flag and, under a config switch, coupon
 * source parameters. isRenew compares the cached organizerVipType with a threshold for the card's
 * tier.
 */
package com.belnevex.hudongba.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;

/**
 * VIP卡片点击事件（开通/续费）
 */
class RenewClickListener implements View.OnClickListener {
    final VipCardAdapter adapter;
    final int position;

    RenewClickListener(VipCardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String url = CopywriterConfig.getCopywriterUrl(CopywriterConfig.shopVipUrl);
        String suurl = "";
        // The cached tier of the current user, or 0 when absent; 0 always gives isRenew "0".
        int vipType = CacheUtil.getInt(adapter.context, "organizerVipType", 0);
        if (adapter.pageType.equals("1001")) {
            if (adapter.cards.get(position).getVipType().equals("VIP正式版")){
                StatisticsUtils.onEvent("hometuijiancard_vipzhengshiban_kaitong");
                // Thresholds are 2 for 正式版, 3 for 超越版 and 4 for 旗舰版. For example, a cached 3 gives
                // "1" on a 正式版 card and "0" on a 旗舰版 card.
                suurl = vipType == 0 ? "0" : (vipType >= 2 ? "1" : "0");
            } else if (adapter.cards.get(position).getVipType().equals("VIP超越版")){
                StatisticsUtils.onEvent("hometuijiancard_vipchaoyueban_kaitong");
                suurl = vipType == 0 ? "0" : (vipType >= 3 ? "1" : "0");
            } else if (adapter.cards.get(position).getVipType().equals("VIP旗舰版")){
                StatisticsUtils.onEvent("hometuijiancard_vipqijianban_kaitong");
                suurl = vipType == 0 ? "0" : (vipType >= 4 ? "1" : "0");
            }
            // The coupon suffix is joined into the pattern before formatting, and the two %s slots
            // take the sales tag and the encoded goods id.
            url = String.format(url + "/confirm_order?sales=%s&type=2&goodsId=%s" + (AppConfig.getUserIsGetRed().equals("1") ? "&useCoupon=1&couponCode="+CopywriterConfig.getCopywriter("vip_pay_couponcode") : ""), "app_partymanager_hometuijiancard", HudongbaUtils.encodeBase36(adapter.cards.get(position).getGoodsId()));
            // A card whose tier matches no branch logs nothing and leaves suurl empty, so the URL
            // ends in "&isRenew=".
            url = url + "&isRenew=" + suurl;
        } else if (adapter.pageType.equals("1002")) {
            if (adapter.cards.get(position).getVipType().equals("VIP超越版")){
                StatisticsUtils.onEvent("homezuanzhancard_vipchaoyueban_kaitong");
                suurl = vipType == 0 ? "0" : (vipType >= 3 ? "1" : "0");
            } else if (adapter.cards.get(position).getVipType().equals("VIP旗舰版")){
                StatisticsUtils.onEvent("homezuanzhancard_vipqijianban_kaitong");
                suurl = vipType == 0 ? "0" : (vipType >= 4 ? "1" : "0");
            }
            url = String.format(url + "/confirm_order?sales=%s&type=2&goodsId=%s" + (AppConfig.getUserIsGetRed().equals("1") ? "&useCoupon=1&couponCode="+CopywriterConfig.getCopywriter("vip_pay_couponcode") : ""), "app_partymanager_homezuanzhancard", HudongbaUtils.encodeBase36(adapter.cards.get(position).getGoodsId()));
            url = url + "&isRenew=" + suurl;
        } else {
            if (adapter.cards.get(position).getVipType().equals("VIP正式版")){
                StatisticsUtils.onEvent("listadcard_vipzhengshiban_kaitong");
                suurl = vipType == 0 ? "0" : (vipType >= 2 ? "1" : "0");
            } else if (adapter.cards.get(position).getVipType().equals("VIP超越版")){
                StatisticsUtils.onEvent("listadcard_vipchaoyueban_kaitong");
                suurl = vipType == 0 ? "0" : (vipType >= 3 ? "1" : "0");
            } else if (adapter.cards.get(position).getVipType().equals("VIP旗舰版")){
                StatisticsUtils.onEvent("listadcard_vipqijianban_kaitong");
                suurl = vipType == 0 ? "0" : (vipType >= 4 ? "1" : "0");
            }
            url = String.format(url + "/confirm_order?sales=%s&type=2&goodsId=%s" + (AppConfig.getUserIsGetRed().equals("1") ? "&useCoupon=1&couponCode="+CopywriterConfig.getCopywriter("vip_pay_couponcode") : ""), "app_partymanager_listtuijiancard", HudongbaUtils.encodeBase36(adapter.cards.get(position).getGoodsId()));
            url = url + "&isRenew=" + suurl;
        }
        //接拼接红包来源动作额外参数
        if (TextUtils.equals("1", CopywriterConfig.getCopywriter("red_envelope_logical_switch"))) {
            url = url + "&couponFromType=1"
                    +"&couponTimestamp="+ CacheUtil.getString(MainApplication.appContext, CacheUtil.vipRedDataCacheTimestampKey, "");
        }
        // The cast requires an Activity context; request code 101 labels the returned result.
        HudongbaUtils.openWebDetailsForResult((Activity) adapter.context, url, "recommendPay", 101);
    }
}
