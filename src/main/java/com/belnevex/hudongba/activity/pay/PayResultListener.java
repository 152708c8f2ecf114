/*
 * Callback for a payment outcome, given as trade mode, status and message strings.
 */
package com.belnevex.hudongba.activity.pay;

public interface PayResultListener {
    void onResult(String tradeMode, String resultStatus, String resultMsg);
}
