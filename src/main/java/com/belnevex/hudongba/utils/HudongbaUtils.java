/*
 * Static helpers used across the app for strings, ids in base 36, sizes, dates, prices, clicks,
 * login, device and network state, permissions, toasts, page launches, styled text, skins and
 * statistics. Most methods are stateless and call one another, such as the date methods all going
 * through parseDate and formatDate. Some state is shared: three click timestamps, one Toast, and a
 * map of view records that recordStatistic fills and getInfoViewCache, removeInfoViewCache and
 * clearInfoViewCache read or clear under a lock. The icon and image text methods load pictures one
 * at a time with Glide. Each step passes the spannable, the list and the index to a target, and
 * the chain sets the text once the index passes the end of the list.
 */
package com.belnevex.hudongba.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.api.config.ApiConfig;
import app.api.service.result.entity.IconListEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.TabListEntity;
import app.api.service.result.entity.WechatServiceEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.activity.details.WebDetailsActivity;
import com.belnevex.hudongba.activity.details.WebPrivacyPolicyActivity;
import com.belnevex.hudongba.activity.guide.GuideActivity;
import com.belnevex.hudongba.activity.search.HomeAllPartyNewActivity;
import com.belnevex.hudongba.activity.search.SearchPartyResultActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.service.HuDongBaService;
import com.belnevex.pro.hudongba.activity.marketing.PotentialCustomersAndShareActivity;
import com.belnevex.pro.hudongba.activity.marketing.WebViewActivity;
import com.belnevex.pro.hudongba.entity.MemberPopEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.NetworkInterface;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 通用工具：字符串判断、id的36进制编解码、尺寸换算、日期、网络、权限、页面跳转、文字样式和统计。
 */
public class HudongbaUtils {

    /**
     * Prefix for the LogUtils messages written by this class.
     */
    private static final String TAG = "HudongbaUtils";

    /** 应用内广播接收者注册时要求的权限（清单里的 signature 权限），别的应用发不进来 */
    public static final String BROADCAST_PERMISSION = "com.belnevex.hudongba.permission.BROADCAST";

    /**
     * Protected so that helper classes can extend this one and offer its members under other
     * names. Every member is static, so nothing needs an instance.
     */
    protected HudongbaUtils() {
    }

    // =============================== 字符串 ===============================

