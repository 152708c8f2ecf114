package com.chuanglan.shanyan_sdk.listener;

/**
 * Stand-in for a callback of the Shanyan one-tap phone login SDK (outside SDK, not available here):
 * the state of the agreement check box on the login page.
 */
public interface ActionListener {

    void ActionListner(int type, int code, String result);
}
