// Stand-in for the NetEase IM SDK: the codes of answers.
package com.netease.nimlib.sdk;

public interface ResponseCode {

    int RES_SUCCESS = 200;
    /** Wrong account or token. */
    int RES_EUIDPASS = 302;
    /** Not possible in the present state (not signed in, not in the room). */
    int RES_EXCEPTION = 1000;
}
