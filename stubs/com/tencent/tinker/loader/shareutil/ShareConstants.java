package com.tencent.tinker.loader.shareutil;

/**
 * Stand-in for Tinker's shared constants (outside SDK, not available here): the one flag the app
 * passes.
 */
public class ShareConstants {

    public static final int TINKER_ENABLE_ALL = 7;
}
