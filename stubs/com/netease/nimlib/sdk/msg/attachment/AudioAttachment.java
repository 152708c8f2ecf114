// Stand-in for the NetEase IM SDK: a voice clip a message carries, with its length in
// milliseconds.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioAttachment extends FileAttachment {

    private long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    protected void fill(JSONObject json) throws JSONException {
        json.put("dur", duration);
    }
}
