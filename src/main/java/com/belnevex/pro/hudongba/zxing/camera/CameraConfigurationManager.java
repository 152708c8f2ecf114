package com.belnevex.pro.hudongba.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Reads the camera's capabilities once and applies the scanner's settings on every open. The
 * scanner runs in portrait: previewSize() is the on-screen preview area (the screen, width by
 * height) and screenSize() is the camera frame as the sensor delivers it (landscape, long side
 * first), which is what CameraManager scales the framing rect between.
 */
final class CameraConfigurationManager {
    private static final int MIN_PREVIEW_PIXELS = 480 * 320;

    private final Context context;
    private Point screenResolution;
    private Point cameraResolution;
    private int previewFormat;
    private String previewFormatName;

    CameraConfigurationManager(Context context) {
        this.context = context;
    }

    void loadInitialSettings(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        previewFormat = parameters.getPreviewFormat();
        previewFormatName = parameters.get("preview-format");
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        cameraResolution = findBestPreviewSize(parameters, screenResolution);
    }

    void applyDesiredSettings(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        if (cameraResolution != null) {
            parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        // Portrait: the sensor is landscape, so the preview is turned a quarter.
        camera.setDisplayOrientation(90);
    }

    /**
     * The supported size closest in aspect to the (landscape) screen, among those with at least
     * MIN_PREVIEW_PIXELS; the camera's current size when it lists none.
     */
    private static Point findBestPreviewSize(Camera.Parameters parameters, Point screen) {
        Camera.Size current = parameters.getPreviewSize();
        Point best = current == null ? null : new Point(current.width, current.height);
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return best;
        }
        float screenAspect = (float) Math.max(screen.x, screen.y) / Math.min(screen.x, screen.y);
        float bestDiff = Float.MAX_VALUE;
        int bestPixels = 0;
        for (Camera.Size size : sizes) {
            int pixels = size.width * size.height;
            if (pixels < MIN_PREVIEW_PIXELS) {
                continue;
            }
            float aspect = (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            float diff = Math.abs(aspect - screenAspect);
            if (diff < bestDiff || (diff == bestDiff && pixels > bestPixels)) {
                bestDiff = diff;
                bestPixels = pixels;
                best = new Point(size.width, size.height);
            }
        }
        return best;
    }

    Point previewSize() {
        return screenResolution;
    }

    Point screenSize() {
        return cameraResolution;
    }

    int imageFormat() {
        return previewFormat;
    }

    String imageFormatName() {
        return previewFormatName;
    }
}
