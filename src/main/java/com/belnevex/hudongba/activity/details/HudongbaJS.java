/*
 * Lets script in a web details page trigger native actions. Each @JavascriptInterface method takes
 * string arguments from the page and does one of four things: calls a method on the hosting
 * WebDetailsActivity or writes to its public fields, starts another activity or sends a broadcast
 * through an Intent, changes cached or static state, or posts a numeric Message code to the shared
 * Handler, where the handling happens. Several Handler payloads join many values into one
 * "#"-separated string, so the receiver must split them in the same field order. Overloads with
 * fewer parameters fill in fixed defaults and then run the same logic. Many calls record a
 * statistics event first. WebView runs these methods off the UI thread, so posting to the Handler
 * hands the work to the thread that owns its Looper.
 */
package com.belnevex.hudongba.activity.details;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.api.config.ApiConfig;
import app.api.service.result.entity.ResultPostTemplateEntity;
import app.api.service.result.entity.ShareInfoEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.activity.TabMainActivity;
import com.belnevex.hudongba.activity.account.BindPhoneActivity;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.activity.auth.AuthenticationAuditStateActivity;
import com.belnevex.hudongba.activity.chat.netease.neteaseutil.NetEaseLoginP2PUtil;
import com.belnevex.hudongba.activity.manage.ArticleUpdateActivity;
import com.belnevex.hudongba.activity.manage.PartyUpdateActivity;
import com.belnevex.hudongba.activity.manage.VoteUpdateActivity;
import com.belnevex.hudongba.activity.mine.MineSMSPackageActivity;
import com.belnevex.hudongba.activity.mine.MyPartyOrderActivity;
import com.belnevex.hudongba.activity.mine.PartyJoinDetailsActivity;
import com.belnevex.hudongba.activity.pay.ChosePayMethodActivity;
import com.belnevex.hudongba.activity.pay.ChosePayMethodNewActivity;
import com.belnevex.hudongba.activity.shop.ShopEditActivity;
import com.belnevex.hudongba.utils.ActivityNavigator;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.pay.OrderPayManager;
import com.belnevex.hudongba.utils.photopicker.PhotoPager;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 类名称：HudongbaJS<br/>
 * 类描述：js调用native接口<br/>
 */
