// Stand-in for OkGo's text callback; see the class comment.
package com.lzy.okgo.callback;

import okhttp3.ResponseBody;

/**
 * Stand-in for OkGo's text callback (OkGo is not served by the registry): the result is the body
 * as text, in the charset the server names (UTF-8 when it names none).
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        try {
            return body == null ? null : body.string();
        } finally {
            response.close();
        }
    }
}
