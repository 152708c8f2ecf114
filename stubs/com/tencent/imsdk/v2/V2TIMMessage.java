// Stand-in for the Tencent IM SDK: a message of a conversation, as V2TIMManager keeps it.
package com.tencent.imsdk.v2;

public class V2TIMMessage {

    final String sender;
    final String text;
    final long timestamp;

    V2TIMMessage(String sender, String text, long timestamp) {
        this.sender = sender;
        this.text = text;
        this.timestamp = timestamp;
    }

    public String getSender() {
        return sender;
    }

    public String getText() {
        return text;
    }

    /** Seconds since 1970, as the SDK gives it. */
    public long getTimestamp() {
        return timestamp;
    }
}
