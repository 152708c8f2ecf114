/*
 * Holds the open live room's state as static fields on top of the AppConfig global state, so every
 * page reads and writes the same values without an instance. The message and audio lists are
 * created once when the class loads and are then shared. The directory constants copy AppConfig
 * paths at class load, and the three account getters all return getUserId().
 */
package com.belnevex.hudongba.utils;

import com.belnevex.hudongba.R;

import app.api.service.result.entity.GetLiveTokenEntity;
import app.api.service.result.entity.HistoryListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's global state (AppConfig) under the name the live-room pages use, with the state of
 * the live room that is open.
 */
public class LiveRoomState extends AppConfig {

    /** 当前直播间（进入直播间时保存的直播信息） */
    public static GetLiveTokenEntity liveTokenEntity;

    /** 直播间的消息，和其中的语音消息（按顺序播放） */
    public static List<HistoryListModel> messageList = new ArrayList<>();
    /**
     * A separate ArrayList from messageList; both start empty.
     */
    public static List<HistoryListModel> audioList = new ArrayList<>();

    /** 主办方（主播）的店铺信息 */
    public static String shopName = "";
    /**
     * Like shopName, it starts as "" rather than null until a page assigns it.
     */
    public static String shopLogo = "";
    public static String shopDesc = "";

    /** 聊天室成员没有头像时显示的默认头像 */
    public static final int defaultAvatar = R.drawable.face_default_liebiao_new;

    /** 从通知栏进入 */
    public static boolean fromNotice = false;
    public static boolean hasNewRecommend = false;

    /** 直播用到的目录 */
    public static final String tabImageDir = appIconDir;
    /**
     * downloadDir, cacheDir and cacheDirPath all hold the same appFilesDir value, so files written
     * under any of the three names share one folder.
     */
    public static final String downloadDir = appFilesDir;
    public static final String cacheDir = appFilesDir;
    public static final String cacheDirPath = appFilesDir;
    public static final String appStorageDir = rootPath;
    public static final String dataDirPath = rootPath;
    /**
     * Built by appending "/audio" to appFilesDir, so audio files sit in a subfolder of downloadDir
     * and cacheDir.
     */
    public static final String audioDir = appFilesDir + "/audio";
    public static final String imageCacheDir = appFilesDir + "/image";

    public static String getState() {
        return getUserState();
    }

    /**
     * 云信账号：当前用户的用户id
     */
    public static String getAccount() {
        return getUserId();
    }

    /**
     * Same value as getAccount and getCurrentUserId.
     */
    public static String getCurrentAccount() {
        return getUserId();
    }

    public static String getCurrentUserId() {
        return getUserId();
    }

    /**
     * 直播间头部提示关掉后记录的键的前缀（后接直播间id）
     */
    public static String getHintKeyPrefix() {
        // Example: user id "42" gives the prefix "acache.live_header_hint_closed_42_", and room
        // "7" then makes "acache.live_header_hint_closed_42_7". Because the user id is part of the
        // key, a hint closed by one user stays open for another.
        return "acache.live_header_hint_closed_" + getUserId() + "_";
    }
}
