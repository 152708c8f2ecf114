package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Stand-in for the QQ open SDK's user info request (sign-in service, outside SDK, not available
 * here). The QQ server can't be reached, so getUserInfo answers the code's listener with onError;
 * only a test's own setAnswerForTest call makes it answer onComplete.
 */
public class UserInfo {

    private static Object answerForTest;

    public UserInfo(Context context, QQToken token) {
    }

    /** For tests only: the response getUserInfo completes with; null restores onError. */
    public static void setAnswerForTest(Object response) {
        answerForTest = response;
    }

    public void getUserInfo(IUiListener listener) {
        if (answerForTest != null) {
            listener.onComplete(answerForTest);
        } else {
            listener.onError(new UiError(-1, "QQ service not reachable (stand-in)"));
        }
    }
}