@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class HudongbaJS {

    // Hosting activity, used as the Context for Intents and cache access and as the target of
    // direct calls and field writes such as infoId and statType.
    WebDetailsActivity mContext;
    // Receives the numeric message codes posted below; they must match the codes its owner
    // handles.
    private Handler mHandler;

    // Neither reference is checked, so a null argument fails on the first bridge call that uses
    // it.
    public HudongbaJS(WebDetailsActivity context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    // Full seventeen-argument form, which passes every value unchanged to setPageShareInfo.
    @JavascriptInterface
    public void setData(String des, String imgArr, String addr, String title,
                        String date, String status, String money, String joinCount, String footImg,
                        String vaildTime, String orginManager, String contact, String contactMobile, String poster,
                        String activityIntroduction, String fromCity, String address) {
        mContext.setPageShareInfo(des, imgArr, addr, title, date, status, money, joinCount, footImg,
                vaildTime, orginManager, contact, contactMobile, poster, activityIntroduction, fromCity, address);
    }

    // The WebView bridge picks an overload by argument count; this sixteen-argument form passes ""
    // for activityIntroduction.
    @JavascriptInterface
    public void setData(String des, String imgArr, String addr, String title,
                        String date, String status, String money, String joinCount, String footImg,
                        String vaildTime, String orginManager, String contact, String contactMobile, String poster,
                        String fromCity, String address) {
        mContext.setPageShareInfo(des, imgArr, addr, title, date, status, money, joinCount, footImg,
                vaildTime, orginManager, contact, contactMobile, poster, "", fromCity, address);
    }

    // Fifteen-argument form, which passes "" for both activityIntroduction and fromCity.
    @JavascriptInterface
    public void setData(String des, String imgArr, String addr, String title,
                        String date, String status, String money, String joinCount, String footImg,
                        String vaildTime, String orginManager, String contact, String contactMobile, String poster,
                        String address) {
        mContext.setPageShareInfo(des, imgArr, addr, title, date, status, money, joinCount, footImg,
                vaildTime, orginManager, contact, contactMobile, poster, "", "", address);
    }

    @JavascriptInterface
    public void shareInfo(String data) {
        // Empty input is ignored before any parsing.
        if (HudongbaUtils.isEmpty(data)) return;
        // The literal text "undefined" is also skipped, so a page that passes an unset script
        // value never reaches the JSON parser.
        if (TextUtils.equals("undefined", data)) return;
        // fastjson fills ShareInfoEntity fields from the JSON keys with the same names.
        ShareInfoEntity result = JSON.parseObject(data, ShareInfoEntity.class);
        // infoImgUrl fills every image slot and infoUrl both link slots, infoId goes through
        // HudongbaUtils.formatId, and the ninth argument is always "".
        mContext.applyShareData(result.infoImgUrl, result.infoImgUrl, result.infoUrl, result.infoImgUrl, result.infoImgUrl,
                result.infoUrl, result.infoTitle, result.infoDesc, "", HudongbaUtils.formatId(result.infoId), result.infoType, result.infoImgUrl, result.partyType, result.miniAppInfoLink, result.ghId);
    }

    @JavascriptInterface
    public void showSharePanel() {
        // Only posts the code; the owner of mHandler shows the panel.
        mHandler.sendEmptyMessage(40029);
    }

    @JavascriptInterface
    public void showLoginPage() {
        // Records the detail page as the login entry source before opening login.
        StatisticsUtils.onEvent("p_login_enter", "enter_name", "详情页");
        gotoLogin();
    }

    /**
     * 去登录
     */
    private void gotoLogin() {
        // Shared by showLoginPage and by the three methods below that check HudongbaUtils.isLogin.
        Intent intent = new Intent(mContext, LoginByWechatActivity.class);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void showPicPreview(String data, String arr) {
        // The "|" is escaped because split takes a regex, where a bare "|" means alternation.
        // Example: "a.jpg|b.jpg" gives ["a.jpg", "b.jpg"].
        String[] imageUrls = arr.split("\\|");
        ArrayList<String> images = new ArrayList<>(Arrays.asList(imageUrls));
        // With the list above, data "b.jpg" gives 1. A value that is not in the list gives -1,
        // which goes to setCurrentItem unchanged.
        int showPosition = images.indexOf(data);
        // The viewer hides delete and shows save.
        PhotoPager.newBuilder()
                .setPhotos(images)
                .setShowDelete(false)
                .setShowSave(true)
                .setCurrentItem(showPosition)
                .start(mContext);
    }

    @JavascriptInterface
    public void showReviewPanel(String reviewId,
                                String reviewName, String authorId, String extraParamTwo,
                                String extraParamThree) {
        // Both ids go through HudongbaUtils.decodeId36 and are stored as strings by appending "".
        mContext.infoId = HudongbaUtils.decodeId36(reviewId) + "";
        mContext.infoType = reviewName;
        mContext.extraParamOne = HudongbaUtils.decodeId36(authorId) + "";
        mContext.extraParamTwo = extraParamTwo;
        // Appending "" turns a null argument into the text "null".
        mContext.extraParamThree = extraParamThree + "";
        // Posted only after all five fields on mContext have been written.
        mHandler.sendEmptyMessage(40041);
    }

    @JavascriptInterface
    public void getModifyPage(String id, String partyType, String status) {
        // An unrecognised partyType returns no Intent, so the call does nothing.
        Intent intent = goWhere(partyType);
        if (intent == null) {
            return;
        }
        // The id is decoded and passed as a string, counts is always "0", and status becomes the
        // page title.
        intent.putExtra("id", HudongbaUtils.decodeId36(id) + "");
        intent.putExtra("infoType", partyType);
        intent.putExtra("counts", "0");
        intent.putExtra("pageTitle", status);
        mContext.startActivity(intent);
    }

    // Exact, case-sensitive match on "vote", "party" or "article"; any other value, including
    // null, gives null.
    private Intent goWhere(String partyType) {
        if ("vote".equals(partyType)) {
            return new Intent(mContext, VoteUpdateActivity.class);
        }
        if ("party".equals(partyType)) {
            return new Intent(mContext, PartyUpdateActivity.class);
        }
        if ("article".equals(partyType)) {
            return new Intent(mContext, ArticleUpdateActivity.class);
        }
        return null;
    }

    @JavascriptInterface
    public void downQr(String id, String webUrl) {
        // Builds an absolute address by putting ApiConfig.webRealm in front of the relative
        // webUrl.
        mContext.saveQrCode(id, ApiConfig.webRealm + webUrl);
    }

    @JavascriptInterface
    public void showFindPanel(String cityName, String cityId, String partyType, String useruid) {
        StatisticsUtils.onEvent("web_choice_more");
        // Payload order is cityName#cityId#partyType#useruid.
        Message m = mHandler.obtainMessage(40025,
                cityName + "#" + cityId + "#" + partyType + "#" + useruid);
        mHandler.sendMessage(m);
    }

    @JavascriptInterface
    public void showFindPanel() {
        StatisticsUtils.onEvent("web_choice_more");
        // Falls back to "201" and the default name when the cache has no channel entries.
        String cityId = CacheUtil.getString(mContext, "app_channel_id", "201");
        String cityName = CacheUtil.getString(mContext, "app_channel_name", "北京");
        // This payload has a different layout from the four-argument form: an empty first field, a
        // fixed label, then cityId, then cityName. With the defaults it reads "#全部活动#201#北京".
        Message m = mHandler.obtainMessage(40025, "#全部活动#" + cityId + "#" + cityName);
        mHandler.sendMessage(m);
    }

    @JavascriptInterface
    public void goPostPage() {
        // Opens the main screen on "post_tab" and finishes this activity, so Back does not return
        // to the page.
        Intent intent = new Intent(mContext, TabMainActivity.class);
        intent.putExtra("tab", "post_tab");
        mContext.startActivity(intent);
        mContext.finish();
    }

    @JavascriptInterface
    public void showPostPanel() {
        mHandler.sendEmptyMessage(40027);
    }

    @JavascriptInterface
    public void goIndexPage() {
        // Same pattern as goPostPage, but selects "recommend_tab".
        Intent intent = new Intent(mContext, TabMainActivity.class);
        intent.putExtra("tab", "recommend_tab");
        mContext.startActivity(intent);
        mContext.finish();
    }

    @JavascriptInterface
    public void setConfig(String flag, String userUid) {
        // The two-argument form uses configType "0".
        setConfigData(flag, userUid, "0");
    }

    @JavascriptInterface
    public void shareInvitationUrl(String data) {
        // Passes the fixed id "3" and the data unchanged; unlike downQr, no webRealm prefix is
        // added.
        mContext.saveQrCode("3", data);
    }

    // Posts flag under 40026, then 40042 only when userUid is exactly "1" and 40043 otherwise
    // (null included), then stores configType in mContext.statType.
    private void setConfigData(String flag, String userUid, String configType) {
        Message m = mHandler.obtainMessage(40026, flag);
        mHandler.sendMessage(m);
        if ("1".equals(userUid)) {
            mHandler.sendEmptyMessage(40042);
        } else {
            mHandler.sendEmptyMessage(40043);
        }
        mContext.statType = configType;
    }

    @JavascriptInterface
    public void setConfig(String flag, String userUid, String configType) {
        setConfigData(flag, userUid, configType);
    }

    @JavascriptInterface
    public void showPostInfoPanel(String infoType, String title, String description, String startTime) {
        // Reuses the template entity as a carrier: description goes into content and startTime
        // into text.
        ResultPostTemplateEntity entity = new ResultPostTemplateEntity();
        entity.infoType = infoType;
        entity.title = title;
        entity.content = description;
        entity.text = startTime;
        Message m = mHandler.obtainMessage(40030, entity);
        mHandler.sendMessage(m);
    }

    @JavascriptInterface
    public void goMap(String lat, String lng, String address) {
        mContext.openMapView(lat, lng, address);
    }

    @JavascriptInterface
    public void focusShop(String shopId, String flag) {
        StatisticsUtils.onEvent("timeline_focus");
        // Every receiver registered for this action string gets focus_state and shop_id.
        Intent intent = new Intent("com.belnevex.hudongba.foucus_change_type");
        intent.putExtra("focus_state", flag);
        intent.putExtra("shop_id", shopId);
        mContext.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void shareType(String data) {
        StatisticsUtils.onEvent("bmcg_share");
        // Writes the fixed text under key 3 of the shared static AppConfig.emojiTextMap before the
        // message is posted.
        AppConfig.emojiTextMap.put(3, "报名成功");
        // Message.obtain takes a pooled message, which is sent with what 0 and the raw data as
        // obj.
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = data;
        mHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void advisory(String cover, String title, String customerId) {
        StatisticsUtils.onEvent("web_chat");
        // The three-argument form passes "0" as the last startP2P argument.
        NetEaseLoginP2PUtil.startP2P(mContext, customerId, cover, title, "0");
    }

    @JavascriptInterface
    public void advisory(String cover, String title, String customerId, String receiveImJson) {
        StatisticsUtils.onEvent("web_chat");
        // The static TUIKitConfigs.receiveImJson is replaced only when new JSON is supplied;
        // otherwise the earlier value stays. startP2P gets the argument either way.
        if (HudongbaUtils.isNotEmpty(receiveImJson)) {
            if (HudongbaUtils.isNotEmpty(TUIKitConfigs.receiveImJson)) {
                TUIKitConfigs.receiveImJson = "";
            }
            TUIKitConfigs.receiveImJson = receiveImJson;
        }
        NetEaseLoginP2PUtil.startP2P(mContext, customerId, cover, title, receiveImJson);
    }

    @JavascriptInterface
    public void goVoiceLive(String sellerId) {
        StatisticsUtils.onEvent("enter_live_room");
        // sellerId travels as the message obj.
        Message m = mHandler.obtainMessage(40079, sellerId);
        mHandler.sendMessage(m);
    }

    @JavascriptInterface
    public void getPayPage(String payOrderNum) {
        // Opens the new payment screen only when the copywriter value "system_pay_config" equals
        // "1". The activity's own class name goes in "clazz", and request code 60605 sends the
        // result back to this activity's onActivityResult.
        Intent intent = new Intent(mContext, TextUtils.equals("1",
                CopywriterConfig.getCopywriter("system_pay_config")) ? ChosePayMethodNewActivity.class : ChosePayMethodActivity.class);
        intent.putExtra("orderId", payOrderNum);
        intent.putExtra("clazz", mContext.getClass().getName());
        mContext.startActivityForResult(intent, 60605);
    }

    @JavascriptInterface
    public void getPayPage(String payOrderNum, String errorUrl) {
        // Same as the one-argument form, with an added errorUrl extra.
        Intent intent = new Intent(mContext, TextUtils.equals("1",
                CopywriterConfig.getCopywriter("system_pay_config")) ? ChosePayMethodNewActivity.class : ChosePayMethodActivity.class);
        intent.putExtra("orderId", payOrderNum);
        intent.putExtra("clazz", mContext.getClass().getName());
        intent.putExtra("errorUrl", errorUrl);
        mContext.startActivityForResult(intent, 60605);
    }

    @JavascriptInterface
    public void goPay(String payOrderNum, String price, String souce) {
        // souce is dereferenced directly, so it must be non-null; "2" logs one event and any other
        // value logs the other.
        if (souce.equals("2")) {
            StatisticsUtils.onEvent("order_pay_web");
        } else {
            StatisticsUtils.onEvent("web_enroll_pay");
        }
        mContext.showShareDialogB(payOrderNum, price, souce);
    }

    @JavascriptInterface
    public void webPay(String orderType, String infoId, String price, String source) {
        mContext.showPosterDialog(orderType, infoId, price, source);
    }

    @JavascriptInterface
    public void payForVip(String payOrderNum, String orderAmount, String wxPayChannel, String alPayChannel) {
        StatisticsUtils.onEvent("pay_vipsponsor");
        // A new manager is built for each call, and the callback keeps both this bridge and that
        // manager.
        OrderPayManager manager = new OrderPayManager(mContext);
        manager.setOrderInfo(payOrderNum, orderAmount, wxPayChannel, alPayChannel);
        manager.setPayResultListener(new HudongbaJsCallback(this, manager));
    }

    @JavascriptInterface
    public void goJoinVoucher(String partyStatus, String infoId, String payOrderNo, String signInNumber, String participants) {
        StatisticsUtils.onEvent("enroll_suc_voucher");
        Intent intent = new Intent(mContext, PartyJoinDetailsActivity.class);
        // Passes both the decoded id and the raw infoId36 form. infoType is always "party",
        // signInNumber travels as "index" and participants as "sum".
        intent.putExtra("infoId", HudongbaUtils.decodeId36(infoId) + "");
        intent.putExtra("infoId36", infoId);
        intent.putExtra("infoType", "party");
        intent.putExtra("payOrderNum", payOrderNo);
        intent.putExtra("party_type", partyStatus);
        intent.putExtra("index", signInNumber);
        intent.putExtra("sum", participants);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void cancelShowRefundsBox(String payOrderNum, String refundId) {
        StatisticsUtils.onEvent("web_cancel_refund");
        // Payload is payOrderNum#refundId.
        Message m = mHandler.obtainMessage(40062,
                payOrderNum + "#" + refundId);
        mHandler.sendMessage(m);
    }

    @JavascriptInterface
    public void showRefundsBox(String payOrderNum, String refundId, String remindNum, String refundMode) {
        StatisticsUtils.onEvent("web_apply_refund");
        // Payload is payOrderNum#refundId#remindNum#refundMode.
        Message m = mHandler.obtainMessage(40061,
                payOrderNum + "#" + refundId + "#" + remindNum + "#" + refundMode);
        mHandler.sendMessage(m);
    }

    @JavascriptInterface
    public void showRefundsBox(String payOrderNum, String refundId, String remindNum) {
        StatisticsUtils.onEvent("web_apply_refund");
        // The three-argument form fills refundMode with "0".
        Message m = mHandler.obtainMessage(40061,
                payOrderNum + "#" + refundId + "#" + remindNum + "#0");
        mHandler.sendMessage(m);
    }

    @JavascriptInterface
    public void showCompleceBox(String infoId, String infoType, String timeOrderNo, String activeId) {
        StatisticsUtils.onEvent("web_finish_party");
        // Payload is infoId#infoType#timeOrderNo#activeId.
        Message m = mHandler.obtainMessage(40060,
                infoId + "#" + infoType + "#" + timeOrderNo + "#" + activeId);
        mHandler.sendMessage(m);
    }

    @JavascriptInterface
    public void agreeShowRefundsBox(String deposit, String refundId) {
        StatisticsUtils.onEvent("web_agree_refund");
        // refundId comes first here, the reverse of the parameter order.
        Message m = mHandler.obtainMessage(40063,
                refundId + "#" + deposit);
        mHandler.sendMessage(m);
    }

    @JavascriptInterface
    public void linkMyOrder() {
        StatisticsUtils.onEvent("parter_all_web");
        Intent intent = new Intent(mContext, MyPartyOrderActivity.class);
        // type "-1" is passed to the order list.
        intent.putExtra("type", "-1");
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void showCancelBox(String payOrderNum, String infoId) {
        // Payload is payOrderNum#infoId.
        Message m = mHandler.obtainMessage(40065,
                payOrderNum + "#" + infoId);
        mHandler.sendMessage(m);
    }

    @JavascriptInterface
    public void liveRedact(String infoId, String intro, String cover) {
        StatisticsUtils.onEvent("sponsor_edit");
        // Request code 10011 routes the edit result back to this activity.
        ActivityNavigator.openLiveUpdate(mContext, infoId, intro, cover, 10011);
    }

    @JavascriptInterface
    public void getHotWord(String data) {
        // The search entry string starts with the "keyword#" marker.
        HudongbaUtils.openSearch(mContext, "keyword#" + data);
    }

    @JavascriptInterface
    public void getCatalog(String min, String max, String minName, String maxName, String minLink, String maxLink) {
        // Example: min "1", max "2", minName "A", maxName "B", minLink "x", maxLink "y" gives
        // "search_category#A#2#B##x#y", with an empty field before minLink.
        HudongbaUtils.openSearch(mContext, "search_category#" + minName + "#" + max + "#" + maxName + "##" + minLink + "#" + maxLink);
    }

    @JavascriptInterface
    public void upFile() {
        // A message with the code only and no obj.
        Message m = mHandler.obtainMessage(40081);
        mHandler.sendMessage(m);
    }

    @JavascriptInterface
    public void openFile(String fileUrl, String fileName) {
        // startPreview takes the name first and the url second, the reverse of this method's
        // parameters.
        FilePreviewActivity.startPreview(mContext, fileName, fileUrl);
    }

    @JavascriptInterface
    public void goAttestPage() {
        // Opens the audit screen when logged in and the login page otherwise.
        if (HudongbaUtils.isLogin()) {
            Intent intent = new Intent();
            intent.setClass(mContext, AuthenticationAuditStateActivity.class);
            intent.putExtra("fromWhere", "webDetail");
            intent.putExtra("sales", "ticket_renzhen");
            // The event is recorded only on the logged-in path.
            StatisticsUtils.onEvent("ticket_renzhen");
            mContext.startActivity(intent);
        } else {
            gotoLogin();
        }
    }

    @JavascriptInterface
    public void goShopPage(String infoId) {
        if (HudongbaUtils.isLogin()) {
            Intent intent = new Intent();
            intent.setClass(mContext, ShopEditActivity.class);
            intent.putExtra("shopId", infoId);
            mContext.startActivity(intent);
        } else {
            gotoLogin();
        }
    }

    @JavascriptInterface
    public void goSmsAccount() {
        if (HudongbaUtils.isLogin()) {
            Intent intent = new Intent();
            intent.setClass(mContext, MineSMSPackageActivity.class);
            mContext.startActivity(intent);
        } else {
            gotoLogin();
        }
    }

    @JavascriptInterface
    public void goBindPhonePage(String from) {
        // Always passes "9" as the source, whatever "from" is, and uses request code 10012.
        BindPhoneActivity.startForResult(mContext, "9", 10012);
    }

    @JavascriptInterface
    public void uploadHostBg(String bgUrl) {
        // bgUrl travels as the message obj.
        Message m = mHandler.obtainMessage(40059, bgUrl);
        mHandler.sendMessage(m);
    }

    @JavascriptInterface
    public void detailDoShare() {
        // Behaves exactly like showSharePanel.
        showSharePanel();
    }

    /**
     * 移除vip折扣码
     */
    @JavascriptInterface
    public void removeVipCouponCode() {
        // The no-argument form clears both the activity and the general coupon entries.
        CacheUtil.remove(mContext, CacheUtil.ACTIVITY_VIP_COUPON_CODE);
        CacheUtil.remove(mContext, CacheUtil.ACTIVITY_VIP_COUPON_INFO);
        CacheUtil.remove(mContext, CacheUtil.VIP_COUPON_INFO);
        CacheUtil.remove(mContext, CacheUtil.VIP_COUPON_CODE);
    }

    /**
     * 移除vip折扣码
     */
    @JavascriptInterface
    public void removeVipCouponCode(String activity) {
        // "1" clears only the activity keys; any other value, including null, clears only the
        // general keys.
        if (TextUtils.equals("1", activity)) {
            CacheUtil.remove(mContext, CacheUtil.ACTIVITY_VIP_COUPON_CODE);
            CacheUtil.remove(mContext, CacheUtil.ACTIVITY_VIP_COUPON_INFO);
        } else {
            CacheUtil.remove(mContext, CacheUtil.VIP_COUPON_INFO);
            CacheUtil.remove(mContext, CacheUtil.VIP_COUPON_CODE);
        }
    }

    @JavascriptInterface
    public void sendVipShareWx(String data) {
        mContext.saveImageToAlbum(data);
    }

    @JavascriptInterface
    public void sendVipShareTimeline(String data) {
        mContext.shareImageFile(data);
    }

    @JavascriptInterface
    public void sendVipSaveImg(String data) {
        mContext.saveImageFromUrl(data);
    }

    /**
     * 唤醒小程序
     */
    @JavascriptInterface
    public void linkMiniapp(String miniId, String miniUrl) {
        // Passes the url first and the id second, the reverse of this method's parameters.
        mContext.showMessageDialog(miniUrl, miniId);
    }
}
