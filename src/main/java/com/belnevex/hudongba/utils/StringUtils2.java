/*
 * Static helpers shared by screens: a name with an authentication badge, login check, toast, date
 * and id conversion, account normalization, file checks, a skin check and a file chooser. Many
 * methods are one-line aliases of inherited methods.
 */
package com.belnevex.hudongba.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;

import java.io.File;

/**
 * The common helper (HudongbaUtils) under the name its callers use, with the forms only they call.
 */
public class StringUtils2 extends HudongbaUtils {

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * 主办方名称，后面接认证标识（applyType "1" 个人、"2" 企业、"3" 组织，其他不加标识），最多显示 maxLines 行。
     */
    public static void setShopName(Context context, TextView textView, String shopName, String applyType, int maxLines) {
        // Text beyond maxLines is cut, with an ellipsis at its end.
        textView.setMaxLines(maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        String name = nullToEmpty(shopName);
        // Comparing from the literal side lets a null applyType reach the last branch, which shows
        // plain text with no badge.
        if ("1".equals(applyType)) {
            setTextWithEndIcon(context, textView, name, R.drawable.icon_personal_authentication);
        } else if ("2".equals(applyType)) {
            setTextWithEndIcon(context, textView, name, R.drawable.icon_company_authentication);
        } else if ("3".equals(applyType)) {
            setTextWithEndIcon(context, textView, name, R.drawable.icon_organization_authentication);
        } else {
            textView.setText(name);
        }
    }

    public static int dpToPx(Context context, double dp) {
        return dp2px(context, dp);
    }

    public static boolean checkLogin(Context context, String root) {
        return checkLoginOrGo(context, root);
    }

    public static void showToastMessage(Context context, String message, int duration) {
        showToast(context, message, duration);
    }

    public static String formatTime(String dateTime, String pattern) {
        return reformatDate(dateTime, pattern);
    }

    /**
     * These three names all call base36ToLong with the same argument.
     */
    public static long toLongOrZero(String id36) {
        return base36ToLong(id36);
    }

    public static long fromBase36(String id36) {
        return base36ToLong(id36);
    }

    public static long parseId36(String id36) {
        return base36ToLong(id36);
    }

    /**
     * These three names all call formatId.
     */
    public static String convertId36(String id36) {
        return formatId(id36);
    }

    public static String toInfoId(String id36) {
        return formatId(id36);
    }

    public static String convert(String id) {
        return formatId(id);
    }

    /**
     * 云信账号比较前的统一形式：去掉首尾空白，转小写，null 为空串
     */
    public static String normalize(String account) {
        // Example: " Abc@X " becomes "abc@x". toLowerCase without a locale uses the device's
        // default locale.
        return account == null ? "" : account.trim().toLowerCase();
    }

    public static String normalizeAccount(String account) {
        return normalize(account);
    }

    /**
     * 本地文件地址为空或文件不存在
     */
    public static boolean isFileMissing(String path) {
        // A null or empty path counts as missing without touching the file system.
        return TextUtils.isEmpty(path) || !new File(path).exists();
    }

    /**
     * 使用821皮肤（配置的图标样式为 custom_821）
     */
    public static boolean isSkin821() {
        // Reads main_image_style through CacheUtil; when it is unset, the default "system" makes
        // this false.
        return "custom_821".equals(CacheUtil.getString(MainApplication.appContext, "main_image_style", "system"));
    }

    /**
     * 选择某一类型的文件，例如 "audio/*"
     */
    public static void chooseFile(Activity activity, String mimeType, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        // CATEGORY_OPENABLE limits the choice to content that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The picked item comes back to the activity's onActivityResult under requestCode; the
        // chooser is titled 选择文件.
        activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), requestCode);
    }

    public static void selectFile(Activity activity, String mimeType, int requestCode) {
        chooseFile(activity, mimeType, requestCode);
    }
}
