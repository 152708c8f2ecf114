// Stand-in for the Alipay SDK's payment call (answers unpaid); see the class comment.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's payment call (billing service, outside SDK, not available here).
 * Alipay can't be reached, so pay answers unpaid: the result string the app's handlers read, with
 * resultStatus {6001} (not paid, cancelled). Only a test's own setAnswerForTest call sets another
 * result.
 */
public class PayTask {

    static final String UNPAID = "resultStatus={6001};memo={Alipay not reachable (stand-in)};result={}";

    private static String answerForTest;

    public PayTask(Activity activity) {
    }

    /** For tests only: the result pay returns; null restores the unpaid answer. */
    public static void setAnswerForTest(String result) {
        answerForTest = result;
    }

    public String pay(String orderInfo, boolean showLoading) {
        return answerForTest != null ? answerForTest : UNPAID;
    }
}
