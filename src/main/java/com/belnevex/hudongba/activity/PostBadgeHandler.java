/*
 * Sets the badge image beside each publish scene after the show animation ends, then enables
 * clicks on the page.
 */
package com.belnevex.hudongba.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.api.service.result.entity.PostSceneNewEntity;

class PostBadgeHandler extends Handler {
    final PostShowAnimationListener listener;

    PostBadgeHandler(PostShowAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // scenes and postImages are matched by index, so postImages needs at least as many entries
        // as scenes.
        for (int i = 0; i < listener.activity.scenes.size(); i++) {
            PostSceneNewEntity sceneEntity = listener.activity.scenes.get(i);
            // A badge shows when the live or date style flag is "1"; otherwise only if a bitmap is
            // stored under "releaseTypeNoteUrl_" plus the type, e.g. "releaseTypeNoteUrl_vote".
            if ("voiceLive".equals(sceneEntity.release_type) && "1".equals(listener.activity.pubLiveStyle)) {
                listener.activity.postImages.get(i).setVisibility(View.VISIBLE);
            } else if ("date".equals(sceneEntity.release_type) && "1".equals(listener.activity.pubDateStyle)) {
                listener.activity.postImages.get(i).setVisibility(View.VISIBLE);
            } else if (listener.activity.loadBitmap("releaseTypeNoteUrl_" + sceneEntity.release_type) == null) {
                listener.activity.postImages.get(i).setVisibility(View.GONE);
            } else {
                listener.activity.postImages.get(i).setVisibility(View.VISIBLE);
            }
        }
        listener.activity.clickEnabled = true;
    }
}
