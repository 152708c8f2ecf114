/*
 * Owns the single camera used for QR scanning and the geometry of the scan window. Calls run
 * openDriver, startPreview, then repeated requestPreviewFrame and requestAutoFocus, then
 * stopPreview and closeDriver. The request methods do nothing unless the camera is open and
 * previewing. Preview frames go to PreviewFrameCallback and focus results to AutoFocusListener,
 * each given the caller's handler and message id. The scan window is computed in screen pixels,
 * mapped into frame coordinates and cached, and buildLuminanceSource uses it to crop each frame.
 */
package com.belnevex.pro.hudongba.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.belnevex.hudongba.utils.HudongbaUtils;

import java.io.IOException;

public final class CameraManager {
    private static final String TAG = "c";
    private PreviewFrameCallback previewCallback;
    /**
     * True when the SDK level is above 3: each frame then needs a fresh one-shot callback request;
     * otherwise a continuous preview callback is used.
     */
    private boolean oneShotPreview;
    /**
     * Scan window size in dp, converted to pixels in getFramingRect; 215 by default.
     */
    private int framingWidth = 215;
    private int framingHeight = 215;
    /**
     * SDK level, read once when the class loads.
     */
    static final int sdkVersion;
    private Context context;
    private CameraConfigurationManager configuration;
    private Camera camera;
    private AutoFocusListener autoFocusCallback;
    /**
     * Both rects are computed lazily and cached for the manager's lifetime, so setFramingSize has
     * no effect after the first getFramingRect.
     */
    private Rect framingRect;
    private Rect framingRectInPreview;
    private boolean initialized;
    private boolean previewing;
    private Camera.Parameters parameters;

