// Stand-in for the Tencent place search SDK (com.tencent.lbssearch, not served by a registry
// here): receives the answer of a TencentSearch call.
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener {

    void onSuccess(int statusCode, Object object);

    void onFailure(int statusCode, String message, Throwable throwable);
}
