package com.chuanglan.shanyan_sdk.listener;

/**
 * Stand-in for a callback of the Shanyan one-tap phone login SDK (outside SDK, not available here):
 * the answer to setting the SDK up.
 */
public interface InitListener {

    void getInitStatus(int code, String result);
}
