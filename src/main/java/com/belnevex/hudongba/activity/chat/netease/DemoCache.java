/*
 * Gives the chat room code the application Context by returning MainApplication.appContext on each
 * call, without caching it here.
 */
package com.belnevex.hudongba.activity.chat.netease;

import android.content.Context;

import com.belnevex.hudongba.app.MainApplication;

/**
 * 聊天室模块使用的全局 Context
 */
public class DemoCache {

    /**
     * 应用的 Context，在 MainApplication 创建时设置
     */
    public static Context getContext() {
        return MainApplication.appContext;
    }
}
