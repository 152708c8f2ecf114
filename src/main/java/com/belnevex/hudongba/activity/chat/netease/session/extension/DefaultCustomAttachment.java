/*
 * Keeps the payload as raw JSON text under type 0 and parses it back into an object when packed.
 */
package com.belnevex.hudongba.activity.chat.netease.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 默认的自定义消息
 */
public class DefaultCustomAttachment extends CustomAttachment {
    
    private String content;

    public DefaultCustomAttachment() {
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        // If parsing throws, the error is swallowed and null is returned, so toJson writes only
        // customType.
        JSONObject object = null;
        try {
            object = JSONObject.parseObject(content);
        } catch (Exception ignored) {
        }
        return object;
    }

    public String getContent() {
        return content;
    }
}