    /**
     * Setup exceptions are only printed, so a failure partway leaves the later helper fields null.
     */
    public CameraManager(Context context) {
        try {
            this.context = context;
            this.configuration = new CameraConfigurationManager(context);
            this.oneShotPreview = Integer.parseInt(Build.VERSION.SDK) > 3;
            this.previewCallback = new PreviewFrameCallback(this.configuration, this.oneShotPreview);
            this.autoFocusCallback = new AutoFocusListener();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setFramingSize(int width, int height) {
        this.framingWidth = width;
        this.framingHeight = height;
    }

    /**
     * Opens the camera only if none is open, and throws IOException when Camera.open returns null,
     * as when there is no back-facing camera.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if(this.camera == null) {
            this.camera = Camera.open();
            if(this.camera == null) {
                throw new IOException();
            } else {
                this.camera.setPreviewDisplay(holder);
                // Initial settings are read only from the first camera this manager opens; desired
                // settings are reapplied on every open.
                if(!this.initialized) {
                    this.initialized = true;
                    this.configuration.loadInitialSettings(this.camera);
                }

                this.configuration.applyDesiredSettings(this.camera);
                CameraUtils.onOpened();
            }
        }
    }

    public void closeDriver() {
        if(this.camera != null) {
            CameraUtils.onClosed();
            this.camera.release();
            this.camera = null;
        }

    }

    public void startPreview() {
        if(this.camera != null && !this.previewing) {
            this.camera.startPreview();
            this.previewing = true;
        }

    }

    public void stopPreview() {
        if(this.camera != null && this.previewing) {
            // In continuous mode the callback must be removed before stopping, while one-shot
            // callbacks clear themselves after firing.
            if(!this.oneShotPreview) {
                this.camera.setPreviewCallback(null);
            }

            this.camera.stopPreview();
            // With the handlers dropped, a callback still in flight has nowhere to post;
            // AutoFocusListener then only logs.
            this.previewCallback.setHandler(null, 0);
            this.autoFocusCallback.setHandler(null, 0);
            this.previewing = false;
        }

    }

    public void requestPreviewFrame(Handler handler, int messageId) {
        if(this.camera != null && this.previewing) {
            this.previewCallback.setHandler(handler, messageId);
            // A one-shot callback must be requested again for every frame, which lets the caller
            // pace decoding.
            if(this.oneShotPreview) {
                this.camera.setOneShotPreviewCallback(this.previewCallback);
            } else {
                this.camera.setPreviewCallback(this.previewCallback);
            }
        }

    }

    public void requestAutoFocus(Handler handler, int messageId) {
        // Exceptions from autoFocus are printed and swallowed, so a failed request leaves no
        // pending focus message.
        try {
            if(this.camera != null && this.previewing) {
                this.autoFocusCallback.setHandler(handler, messageId);
                this.camera.autoFocus(this.autoFocusCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public Rect getFramingRect() {
        if(this.framingRect == null) {
            if(this.camera == null) {
                return null;
            }

            Point size = this.configuration.previewSize();
            if(size == null) {
                return null;
            }

            int width = HudongbaUtils.dp2px(this.context, (double)this.framingWidth);
            int height = HudongbaUtils.dp2px(this.context, (double)this.framingHeight);
            // The window is centered horizontally and placed a quarter of the spare height down,
            // plus 1 dp. Example with previewSize 1080x1920 and 215 dp as 645 px: left
            // (1080-645)/2 = 217, top 1275/4 = 318 plus 3 = 321.
            int left = (size.x - width) / 2;
            int offsetTop = (size.y - height) / 4;
            int top = offsetTop + HudongbaUtils.dp2px(this.context, 1.0D);
            this.framingRect = new Rect(left, top, left + width, top + height);
        }

        return this.framingRect;
    }

    /**
     * Example: preview (the screen) 1080x1920, camera frame 1280x720: left 217 becomes
     * 217 * 720 / 1080 = 144, and top 321 becomes 321 * 1280 / 1920 = 214. Multiplying before
     * dividing keeps integer precision.
     */
    public Rect getFramingRectInPreview() {
        if(this.framingRectInPreview == null) {
            Rect rect = new Rect(this.getFramingRect());
            Point screenSize = this.configuration.screenSize();
            Point previewSize = this.configuration.previewSize();
            if(screenSize == null || previewSize == null) {
                return null;
            }

            // Scale the framing rect with x and y swapped between the two sizes
            rect.left = rect.left * screenSize.y / previewSize.x;
            rect.right = rect.right * screenSize.y / previewSize.x;
            rect.top = rect.top * screenSize.x / previewSize.y;
            rect.bottom = rect.bottom * screenSize.x / previewSize.y;
            this.framingRectInPreview = rect;
        }

        return this.framingRectInPreview;
    }

    public YuvLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // The cached rect, already in frame coordinates, sets the crop offset and size, so only
        // the scan window is decoded.
        Rect rect = this.getFramingRectInPreview();
        int format = this.configuration.imageFormat();
        String formatName = this.configuration.imageFormatName();
        // Formats 16 and 17, or any format named yuv420p, get the same luminance crop; anything
        // else throws IllegalArgumentException naming the format.
        switch(format) {
            case 16:
            case 17:
                return new YuvLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height());
            default:
                if("yuv420p".equals(formatName)) {
                    return new YuvLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height());
                } else {
                    throw new IllegalArgumentException("Unsupported picture format: " + format + '/' + formatName);
                }
        }
    }

    /**
     * Returns true only when the flash mode is torch; no camera, any other mode or an exception
     * gives false.
     */
    public boolean isFlashOn() {
        try {
            if (camera != null) {
                parameters = camera.getParameters();
                if (Camera.Parameters.FLASH_MODE_OFF.equals(parameters.getFlashMode())) {
                    return false;
                } else if (Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads, modifies and writes back the camera parameters. Failures are printed and ignored, and
     * nothing happens when no camera is open.
     */
    public void turnOnFlash() {
        if (camera != null) {
            try {
                parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Same pattern as turnOnFlash, but sets the flash mode to off.
     */
    public void turnOffFlash() {
        if (camera != null) {
            try {
                parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    static {
        // This fallback stays when Build.VERSION.SDK does not parse as an integer.
        int version = 10000;

        try {
            version = Integer.parseInt(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }

        sdkVersion = version;
    }
}
