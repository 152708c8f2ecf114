package com.facebook.share.model;

/**
 * Stand-in for the Facebook SDK's common type of shared content (outside SDK, not available
 * here): what ShareDialog shows.
 */
public abstract class ShareContent {
}
