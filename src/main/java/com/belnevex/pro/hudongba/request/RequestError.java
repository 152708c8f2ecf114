package com.belnevex.pro.hudongba.request;

/**
 * Why a request handled by BaseSingleRequestCallback failed: the server's error code and text for
 * a data error, or code NET_ERROR and the transport message for a network error.
 */
public class RequestError {
    public static final String NET_ERROR = "net";

    public final String code;
    public final String message;

    public RequestError(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
