/*
 * Keeps badge counts for six red-dot categories as ints in CacheUtil under fixed keys. Each setter
 * turns a null or empty string into 0 before parsing, each getter defaults to 0, and
 * resetAllCounts writes 0 to all six. Setters do not notify anyone; notifyRedDotUpdate is a
 * separate call that sends two broadcasts.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;
import android.content.Intent;

import com.belnevex.hudongba.app.MainApplication;

/**
 * @Description 红点更新统一管理
 */
public class RedDotUtils {

    public static void setPartyManagerCount(String notice) {
        String temp;
        // Null or empty becomes "0". A non-numeric string makes Integer.valueOf throw
        // NumberFormatException, which is not caught. The other setters follow the same rule.
        if (!HudongbaUtils.isNullOrEmpty(notice)) {
            temp = notice;
        } else {
            temp = "0";
        }
        // Each key string must match the one its getter reads, or stored counts are lost.
        CacheUtil.putInt(MainApplication.appContext, "RedDotUtils.party_manager_count", Integer.valueOf(temp));
    }

    public static int getPartyManagerCount() {
        return CacheUtil.getInt(MainApplication.appContext, "RedDotUtils.party_manager_count", 0);
    }

    public static void setMyFansCount(String noReadCount) {
        String temp;
        if (!HudongbaUtils.isNullOrEmpty(noReadCount)) {
            temp = noReadCount;
        } else {
            temp = "0";
        }
        CacheUtil.putInt(MainApplication.appContext, "RedDotUtils.my_fans_count", Integer.valueOf(temp));
    }

    public static int getMyFansCount() {
        return CacheUtil.getInt(MainApplication.appContext, "RedDotUtils.my_fans_count", 0);
    }

    public static void setMyNoticeCount(String count){
        String temp;
        if (!HudongbaUtils.isNullOrEmpty(count)) {
            temp = count;
        } else {
            temp = "0";
        }
        CacheUtil.putInt(MainApplication.appContext, "RedDotUtils.my_notice_count", Integer.valueOf(temp));
    }

    public static int getMyNoticeCount(){
        return CacheUtil.getInt(MainApplication.appContext, "RedDotUtils.my_notice_count", 0);
    }

    public static void setArticleVoteCount(String count){
        String temp;
        if (!HudongbaUtils.isNullOrEmpty(count)) {
            temp = count;
        } else {
            temp = "0";
        }
        CacheUtil.putInt(MainApplication.appContext, "RedDotUtils.article_vote_count", Integer.valueOf(temp));
    }

    public static int getArticleVoteCount(){
        return CacheUtil.getInt(MainApplication.appContext, "RedDotUtils.article_vote_count", 0);
    }

    public static void setMyNoreadmsgCount(String count) {
        String temp;
        if (!HudongbaUtils.isNullOrEmpty(count)) {
            temp = count;
        } else {
            temp = "0";
        }
        CacheUtil.putInt(MainApplication.appContext, "RedDotUtils.my_noreadmsg_count", Integer.valueOf(temp));
    }

    public static int getMyNoreadmsgCount() {
        return CacheUtil.getInt(MainApplication.appContext, "RedDotUtils.my_noreadmsg_count", 0);
    }

    public static void setMyCommentCount(String count) {
        String temp;
        if (!HudongbaUtils.isNullOrEmpty(count)) {
            temp = count;
        } else {
            temp = "0";
        }
        CacheUtil.putInt(MainApplication.appContext, "RedDotUtils.my_comment_count", Integer.valueOf(temp));
    }

    public static int getMyCommentCount() {
        return CacheUtil.getInt(MainApplication.appContext, "RedDotUtils.my_comment_count", 0);
    }

    /**
     * The notice badge shows only the notice count, not a sum of the other counts.
     */
    public static int getNoticeBadgeCount() {
        return RedDotUtils.getMyNoticeCount();
    }

    public static void resetAllCounts() {
        // Going through the setters means each "0" is parsed and stored as the int 0 under the
        // same keys the getters read.
        RedDotUtils.setArticleVoteCount("0");
        RedDotUtils.setMyFansCount("0");
        RedDotUtils.setMyNoticeCount("0");
        RedDotUtils.setPartyManagerCount("0");
        RedDotUtils.setMyNoreadmsgCount("0");
        RedDotUtils.setMyCommentCount("0");
    }

    public static void notifyRedDotUpdate(Context context) {
        // Two broadcasts with no target component go out on every call, whatever the stored counts
        // are.
        context.sendBroadcast(new Intent("com.belnevex.hudongba.update.me.tab.dot"));
        context.sendBroadcast(new Intent("com.belnevex.hudongba.update.me.page.dot"));
    }
}
