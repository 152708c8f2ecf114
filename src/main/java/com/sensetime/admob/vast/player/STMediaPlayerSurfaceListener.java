/*
 * Gives an STMediaPlayerView's texture to the view's engine as its video surface. A Surface is
 * wrapped around the texture when it appears and passed to engine.setSurface; when the texture is
 * destroyed the engine is detached first, then the Surface released.
 */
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
    private Surface surface;

    STMediaPlayerSurfaceListener(STMediaPlayerView view) {
        this.view = view;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        view.engine.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Detaching before release stops the player from drawing into a released surface.
        view.engine.setSurface(null);
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
