package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's text part of a message (outside SDK, not available here).
 */
public class TextObject {

    public String title;
    public String text;
}
