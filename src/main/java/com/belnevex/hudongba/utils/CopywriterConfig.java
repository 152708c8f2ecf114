/*
 * Resolves display copy by key, checking three sources in order: the in-memory copywriterCache,
 * then a JSON object cached under acache.copwriter_config and parsed into that map, then an
 * Android string resource whose name equals the key. Most of the static string fields hold key
 * names to pass to getCopywriter, and some start out empty. The other methods build on
 * getCopywriter: they fill numbered placeholders, turn relative values into full URLs, test
 * classroom users and sync the beta flag into preferences, clearing release caches when that flag
 * changes.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnevex.hudongba.app.MainApplication;

import java.util.HashMap;
import java.util.Map;

public class CopywriterConfig {
    /**
     * Replaced wholesale by the parsed cache JSON on a lookup miss, so after one successful load
     * later lookups come from memory. Keys found only as string resources are never added to it.
     */
    public static Map<String, String> copywriterCache = new HashMap<String, String>();
    public static String partyAuditHint = "party_audit_hint";
    public static String parterVipAndroid = "parter_vip_android";
    public static String homepageRedUrl = "homepage_red_url";
    public static String homepageRedSwitch = "homepage_red_switch";
    public static String homepageNovipHintAndroid = "homepage_novip_hint_android";
    public static String homepageVipHintAndroid = "homepage_vip_hint_android";
    public static String homepageVipUrlAndroid = "homepage_vip_url_android";
    public static String fee_item_vip_url = "fee_item_vip_url";
    public static String fee_item_hint = "fee_item_hint";
    public static String fee_item_hint_url = "fee_item_hint_url";
    public static String hdbFabuTishi = "hdb_fabu_tishi";
    public static String publishDetailUrl = "publish_detail_url";
    public static String publishJoinFeeNum = "publish_join_fee_num";
    public static String publishJoinOptionNum = "publish_join_option_num";
    public static String vipareaSwitch = "viparea_switch";
    public static String recordsSwitch = "records_switch";
    public static String publishPartyLableSwitch = "publish_party_lable_switch";
    public static String partyUseStrategy = "party_use_strategy";
    public static String shopCouponUrl = "shop_coupon_url";
    public static String shopVipUrl = "shop_vip_url";
    public static String shop_vip_center_url = "shop_vip_center_url";
    public static String helpCenterUrl = "help_center_url";
    public static String onlineCustomerServiceUrl = "online_customer_service_url";
    public static String participateInGuidelinesHint = "participate_in_guidelines_hint";
    public static String participateOnlineClassroomHint = "participate_online_classroom_hint";
    public static String configure_service_switch = "configure_service_switch";
    public static String hdbFabuPhone = "hdb_fabu_phone";
    public static String printBosomCardSwitch = "print_bosom_card_switch";
    public static String serviceBudgetLimit = "service_budget_limit";
    public static String searchPartnerAuditHint = "search_partner_audit_hint";
    public static String promoteShareText = "promote_share_text";
    public static String promoteSendmsgText = "promote_sendmsg_text";
    public static String promoteExtensionText = "promote_extension_text";
    public static String promoteHometuijianText = "promote_hometuijian_text";
    public static String promoteListtuijianText = "promote_listtuijian_text";
    public static String defaultBlankCopy = "";
    public static String managePartyHint = "manage_party_hint";
    public static String manageCooperativeExtensionUrl = "manage_cooperative_extension_url";
    public static String companyInvoiceMsg = "company_invoice_msg";
    public static String companyAddressMsg = "company_address_msg";
    public static String companyAddressEmail = "company_address_email";
    public static String P1_income_vip_withdraw_hint = "P1_income_vip_withdraw_hint";
    public static String income_zengqiangbao_withdraw_hint = "income_zengqiangbao_withdraw_hint";
    public static String income_novip_withdraw_hint = "income_novip_withdraw_hint";
    public static String income_novip_withdraw_click = "income_novip_withdraw_click";
    public static String incomePurchaseWithdrawHint = "income_purchase_withdraw_hint";
    public static String settlementAccountExplain = "income_purchase_explain";
    public static String otherAccountExplain = "income_other_explain";
    public static String incomeSettlementExplain = "income_settlement_explain";
    public static String manageDraftHint = "manage_draft_hint";
    public static String vipPayRedHint = "vip_pay_red_hint";
    public static String p2VipRedPrice = "P2_vip_red_price";
    public static String p1VipRedPrice = "P1_vip_red_price";
    public static String clickFreeAuthCopy = "click_free_auth_copy";
    public static String click_improve_limit_copy = "click_improve_limit_copy";
    public static String red_popup_hint_one = "red_popup_hint_one";
    public static String red_popup_hint_two = "red_popup_hint_two";
    public static String red_popup_hint_three = "red_popup_hint_three";
    public static String P1_red_popup_hint_four = "P1_red_popup_hint_four";
    public static String red_defaut_limit = "red_defaut_limit";
    public static String red_mine_switch = "red_mine_switch";
    public static String shopAuthTopHint = "shop_auth_topHint";
    public static String shopInformationSpecification = "shop_information_specification";
    public static String shopLogoHint = "shop_edit_bottomHint3";
    public static String shopCoverHint = "shop_edit_bottomHint4";
    public static String shopNameHint = "shop_edit_bottomHint1";
    public static String shopDescHint = "shop_edit_bottomHint2";
    public static String shopAuthNameHint = "shop_auth_nameHint";
    public static String shop_auth_letter_hint = "shop_auth_letter_hint";
    public static String shop_auth_letter_hints = "shop_auth_letter_hints";
    public static String shopMsgTopHint = "shop_msgTopHint";
    public static String flkTabSwitch = "flk_switch";
    public static String blankCopyOne = "";
    public static String blankCopyTwo = "";
    public static String authImage1 = "renzheng1";
    public static String authImage2 = "renzheng2";
    public static String authImage3 = "renzheng3";
    public static String authText1 = "renzheng_txt1";
    public static String authText2 = "renzheng_txt2";
    public static String authText3 = "renzheng_txt3";
    public static String authSignUpImage1 = "renzheng_baoming1";
    public static String authSignUpImage2 = "renzheng_baoming2";
    public static String authSignUpImage3 = "renzheng_baoming3";
    public static String authSignUpText1 = "renzheng_baoming_txt1";
    public static String authSignUpText2 = "renzheng_baoming_txt2";
    public static String authSignUpText3 = "renzheng_baoming_txt3";
    public static String releaseOffline = "release_offline";
    public static String releaseOfflineContent = "release_offline_content";
    public static String releaseOnlineTitle = "release_online_title";
    public static String releaseOnlineContent = "release_online_content";
    public static String releaseOtherTitle = "release_other_title";
    public static String releaseOtherContent = "release_other_content";
    public static String releaseInsurance = "Release_Insurance";
    public static String refundTip = "refund_tip";
    public static String smsTopTipsImg = "sms_top_tips_img";
    public static String smsTopTips = "sms_top_tips";
    public static String hdbJoinInfoLimitByApply = "hdb_join_info_limit_by_apply";
    public static String manageBannerKaitonghuiyuan = "manage_banner_kaitonghuiyuan";
    public static String manageBannerYinpai = "manage_banner_yinpai";
    public static String manageBannerJinpai = "manage_banner_jinpai";
    public static String manageBannerZuanshi = "manage_banner_zuanshi";
    public static String onlineRemarkHint = "";
    public static String configChannelCount = "config_channel_count";
    public static String classRemarkHint = "";
    public static String insuranceTips = "";
    public static String helpLinkText = "";
    public static String partyLabelShow = "";

    /**
     * Parses the copy under vip_topcopy_hint as a JSON object and looks up key with categoryId
     * appended; for example, key "hint_" with categoryId 3 looks up "hint_3". Returns an empty
     * sequence when the copy parses to null or the key is absent.
     */
    public static CharSequence getVipTopCopy (String key, int categoryId) {
        CharSequence copywriter = "";
        String json = getCopywriter("vip_topcopy_hint");
        JSONObject jsonObject = JSON.parseObject(json);
        if (jsonObject != null && jsonObject.containsKey(key + categoryId)) {
            copywriter = jsonObject.getString(key + categoryId);
        }

        return copywriter;
    }

    //获取对应平台的key
    public static String getPlatformType () {
        return "1";
    }

    /**
     * A memory hit returns at once. On a miss, the cached JSON is parsed again and replaces the
     * map, and then a string resource named name is tried. Returns an empty string when no source
     * has the key.
     */
    public static String getCopywriter(String name) {
        String result = "";
        //从全局Map中获取名称为<name>的文案
        if (copywriterCache != null && copywriterCache.containsKey(name)) {
            result = copywriterCache.get(name);
        }
        //全局Map中不存在则从缓存中读取
        else {
            // Read on every memory miss, so a key that no source has costs a cache read and a JSON
            // parse on each call.
            String jsonStr = CacheUtil.getString(MainApplication.appContext, "acache.copwriter_config", "");

            if (!HudongbaUtils.isNullOrEmpty(jsonStr)) {
                // The parsed map replaces the current map outright, dropping any entries that
                // other code had put into it.
                copywriterCache = JSON.parseObject(jsonStr, Map.class);
            }
            if (copywriterCache.containsKey(name)) {
                result = copywriterCache.get(name);
            } else {
                String jsonStr1 = "";
                if (HudongbaUtils.isNullOrEmpty(jsonStr1)) {
                    // getIdentifier returns 0 when no string resource has this name, and result
                    // then stays empty.
                    int id = MainApplication.appContext.getResources().getIdentifier(name, "string",
                            MainApplication.appContext.getPackageName());
                    if (id != 0) {
                        result = MainApplication.appContext.getResources().getString(id);
                    }
                }
            }
        }
        // 换行符号统一替换为\n. The markers are hidden (empty) in this build: replacing an empty
        // marker would put a line break between every character, so nothing is replaced then.
        if (!"".isEmpty()) {
            if (result.contains("")) {
                result = result.replace("", "\n");
            } else if (result.contains("")) {
                result = result.replace("", "\n");
            } else if (result.contains("")) {
                result = result.replace("", "\n");
            } else if (result.contains("")) {
                result = result.replace("", "\n");
            }
        }
        return result;
    }


    /**
     * 获取文案
     *
     * @param name
     * @return
     */
    public static CharSequence getCopywriterCharSequence(String name) {
        return getCopywriter(name);
    }

    /**
     * 获取文案并填充占位符
     *
     * @param name：文案的对应名称
     * @param params：文案占位符的值
     * @return 返回的文案值
     */
    public static CharSequence getCopywriterText(String name, String... params) {
        return formatCopywriter(getCopywriter(name), params);
    }

    /**
     * 格式化文案的内容，将文案中的第n个占位符替换为第n个参数的值(参数为null时替换为空串)
     *
     * @param content
     * @param params
     * @return
     */
    public static String formatCopywriter(String content, String... params) {
        // The i-th parameter (0-based) replaces every occurrence of the marker made from its
        // 1-based position followed by "]", so the second parameter fills the marker ending in
        // "2]". A null parameter becomes an empty string. When parameters are given, content must
        // be non-null because contains is called on it.
        String temp = content;
        String pre;
        String post;
        if (params != null && params.length > 0) {
            for (int i = 0; i < params.length; ) {
                pre = "" + (i + 1) + "]";
                post = "" + (i + 1) + "]";
                // i is advanced before the replacement, so params[i - 1] is the parameter that
                // belongs to the marker just built.
                i++;
                if (temp.contains(pre)) {
                    temp = temp.replace(pre, params[i - 1] == null ? "" : params[i - 1]);
                } else if (temp.contains(post)) {
                    temp = temp.replace(post, params[i - 1] == null ? "" : params[i - 1]);
                }
            }
        }

        return temp;
    }

    /**
     * 判断是否为支持第三方在线课堂的用户
     *
     * @param key
     * @return
     */
    public static boolean isThirdPartyClassroomUser(String key) {
        // Null or empty keys return false, which also keeps an empty key from matching every copy
        // through contains.
        if (HudongbaUtils.isNullOrEmpty(key)) {
            return false;
        }
        // A plain substring test on the whole copy, so a key that appears inside a longer entry
        // also matches.
        return getCopywriter("hdb_classroom_3rd_users").contains(key);
    }

    /**
     * 打开对应的第三方在线课堂地址
     *
     * @param context
     * @param key
     */
    public static void openClassroomUrl(Context context, String key) {
        // The key fills the first placeholder of the URL copy before the page is opened.
        HudongbaUtils.openWebDetails(context, CopywriterConfig.formatCopywriter(getCopywriter("P1_hdb_classroom_3rd_users_url"), key), "");
    }

    public static String getCopywriterUrl(String key) {
        String value = CopywriterConfig.getCopywriter(key);
        // Values that start with http, including https, are kept as they are; other non-empty
        // values get the API host prefixed, so "/vip" becomes the host followed by "/vip". Empty
        // values stay empty.
        if (!HudongbaUtils.isNullOrEmpty(value) && !value.startsWith("http")) {
            value = HudongbaUtils.getApiHost() + value;
        }
        return value;
    }

    /**
     * 客服热线号
     *
     * @return
     */
    public static String getHotline() {
        // Comes from preferences rather than from the copy map.
        return SharedPrefsUtils.getString(MainApplication.appContext,
                "SPNewUtil.hdb_hotline", "");
    }

    /**
     * 判断是否是beta基地内部员工,并做缓存数据更新
     */
    public static void syncBetaHostFlag() {
        //beta基地的配置文案
        String betaHostCopywriter = getCopywriter("beta_host");
        //是否为内部员工
        boolean isBetaHost = false;
        if (!HudongbaUtils.isNullOrEmpty(betaHostCopywriter)) {
            //beta基地,默认0--非基地 1--基地
            if (betaHostCopywriter.length() == 1) {
                // A single-character copy acts as a global switch: "1" makes every user a beta
                // host, and any other character makes none.
                isBetaHost = TextUtils.equals("1", betaHostCopywriter);
            } else {
                // A longer copy is treated as a list, and the user matches when the base-36 form
                // of their id occurs in it. Without a user id the flag stays false.
                if (!HudongbaUtils.isNullOrEmpty(AppConfig.getUserId()) && betaHostCopywriter.contains(HudongbaUtils.encodeBase36(AppConfig.getUserId()))) {
                    isBetaHost = true;
                }
            }
        }

        boolean isBetaHostPre = SharedPrefsUtils.getBoolean(MainApplication.appContext, "SPNewUtil.isBetaHost", false);
        // The four release caches are cleared only when the flag differs from the stored one, so
        // they are rebuilt for the new state; an unchanged flag leaves them in place.
        if (isBetaHost != isBetaHostPre) {
            //更新缓存
            CacheUtil.remove(MainApplication.appContext, "release_live");
            CacheUtil.remove(MainApplication.appContext, "release_party");
            CacheUtil.remove(MainApplication.appContext, "release_atricle");
            CacheUtil.remove(MainApplication.appContext, "release_vote");
        }
        // Saved on every call so that the next call compares against this result.
        SharedPrefsUtils.putBoolean2(MainApplication.appContext, "SPNewUtil.isBetaHost", isBetaHost);
    }

}
