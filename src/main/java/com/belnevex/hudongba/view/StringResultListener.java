/*
 * Single-method callback that delivers one String result to its implementer.
 */
package com.belnevex.hudongba.view;

public interface StringResultListener {
    void onResult(String result);
}
