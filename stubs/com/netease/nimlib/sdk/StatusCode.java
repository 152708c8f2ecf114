// Stand-in for the NetEase IM SDK: the sign-in state of the IM client.
package com.netease.nimlib.sdk;

public enum StatusCode {

    UNLOGIN(1),
    NET_BROKEN(2),
    LOGINED(6),
    KICKOUT(7);

    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
