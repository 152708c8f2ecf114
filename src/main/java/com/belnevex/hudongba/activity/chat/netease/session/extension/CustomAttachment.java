/*
 * Base for custom attachments. Each subclass fixes its numeric type in the constructor, reads its
 * fields in parseData and writes them in packData, which toJson wraps with the type through
 * CustomAttachParser.packData.
 */
package com.belnevex.hudongba.activity.chat.netease.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息附件的基类
 */
public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    /**
     * A null object skips parseData and leaves every field at its default.
     */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    /**
     * 解析附件内容
     */
    protected abstract void parseData(JSONObject data);

    /**
     * 打包附件
     */
    protected abstract JSONObject packData();

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    public int getType() {
        return this.type;
    }
}
