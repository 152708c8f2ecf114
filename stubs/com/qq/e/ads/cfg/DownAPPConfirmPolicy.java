package com.qq.e.ads.cfg;

/**
 * Stand-in for the Tencent (GDT) ad SDK (outside SDK, not available here): only the members the
 * code calls.
 */
public enum DownAPPConfirmPolicy {
    Default, NOConfirm
}