    /**
     * null 或长度为0
     */
    public static boolean isNullOrEmpty(String str) {
        // Whitespace counts as content here, so " " returns false, unlike isBlank.
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * null、空串或只有空白字符
     */
    public static boolean isBlank(String str) {
        // trim removes characters up to U+0020, so tabs and newlines count as blank. The
        // full-width space U+3000 does not count as blank.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * 去掉换行后是否为空白
     */
    public static boolean isBlankIgnoringNewlines(String str) {
        // The null check comes first because the replace calls would throw on null.
        return str == null || isBlank(str.replace("\r", "").replace("\n", ""));
    }

    public static boolean isEmail(String email) {
        return email != null && Pattern.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$", email.trim());
    }

    public static boolean isValidEmail(String email) {
        return isEmail(email);
    }

    /**
     * 11位的中国大陆手机号
     */
    public static boolean isPhoneNumber(String phone) {
        // Requires a leading 1 and then exactly ten digits, so forms such as "+86…" or numbers
        // with dashes fail.
        return phone != null && Pattern.matches("^1\\d{10}$", phone.trim());
    }

    public static boolean isUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * 空的、没有协议头或者是以 "/" 结尾的目录都不是可用的图片地址
     */
    public static boolean isInvalidPath(String path) {
        // A path passes only if it is an http(s) address or an existing local file and it does not
        // end in "/". For example "/sdcard/pic/" is invalid even when that folder exists.
        return isBlank(path) || path.endsWith("/") || !(isUrl(path) || new File(path).exists());
    }

    /**
     * 全角字符转半角字符
     */
    public static String toHalfWidth(String input) {
        // Null gives "" rather than null, so callers can keep chaining string calls.
        if (input == null) return "";
        char[] chars = input.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            // The ideographic space U+3000 becomes an ASCII space.
            if (chars[index] == '\u3000') {
                chars[index] = ' ';
            } else if (chars[index] > '\uFF00' && chars[index] < '\uFF5F') {
                chars[index] = (char) (chars[index] - 65248);
            }
        }
        return new String(chars);
    }

    /**
     * 用正则过滤掉不允许输入的字符
     */
    public static String filterSpecialText(String pattern, String text) {
        if (text == null) return "";
        // The pattern comes from the caller and every match is deleted. The remainder is trimmed,
        // so spaces left at the ends also go.
        return Pattern.compile(pattern).matcher(text).replaceAll("").trim();
    }

    /**
     * 1-99 的数字转成中文，例如 1 为"一"，12 为"十二"，20 为"二十"
     */
    public static String numberToChinese(int number) {
        String[] digits = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        if (number < 10) return digits[number];
        // 10 to 19 have no leading digit: 10 gives "十" and 15 gives "十五".
        if (number < 20) return "十" + (number % 10 == 0 ? "" : digits[number % 10]);
        // 20 to 99 put the tens digit before "十": 35 gives digits[3] + "十" + digits[5] = "三十五",
        // and 40 gives "四十".
        if (number < 100) return digits[number / 10] + "十" + (number % 10 == 0 ? "" : digits[number % 10]);
        // 100 and above fall back to Arabic digits, so 100 gives "100".
        return String.valueOf(number);
    }

    /**
     * 汉字转拼音，每个字的拼音用空格隔开，例如 "北京" 为 "bei jing"
     */
    private static String pinyinSyllables(String chinese) {
        if (chinese == null) return "";
        // The ICU chain runs in order. Han-Latin gives pinyin with tone marks and spaces between
        // syllables, Latin-ASCII strips the marks, and Lower makes it lower case. android.icu is
        // available from API 24.
        android.icu.text.Transliterator transliterator =
                android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        return transliterator.transliterate(chinese).trim();
    }

    /**
     * 全拼，例如 "北京" 为 "beijing"
     */
    public static String toPinyin(String chinese) {
        // Removes the spaces that separate syllables.
        return pinyinSyllables(chinese).replace(" ", "");
    }

    /**
     * 每个字拼音的首字母，例如 "北京" 为 "bj"
     */
    public static String toPinyinInitials(String chinese) {
        StringBuilder initials = new StringBuilder();
        // Splits on runs of whitespace. An empty input splits into one empty piece, which the
        // isEmpty guard skips, so the result is "".
        for (String syllable : pinyinSyllables(chinese).split("\\s+")) {
            if (!syllable.isEmpty()) initials.append(syllable.charAt(0));
        }
        return initials.toString();
    }

    // =============================== 36进制id ===============================

    public static String toBase36(long value) {
        // Uses the lower-case digits 0-9a-z. For example 12345 = 9·1296 + 18·36 + 33 gives "9ix",
        // and negative values keep a '-' sign.
        return Long.toString(value, 36);
    }

    /**
     * 十进制的数字id转成36进制，非数字返回空串
     */
    public static String encodeBase36(String decimalId) {
        if (isBlank(decimalId)) return "";
        try {
            // Numbers outside the long range also throw NumberFormatException and so give "".
            return toBase36(Long.parseLong(decimalId.trim()));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static String toId36(String decimalId) {
        return encodeBase36(decimalId);
    }

    public static String toShort36(String decimalId) {
        return encodeBase36(decimalId);
    }

    /**
     * 36进制的id转回十进制，空或非法时为0
     */
    public static long base36ToLong(String id36) {
        if (isBlank(id36)) return 0;
        try {
            // Radix 36 parsing accepts upper or lower case, so "9IX" and "9ix" both give 12345.
            return Long.parseLong(id36.trim(), 36);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long decodeId36(String id36) {
        return base36ToLong(id36);
    }

    /**
     * id 不是纯数字时按36进制转回十进制，已是十进制的原样返回
     */
    public static String formatId(String id) {
        if (isBlank(id)) return "";
        // All-digit strings return unchanged, so a base-36 id made only of digits is read as
        // decimal. Anything else is decoded, for example "9ix" gives "12345", and an id that
        // cannot be decoded becomes "0".
        if (id.matches("\\d+")) return id;
        return String.valueOf(base36ToLong(id));
    }

    // =============================== 尺寸 ===============================

    public static int dp2px(Context context, double dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, which is 28.
        return (int) (dp * density + 0.5f);
    }

    public static int dip2px(Context context, double dp) {
        return dp2px(context, dp);
    }

    public static int dp2pxFloat(Context context, float dp) {
        // Same rounding as dp2px, for a float input.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 设计稿上的dp值按页面缩放比例换算成像素
     */
    public static int dp2pxScaled(Context context, double dp, float scale) {
        // For example 50 dp at density 3 with scale 0.5 gives 75 + 0.5, which truncates to 75 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density * scale + 0.5f);
    }

    public static int px2dp(Context context, double px) {
        float density = context.getResources().getDisplayMetrics().density;
        // The reverse of dp2px with the same rounding: 100 px at density 3 gives 33.33 + 0.5,
        // which is 33.
        return (int) (px / density + 0.5f);
    }

    /**
     * 屏幕宽高（像素），[0]为宽，[1]为高
     */
    public static int[] getScreenSize() {
        // Reads the application context, so it needs no Context argument. The values come from
        // that context's display metrics.
        DisplayMetrics metrics = MainApplication.appContext.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform dimen by name. When the id is not found it falls back to 24 dp
        // converted to pixels.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : dp2px(context, 24);
    }

    /**
     * 按设计稿宽度等比设置控件的边距和宽高：设计稿上的宽高乘以缩放比例，边距为已换算好的像素
     */
    public static void setViewLayoutParams(int left, int top, int right, int bottom, View view, Context context,
                                           int designWidth, int designHeight, float scale) {
        // The existing params object is changed in place and then set again, so the new values
        // take effect.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view with no params yet gets MarginLayoutParams, so the margins below can still be
            // applied.
            params = new ViewGroup.MarginLayoutParams(0, 0);
        }
        // Design sizes are halved before the dp conversion. For example a design width of 750
        // becomes 375 dp, which is 750 px at density 2 and scale 1.
        params.width = dp2pxScaled(context, designWidth / 2.0, scale);
        params.height = dp2pxScaled(context, designHeight / 2.0, scale);
        // Margins are applied only when the params type supports them. Otherwise only the width
        // and height change.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
        }
        view.setLayoutParams(params);
    }

    /**
     * 横向内容的宽度是否超出了屏幕宽度（超出时两端显示渐变遮罩）
     */
    public static boolean isFitScreenWidth(View view) {
        // An UNSPECIFIED spec lets the view report the full width of its content, not limited by
        // its parent.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Returns true when the measured width is larger than the screen width from getScreenSize.
        return view.getMeasuredWidth() > getScreenSize()[0];
    }

    // =============================== 日期 ===============================

    private static SimpleDateFormat format(String pattern) {
        // A new formatter is made on each call, so no SimpleDateFormat, which is not thread-safe,
        // is shared between threads. Locale.CHINA fixes the month and weekday names.
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    public static Date parseDate(String date, String pattern) {
        if (isBlank(date)) return null;
        try {
            // parse reads from the start and ignores trailing text, so a value with seconds still
            // parses under a minutes pattern. It is also lenient, so out-of-range fields roll
            // over.
            return format(pattern).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * yyyy-MM-dd HH:mm
     */
    public static Date parseDateTime(String dateTime) {
        return parseDate(dateTime, "yyyy-MM-dd HH:mm");
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static Date parseDateTimeSeconds(String dateTime) {
        return parseDate(dateTime, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDate(Date date, String pattern) {
        if (date == null) return "";
        return format(pattern).format(date);
    }

    /**
     * yyyy-MM-dd 的日期换成另一种格式
     */
    public static String convertDate(String date, String pattern) {
        return formatDate(parseDate(date, "yyyy-MM-dd"), pattern);
    }

    public static String convertDateFormat(String date, String fromPattern, String toPattern) {
        return formatDate(parseDate(date, fromPattern), toPattern);
    }

    /**
     * 毫秒时间戳（字符串）按格式输出；已是该格式的日期原样输出，其他返回空串
     */
    public static String formatMillisToDate(String millis, String pattern) {
        if (isBlank(millis)) return "";
        try {
            // The string is first read as epoch milliseconds. A non-numeric value falls into the
            // catch branch, which parses it in the same pattern and formats it again.
            return format(pattern).format(new Date(Long.parseLong(millis.trim())));
        } catch (NumberFormatException e) {
            Date date = parseDate(millis.trim(), pattern);
            return date == null ? "" : format(pattern).format(date);
        }
    }

    /**
     * 按格式解析日期，返回毫秒时间戳的字符串，解析失败返回"0"
     */
    public static String parseDateToMillis(String date, String pattern) {
        Date parsed = parseDate(date, pattern);
        // Failure gives "0" rather than null, so callers can always read the result as a number.
        return parsed == null ? "0" : String.valueOf(parsed.getTime());
    }

    /**
     * yyyy-MM-dd HH:mm:ss 的时间换成另一种格式
     */
    public static String reformatDate(String dateTime, String pattern) {
        // The seconds format is tried first and then the compact eight-digit day form. When both
        // fail, formatDate receives null and returns "".
        Date date = parseDateTimeSeconds(dateTime);
        if (date == null) {
            // TabTourActivity hands a DayEntity's yyyyMMdd date
            date = parseDate(dateTime, "yyyyMMdd");
        }
        return formatDate(date, pattern);
    }

    /**
     * yyyy-MM-dd HH:mm 的时间换成另一种格式
     */
    public static String reformatFromMinute(String dateTime, String pattern) {
        return formatDate(parseDateTime(dateTime), pattern);
    }

    public static String formatNow(String pattern) {
        return format(pattern).format(new Date());
    }

    public static String formatNowWithPattern(String pattern) {
        return formatNow(pattern);
    }

    /**
     * 今天，yyyy/MM/dd
     */
    public static String nowDateSlash() {
        return formatNow("yyyy/MM/dd");
    }

    /**
     * 现在，yyyy-MM-dd HH:mm:ss
     */
    public static String nowDateTime() {
        return formatNow("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 明天，yyyy-MM-dd
     */
    public static String getNextDay() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries into the month and year, so the last day of a month moves to the
        // first of the next.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return formatDate(calendar.getTime(), "yyyy-MM-dd");
    }

    /**
     * second 晚于 first（同一格式）：every caller asks whether its second date comes after its
     * first (isAfterDate(chosen, now) refuses a past time, isAfterDate(start, end) accepts an end)
     */
    public static boolean isAfterDate(String first, String second, String pattern) {
        Date a = parseDate(first, pattern);
        Date b = parseDate(second, pattern);
        // Equal times and text that cannot be parsed both return false.
        return a != null && b != null && b.after(a);
    }

    /**
     * first 早于 second（同一格式）
     */
    public static boolean isBefore(String first, String second, String pattern) {
        Date a = parseDate(first, pattern);
        Date b = parseDate(second, pattern);
        return a != null && b != null && a.before(b);
    }

    public static boolean isSameTime(String first, String second, String pattern) {
        Date a = parseDate(first, pattern);
        Date b = parseDate(second, pattern);
        // Compares milliseconds, so two strings that differ only in text the pattern ignores count
        // as the same time.
        return a != null && b != null && a.getTime() == b.getTime();
    }

    /**
     * yyyy-MM-dd HH:mm 的时间是否晚于现在
     */
    public static boolean isAfterNow(String dateTime) {
        Date date = parseDateTime(dateTime);
        return date != null && date.after(new Date());
    }

    /**
     * yyyy-MM-dd 的日期（当天结束时）是否晚于现在
     */
    public static boolean isDateAfterNow(String date) {
        Date parsed = parseDate(date, "yyyy-MM-dd");
        // One day is added to the date's midnight, so a date counts as later than now until its
        // day ends. Today's date returns true until midnight.
        return parsed != null && parsed.getTime() + 24L * 60 * 60 * 1000 > System.currentTimeMillis();
    }

    /**
     * 比较两个 yyyy-MM-dd HH:mm:ss 的时间：first 早为-1，相同为0，晚为1
     */
    public static int compareDateTime(String first, String second) {
        Date a = parseDateTimeSeconds(first);
        Date b = parseDateTimeSeconds(second);
        // Text that cannot be parsed gives 0, the same as equal times.
        if (a == null || b == null) return 0;
        // signum turns any long difference into -1, 0 or 1 without the overflow a cast to int
        // could cause.
        return Long.signum(a.getTime() - b.getTime());
    }

    /**
     * 两个时间相差的天数（不足一天的舍去）
     */
    public static int daysBetween(Date start, Date end) {
        if (start == null || end == null) return 0;
        // Integer division truncates toward zero: 47 hours apart gives 1, and an end 47 hours
        // before the start gives -1.
        return (int) ((end.getTime() - start.getTime()) / (24L * 60 * 60 * 1000));
    }

    /**
     * 两个 yyyy-MM-dd HH:mm 时间的差：[天, 时, 分]
     */
    public static long[] getDateDiffParts(String start, String end) {
        Date a = parseDateTime(start);
        Date b = parseDateTime(end);
        if (a == null || b == null) return new long[]{0, 0, 0};
        // Works in whole minutes. For example 1565 minutes gives 1565/1440 = 1 day, 125/60 = 2
        // hours and 1565%60 = 5 minutes, so [1, 2, 5]. A negative span gives negative parts.
        long minutes = (b.getTime() - a.getTime()) / (60 * 1000);
        return new long[]{minutes / (24 * 60), minutes % (24 * 60) / 60, minutes % 60};
    }

    public static long[] getDateDiff(String start, String end) {
        return getDateDiffParts(start, end);
    }

    /**
     * 两个 yyyy-MM-dd HH:mm:ss 时间相差的毫秒数，例如服务器时间到订单截止时间
     */
    public static long getTimeDiffMillis(String start, String end) {
        Date a = parseDateTimeSeconds(start);
        Date b = parseDateTimeSeconds(end);
        if (a == null || b == null) return 0;
        return b.getTime() - a.getTime();
    }

    /**
     * 毫秒时长显示为 时:分:秒
     */
    public static String formatDuration(long millis) {
        // Negative durations show as 00:00:00. Hours do not wrap at 24, so 90000000 ms, which is
        // 90000 s, shows as 25:00:00.
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 活动起止时间：同一天时只写一次日期，例如 "05-01 09:00~12:00"
     */
    public static String formatPartyTimeRange(String start, String end) {
        Date a = parseDateTime(start);
        Date b = parseDateTime(end);
        // A start that cannot be parsed is shown as written, and a null start gives "".
        if (a == null) return start == null ? "" : start;
        if (b == null) return formatDate(a, "MM-dd HH:mm");
        // Matching yyyyMMdd strings means the same calendar day, so only then is the end's date
        // left out.
        if (formatDate(a, "yyyyMMdd").equals(formatDate(b, "yyyyMMdd"))) {
            return formatDate(a, "MM-dd HH:mm") + "~" + formatDate(b, "HH:mm");
        }
        return formatDate(a, "MM-dd HH:mm") + "~" + formatDate(b, "MM-dd HH:mm");
    }

    /**
     * 现在的时刻是否在 [startHour:startMinute, endHour:endMinute) 之间
     */
    public static boolean isInTimeRange(int startHour, int startMinute, int endHour, int endMinute) {
        Calendar now = Calendar.getInstance();
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // The end is exclusive, and both bounds are minutes since midnight of today. A range whose
        // end is earlier than its start matches no time.
        return minutes >= startHour * 60 + startMinute && minutes < endHour * 60 + endMinute;
    }

    // =============================== 数字和价格 ===============================

    /**
     * 精确减法，结果去掉末尾的0，例如 19.9 - 3 为 "16.9"
     */
    public static String subtract(Double value, double minus) {
        // A null value gives "0".
        if (value == null) return "0";
        // Double.toString goes through decimal text, so 19.9 stays exactly 19.9.
        // stripTrailingZeros plus toPlainString prints 20 - 10 as "10" rather than "10.0" or
        // "1E+1".
        return new BigDecimal(Double.toString(value)).subtract(new BigDecimal(Double.toString(minus)))
                .stripTrailingZeros().toPlainString();
    }

    private static List<Double> readPrices(String payItems) {
        List<Double> prices = new ArrayList<>();
        if (isBlank(payItems)) return prices;
        try {
            com.alibaba.fastjson.JSONArray array = JSON.parseArray(payItems);
            for (int index = 0; index < array.size(); index++) {
                com.alibaba.fastjson.JSONObject item = array.getJSONObject(index);
                // "price" is read first and "item_price" is the fallback. Items with a blank price
                // are skipped.
                String price = item.getString("price");
                if (price == null) price = item.getString("item_price");
                if (isNotBlank(price)) {
                    prices.add(Double.valueOf(price));
                }
            }
        } catch (Exception e) {
            // Bad JSON or a non-numeric price stops the loop. The prices read before the error are
            // still returned.
            LogUtils.log(TAG, "readPrices " + e);
        }
        return prices;
    }

    private static String plain(double value) {
        // Prints the shortest decimal form: 15.0 gives "15" and 9.90 gives "9.9".
        return new BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString();
    }

    /**
     * 报名费用项（json数组）的价格区间，例如 "10~20"；全部免费为"免费"，没有费用项为空串
     */
    public static String getPriceRange(String payItems) {
        List<Double> prices = readPrices(payItems);
        if (prices.isEmpty()) return "";
        double min = Collections.min(prices);
        double max = Collections.max(prices);
        // Only max is checked: [0, 0] gives "免费", [0, 20] gives "0~20" and [15, 15] gives "15".
        if (max <= 0) return "免费";
        return min == max ? plain(min) : plain(min) + "~" + plain(max);
    }

    /**
     * 带人民币符号的价格区间，例如 "￥10~20"；全部免费为"￥0"（调用方把区间各段当数字读）
     */
    public static String formatPrice(String payItems) {
        String range = getPriceRange(payItems);
        // An empty range stays empty, with no currency sign.
        if (isEmpty(range)) return range;
        // "10~20" becomes "￥10~20" and "免费" becomes "￥0".
        return "￥" + ("免费".equals(range) ? "0" : range);
    }

    /**
     * 会员版本号（1 5 6 7 12…）转成会员等级：空、0或1（免费版）为0，其余为版本号本身
     */
    public static int getVipLevel(String vipType) {
        if (isBlank(vipType)) return 0;
        try {
            int code = Integer.parseInt(vipType.trim());
            // "1" gives 0 and "7" gives 7. Text that is not a number also gives 0.
            return code <= 1 ? 0 : code;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // =============================== 点击 ===============================

    private static long lastClickTime;
    /**
     * Each check has its own timestamp, so a call to one never affects the others.
     */
    private static long lastVeryFastClickTime;
    private static long lastRepeatClickTime;

    /**
     * 500毫秒内的第二次点击算快速点击
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // The first call compares against 0 and is never fast. Every call updates the time, so
        // taps every 400 ms all count as fast after the first one.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /**
     * 1秒内的第二次点击
     */
    public static synchronized boolean isVeryFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastVeryFastClickTime < 1000;
        lastVeryFastClickTime = now;
        return fast;
    }

    /**
     * interval 毫秒内的重复点击（重复的那次不更新时间）
     */
    public static synchronized boolean isRepeatClick(long interval) {
        long now = System.currentTimeMillis();
        // A rejected click keeps the old time, so the window counts from the last accepted click.
        // With interval 1000, clicks at 0, 600 and 1100 ms give false, true, false.
        if (now - lastRepeatClickTime < interval) return true;
        lastRepeatClickTime = now;
        return false;
    }

    // =============================== 登录 ===============================

    public static boolean isLoggedIn() {
        // Both the login flag and a non-blank user id are required.
        return AppConfig.isUserLogin() && isNotBlank(AppConfig.getUserId());
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * 已登录返回true；未登录时打开登录页（LoginByWechatActivity，程序各处的登录入口）。root 作为
     * fromWhere 带给登录页，登录成功的广播原样带回（TabMainActivity、TabMeActivity 按 "TabMainPush#"、
     * "TabMePush#"、"showLiveRoomData|" 继续登录前的操作）
     */
    public static boolean checkLoginOrGo(Context context, String root) {
        if (isLoggedIn()) return true;
        Intent intent = new Intent(context, LoginByWechatActivity.class);
        intent.putExtra("fromWhere", root);
        // A context that is not an Activity must add NEW_TASK for startActivity to succeed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    /**
     * 登录信息失效后回到引导页，清掉之前的页面
     */
    public static void showLaunchGuide(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        // CLEAR_TASK together with NEW_TASK removes the task's earlier pages, so Back does not
        // return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 启动保持登录状态的后台服务，带上当前的登录信息；startTime 原样交给服务（"startTime"，默认0）
     */
    public static void startHuDongBaService(Context context, long startTime) {
        // Uses the application context, so the service start is not tied to the calling page.
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(appContext, HuDongBaService.class);
        intent.putExtra("uid", AppConfig.getUserId());
        intent.putExtra("secret", AppConfig.getPrivateSecret());
        intent.putExtra("isLogin", isLoggedIn());
        intent.putExtra("startTime", startTime);
        appContext.startService(intent);
    }

    /**
     * 应用回到前台：已登录时重新启动后台服务
     */
    public static void onAppActivated(Context context, long startTime) {
        if (isLoggedIn()) {
            startHuDongBaService(context, startTime);
        }
    }

    // =============================== 应用和设备 ===============================

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 比较两个版本名，逐段按数字比较（"8.10.0" 新于 "8.4.5"），前者较新时大于0
     */
    public static int compareVersionNames(String a, String b) {
        // Example: "8.10.0" against "8.4.5" compares "8" with "8", then "10" with "4", and the
        // longer digit string wins, so the result is positive.
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Non-digits are dropped and leading zeros stripped, so "07" equals "7". A missing
            // segment is "", so "1.0" equals "1" because "0" also strips to "".
            String p = i < x.length ? x[i].replaceAll("\\D", "").replaceFirst("^0+", "") : "";
            String q = i < y.length ? y[i].replaceAll("\\D", "").replaceFirst("^0+", "") : "";
            // Equal-length digit strings compare like numbers. The result is a length or character
            // difference, not just -1, 0 or 1.
            int c = p.length() != q.length() ? p.length() - q.length() : p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * 渠道名，取清单里 UMENG_CHANNEL 的 meta-data，没有时为空串
     */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("UMENG_CHANNEL");
                if (channel != null) return channel.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.log(TAG, "getChannelName " + e);
        }
        return "";
    }

    /**
     * 海外的 google 渠道不带 QQ，其余渠道可以用 QQ 登录和分享
     */
    public static boolean checkGoogleClient() {
        // Any channel other than "google", including an empty one, returns true.
        return !"google".equals(getChannelName(MainApplication.appContext));
    }

    /**
     * 服务器的网页地址
     */
    public static String getApiHost() {
        // A null host gives "" rather than null.
        return ApiConfig.wwwRealm == null ? "" : ApiConfig.wwwRealm;
    }

    /**
     * 设备标识：ANDROID_ID
     */
    public static String getDeviceId(Context context) {
        // ANDROID_ID comes from the system settings provider. A null value gives "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 设备标识加型号，用于行为记录
     */
    public static String getDeviceMacInfo(Context context) {
        // The id and the model are joined with "|".
        return getDeviceId(context) + "|" + Build.MODEL;
    }

    public static List<String> getInstalledPackageNames(Context context) {
        List<String> names = new ArrayList<>();
        // Flag 0 asks for basic package info only. From API 30 the list holds only packages
        // visible to this app.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return false;
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The process name must equal the package name exactly, so a ":suffix" process does
            // not match. It must also be at foreground importance.
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAppInForeground(Context context) {
        return isAppOnForeground(context);
    }

    public static boolean areNotificationsEnabled2(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing manager, or an API below 24 where areNotificationsEnabled does not exist, is
        // treated as enabled.
        return manager == null || Build.VERSION.SDK_INT < 24 || manager.areNotificationsEnabled();
    }

    public static void openNotificationSettings(Context context) {
        // ACTION_APP_NOTIFICATION_SETTINGS opens this app's notification page. The package name is
        // given in the standard extra and in the plain "app_package" key, together with the uid.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // =============================== 网络 ===============================

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service gives null, which the callers treat as no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable(MainApplication.appContext);
    }

    /**
     * 当前网络："WIFI"、"MOBILE"，没有网络为"NONE"
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) return "NONE";
        // Every connected type other than Wi-Fi, such as Ethernet, is reported as "MOBILE".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    public static String getNetState(Context context) {
        return getNetworkType(context);
    }

    // =============================== 权限 ===============================

    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first permission that is not granted. An empty list returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasActivityPermissions(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    public static boolean hasActivityPermission(Context context, String permission) {
        return hasPermissions(context, permission);
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 用户拒绝过时先用对话框说明原因，确定后再申请
     */
    public static void requestPermissionsWithRationale(final Activity activity, String rationale, final int requestCode,
                                                       final String... permissions) {
        boolean explain = false;
        for (String permission : permissions) {
            // ORed over all permissions, so the dialog shows if any one needs a rationale. The
            // request still covers them all.
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        if (explain) {
            new AlertDialog.Builder(activity).setMessage(rationale)
                    .setPositiveButton("确定", (dialog, which) -> requestPermissions(activity, requestCode, permissions))
                    .setNegativeButton("取消", null).show();
        } else {
            // Without a rationale the request goes straight to the system prompt.
            requestPermissions(activity, requestCode, permissions);
        }
    }

    /**
     * 在说明对话框里申请权限，对话框由调用方传入并复用
     */
    public static void requestPermissionsWithDialog(AlertDialog dialog, final Activity activity, String message,
                                                    final int requestCode, final String... permissions) {
        // Returns without showing anything when every permission is already granted.
        if (hasPermissions(activity, permissions)) return;
        if (dialog == null) {
            requestPermissionsWithRationale(activity, message, requestCode, permissions);
            return;
        }
        // The caller's dialog is reused, so its message and positive button are replaced on each
        // call. Its other buttons are left as they were.
        dialog.setMessage(message);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定",
                (d, which) -> requestPermissions(activity, requestCode, permissions));
        dialog.show();
    }

    // =============================== Toast和剪贴板 ===============================

    private static Toast toast;

    public static void showToast(Context context, String message, int duration) {
        // Nothing shows for a null context or an empty message.
        if (context == null || isEmpty(message)) return;
        // One static Toast is kept, so a new message cancels the one on screen rather than
        // queueing behind it.
        if (toast != null) {
            toast.cancel();
        }
        // The application context keeps the Toast from holding on to the calling page.
        toast = Toast.makeText(context.getApplicationContext(), message, duration);
        toast.show();
    }

    public static void showToastByResId(Context context, int resId, int duration) {
        showToast(context, context.getString(resId), duration);
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            // Set to null so a later showToast does not cancel a Toast that has already gone.
            toast = null;
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // Null is copied as "", under the clip label "text".
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    /**
     * 复制后提示，提示为空时不提示
     */
    public static void copyToClipboardWithToast(Context context, CharSequence text, String toastText) {
        // The CharSequence is turned into a String. Null copies as "".
        copyToClipboard(context, text == null ? "" : text.toString());
        if (isNotBlank(toastText)) {
            showToast(context, toastText, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 随机复制一个客服微信号，并提示
     */
    public static void copyRandomWechat(Context context, String toastText,
                                        List<WechatServiceEntity.QrCodeListBean> qrCodes) {
        if (qrCodes == null || qrCodes.isEmpty()) return;
        // nextInt(size) picks each index from 0 to size-1 with equal chance. A new Random is made
        // on each call.
        String wechat = qrCodes.get(new Random().nextInt(qrCodes.size())).getQrCode();
        copyToClipboardWithToast(context, wechat, toastText);
    }

    // =============================== JSON和日志 ===============================

    public static String toJson(Object object) {
        // Null gives the four-letter text "null", which is the JSON literal, so nulls can be
        // compared like other values.
        return object == null ? "null" : JSON.toJSONString(object);
    }

    /**
     * 接口错误写进日志的形式：错误码 + 描述
     */
    public static String toLogString(ResultErrorEntity error) {
        if (error == null) return "null";
        // Only the code and the description appear, as "errorCode=..., errorDescribe=...".
        return "errorCode=" + error.errorCode + ", errorDescribe=" + error.errorDescribe;
    }

    public static String errorToString(ResultErrorEntity error) {
        return toLogString(error);
    }

    // =============================== URL ===============================

    public static String urlEncode(String text) {
        if (text == null) return "";
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is required on every Java platform, so this fallback is not expected to run.
            return text;
        }
    }

    public static String urlDecode(String text) {
        if (text == null) return "";
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * 解码失败（例如单独的 %）时原样返回
     */
    public static String urlDecodeSafe(String text) {
        try {
            // URLDecoder throws the unchecked IllegalArgumentException for broken escapes such as
            // "%" or "%zz". Catching it here returns the input. Null still gives "" by way of
            // urlDecode.
            return urlDecode(text);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    // =============================== 文件 ===============================

    /**
     * 读 assets 里的文本文件，读不到时为空串
     */
    public static String readAssetFile(String fileName) {
        StringBuilder builder = new StringBuilder();
        try (InputStream in = MainApplication.appContext.getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops the line breaks, so a file holding "a\nb" gives "ab". On an
                // IOException the text read so far is returned.
                builder.append(line);
            }
        } catch (IOException e) {
            LogUtils.log(TAG, "readAssetFile " + fileName + ": " + e);
        }
        return builder.toString();
    }

    public static String readAssetText(String fileName) {
        return readAssetFile(fileName);
    }

    /**
     * 删除目录里的文件（目录本身保留）
     */
    public static void deleteFile(File dir) {
        // listFiles returns null when dir is not a folder or cannot be read, so nothing is
        // deleted.
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolders go to deleteRecursively, which empties them through this method and
                // then removes them. The two methods recurse into each other.
                deleteRecursively(file);
            } else {
                file.delete();
            }
        }
    }

    /**
     * 删除文件或整个目录
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            deleteFile(file);
        }
        // Runs for plain files and emptied folders alike. The result of delete is not checked.
        file.delete();
    }

    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 缩小到宽不超过1080像素
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        int maxWidth = 1080;
        if (bitmap == null || bitmap.getWidth() <= maxWidth) return bitmap;
        // The aspect ratio is kept: 2160×3840 becomes 1080 × (3840·1080/2160) = 1080×1920. The
        // multiplication comes before the division so the integer result stays exact.
        int height = bitmap.getHeight() * maxWidth / bitmap.getWidth();
        return Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
    }

    /**
     * 保存到相册，返回图片地址，失败返回null
     */
    public static String saveBitmapToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) return null;
        // Files go into the "download" folder under AppConfig.appRootDir and are named by the
        // current milliseconds.
        File dir = new File(AppConfig.appRootDir, "download");
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, "hdb_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A false return from compress is turned into an IOException, so every failure takes
            // the single catch path and returns null.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("compress failed");
            }
        } catch (IOException e) {
            LogUtils.log(TAG, "saveBitmapToGallery " + e);
            return null;
        }
        // The scan runs after try-with-resources has closed the stream, so the media scanner sees
        // the complete file.
        FileUtils2.scanMediaFile(context, file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /**
     * 打开相册选择文件，requestCode 回到调用的页面
     */
    public static void openFileChooser(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // createChooser always shows the picker titled "选择文件", even when only one app can handle
        // the request.
        activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), requestCode);
    }

    /**
     * 同 openFileChooser，手机上没有能选择文件的应用时抛出异常
     */
    public static void openFileChooserOrThrow(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Checking resolveActivity first turns the case of no handler into an
        // IllegalStateException rather than an ActivityNotFoundException from the start call.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            throw new IllegalStateException("no activity can pick an image");
        }
        activity.startActivityForResult(intent, requestCode);
    }

    // =============================== 页面跳转 ===============================

    private static void start(Context context, Intent intent) {
        // A context that is not an Activity needs NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开网页详情页，from 标记来源（例如 "successzqb" 为会员支付，"manage" 为管理页）
     */
    public static void openWebDetails(Context context, String url, String from) {
        Intent intent = new Intent(context, WebDetailsActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("from", from);
        start(context, intent);
    }

    public static void openWebDetailsForResult(Activity activity, String url, String from, int requestCode) {
        Intent intent = new Intent(activity, WebDetailsActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("from", from);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openWebPage(Context context, String url, String from) {
        openWebDetails(context, url, from);
    }

    /**
     * 链接上拼一个参数后打开，例如 ("sales", 销售码)
     */
    public static void openUrlWithParams(Context context, String url, String key, String value, String from) {
        if (isBlank(url)) return;
        // Uses "&" when the address already has a query: "page?a=1" with ("sales", "abc") gives
        // "page?a=1&sales=abc". The value is appended as it is.
        String target = url + (url.contains("?") ? "&" : "?") + key + "=" + value;
        openWebDetails(context, target, from);
    }

    public static void openUrl(Context context, String url, String from) {
        openWebDetails(context, url, from);
    }

    /**
     * 协议和隐私政策页
     */
    public static void openPrivacyPolicy(Context context, String url, String from) {
        Intent intent = new Intent(context, WebPrivacyPolicyActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("from", from);
        start(context, intent);
    }

    /**
     * 营销网页（H5编辑页）
     */
    public static void openWebView(Context context, String url, String from, String title, String dataId) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("from", from);
        intent.putExtra("title", title);
        intent.putExtra("dataId", dataId);
        start(context, intent);
    }

    public static void openWebViewSimple(Context context, String url, String from) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("from", from);
        start(context, intent);
    }

    public static void openWebViewWithTitle(Context context, String url, String from, String title, String dataId,
                                            String scene) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("from", from);
        intent.putExtra("title", title);
        intent.putExtra("dataId", dataId);
        intent.putExtra("scene", scene);
        start(context, intent);
    }

    /**
     * 推广活动页
     */
    public static void openPromotionWebView(Context context, String url, String from, String title,
                                            String promotionId36, String promotionUrl, String states) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("from", from);
        intent.putExtra("title", title);
        intent.putExtra("promotionId36", promotionId36);
        intent.putExtra("promotionUrl", promotionUrl);
        intent.putExtra("states", states);
        start(context, intent);
    }

    public static void openPromotionWebViewWithStates(Context context, String url, String from, String title,
                                                      String promotionId36, String promotionUrl, String editUrl,
                                                      String states) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("from", from);
        intent.putExtra("title", title);
        intent.putExtra("promotionId36", promotionId36);
        intent.putExtra("promotionUrl", promotionUrl);
        intent.putExtra("editUrl", editUrl);
        intent.putExtra("states", states);
        start(context, intent);
    }

    /**
     * 潜在客户和分享的人，tab 为 "1" 时打开分享的人
     */
    public static void openPotentialCustomers(Context context, String partyTitle, String dataId36, String dataType,
                                              String tab, String partyPoster, String partyStartDate) {
        Intent intent = new Intent(context, PotentialCustomersAndShareActivity.class);
        intent.putExtra("partyTitle", partyTitle);
        intent.putExtra("dataId36", dataId36);
        intent.putExtra("dataType", dataType);
        intent.putExtra("tab", tab);
        intent.putExtra("partyPoster", partyPoster);
        intent.putExtra("partyStartDate", partyStartDate);
        start(context, intent);
    }

    /**
     * "keyword#关键词" 打开搜索结果，"search_category#..." 打开分类活动列表
     */
    public static void openSearch(Context context, String value) {
        if (isBlank(value)) return;
        // A limit of -1 keeps empty trailing parts. Parts that are missing become "".
        String[] parts = value.split("#", -1);
        Intent intent;
        // "search_category#Food#12" opens the category list with the name "Food" and id "12".
        // Every other value, such as "keyword#tea", opens the search results with the word "tea".
        if (value.startsWith("search_category")) {
            intent = new Intent(context, HomeAllPartyNewActivity.class);
            intent.putExtra("category_name", parts.length > 1 ? parts[1] : "");
            intent.putExtra("category_id", parts.length > 2 ? parts[2] : "");
        } else {
            intent = new Intent(context, SearchPartyResultActivity.class);
            intent.putExtra("searchWord", parts.length > 1 ? parts[1] : "");
        }
        start(context, intent);
    }

    public static void routeAppScheme(Context context, String value) {
        openSearch(context, value);
    }

    /**
     * 通知首页切到名字为 tabName 的频道
     */
    public static void openTabByName(List<TabListEntity> tabs, String tabName, Context context) {
        if (tabs == null) return;
        for (int index = 0; index < tabs.size(); index++) {
            // Only the first tab with a matching name is used. The broadcast carries that tab's id
            // and its index in the list.
            if (tabs.get(index).tabName.equals(tabName)) {
                context.sendBroadcast(new Intent("tabhome_switch").putExtra("value", tabs.get(index).tabId)
                        .putExtra("position", index));
                return;
            }
        }
    }

    // =============================== 控件 ===============================

    /**
     * 输入框限制为30个字
     */
    public static void setupInputLimit(Context context, EditText editText) {
        // Replaces any filters already on the field. The 30-character limit counts chars.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 稍后（200毫秒，等输入框拿到焦点）切换软键盘
     */
    public static void scheduleDelayedTask(Context context) {
        // Posted to the main looper, so the task runs on the UI thread whichever thread calls
        // this.
        new Handler(Looper.getMainLooper()).postDelayed(new KeyboardToggleTask(context), 200);
    }

    /**
     * 手续费规则说明（系统配置里的 poundageRulePrompt），有说明链接时点按钮打开链接
     */
    public static void showPoundagePrompt(final Context context) {
        // The prompt text and its link are read from two different stores under their own keys.
        String prompt = SharedPrefsUtils.getString(context, "acache.poundageruleprompt", "");
        final String url = CacheUtil.getString(context, "acache.poundageruleprompturl", "");
        // A blank link passes a null listener, so the button only closes the dialog.
        DialogUtils.showNoTitleOneButtonDialog(context, prompt, "我知道了", android.view.Gravity.LEFT,
                isBlank(url) ? null : (View.OnClickListener) v -> openWebDetails(context, url, ""));
    }

    /**
     * 列表（和对应的轮播）可以拖动排序
     */
    public static void attachDragHelper(RecyclerView recyclerView, List<?> items, RecyclerView.Adapter<?> adapter,
                                        PagerAdapter pagerAdapter) {
        // The callback gets the list and both adapters, so one drag can update the list and the
        // pager that goes with it.
        new ItemTouchHelper(new ItemDragSwipeCallback(items, adapter, pagerAdapter)).attachToRecyclerView(recyclerView);
    }

    /**
     * 直播标签：文字前加直播图标
     */
    public static void setLiveTag(TextView textView) {
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), com.belnevex.hudongba.R.drawable.icon_publish_live);
        if (drawable != null) {
            // setCompoundDrawables uses the drawable's bounds as they are, so they must be set
            // first or the icon takes no space.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setCompoundDrawablePadding(dp2px(textView.getContext(), 4));
    }

    /**
     * text 中 [start, end) 的文字设成 colorRes 的颜色
     */
    public static void setTextColorSpan(TextView textView, String text, int colorRes, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        // start and end must fall within text, or setSpan throws.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), colorRes)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    public static void setSpanColor(TextView textView, String text, int colorRes, int start, int end) {
        setTextColorSpan(textView, text, colorRes, start, end);
    }

    public static void setSpanColorText(TextView textView, String text, int colorRes, int start, int end) {
        setTextColorSpan(textView, text, colorRes, start, end);
    }

    /**
     * text 中 [start, end) 的文字设成 sizeDp 大小
     */
    public static void setTextSizeSpan(TextView textView, String text, int sizeDp, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        // the range is kept inside the text (a caller's words may be shorter than its offsets)
        spannable.setSpan(new AbsoluteSizeSpan(sizeDp, true), Math.min(start, text.length()),
                Math.min(end, text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /**
     * 在 text 后面接上可点击的 linkText（蓝色，无下划线）
     */
    public static void setClickableSpan(Context context, TextView textView, String text, String linkText,
                                        final View.OnClickListener listener) {
        // some callers' text already ends with the link words, the others' doesn't
        String content = text.endsWith(linkText) ? text : text + linkText;
        SpannableString spannable = new SpannableString(content);
        final int color = ContextCompat.getColor(context, com.belnevex.hudongba.R.color.color_0099e9);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A null listener leaves the link coloured but with no action when tapped.
                if (listener != null) listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, content.length() - linkText.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        // ClickableSpan receives taps only with LinkMovementMethod set. The transparent highlight
        // removes the coloured background shown while the link is pressed.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    public static void setClickableText(Context context, TextView textView, String text, String linkText,
                                        View.OnClickListener listener) {
        setClickableSpan(context, textView, text, linkText, listener);
    }

    /**
     * 文字后面接一个图标
     */
    public static void setTextWithEndIcon(Context context, TextView textView, String text, int drawableRes) {
        setTextWithEndIconSpaced(context, textView, text, drawableRes, 0, 0);
    }

    /**
     * 文字后面接一个 widthDp x heightDp 的图标（为0时用图标本身的大小）
     */
    public static void setTextWithEndIconSpaced(Context context, TextView textView, String text, int drawableRes,
                                                int heightDp, int widthDp) {
        // The two spaces hold a gap and the icon. For "Hi" the text becomes "Hi  ", and the icon
        // replaces the character at index 3.
        SpannableString spannable = new SpannableString(text + "  ");
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            // A size of 0 or below uses the drawable's own size. For example widthDp 16 at density
            // 3 gives 48 px.
            int width = widthDp > 0 ? dp2px(context, widthDp) : drawable.getIntrinsicWidth();
            int height = heightDp > 0 ? dp2px(context, heightDp) : drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, width, height);
            spannable.setSpan(new CenteredImageSpan(drawable), text.length() + 1, text.length() + 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }

    /**
     * 标题前显示图标列表：每个图标占两个字符（图标和间隔），图标一个个加载完后替换
     */
    public static void setIconText(Context context, TextView textView, List<IconListEntity> icons, String title) {
        if (icons == null || icons.isEmpty()) {
            textView.setText(title);
            return;
        }
        StringBuilder placeholders = new StringBuilder();
        for (int index = 0; index < icons.size(); index++) {
            // Two spaces per icon go before the title: two icons and "Tea" give "    Tea".
            placeholders.append("  ");
        }
        // A null title leaves only the placeholders.
        SpannableString spannable = new SpannableString(placeholders + (title == null ? "" : title));
        // Starts the chain at index 0. This method sets no text itself, so the view shows the
        // result only once the chain reaches the end.
        loadIconSpansPlain(context, textView, spannable, icons, 0, title);
    }

    /**
     * 同 setIconText，标题后再加一个图标
     */
    public static void setIconTextWithSuffix(Context context, TextView textView, List<IconListEntity> icons,
                                             String title, int suffixDrawableRes) {
        if (icons == null || icons.isEmpty()) {
            setTextWithEndIcon(context, textView, title, suffixDrawableRes);
            return;
        }
        StringBuilder placeholders = new StringBuilder();
        for (int index = 0; index < icons.size(); index++) {
            placeholders.append("  ");
        }
        String text = placeholders + (title == null ? "" : title);
        // The suffix icon is placed over the second of the two spaces after the title, before any
        // list icon loads.
        SpannableString spannable = new SpannableString(text + "  ");
        Drawable drawable = ContextCompat.getDrawable(context, suffixDrawableRes);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            spannable.setSpan(new CenteredImageSpan(drawable), text.length() + 1, text.length() + 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        loadIconSpansPlain(context, textView, spannable, icons, 0, title);
    }

    /**
     * 图标行的下一步：index 越界时显示结果，否则加载第 index 个图标（CenteredImageSpan）
     */
    public static void loadIconSpansPlain(Context context, TextView textView, SpannableString spannable, List items,
                                          int index, String text) {
        // Past the end of the list the finished spannable is shown. Items must be IconListEntity
        // objects because of the cast below.
        if (index >= items.size()) {
            textView.setText(spannable);
            return;
        }
        IconListEntity entity = (IconListEntity) items.get(index);
        // Glide.with(context) ties the load to that context. The target is given the spannable,
        // index and list so it can go on with the next step.
        com.bumptech.glide.Glide.with(context).load(entity.iconUrl).asBitmap().into(
                new CustomIconSpanTarget(context, textView, entity, spannable, index, items, text));
    }

    /**
     * 同 loadIconSpansPlain，图标按基线对齐，maxHeight 交给下一步
     */
    public static void loadIconSpans(Context context, TextView textView, SpannableString spannable, List items,
                                     int index, String text, int maxHeight) {
        if (index >= items.size()) {
            textView.setText(spannable);
            return;
        }
        IconListEntity entity = (IconListEntity) items.get(index);
        // Same as loadIconSpansPlain, except that maxHeight travels on to IconSpanTarget.
        com.bumptech.glide.Glide.with(context).load(entity.iconUrl).asBitmap().into(
                new IconSpanTarget(context, textView, entity, spannable, index, items, text, maxHeight));
    }

    /**
     * 文字后面的图片：每张占两个字符（间隔和图片），加载完一张再加载下一张
     */
    public static void loadTextImages(Context context, TextView textView, SpannableString spannable, List items,
                                      int index, String plainText) {
        if (index >= items.size()) {
            textView.setText(spannable);
            return;
        }
        // Items here must be String addresses.
        com.bumptech.glide.Glide.with(context).load((String) items.get(index)).asBitmap().into(
                new TextImageSpanTarget(context, textView, spannable, plainText, index, items));
    }

    /**
     * 文字后面接图片列表（图片地址），maxCount 为最多显示几张
     */
    public static void setTextWithIcons(Context context, TextView textView, String text, List<String> imageUrls,
                                        int maxCount) {
        String plainText = text == null ? "" : text;
        if (imageUrls == null || imageUrls.isEmpty()) {
            textView.setText(plainText);
            return;
        }
        // At most maxCount addresses are used: five addresses with maxCount 3 give "text" followed
        // by six spaces.
        List<String> shown = imageUrls.subList(0, Math.min(maxCount, imageUrls.size()));
        StringBuilder placeholders = new StringBuilder(plainText);
        for (int index = 0; index < shown.size(); index++) {
            placeholders.append("  ");
        }
        // subList is only a view of the caller's list, so it is copied first. The plain text goes
        // along separately from the padded spannable.
        loadTextImages(context, textView, new SpannableString(placeholders.toString()), new ArrayList<>(shown), 0,
                plainText);
    }

    // =============================== 换肤 ===============================

    /**
     * 821皮肤：配置的样式为 custom_821 且导航背景图已下载时，读出背景放到 AppConfig.splashDrawable
     */
    public static boolean loadNavBackgrounds() {
        // Falls back to "system" when the style is not set.
        String style = CacheUtil.getString(MainApplication.appContext, "main_image_style", "system");
        File background = new File(AppConfig.appIconDir, "home_nav_bg.png");
        // Both the style and an existing file are required. Otherwise it returns false and leaves
        // splashDrawable unchanged.
        if (!"custom_821".equals(style) || !background.isFile()) return false;
        Bitmap bitmap = BitmapFactory.decodeFile(background.getPath());
        // decodeFile returns null for a file it cannot read or decode.
        if (bitmap == null) return false;
        AppConfig.splashDrawable = new BitmapDrawable(MainApplication.appContext.getResources(), bitmap);
        return true;
    }

    public static boolean isCustomSkin() {
        // Each call decodes the background again and replaces AppConfig.splashDrawable.
        return loadNavBackgrounds();
    }

    // =============================== 缓存 ===============================

    /**
     * 红包数据的缓存（CacheUtil.redDataCacheKey），没有时为空串
     */
    public static String getCachedRedEnvelopeData() {
        return CacheUtil.getString(MainApplication.appContext, CacheUtil.redDataCacheKey, "");
    }

    /**
     * 后台下载发布页的背景和场景图片，存到 cacheManager
     */
    public static void uploadImages(CacheManager cacheManager, List<String> backgrounds, List<?> scenes) {
        // Null lists are replaced by empty ones, so the task never receives null.
        new PreloadImagesTask(backgrounds == null ? new ArrayList<String>() : backgrounds, cacheManager,
                scenes == null ? new ArrayList<Object>() : scenes).execute();
    }

    public static void updateReleaseCache(CacheManager cacheManager, List<String> backgrounds, List<?> scenes) {
        uploadImages(cacheManager, backgrounds, scenes);
    }

    // =============================== 浏览记录 ===============================

    private static final Map<String, List<String>> infoViewCache = new HashMap<>();

    /**
     * 记一条曝光（浏览）记录，按 key 分组，之后由 ViewRecordRequest 一起上传
     */
    public static void recordStatistic(String key, String viewSource, String pageTitle, String pageType,
                                       String infoId, String position) {
        // org.json's put removes a key set to null, so null arguments are left out of the record.
        org.json.JSONObject record = new org.json.JSONObject();
        try {
            record.put("viewSource", viewSource);
            record.put("pageTitle", pageTitle);
            record.put("pageType", pageType);
            record.put("infoId", infoId);
            record.put("position", position);
        } catch (org.json.JSONException e) {
            // On a JSONException the record is dropped and nothing is stored.
            return;
        }
        // The map is locked for every read and write, so records can come from any thread. Each
        // key collects JSON strings in the order they arrive.
        synchronized (infoViewCache) {
            List<String> records = infoViewCache.get(key);
            if (records == null) {
                records = new ArrayList<>();
                infoViewCache.put(key, records);
            }
            records.add(record.toString());
        }
    }

    public static List<String> getInfoViewCache(String key) {
        synchronized (infoViewCache) {
            List<String> records = infoViewCache.get(key);
            // A copy is returned, so a caller's changes never reach the cache. An unknown key
            // gives a new empty list.
            return records == null ? new ArrayList<String>() : new ArrayList<>(records);
        }
    }

    public static void removeInfoViewCache(String key) {
        synchronized (infoViewCache) {
            infoViewCache.remove(key);
        }
    }

    public static void clearInfoViewCache() {
        synchronized (infoViewCache) {
            infoViewCache.clear();
        }
    }

    /**
     * 会员弹窗：应用配置 "app_dictionaries_json_new" 的 memberPop 第 index 项的档位（type "2" 两档并列，
     * 其他显示最后一档），【立即开通】带 salesCode 打开会员支付页，页面标题 title；choseNumText 不为空时
     * 显示选择数量入口。配置里没有这一项时不弹。
     */
    public static Dialog showMemberPopup(Context context, String index, String choseNumText, String type,
                                         String title, String salesCode) {
        MemberPopEntity entity;
        try {
            // Gson returns null for null or empty input, and that case is caught by the entity
            // check below.
            entity = new Gson().fromJson(CopywriterConfig.getCopywriter("app_dictionaries_json_new"), MemberPopEntity.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
        // index must be decimal digits. A position past the end of memberPop returns null with no
        // dialog.
        int position = Integer.parseInt(index);
        if (entity == null || entity.getMemberPop() == null || position >= entity.getMemberPop().size()) {
            return null;
        }
        List<MemberPopEntity.MemberPopBean.TagsBean> tags = entity.getMemberPop().get(position).getTags();
        // An entry with no tiers also returns null and shows nothing.
        if (tags == null || tags.isEmpty()) {
            return null;
        }
        return DialogUtils.showMemberPopDialog(context, "", "", tags, "立即开通", choseNumText, type, salesCode,
                new MemberPopClickListener(salesCode, context, entity, position, title), null, null);
    }

    // =============================== 统计 ===============================

    public static void trackEvent(String eventId) {
        // trackEvent, onEvent, countEvent, trackClick and recordClick all do the same thing: each
        // passes the id straight to StatisticsUtils.onEvent.
        StatisticsUtils.onEvent(eventId);
    }

    public static void onEvent(String eventId) {
        StatisticsUtils.onEvent(eventId);
    }

    public static void countEvent(String eventId) {
        StatisticsUtils.onEvent(eventId);
    }

    public static void trackClick(String eventId) {
        StatisticsUtils.onEvent(eventId);
    }

    public static void recordClick(String eventId) {
        StatisticsUtils.onEvent(eventId);
    }

    /**
     * 行为埋点：eventIds 可以是逗号分隔的几个事件，type 为行为类型（"1"曝光，"2"点击），extra 为附加值
     */
    public static void doNothing(String eventIds, String type, String extra) {
        if (isBlank(eventIds)) return;
        // For example "a, b" with type "2" gives onEvent("a", "type2", extra) and then
        // onEvent("b", "type2", extra). Each id is trimmed, and a null extra becomes "".
        for (String eventId : eventIds.split(",")) {
            StatisticsUtils.onEvent(eventId.trim(), "type" + type, extra == null ? "" : extra);
        }
    }

    /**
     * 来源埋点，同 doNothing
     */
    public static void recordRefer(String eventIds, String type, String extra) {
        doNothing(eventIds, type, extra);
    }

    // =============================== 比较、标签栏 ===============================

    /**
     * 两个列表的元素逐个相同（按各自的全部字段，即序列化后的JSON比较）时为true，例如编辑页判断内容是否被改过
     */
    public static boolean isSameElements(List<?> first, List<?> second) {
        // The same reference, including both null, returns true.
        if (first == second) return true;
        if (first == null || second == null || first.size() != second.size()) return false;
        for (int i = 0; i < first.size(); i++) {
            // Elements are compared by their fastjson text, and a null element becomes "null". Two
            // lists are equal only when each position gives the same JSON.
            if (!toJson(first.get(i)).equals(toJson(second.get(i)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 标签栏（FixedIndicatorView，或外面包一层横向滚动的ScrollIndicatorView）第position个标签的View，没有时为null
     */
    public static View getItemView(com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.Indicator indicator, int position) {
        if (!(indicator instanceof ViewGroup)) return null;
        ViewGroup tabs = (ViewGroup) indicator;
        // A horizontal scroll view with one ViewGroup child is unwrapped by one level, so the
        // index counts the tabs inside it.
        if (tabs instanceof android.widget.HorizontalScrollView && tabs.getChildCount() == 1
                && tabs.getChildAt(0) instanceof ViewGroup) {
            tabs = (ViewGroup) tabs.getChildAt(0);
        }
        // A negative or too large position gives null.
        return position >= 0 && position < tabs.getChildCount() ? tabs.getChildAt(position) : null;
    }

    /**
     * 第position个标签上的文字（标签布局里的 tv_classify，标签本身是TextView时就是它）
     */
    public static TextView getTabTextView(com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.Indicator indicator, int position) {
        View tab = getItemView(indicator, position);
        if (tab instanceof TextView) return (TextView) tab;
        // When the tab itself is not a TextView, its tv_classify child is returned. That lookup
        // gives null if the layout has no such view.
        return tab == null ? null : (TextView) tab.findViewById(com.belnevex.hudongba.R.id.tv_classify);
    }
}
