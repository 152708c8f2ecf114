package com.chuanglan.shanyan_sdk.listener;

/**
 * Stand-in for a callback of the Shanyan one-tap phone login SDK (outside SDK, not available here):
 * the answer to fetching the phone's number ahead of login.
 */
public interface GetPhoneInfoListener {

    void getPhoneInfoStatus(int code, String result);
}
