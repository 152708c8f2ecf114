// Stand-in for the NetEase IM SDK: makes messages from the signed-in account. A file message's
// attachment holds the file's path, size, MD5 and extension (and an image's size in pixels).
package com.netease.nimlib.sdk.msg;

import android.graphics.BitmapFactory;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.model.LocalChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Every builder here returns a chat room message, whatever session type it is given, unlike the
 * SDK, whose MessageBuilder makes ordinary messages and leaves chat room ones to
 * ChatRoomMessageBuilder.
 */
public final class MessageBuilder {

    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new LocalChatRoomMessage(sessionId, sessionType, MsgTypeEnum.text,
                NIMClient.getCurrentAccount(), text, null);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType,
                                                String content, MsgAttachment attachment) {
        return new LocalChatRoomMessage(sessionId, sessionType, MsgTypeEnum.custom,
                NIMClient.getCurrentAccount(), content, attachment);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType,
                                               File file, String displayName) {
        ImageAttachment attachment = new ImageAttachment();
        describe(attachment, file, displayName);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        attachment.setWidth(Math.max(0, bounds.outWidth));
        attachment.setHeight(Math.max(0, bounds.outHeight));
        return new LocalChatRoomMessage(sessionId, sessionType, MsgTypeEnum.image,
                NIMClient.getCurrentAccount(), null, attachment);
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType,
                                               File file, long duration) {
        AudioAttachment attachment = new AudioAttachment();
        describe(attachment, file, file.getName());
        attachment.setDuration(duration);
        return new LocalChatRoomMessage(sessionId, sessionType, MsgTypeEnum.audio,
                NIMClient.getCurrentAccount(), null, attachment);
    }

    private static void describe(FileAttachment attachment, File file, String displayName) {
        attachment.setPath(file.getPath());
        attachment.setSize(file.length());
        attachment.setMd5(md5(file));
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        attachment.setExtension(dot >= 0 ? name.substring(dot + 1) : "");
        attachment.setDisplayName(displayName);
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
