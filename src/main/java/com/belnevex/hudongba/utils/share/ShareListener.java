/*
 * Base QQ callback that filters results before passing them on. onComplete ignores a null result,
 * an empty JSON object or a listener whose finished flag is set, and passes anything else to
 * onData, which subclasses override. onCancel always broadcasts a close action.
 */
package com.belnevex.hudongba.utils.share;

import android.content.Context;
import android.content.Intent;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class ShareListener implements IUiListener {
    private boolean finished;
    private Context context;
    private String type = "all";
    private Boolean enabled = false;

    public ShareListener(Context context) {
        this.context = context;
    }

    public ShareListener(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public void onComplete(Object jsonString) {
        if (this.finished) {
            return;
        }

        if (jsonString == null) {
            return;
        }

        // The SDK result is cast directly, so any other object type throws ClassCastException
        // here.
        JSONObject json = (JSONObject) jsonString;
        if (null != json) {
            if (0 == json.length()) {
                return;
            }
        }
        onData(json);
    }

    @Override
    public void onError(UiError e) {
        if (this.finished) {
            return;
        }
    }

    @Override
    public void onCancel() {
        // Sent before the finished check, so every cancel broadcasts whatever the listener's
        // state.
        Intent intent = new Intent("close.action");
        context.sendBroadcast(intent);
        if (this.finished) {
            return;
        }
    }

    /**
     * Empty hook that subclasses override to receive a non-empty JSON result.
     */
    protected void onData(JSONObject jsonString) {

    }
}
