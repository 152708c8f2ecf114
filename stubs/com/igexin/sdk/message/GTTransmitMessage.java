package com.igexin.sdk.message;

/**
 * Stand-in for a Getui pass-through message (outside SDK, not available here). No push service
 * exists here, so none is ever made; it carries what the app reads.
 */
public class GTTransmitMessage {

    private String taskId;
    private String messageId;
    private byte[] payload;

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
