/*
 * Gives ZXing a cropped view of a frame's luminance bytes without copying the frame: the array and
 * its full size are kept, and the crop's corner is remembered as left and top. getRow and
 * getMatrix turn crop coordinates into array offsets, and crop returns a new view over the same
 * array with the two offsets added together.
 */
package com.belnevex.pro.hudongba.zxing.camera;

import com.google.zxing.LuminanceSource;

/**
 * The luminance (Y) plane of a YUV preview frame, cropped to the framing rect. The Y plane comes
 * first in NV21 and YUV420 frames, one byte per pixel, row after row.
 */
public final class YuvLuminanceSource extends LuminanceSource {
    private final byte[] yuvData;
    private final int dataWidth;
    private final int dataHeight;
    private final int left;
    private final int top;

    public YuvLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top, int width, int height) {
        super(width, height);
        // The crop must lie wholly inside the frame, because row reads index the array by offset
        // with no further checks.
        if (left < 0 || top < 0 || left + width > dataWidth || top + height > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
        this.yuvData = yuvData;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // Row y starts at (y + top) * dataWidth + left; with dataWidth 480, left 10 and top 20,
        // row 0 starts at byte 9610.
        System.arraycopy(yuvData, (y + top) * dataWidth + left, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        int width = getWidth();
        int height = getHeight();
        if (width == dataWidth && height == dataHeight) {
            // A crop that covers the whole frame gets the frame array itself, not a copy.
            return yuvData;
        }
        byte[] matrix = new byte[width * height];
        int inputOffset = top * dataWidth + left;
        for (int y = 0; y < height; y++) {
            System.arraycopy(yuvData, inputOffset, matrix, y * width, width);
            inputOffset += dataWidth;
        }
        return matrix;
    }

    @Override
    public boolean isCropSupported() {
        return true;
    }

    @Override
    public LuminanceSource crop(int left, int top, int width, int height) {
        return new YuvLuminanceSource(yuvData, dataWidth, dataHeight, this.left + left, this.top + top, width, height);
    }
}
