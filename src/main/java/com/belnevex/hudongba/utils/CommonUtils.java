/*
 * Collects the app's most-used helper names in one subclass of HudongbaUtils. Most methods pass
 * their arguments unchanged to a single HudongbaUtils method, so whole groups of names
 * (dipToPx/dpToPx/toPixels/scaleSize, the open*, share* and set*Live* families) give identical
 * results. A few methods hold their own logic: URL trimming, relative comment times,
 * feature-expiry checks and keyboard handling. The "isfromweb" resume flag and the free-tier check
 * also live here and read CacheUtil through MainApplication.appContext. The methods are static and
 * inherited, so callers can also reach HudongbaUtils members through this class.
 */
package com.belnevex.hudongba.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import app.api.service.result.entity.FunctionEntity;
import app.api.service.result.entity.IconListEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.WechatServiceEntity;

import com.belnevex.hudongba.activity.details.TxCodeJsBridge;
import com.belnevex.hudongba.app.MainApplication;

import java.util.Date;
import java.util.List;

/**
 * The common helper (HudongbaUtils) under the name most of its callers use, with the forms only
 * they call. Each of these hands on to the one HudongbaUtils member that does the work.
 */
public class CommonUtils extends HudongbaUtils {

    /**
     * Stand-in for the picture-code check (the Tencent captcha page) that comes before an SMS code is
     * sent. That page is an outside verification service whose address no file names, so this dialog
     * holds a WebView with the TxCodeJsBridge interface on a page that loads nothing: no ticket is
     * made, smsVerificationCode is never called and no code is sent; the user can only close it.
     */
    public static Dialog showSmsVerify(Activity activity, String type, boolean isFirst) {
        // The dialog is created first so that it can be handed to the bridge before it gets its
        // content.
        Dialog dialog = new Dialog(activity);
        WebView webView = new WebView(activity);
        // Without JavaScript the page could not call the interface added on the next line.
        webView.getSettings().setJavaScriptEnabled(true);
        // Script in the page reaches the bridge as the global TxCodeJsBridge. The bridge receives
        // the dialog, the activity, and the caller's type and isFirst.
        webView.addJavascriptInterface(new TxCodeJsBridge(dialog, activity, type, isFirst), "TxCodeJsBridge");
        webView.loadUrl("about:blank");
        dialog.setContentView(webView);
        // A tap outside the dialog cancels it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The dialog is returned so the caller can dismiss it itself.
        return dialog;
    }


    // =============================== 尺寸 ===============================

    public static int dipToPx(Context context, double dp) {
        // Converts through dp2px. dipToPx, dpToPx, toPixels and scaleSize all return this same
        // value for the same arguments.
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, double dp) {
        return dp2px(context, dp);
    }

    public static int toPixels(Context context, double dp) {
        return dp2px(context, dp);
    }

    public static int scaleSize(Context context, double dp) {
        return dp2px(context, dp);
    }

    public static int scaleDimension(Context context, double dp, float scale) {
        // The extra scale factor goes to dp2pxScaled, unlike the plain dp forms above.
        return dp2pxScaled(context, dp, scale);
    }

    // =============================== 字符串和id ===============================

    public static boolean isEmptyText(String text) {
        return isBlankIgnoringNewlines(text);
    }

    public static boolean isValid(String text) {
        return isNotBlank(text);
    }

    public static boolean isNumeric(String text) {
        // matches() must cover the whole string, and \d matches only 0-9. So "" gives false, "12a"
        // gives false and "-5" gives false. Length is not bounded, so true does not mean the text
        // fits in an int.
        return text != null && text.matches("\\d+");
    }

    public static String valueOf(String text) {
        // null becomes ""; any other string is returned as is.
        return text == null ? "" : text;
    }

    public static int toInt(String text) {
        // Parsing goes through getVipLevel; isFreePeriod relies on this for the buy_zqb value.
        return getVipLevel(text);
    }

    public static String toInfoId36(String decimalId) {
        // Takes the id as a decimal string. encodeId and toTimelineId take a Long and use toBase36
        // instead.
        return encodeBase36(decimalId);
    }

