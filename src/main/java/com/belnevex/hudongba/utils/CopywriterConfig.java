package com.belnevex.hudongba.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnevex.hudongba.app.MainApplication;

import java.util.HashMap;
import java.util.Map;

public class CopywriterConfig {
    public static Map<String, String> mCopywriterMap = new HashMap<String, String>();
    public static String party_audit_hint = "party_audit_hint";
    public static String parter_vip_android = "parter_vip_android";
    public static String homepage_red_url = "homepage_red_url";
    public static String homepage_red_switch = "homepage_red_switch";
    public static String homepage_novip_hint_android = "homepage_novip_hint_android";
    public static String homepage_vip_hint_android = "homepage_vip_hint_android";
    public static String homepage_vip_url_android = "homepage_vip_url_android";
    public static String fee_item_vip_url = "fee_item_vip_url";
    public static String fee_item_hint = "fee_item_hint";
    public static String fee_item_hint_url = "fee_item_hint_url";
    public static String hdb_fabu_tishi = "hdb_fabu_tishi";
    public static String publish_detail_url = "publish_detail_url";
    public static String publish_join_fee_num = "publish_join_fee_num";
    public static String publish_join_option_num = "publish_join_option_num";
    public static String viparea_switch = "viparea_switch";
    public static String records_switch = "records_switch";
    public static String publish_party_lable_switch = "publish_party_lable_switch";
    public static String party_use_strategy = "party_use_strategy";
    public static String shop_coupon_url = "shop_coupon_url";
    public static String shop_vip_url = "shop_vip_url";
    public static String shop_vip_center_url = "shop_vip_center_url";
    public static String help_center_url = "help_center_url";
    public static String online_customer_service_url = "online_customer_service_url";
    public static String participate_in_guidelines_hint = "participate_in_guidelines_hint";
    public static String participate_online_classroom_hint = "participate_online_classroom_hint";
    public static String configure_service_switch = "configure_service_switch";
    public static String hdb_fabu_phone = "hdb_fabu_phone";
    public static String print_bosom_card_switch = "print_bosom_card_switch";
    public static String service_budget_limit = "service_budget_limit";
    public static String search_partner_audit_hint = "search_partner_audit_hint";
    public static String promote_share_text = "promote_share_text";
    public static String promote_sendmsg_text = "promote_sendmsg_text";
    public static String promote_extension_text = "promote_extension_text";
    public static String promote_hometuijian_text = "promote_hometuijian_text";
    public static String promote_listtuijian_text = "promote_listtuijian_text";
    public static String copywriter_3 = "";
    public static String party_rule = "manage_party_hint";
    public static String manage_cooperative_extension_url = "manage_cooperative_extension_url";
    public static String company_invoice_msg = "company_invoice_msg";
    public static String company_address_msg = "company_address_msg";
    public static String company_address_email = "company_address_email";
    public static String P1_income_vip_withdraw_hint = "P1_income_vip_withdraw_hint";
    public static String income_zengqiangbao_withdraw_hint = "income_zengqiangbao_withdraw_hint";
    public static String income_novip_withdraw_hint = "income_novip_withdraw_hint";
    public static String income_novip_withdraw_click = "income_novip_withdraw_click";
    public static String income_purchase_withdraw_hint = "income_purchase_withdraw_hint";
    public static String income_purchase_explain = "income_purchase_explain";
    public static String income_other_explain = "income_other_explain";
    public static String income_settlement_explain = "income_settlement_explain";
    public static String manage_draft_hint = "manage_draft_hint";
    public static String vip_pay_red_hint = "vip_pay_red_hint";
    public static String P2_vip_red_price = "P2_vip_red_price";
    public static String P1_vip_red_price = "P1_vip_red_price";
    public static String click_free_auth_copy = "click_free_auth_copy";
    public static String click_improve_limit_copy = "click_improve_limit_copy";
    public static String red_popup_hint_one = "red_popup_hint_one";
    public static String red_popup_hint_two = "red_popup_hint_two";
    public static String red_popup_hint_three = "red_popup_hint_three";
    public static String P1_red_popup_hint_four = "P1_red_popup_hint_four";
    public static String red_defaut_limit = "red_defaut_limit";
    public static String red_mine_switch = "red_mine_switch";
    public static String shop_auth_topHint = "shop_auth_topHint";
    public static String shop_information_specification = "shop_information_specification";
    public static String shop_edit_bottomHint3 = "shop_edit_bottomHint3";
    public static String shop_edit_bottomHint4 = "shop_edit_bottomHint4";
    public static String shop_edit_bottomHint1 = "shop_edit_bottomHint1";
    public static String shop_edit_bottomHint2 = "shop_edit_bottomHint2";
    public static String shop_auth_nameHint = "shop_auth_nameHint";
    public static String shop_auth_letter_hint = "shop_auth_letter_hint";
    public static String shop_auth_letter_hints = "shop_auth_letter_hints";
    public static String shop_msgTopHint = "shop_msgTopHint";
    public static String flk_switch = "flk_switch";
    public static String copywriter_1 = "";
    public static String copywriter_2 = "";
    public static String renzheng1 = "renzheng1";
    public static String renzheng2 = "renzheng2";
    public static String renzheng3 = "renzheng3";
    public static String renzheng_txt1 = "renzheng_txt1";
    public static String renzheng_txt2 = "renzheng_txt2";
    public static String renzheng_txt3 = "renzheng_txt3";
    public static String renzheng_baoming1 = "renzheng_baoming1";
    public static String renzheng_baoming2 = "renzheng_baoming2";
    public static String renzheng_baoming3 = "renzheng_baoming3";
    public static String renzheng_baoming_txt1 = "renzheng_baoming_txt1";
    public static String renzheng_baoming_txt2 = "renzheng_baoming_txt2";
    public static String renzheng_baoming_txt3 = "renzheng_baoming_txt3";
    public static String release_offline = "release_offline";
    public static String release_offline_content = "release_offline_content";
    public static String release_online_title = "release_online_title";
    public static String release_online_content = "release_online_content";
    public static String release_other_title = "release_other_title";
    public static String release_other_content = "release_other_content";
    public static String Release_Insurance = "Release_Insurance";
    public static String refund_tip = "refund_tip";
    public static String sms_top_tips_img = "sms_top_tips_img";
    public static String sms_top_tips = "sms_top_tips";
    public static String hdb_join_info_limit_by_apply = "hdb_join_info_limit_by_apply";
    public static String manage_banner_kaitonghuiyuan = "manage_banner_kaitonghuiyuan";
    public static String manage_banner_yinpai = "manage_banner_yinpai";
    public static String manage_banner_jinpai = "manage_banner_jinpai";
    public static String manage_banner_zuanshi = "manage_banner_zuanshi";
    public static String copywriter_4 = "";
    public static String config_channel_count = "config_channel_count";
    public static String copywriter_5 = "";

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
        String platformType = "1";
        return platformType;
    }

    public static String getCopywriter(String name) {
        String result = "";
        //从全局Map中获取名称为<name>的文案
        if (mCopywriterMap != null && mCopywriterMap.containsKey(name)) {
            result = mCopywriterMap.get(name);
        }
        //全局Map中不存在则从缓存中读取
        else {
            String jsonStr = CacheUtil.getString(MainApplication.appContext, "acache.copwriter_config", "");

            if (!HudongbaUtils.isNullOrEmpty(jsonStr)) {
                mCopywriterMap = JSON.parseObject(jsonStr, Map.class);
            }
            if (mCopywriterMap.containsKey(name)) {
                result = mCopywriterMap.get(name);
            } else {
                String jsonStr1 = "";
                if (HudongbaUtils.isNullOrEmpty(jsonStr1)) {
                    int id = MainApplication.appContext.getResources().getIdentifier(name, "string",
                            MainApplication.appContext.getPackageName());
                    if (HudongbaUtils.isNotBlank(jsonStr1)) {
                        result = MainApplication.appContext.getResources().getString(id);
                    }
                }
            }
        }
        // 换行符号统一替换为\n
        if (result.contains("")) {
            result = result.replace("", "\n");
        } else if (result.contains("")) {
            result = result.replace("", "\n");
        } else if (result.contains("")) {
            result = result.replace("", "\n");
        } else if (result.contains("")) {
            result = result.replace("", "\n");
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
        String temp = content;
        String pre;
        String post;
        if (params != null && params.length > 0) {
            for (int i = 0; i < params.length; ) {
                pre = "" + (i + 1) + "]";
                post = "" + (i + 1) + "]";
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
        if (HudongbaUtils.isNullOrEmpty(key)) {
            return false;
        }
        return getCopywriter("hdb_classroom_3rd_users").contains(key);
    }

    /**
     * 打开对应的第三方在线课堂地址
     *
     * @param context
     * @param key
     */
    public static void openClassroomUrl(Context context, String key) {
        HudongbaUtils.openWebDetails(context, CopywriterConfig.formatCopywriter(getCopywriter("P1_hdb_classroom_3rd_users_url"), key), "");
    }

    public static String getCopywriterUrl(String key) {
        String value = CopywriterConfig.getCopywriter(key);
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
                isBetaHost = TextUtils.equals("1", betaHostCopywriter);
            } else {
                if (!HudongbaUtils.isNullOrEmpty(AppConfig.getUserId()) && betaHostCopywriter.contains(HudongbaUtils.encodeBase36(AppConfig.getUserId()))) {
                    isBetaHost = true;
                }
            }
        }

        boolean isBetaHostPre = SharedPrefsUtils.getBoolean(MainApplication.appContext, "SPNewUtil.isBetaHost", false);
        if (isBetaHost != isBetaHostPre) {
            //更新缓存
            CacheUtil.remove(MainApplication.appContext, "release_live");
            CacheUtil.remove(MainApplication.appContext, "release_party");
            CacheUtil.remove(MainApplication.appContext, "release_atricle");
            CacheUtil.remove(MainApplication.appContext, "release_vote");
        }
        SharedPrefsUtils.putBoolean2(MainApplication.appContext, "SPNewUtil.isBetaHost", isBetaHost);
    }

}
