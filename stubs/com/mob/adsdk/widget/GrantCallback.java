package com.mob.adsdk.widget;

/**
 * Stand-in for the Mob ad SDK (outside SDK, not available here): only the members the code calls.
 */
public interface GrantCallback<T> {

    void onComplete(T value);

    void onFailure(Throwable error);
}
