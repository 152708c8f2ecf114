package com.igexin.sdk.message;

/**
 * Stand-in for a Getui command result (outside SDK, not available here); none is ever made.
 */
public class GTCmdMessage {
}
