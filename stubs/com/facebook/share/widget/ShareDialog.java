package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

/**
 * Stand-in for the Facebook SDK's share dialog (sharing service, outside SDK, not available
 * here). Members keep the SDK's own names. The Facebook app and server can't be
 * reached: canShow(contentClass) answers false, and show(activity, content) answers
 * the registered callback with onError.
 */
public class ShareDialog {

    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    /** Registers the callback that gets the share's answer. */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    /** Whether content of this type can be shown. */
    public boolean canShow(Class<? extends ShareContent> contentType) {
        return false;
    }

    /** Shows the content. */
    public void show(Activity activity, ShareContent content) {
        if (callback != null) {
            callback.onError(new FacebookException("Facebook service not reachable (stand-in)"));
        }
    }
}
