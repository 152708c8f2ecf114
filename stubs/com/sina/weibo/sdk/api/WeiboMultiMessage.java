package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's share message (outside SDK, not available here): text and image.
 */
public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
}
