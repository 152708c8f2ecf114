/*
 * RxJava action that resets the edit page's state when a save result arrives.
 */
package com.belnevex.hudongba.activity.publish;

import rx.functions.Action1;

class SaveResultAction implements Action1 {
    final PublishEditActivity activity;

    SaveResultAction(PublishEditActivity activity) {
        this.activity = activity;
    }

    /**
     * The raw Action1 receives an Object; a value that is not a String fails this cast with
     * ClassCastException.
     */
    @Override
    public void call(Object o) {
        onSaved((String) o);
    }

    public void onSaved(String content) {
        activity.resetState();
    }
}
