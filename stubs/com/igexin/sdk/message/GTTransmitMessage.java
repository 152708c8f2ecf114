package com.igexin.sdk.message;

import java.io.Serializable;

/**
 * Stand-in for a Getui pass-through message (outside SDK, not available here): its task id,
 * message id and payload, as PushManager.deliver hands it to the app's intent service.
 */
public class GTTransmitMessage implements Serializable {

    private String taskId;
    private String messageId;
    private byte[] payload;

    public GTTransmitMessage(String taskId, String messageId, byte[] payload) {
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
    }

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
