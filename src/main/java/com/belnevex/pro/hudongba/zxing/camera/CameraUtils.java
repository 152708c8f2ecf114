package com.belnevex.pro.hudongba.zxing.camera;

/**
 * Whether the scanner currently holds the camera: CameraManager reports each open and close.
 */
final class CameraUtils {
    private static volatile boolean opened;

    private CameraUtils() {
    }

    static void onOpened() {
        opened = true;
    }

    static void onClosed() {
        opened = false;
    }
}
