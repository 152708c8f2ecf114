/*
 * Shows an image with a draggable crop window over it and saves the selected region as a JPEG. The
 * window's four sides live in the static Edge constants, so every instance shares them. Each
 * layout resets the window to the image bounds with a 1% inset. Touches pick a corner, side or the
 * interior through EdgeSelectorHelper and move it, and drawing reads the sides back for the grid,
 * dimmed surround, border and corner marks. Saving crops the shown bitmap on the calling thread,
 * writes it on a worker thread, and reports the file to a static listener through a main-looper
 * Handler.
 */
package com.lzy.imagepicker.util.crop.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.lzy.imagepicker.R;
import com.lzy.imagepicker.util.crop.selector.DensityUtil;
import com.lzy.imagepicker.util.crop.selector.EdgeSelectorHelper;
import com.lzy.imagepicker.util.crop.edge.Edge;
import com.lzy.imagepicker.util.crop.handle.CropWindowEdgeSelector;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CropImageView22 extends ImageView {

    /**
     * Image bounds in view coordinates, set on every layout and handed on as the limit for drags.
     */
    private RectF cropRect = new RectF();
    /**
     * Vector from the touch-down point to the grabbed handle, added to each move point.
     */
    private PointF touchOffset = new PointF();

    /**
     * View size taken from onSizeChanged, so the dimmed overlay reaches the view's edges.
     */
    int viewHeight = 0;
    int viewWidth = 0;
    private boolean isSaving = false;

    /**
     * Static, so the most recent setOnCropListener call on any instance receives every save
     * result.
     */
    private static CropImageView.CropListener listener;
    private static Handler messageHandler = new CropResultHandler();

    /**
     * Part of the window grabbed at touch-down; null means move events are ignored.
     */
    private CropWindowEdgeSelector pressedSelector;

    private Paint borderPaint;
    private Paint gridPaint;
    private Paint cornerPaint;

    /**
     * Radius, 24dp, within which a corner or side counts as hit.
     */
    private float touchTolerance;
    private float cornerStrokeWidth;
    /**
     * Equals the cornerPaint stroke width, which drawCorners relies on for its offsets.
     */
    private float cornerWidth;
    private float cornerLength;

    public CropImageView22(Context context) {
        super(context);
        init(context);
    }

    public CropImageView22(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    /**
     * All sizes are converted from dp once here; the three paints share one color and differ only
     * in stroke width.
     */
    private void init(@NonNull Context context) {
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DensityUtil.dpToPx(context, 3));
        borderPaint.setColor(Color.parseColor("#0099E9"));

        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(DensityUtil.dpToPx(context, 1));
        gridPaint.setColor(Color.parseColor("#0099E9"));

        cornerPaint = new Paint();
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(DensityUtil.dpToPx(context, 5));
        cornerPaint.setColor(Color.parseColor("#0099E9"));

        touchTolerance = DensityUtil.dpToPx(context, 24);
        cornerStrokeWidth = DensityUtil.dpToPx(context, 3);
        cornerWidth = DensityUtil.dpToPx(context, 5);
        cornerLength = DensityUtil.dpToPx(context, 20);

    }


    /**
     * Every layout pass recomputes the bounds and re-inits the window, so a layout after the user
     * has dragged resets the crop to the full image.
     */
    @Override
    protected void onLayout(boolean ch, int l, int t, int r, int b) {
        super.onLayout(ch, l, t, r, b);
        cropRect = getImageBounds();
        initCropWindow(cropRect);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGrid(canvas);
        drawOverlay(canvas);
        drawCorners(canvas);
    }

    public void setOnCropListener(CropImageView.CropListener listener) {
        CropImageView22.listener = listener;
    }

    /**
     * Rotates about the bitmap center with filtering. For 0 degrees, null input, out-of-memory, or
     * when createBitmap returns its source, the input comes back unchanged. The source is not
     * recycled here, so the caller still owns it.
     */
    public Bitmap rotateBitmap(Bitmap bitmap, int rotateDegree) {
        if (rotateDegree != 0 && bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotateDegree,
                    (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            try {
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
                if (bitmap != rotatedBitmap)
                    return rotatedBitmap;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A disabled view declines the stream, so a parent can handle it.
        if (!isEnabled()) {
            return false;
        }

        // getAction is not masked, so a second finger's pointer-down and pointer-up events reach
        // default and are not consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event.getX(), event.getY());
                // Returning true on down is what makes the later move and up events arrive here.
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifts the interception block set during moves.
                getParent().requestDisallowInterceptTouchEvent(false);
                releaseTouch();
                return true;

            case MotionEvent.ACTION_MOVE:
                moveCropWindow(event.getX(), event.getY());
                // Asked again on each move, so a scrolling parent cannot take the gesture
                // mid-drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;

            default:
                return false;
        }
    }

    /**
     * Maps the window from view to bitmap pixels by subtracting a positive image translation and
     * dividing by scale. Example: scale 0.5, transX 40 and left edge 60 give bitmap x (60-40)/0.5
     * = 40. Width and height are capped at what remains of the bitmap past left and top. Returns
     * null unless the drawable is a BitmapDrawable.
     */
    public Bitmap getCroppedImage() {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            float[] matrixValues = new float[9];
            getImageMatrix().getValues(matrixValues);

            float scaleX = matrixValues[Matrix.MSCALE_X];
            float scaleY = matrixValues[Matrix.MSCALE_Y];

            float transX = matrixValues[Matrix.MTRANS_X];
            float transY = matrixValues[Matrix.MTRANS_Y];

            // A translation of zero or less adds nothing to the edge coordinate.
            float x = transX >0?-transX:0;
            float y = transY >0?-transY:0;

            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            float left = (Edge.LEFT.getCoordinate()+x)/scaleX;
            float top = (Edge.TOP.getCoordinate()+y)/scaleY;
            return Bitmap.createBitmap(bitmap,
                    (int) left,
                    (int) top,
                    (int) Math.min(Edge.getWidth() / scaleX, bitmap.getWidth()-left),
                    (int) Math.min(Edge.getHeight() / scaleY, bitmap.getHeight() - top));

        } else {
            return null;
        }
    }


    /**
     * Example: a 1000x500 drawable at scale 0.36 with transY 110 in a 360x400 view scales to
     * 360x180, giving bounds (0, 110, 360, 290). Without a drawable the result is an empty rect.
     */
    private RectF getImageBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return new RectF();
        }

        // Get image matrix values and place them in an array
        float[] matrixValues = new float[9];
        getImageMatrix().getValues(matrixValues);

        // Extract the scale and translation values from the matrix
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float scaleY = matrixValues[Matrix.MSCALE_Y];
        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];

        // Get the intrinsic width and height of the drawable
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();

        // Calculate the actual dimensions of the transformed image
        int scaledWidth = Math.round(intrinsicWidth * scaleX);
        int scaledHeight = Math.round(intrinsicHeight * scaleY);

        // Get the image's bounding box using the x,y translations and the
        // scaled width and height of the image
        float left = Math.max(transX, 0);
        float top = Math.max(transY, 0);
        // Capped at the view size, so an image larger than the view yields only its visible part.
        float right = Math.min(left + scaledWidth, getWidth());
        float bottom = Math.min(top + scaledHeight, getHeight());

        return new RectF(left, top, right, bottom);
    }


    /**
     * Insets each side by 1% of the bounds, e.g. 3.6 px on a 360 px wide image, so the window
     * starts just inside the image.
     */
    private void initCropWindow(@NonNull RectF imageBounds) {
        float horizontalPadding = 0.01f * imageBounds.width();
        float verticalPadding = 0.01f * imageBounds.height();

        Edge.LEFT.initCoordinate(imageBounds.left + horizontalPadding);
        Edge.TOP.initCoordinate(imageBounds.top + verticalPadding);
        Edge.RIGHT.initCoordinate(imageBounds.right - horizontalPadding);
        Edge.BOTTOM.initCoordinate(imageBounds.bottom - verticalPadding);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * Two vertical and two horizontal lines split the window into a 3x3 grid; a window 90 wide
     * starting at 0 gets vertical lines at 30 and 60.
     */
    private void drawGrid(@NonNull Canvas canvas) {
        float l = Edge.LEFT.getCoordinate();
        float t = Edge.TOP.getCoordinate();
        float r = Edge.RIGHT.getCoordinate();
        float b = Edge.BOTTOM.getCoordinate();

        // Draw vertical guidelines.
        float oneThirdCropWidth = Edge.getWidth() / 3;
        float x1 = l + oneThirdCropWidth;
        canvas.drawLine(x1, t, x1, b, gridPaint);
        float x2 = r - oneThirdCropWidth;
        canvas.drawLine(x2, t, x2, b, gridPaint);

        // Draw horizontal guidelines.
        float oneThirdCropHeight = Edge.getHeight() / 3;
        float y1 = t + oneThirdCropHeight;
        canvas.drawLine(l, y1, r, y1, gridPaint);
        float y2 = b - oneThirdCropHeight;
        canvas.drawLine(l, y2, r, y2, gridPaint);
    }


    /**
     * The four strips do not overlap: a full-height strip left of the window, a top strip from the
     * left edge onward, a right strip below the top edge, and a bottom strip between the sides.
     * Each outside pixel is painted once.
     */
    public void drawOverlay(@NonNull Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.color_1a));

        // Dim the area outside the crop window
        canvas.drawRect(0, 0, (int) Edge.LEFT.getCoordinate(), viewHeight, paint);
        canvas.drawRect((int) Edge.LEFT.getCoordinate(), 0, viewWidth, (int) Edge.TOP.getCoordinate(), paint);
        canvas.drawRect((int) Edge.RIGHT.getCoordinate(), (int) Edge.TOP.getCoordinate(), viewWidth, viewHeight, paint);
        canvas.drawRect((int) Edge.LEFT.getCoordinate(), (int) Edge.BOTTOM.getCoordinate(), (int) Edge.RIGHT.getCoordinate(), viewHeight, paint);

        // The border is stroked on the exact float edges, while the strips above use truncated
        // ints.
        canvas.drawRect(Edge.LEFT.getCoordinate(),
                Edge.TOP.getCoordinate(),
                Edge.RIGHT.getCoordinate(),
                Edge.BOTTOM.getCoordinate(),
                borderPaint);

    }

    /**
     * At density 2, cornerWidth 10 and cornerStrokeWidth 6 give lineOffset 2 and startOffset 7.
     * The left arm's 10 px stroke then covers l-7 to l+3, matching the border's inner edge at l+3,
     * and the top arm starts at l-7 to close the corner.
     */
    private void drawCorners(@NonNull Canvas canvas) {
        float l = Edge.LEFT.getCoordinate();
        float t = Edge.TOP.getCoordinate();
        float r = Edge.RIGHT.getCoordinate();
        float b = Edge.BOTTOM.getCoordinate();

        // Absolute value of the offset by which to draw the corner line such
        // that its inner edge is flush with the border's inner edge.
        float lineOffset = (cornerWidth - cornerStrokeWidth) / 2;

        // Absolute value of the offset by which to start the corner line such
        // that the line is drawn all the way to form a corner edge with the
        // adjacent side.
        float startOffset = cornerWidth - (cornerStrokeWidth / 2);

        // Top-left corner: left side
        canvas.drawLine(l - lineOffset, t - startOffset, l - lineOffset, t + cornerLength, cornerPaint);

        // Top-left corner: top side
        canvas.drawLine(l - startOffset, t - lineOffset, l + cornerLength, t - lineOffset, cornerPaint);

        // Top-right corner: right side
        canvas.drawLine(r + lineOffset, t - startOffset, r + lineOffset, t + cornerLength, cornerPaint);

        // Top-right corner: top side
        canvas.drawLine(r + startOffset, t - lineOffset, r - cornerLength, t - lineOffset, cornerPaint);

        // Bottom-left corner: left side
        canvas.drawLine(l - lineOffset, b + startOffset, l - lineOffset, b - cornerLength, cornerPaint);

        // Bottom-left corner: bottom side
        canvas.drawLine(l - startOffset, b + lineOffset, l + cornerLength, b + lineOffset, cornerPaint);

        // Bottom-right corner: right side
        canvas.drawLine(r + lineOffset, b + startOffset, r + lineOffset, b - cornerLength, cornerPaint);

        // Bottom-right corner: bottom side
        canvas.drawLine(r + startOffset, b + lineOffset, r - cornerLength, b + lineOffset, cornerPaint);
    }


    private void onTouchDown(float x, float y) {
        // Get the edges of the crop window
        float l = Edge.LEFT.getCoordinate();
        float t = Edge.TOP.getCoordinate();
        float r = Edge.RIGHT.getCoordinate();
        float b = Edge.BOTTOM.getCoordinate();

        // A null result, a touch outside the window and its tolerance, leaves touchOffset as it
        // was; moveCropWindow then ignores every move until the next down.
        pressedSelector = EdgeSelectorHelper.findSelector(x, y, l, t, r, b, touchTolerance);

        if (pressedSelector != null) {
            EdgeSelectorHelper.computeOffset(pressedSelector, x, y, l, t, r, b, touchOffset);
            invalidate();
        }
    }


    /**
     * isSaving makes a second call return while a save is pending. writeBitmap clears the flag,
     * as does a crop that yields no bitmap.
     */
    public void saveCroppedImage(File dir) {
        // The crop itself runs on the calling thread; only the file write goes to ImageSaveTask.
        if (isSaving)
            return;

        isSaving = true;
        Bitmap croppedBitmap = getCroppedImage();
        // writeBitmap recycles what it writes, so when the crop returned the displayed bitmap
        // itself, a copy is written instead to keep the shown image usable.
        if (croppedBitmap != null && ((BitmapDrawable) getDrawable()).getBitmap() == croppedBitmap)
            croppedBitmap = croppedBitmap.copy(Bitmap.Config.ARGB_8888, false);
        if (croppedBitmap == null) {
            isSaving = false;
            return;
        }
        // Output is a JPEG with an IMG_ timestamp name inside dir.
        Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.JPEG;
        File toFile = createTimestampedFile(dir, "IMG_", ".jpg");

        new ImageSaveTask(this,croppedBitmap, outputFormat, toFile).start();

    }

    /**
     * Runs on the ImageSaveTask thread. It compresses at quality 90 and posts what 1001 with the
     * file on success, or 1002 on a null stream, a false compress or an IOException. The stream is
     * closed in finally either way.
     */
    private void writeBitmap(Bitmap bitmap, Bitmap.CompressFormat outputFormat, File toFile) {
        OutputStream os = null;
        try {
            os = getContext().getContentResolver().openOutputStream(Uri.fromFile(toFile));
            boolean written = os != null && bitmap.compress(outputFormat, 90, os);

            // Send the result message back to the Handler.
            final Message message = Message.obtain(messageHandler, written ? 1001 : 1002, toFile);
            message.sendToTarget();
        } catch (IOException e) {
            e.printStackTrace();

            // Send an error message back to the Handler.
            final Message message = Message.obtain(messageHandler, 1002, toFile);
            message.sendToTarget();
        } finally {
            try {
                if (os != null)
                    os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Cleared and recycled only after the message is posted; the bitmap must not be used
        // elsewhere once passed here.
        isSaving = false;
        bitmap.recycle();

    }


    /**
     * Creates dir if needed, plus a .nomedia marker that tells Android's media scanner to skip the
     * folder; failures there are only printed. The name has one-second resolution, so two calls in
     * the same second return the same File. The file itself is not created here.
     */
    private File createTimestampedFile(File dir, String prefix, String postfix) {
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }

        try {
            File nomedia = new File(dir, ".nomedia");
            if (!nomedia.exists())
                nomedia.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        String now = sdf.format(new Date(System.currentTimeMillis()));

        String file_name = prefix + now + postfix;
        return new File(dir, file_name);
    }


    private void releaseTouch() {
        // Redraws only if something was grabbed.
        if (pressedSelector != null) {
            pressedSelector = null;
            invalidate();
        }
    }

    private void moveCropWindow(float x, float y) {
        if (pressedSelector == null)
            return;

        // Touch point plus touchOffset is the new position of the grabbed handle, and cropRect,
        // the image bounds, is passed as its limit.
        float xx = x + touchOffset.x;
        float yy = y + touchOffset.y;
        pressedSelector.updateCropWindow(xx, yy, cropRect);
        invalidate();
    }

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread sent
     * the message. what values other than 1001 and 1002 are ignored, and a null listener drops the
     * result.
     */
    private static class CropResultHandler extends Handler {

        public CropResultHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            File bitmapFile = (File) msg.obj;

            switch (msg.what) {
                case 1002: {
                    if (listener != null) {
                        listener.onSaveFailed(bitmapFile);
                    }
                    break;
                }
                case 1001: {
                    if (listener != null) {
                        listener.onSaveSuccess(bitmapFile);
                    }
                    break;
                }
            }
        }
    }


    /**
     * Writes the cropped bitmap off the UI thread; the result reaches the listener through
     * messageHandler.
     */
    private static class ImageSaveTask extends Thread {
        private final CropImageView22 view;
        private final Bitmap bitmap;
        private final Bitmap.CompressFormat format;
        private final File file;

        ImageSaveTask(CropImageView22 view, Bitmap bitmap, Bitmap.CompressFormat format, File file) {
            this.view = view;
            this.bitmap = bitmap;
            this.format = format;
            this.file = file;
        }

        @Override
        public void run() {
            // writeBitmap is private to the outer class, but this nested class can still call it.
            view.writeBitmap(bitmap, format, file);
        }
    }

}
