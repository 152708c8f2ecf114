package com.huawei.hmf.tasks;

/**
 * Stand-in for the HMS task completion listener (outside SDK, not available here), under the
 * shortened name its caller uses.
 */
public interface c_2<T> {

    void onComplete(f<T> task);
}
