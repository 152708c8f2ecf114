/*
 * Turns an attachment JSON string into a CustomAttachment, and builds the same envelope when
 * sending. parse reads the integer customType and picks StickerAttachment for Sticker and
 * LiveCustomAttachment for any other value. It then passes that attachment either the nested data
 * object or the whole object.
 */
package com.belnevex.hudongba.activity.chat.netease.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息附件解析器
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "customType";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // getInteger returns null when customType is missing, so unboxing throws and the catch
            // makes parse return null.
            int type = object.getInteger(KEY_TYPE);
            switch (type) {
                default:
                    attachment = new LiveCustomAttachment(type);
                    break;
                case CustomAttachmentType.Sticker:
                    attachment = new StickerAttachment();
                    break;
            }

            // Flat payloads without a data key pass the whole object, customType included.
            JSONObject data = object.containsKey(KEY_DATA) ? object.getJSONObject(KEY_DATA)
                    : object;
            attachment.fromJson(data);
        } catch (Exception e) {
            e.printStackTrace();
            attachment = null;
        }
        return attachment;
    }

    /**
     * Example: type 2 with {"speakerNick":"a"} gives {"customType":2,"data":{"speakerNick":"a"}};
     * a null data leaves out the data key.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
