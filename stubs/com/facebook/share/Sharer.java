package com.facebook.share;

/**
 * Stand-in for the Facebook SDK's share result holder (outside SDK, not available here). No share
 * succeeds here, so no result with a post id is ever made.
 */
public interface Sharer {

    class Result {

        private String postId;

        public String getPostId() {
            return postId;
        }
    }
}
