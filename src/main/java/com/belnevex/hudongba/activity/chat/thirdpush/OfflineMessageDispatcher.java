/*
 * Turns the extras of a push-opened Intent into an OfflineMessageBean. It parses the JSON in "ext"
 * and copies chatType, sender and nickname from its "entity" object. Any missing piece yields
 * null.
 */
package com.belnevex.hudongba.activity.chat.thirdpush;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;

/**
 * 解析点击离线推送打开应用时带来的消息。推送内容在 extra "ext" 中，
 * 为 {"entity":{"chatType":..,"sender":..,"nickname":..}}。
 */
public class OfflineMessageDispatcher {

    private static final String KEY_EXT = "ext";
    private static final String KEY_ENTITY = "entity";

    /**
     * @return 推送的消息，不是推送打开或内容无法解析时为 null
     */
    public static OfflineMessageBean parseOfflineMessage(Intent intent) {
        Bundle bundle = intent == null ? null : intent.getExtras();
        if (bundle == null) {
            return null;
        }
        String ext = bundle.getString(KEY_EXT);
        if (TextUtils.isEmpty(ext)) {
            return null;
        }
        try {
            JSONObject object = JSON.parseObject(ext);
            JSONObject entity = object == null ? null : object.getJSONObject(KEY_ENTITY);
            // An entity without a sender is rejected as a whole.
            if (entity == null || TextUtils.isEmpty(entity.getString("sender"))) {
                return null;
            }
            OfflineMessageBean bean = new OfflineMessageBean();
            // getIntValue gives 0 when chatType is absent.
            bean.chatType = entity.getIntValue("chatType");
            bean.sender = entity.getString("sender");
            // A null nickname becomes "", so the bean's nickname is never null.
            bean.nickname = entity.getString("nickname") == null ? "" : entity.getString("nickname");
            return bean;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
