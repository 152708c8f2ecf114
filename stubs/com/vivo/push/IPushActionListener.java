package com.vivo.push;

/**
 * Stand-in for the vivo push action callback (outside SDK, not available here).
 */
public interface IPushActionListener {

    void onStateChanged(int state);
}
