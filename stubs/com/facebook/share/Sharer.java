package com.facebook.share;

/**
 * Stand-in for the Facebook SDK's share result holder (outside SDK, not available here).
 */
public interface Sharer {

    class Result {

        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
