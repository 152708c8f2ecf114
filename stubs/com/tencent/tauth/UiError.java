package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's error value (outside SDK, not available here): handed to
 * IUiListener.onError when a QQ call can't be done.
 */
public class UiError {

    public final int errorCode;
    public final String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** The answer of every stand-in QQ call: QQ and its server can't be reached here. */
    static UiError unreachable() {
        return new UiError(-1, "QQ service not reachable (stand-in)");
    }
}
