package com.sensetime.admob.vast.player;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

/**
 * Hands the texture of an STMediaPlayerView to its engine as the video surface, and takes it back
 * when the texture goes.
 */
class STMediaPlayerSurfaceListener implements TextureView.SurfaceTextureListener {
    private final STMediaPlayerView view;

    STMediaPlayerSurfaceListener(STMediaPlayerView view) {
        this.view = view;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        view.engine.setSurface(new Surface(texture));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        view.engine.setSurface(null);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
