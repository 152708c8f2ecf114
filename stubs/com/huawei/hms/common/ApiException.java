package com.huawei.hms.common;

/**
 * Stand-in for the HMS API failure (outside SDK, not available here).
 */
public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
