package com.igexin.sdk.message;

/**
 * Stand-in for a Getui notification message (outside SDK, not available here); none is ever made.
 */
public class GTNotificationMessage {
}