    public static String encodeId(Long id) {
        return toBase36(id);
    }

    public static String toTimelineId(Long id) {
        return toBase36(id);
    }

    public static long parseId36(String id36) {
        // The reverse direction: a base-36 id back to a long.
        return base36ToLong(id36);
    }

    public static String formatFileName(String fileName) {
        return toHalfWidth(fileName);
    }

    /**
     * 地址的最后一段
     */
    public static String getFileName(String url) {
        // A null URL yields "" instead of throwing.
        if (url == null) return "";
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * 完整的图片地址去掉图片服务器的前缀，只留下路径
     */
    public static String toRelativePath(String url) {
        if (url == null) return "";
        // imageHost is read on every call, so a changed host takes effect at once.
        String host = app.api.config.ApiConfig.imageHost;
        return host != null && url.startsWith(host) ? url.substring(host.length()) : url;
    }

    public static String getSpelling(String chinese) {
        return toPinyin(chinese);
    }

    public static String getFirstSpelling(String chinese) {
        return toPinyinInitials(chinese);
    }

    // =============================== 错误 ===============================

    public static String errorToJson(ResultErrorEntity error) {
        return toJson(error);
    }

    public static String toJsonString(ResultErrorEntity error) {
        return toJson(error);
    }

    public static String getErrorMessage(ResultErrorEntity error) {
        return toLogString(error);
    }

    // =============================== 日期 ===============================

    public static String formatCurrentTime(String pattern) {
        return formatNow(pattern);
    }

    /**
     * 评论时间相对服务器时间的说法：type 为 "2" 时，一分钟内"刚刚"，一小时内"n分钟前"，
     * 一天内"n小时前"，再早的为 MM-dd HH:mm
     */
    public static String formatTime(String serverTime, String time, String type) {
        // Both times use parseDateTimeSeconds; a null result from it covers missing or unparsable
        // input.
        Date now = parseDateTimeSeconds(serverTime);
        Date then = parseDateTimeSeconds(time);
        // If the comment time cannot be parsed, the raw string is shown; a null time gives "".
        if (then == null) return time == null ? "" : time;
        // Without a server time, or for any type other than "2", the absolute MM-dd HH:mm form is
        // used.
        if (now == null || !"2".equals(type)) return formatDate(then, "MM-dd HH:mm");
        // Integer division truncates. 59 seconds gives 0, shown as "刚刚". 45 minutes gives "45分钟前".
        // 125 minutes gives 125/60 = 2, shown as "2小时前". A time later than the server's gives a
        // negative count, which is below 1 and also shows "刚刚".
        long minutes = (now.getTime() - then.getTime()) / (60 * 1000);
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        // Reached at 1440 minutes (one day) or more.
        return formatDate(then, "MM-dd HH:mm");
    }

    public static String parseTime(String date, String pattern) {
        return parseDateToMillis(date, pattern);
    }

    public static boolean compareTime(String first, String second, String pattern) {
        // The order is compared with isAfterDate, reading both strings with the given pattern.
        return isAfterDate(first, second, pattern);
    }

    /**
     * 两个 yyyy-MM-dd HH:mm:ss 的时间，first 晚于 second
     */
    public static boolean isTimeAfter(String first, String second) {
        // Equal times give 0 and therefore false.
        return compareDateTime(first, second) > 0;
    }

    public static long[] getTimeDiff(String start, String end) {
        return getDateDiffParts(start, end);
    }

    public static String formatDateRange(String start, String end) {
        // formatDateRange, formatStartDate and formatStartTime all return formatPartyTimeRange's
        // text for the same range.
        return formatPartyTimeRange(start, end);
    }

    public static String formatStartDate(String start, String end) {
        return formatPartyTimeRange(start, end);
    }

    public static String formatStartTime(String start, String end) {
        return formatPartyTimeRange(start, end);
    }

    public static String formatPayAmount(String payItems) {
        return formatPrice(payItems);
    }

    // =============================== 点击和权限 ===============================

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    public static boolean hasPermission(Context context, String permission) {
        return hasActivityPermission(context, permission);
    }

    /**
     * 主办方是否开通了某个功能：开通并在有效期内为"1"，否则为"0"
     */
    public static String getFunctionValue(List<FunctionEntity> functions, String functionId) {
        // A null list counts as "not opened".
        if (functions == null) return "0";
        for (FunctionEntity function : functions) {
            // The first entry with this id decides, and later duplicates are ignored. A null
            // functionId throws NullPointerException here.
            if (functionId.equals(function.functionId)) {
                // An entry with a blank expiryDate counts as open. An entry with a date counts as
                // expired unless that date is strictly after now (both in yyyy-MM-dd HH:mm:ss), so
                // an expiry equal to now is already expired.
                boolean expired = isNotBlank(function.expiryDate)
                        && !isAfterDate(function.expiryDate, formatNow("yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
                return expired ? "0" : "1";
            }
        }
        // The id is not in the list, so the feature is not opened.
        return "0";
    }

    public static String getFunctionState(List<FunctionEntity> functions, String functionId) {
        return getFunctionValue(functions, functionId);
    }

    // =============================== 键盘 ===============================

    private static void hideFor(Context context, View view) {
        // The service is looked up on each call; a null service or null view is skipped rather
        // than throwing.
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            // Flag 0 requests no extra hide behaviour; the keyboard is closed for the window that
            // holds this view.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 收起这些输入框的键盘
     */
    public static void hideSoftInput(Context context, List<? extends View> views) {
        // A null list does nothing; null entries are skipped inside hideFor.
        if (views == null) return;
        for (View view : views) {
            hideFor(context, view);
        }
    }

    public static void hideKeyboard(Context context, List<? extends View> views) {
        hideSoftInput(context, views);
    }

    /**
     * 弹出当前焦点输入框的键盘
     */
    public static void showSoftInput(Activity activity) {
        // Only the view that currently has focus is used; with no focus, nothing happens.
        View focus = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && manager != null) {
            // SHOW_IMPLICIT marks this as a request the user did not make explicitly.
            manager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // =============================== 剪贴板 ===============================

    public static void copyText(Context context, CharSequence text, String toastText) {
        copyToClipboardWithToast(context, text, toastText);
    }

    // =============================== 页面跳转 ===============================

    public static void openWeb(Context context, String url, String from) {
        // openWeb, openWebUrl, openDetail, openDetailPage, openLink, openPartyDetail and the
        // three-argument openWebView all open the page through openWebDetails.
        openWebDetails(context, url, from);
    }

    public static void openWebUrl(Context context, String url, String from) {
        openWebDetails(context, url, from);
    }

    public static void openDetail(Context context, String url, String from) {
        openWebDetails(context, url, from);
    }

    public static void openDetailPage(Context context, String url, String from) {
        openWebDetails(context, url, from);
    }

    public static void openLink(Context context, String url, String from) {
        openWebDetails(context, url, from);
    }

    public static void openPartyDetail(Context context, String url, String from) {
        openWebDetails(context, url, from);
    }

    public static void openWebView(Context context, String url, String from) {
        openWebDetails(context, url, from);
    }

    public static void openWebPageWithSales(Context context, String url, String key, String value, String from) {
        // openWebPageWithSales and reportClick make the same call: they open the url with the
        // key/value pair through openUrlWithParams.
        openUrlWithParams(context, url, key, value, from);
    }

    public static void reportClick(Context context, String url, String key, String value, String from) {
        openUrlWithParams(context, url, key, value, from);
    }

    public static void startWebActivity(Context context, String url, String from, String title, String dataId) {
        // The five arguments select the inherited five-argument openWebView, not the
        // three-argument one declared above.
        openWebView(context, url, from, title, dataId);
    }

    /**
     * 进入详情页的来源（行为记录的 pageSource）
     */
    public static void setDetailSource(String source) {
        // The value lives in the static AppConfig.lastTopicName, so it is shared by every screen
        // and stays until the next call replaces it.
        AppConfig.lastTopicName = source;
    }

    public static void openEditPage(Context context, String url, String from) {
        openWebViewSimple(context, url, from);
    }

    public static void openPromotion(Context context, String url, String from, String title, String promotionId36,
                                     String promotionUrl, String states) {
        // openPromotion, openPromotionPage and openPromotionDetail pass identical arguments to
        // openPromotionWebView.
        openPromotionWebView(context, url, from, title, promotionId36, promotionUrl, states);
    }

    public static void openPromotionPage(Context context, String url, String from, String title,
                                         String promotionId36, String promotionUrl, String states) {
        openPromotionWebView(context, url, from, title, promotionId36, promotionUrl, states);
    }

    public static void openPromotionDetail(Context context, String url, String from, String title,
                                           String promotionId36, String promotionUrl, String states) {
        openPromotionWebView(context, url, from, title, promotionId36, promotionUrl, states);
    }

    public static void openPromotionDetailWithStatus(Context context, String url, String from, String title,
                                                     String promotionId36, String promotionUrl, String editUrl,
                                                     String states) {
        // This is the only form that also passes editUrl, and it goes to
        // openPromotionWebViewWithStates.
        openPromotionWebViewWithStates(context, url, from, title, promotionId36, promotionUrl, editUrl, states);
    }

    /**
     * 分享页（潜在客户和分享的人）
     */
    public static void share(Context context, String title, String id36, String type, String tab, String poster,
                             String startDate) {
        // share, showShare, showShareDialog, shareParty and shareToWechat all open the same page
        // through openPotentialCustomers.
        openPotentialCustomers(context, title, id36, type, tab, poster, startDate);
    }

    public static void showShare(Context context, String title, String id36, String type, String tab, String poster,
                                 String startDate) {
        openPotentialCustomers(context, title, id36, type, tab, poster, startDate);
    }

    public static void showShareDialog(Context context, String title, String id36, String type, String tab,
                                       String poster, String startDate) {
        openPotentialCustomers(context, title, id36, type, tab, poster, startDate);
    }

    public static void shareParty(Context context, String title, String id36, String type, String tab,
                                  String poster, String startDate) {
        openPotentialCustomers(context, title, id36, type, tab, poster, startDate);
    }

    public static void shareToWechat(Context context, String title, String id36, String type, String tab,
                                     String poster, String startDate) {
        openPotentialCustomers(context, title, id36, type, tab, poster, startDate);
    }

    /**
     * 离开当前页面，回到引导页（登录失效时）
     */
    public static void onLogout(Context context) {
        showLaunchGuide(context);
    }

    /**
     * 页面回到前台时清掉一次性的"从网页进入"标记
     */
    public static void onPageResume() {
        // A missing key reads as false. The write happens only when the flag is set, so the flag
        // is consumed by the first resume after it was stored.
        if (CacheUtil.getBoolean(MainApplication.appContext, "isfromweb", false)) {
            CacheUtil.putBoolean(MainApplication.appContext, "isfromweb", false);
        }
    }

    public static void onPageResumed() {
        // onPageResumed and resumeCheck do the same as onPageResume.
        onPageResume();
    }

    public static void resumeCheck() {
        onPageResume();
    }

    // =============================== 文字样式 ===============================

    public static void setTitleWithIcons(Context context, TextView textView, List<IconListEntity> icons,
                                         String title) {
        // setTitleWithIcons, showIconTitle, showTitleIcon and setTitleIcons all render through
        // setIconText.
        setIconText(context, textView, icons, title);
    }

    public static void showIconTitle(Context context, TextView textView, List<IconListEntity> icons, String title) {
        setIconText(context, textView, icons, title);
    }

    public static void showTitleIcon(Context context, TextView textView, List<IconListEntity> icons, String title) {
        setIconText(context, textView, icons, title);
    }

    public static void setTitleIcons(Context context, TextView textView, List<IconListEntity> icons, String title) {
        setIconText(context, textView, icons, title);
    }

    public static void setVoiceLiveStyle(TextView textView) {
        // Each voice-live and live label name in this class applies the same setLiveTag styling.
        setLiveTag(textView);
    }

    public static void showVoiceLiveLabel(TextView textView) {
        setLiveTag(textView);
    }

    public static void setVoiceLiveTag(TextView textView) {
        setLiveTag(textView);
    }

    public static void setVoiceLiveLabel(TextView textView) {
        setLiveTag(textView);
    }

    public static void setVoiceLive(TextView textView) {
        setLiveTag(textView);
    }

    public static void hideView(View view) {
        // GONE also frees the view's layout space, unlike INVISIBLE; a null view throws
        // NullPointerException.
        view.setVisibility(View.GONE);
    }

    /**
     * 按设计稿宽度等比设置控件的边距和宽高
     */
    public static void setMargins(int left, int top, int right, int bottom, View view, Context context,
                                  int designWidth, int designHeight, float scale) {
        // Margins and size are scaled against designWidth and designHeight by setViewLayoutParams,
        // together with the given scale.
        setViewLayoutParams(left, top, right, bottom, view, context, designWidth, designHeight, scale);
    }

    public static void showLiveLabel(TextView textView) {
        setLiveTag(textView);
    }

    public static void showVoiceLiveTag(TextView textView) {
        setLiveTag(textView);
    }

    // =============================== 缓存 ===============================

    public static String getRedData() {
        return getCachedRedEnvelopeData();
    }

    // =============================== 统计 ===============================

    public static void recordEvent(String eventId) {
        // recordEvent and reportEvent both go to trackEvent.
        trackEvent(eventId);
    }

    public static void reportEvent(String eventId) {
        trackEvent(eventId);
    }

    public static void uploadEvent(String eventIds, String type, String extra) {
        doNothing(eventIds, type, extra);
    }

    public static void reportStatistic(String eventIds, String type, String extra) {
        doNothing(eventIds, type, extra);
    }

    public static void reportAdClick(String eventIds, String type, String extra) {
        doNothing(eventIds, type, extra);
    }

    public static void reportExposure(String key, String viewSource, String pageTitle, String pageType,
                                      String infoId, String position) {
        // All four names record the same six values through recordStatistic. Records kept under a
        // key are sent by ChannelScrollListener when a list with that channel key comes to rest.
        recordStatistic(key, viewSource, pageTitle, pageType, infoId, position);
    }

    public static void recordExposure(String key, String viewSource, String pageTitle, String pageType,
                                      String infoId, String position) {
        recordStatistic(key, viewSource, pageTitle, pageType, infoId, position);
    }

    public static void logItemSource(String key, String viewSource, String pageTitle, String pageType,
                                     String infoId, String position) {
        recordStatistic(key, viewSource, pageTitle, pageType, infoId, position);
    }

    public static void reportListShow(String key, String viewSource, String pageTitle, String pageType,
                                      String infoId, String position) {
        recordStatistic(key, viewSource, pageTitle, pageType, infoId, position);
    }

    /**
     * 开始新一轮曝光记录：清掉之前未上传的记录
     */
    public static void beginExposure() {
        // This goes through clearInfoViewCache, so any records not yet sent are discarded.
        clearInfoViewCache();
    }

    /**
     * 客服微信：随机复制一个微信号并提示
     */
    public static void showWechatServiceDialog(Context context, String title,
                                               List<WechatServiceEntity.QrCodeListBean> qrCodes) {
        // Which number is copied is chosen inside copyRandomWechat from the given qrCodes.
        copyRandomWechat(context, title, qrCodes);
    }

    /**
     * 主办方还在免费版（没买招群宝：memberLevel小于2，会员版本为0），与报名渠道页判断免费用户的规则相同；
     * 两个值由 OrganizerInfoRequest 缓存
     */
    public static boolean isFreePeriod() {
        // The application context is used, so this can be called without a screen's Context.
        Context context = MainApplication.appContext;
        // A missing key reads as 0.
        int vipLevel = CacheUtil.getInt(context, "organizerVipType", 0);
        // Both conditions must hold. vipType 0 with buy_zqb "1" gives true; buy_zqb "2" gives
        // false; any nonzero vipType gives false. A missing buy_zqb reads as "0", which counts as
        // free.
        return vipLevel == 0 && toInt(CacheUtil.getString(context, "buy_zqb", "0")) < 2;
    }
}
