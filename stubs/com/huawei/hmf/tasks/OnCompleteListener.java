package com.huawei.hmf.tasks;

/**
 * Stand-in for the HMS task completion listener (outside SDK, not available here).
 */
public interface OnCompleteListener<T> {

    void onComplete(Task<T> task);
}
