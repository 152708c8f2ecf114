package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's activity result router (outside SDK, not available here). The
 * stand-in starts no Facebook screen, so no result is ever waiting for it.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
