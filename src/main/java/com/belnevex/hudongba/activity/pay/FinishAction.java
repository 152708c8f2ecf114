/*
 * Rx action that finishes the bind-card activity whenever a string is emitted; the emitted value
 * itself is ignored.
 */
package com.belnevex.hudongba.activity.pay;

import rx.functions.Action1;

class FinishAction implements Action1<String> {
    final BindCardActivtiy activity;

    FinishAction(BindCardActivtiy bindCardActivtiy) {
        this.activity = bindCardActivtiy;
    }

    @Override // rx.functions.Action1
    public void call(String result) {
        finishActivity(result);
    }

    public void finishActivity(String result) {
        this.activity.finish();
    }
}
