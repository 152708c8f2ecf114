package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's result callback (outside SDK, not available here): the app's
 * listeners get every answer of the stand-in QQ calls through it.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
