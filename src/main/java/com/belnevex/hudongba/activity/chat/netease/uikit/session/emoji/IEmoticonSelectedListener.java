/*
 * Receives picks from the emoticon panel, with emoji text and stickers reported through separate
 * methods.
 */
package com.belnevex.hudongba.activity.chat.netease.uikit.session.emoji;

/**
 * 表情面板的选择回调
 */
public interface IEmoticonSelectedListener {

    /**
     * @param key 表情的文字，删除键为 "/DEL"
     */
    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName);
}
