package com.belnevex.pro.hudongba.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belnevex.hudongba.R;
import com.belnevex.pro.hudongba.zxing.camera.CameraManager;
import com.belnevex.pro.hudongba.zxing.camera.YuvLuminanceSource;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

/**
 * Drives scanning for a scanner screen (ScanActivity, CheckTicketNewActivity: a ScanHost) on the
 * main thread: it asks the camera for one preview frame at a time, has a background thread decode
 * it, and on success hands the result to the host's handleDecodeResult; on failure it asks for the next frame. Auto-focus is requested
 * again each time the previous focus result arrives. A message with what = R.id.restart_preview
 * starts the cycle over after a result was handled.
 */
public final class CaptureHandler extends Handler {

    static final int AUTO_FOCUS = 1;
    static final int DECODE = 2;
    static final int DECODE_SUCCEEDED = 3;
    static final int DECODE_FAILED = 4;
    static final int QUIT = 5;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    /** The screen the handler scans for: it draws the viewfinder and takes each decoded result. */
    public interface ScanHost {
        void handleDecodeResult(Result result, Bitmap barcode);

        void drawViewfinder();
    }

    private final ScanHost activity;
    private final CameraManager cameraManager;
    private final DecodeThread decodeThread;
    private State state;

    public CaptureHandler(ScanHost activity, Vector<BarcodeFormat> decodeFormats, String characterSet,
                          CameraManager cameraManager) {
        this.activity = activity;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // No formats given means QR codes, which is what the scanner reads.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
                ? EnumSet.of(BarcodeFormat.QR_CODE) : EnumSet.copyOf(decodeFormats));
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        decodeThread = new DecodeThread(this, cameraManager, hints);
        decodeThread.start();
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == AUTO_FOCUS) {
            // Focus keeps cycling only while a frame is being looked for.
            if (state == State.PREVIEW) {
                cameraManager.requestAutoFocus(this, AUTO_FOCUS);
            }
        } else if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == DECODE_SUCCEEDED) {
            state = State.SUCCESS;
            activity.handleDecodeResult((Result) message.obj, null);
        } else if (message.what == DECODE_FAILED) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), DECODE);
        }
    }

    /**
     * Stops the preview and the decode thread and waits (up to half a second) for the thread to
     * end; queued results are dropped so none arrives after this.
     */
    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        Handler decodeHandler = decodeThread.getHandler();
        if (decodeHandler != null) {
            Message.obtain(decodeHandler, QUIT).sendToTarget();
        }
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), DECODE);
            cameraManager.requestAutoFocus(this, AUTO_FOCUS);
            activity.drawViewfinder();
        }
    }

    /**
     * The background thread frames are decoded on.
     */
    static final class DecodeThread extends Thread {
        private final CaptureHandler captureHandler;
        private final CameraManager cameraManager;
        private final MultiFormatReader reader = new MultiFormatReader();
        private final Object lock = new Object();
        private Handler handler;

        DecodeThread(CaptureHandler captureHandler, CameraManager cameraManager, Map<DecodeHintType, Object> hints) {
            this.captureHandler = captureHandler;
            this.cameraManager = cameraManager;
            reader.setHints(hints);
        }

        /**
         * Waits until the thread's looper is running.
         */
        Handler getHandler() {
            synchronized (lock) {
                while (handler == null) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return null;
                    }
                }
                return handler;
            }
        }

        @Override
        public void run() {
            Looper.prepare();
            synchronized (lock) {
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message message) {
                        if (message.what == DECODE) {
                            decode((byte[]) message.obj, message.arg1, message.arg2);
                        } else if (message.what == QUIT) {
                            Looper looper = Looper.myLooper();
                            if (looper != null) {
                                looper.quit();
                            }
                        }
                    }
                };
                lock.notifyAll();
            }
            Looper.loop();
        }

        /**
         * The frame arrives landscape (width x height); the framing rect is in portrait
         * coordinates, so the luminance plane is turned a quarter first.
         */
        void decode(byte[] data, int width, int height) {
            Result result = null;
            if (data != null) {
                byte[] rotated = new byte[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        rotated[x * height + height - y - 1] = data[x + y * width];
                    }
                }
                try {
                    YuvLuminanceSource source = cameraManager.buildLuminanceSource(rotated, height, width);
                    result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                } catch (ReaderException | IllegalArgumentException | NullPointerException e) {
                    result = null;
                } finally {
                    reader.reset();
                }
            }
            if (result != null) {
                Message.obtain(captureHandler, DECODE_SUCCEEDED, result).sendToTarget();
            } else {
                Message.obtain(captureHandler, DECODE_FAILED).sendToTarget();
            }
        }
    }
}
