// Stand-in for a shortened name of ZXing's HybridBinarizer, handing on to ZXing core 3.3.3; see the class comment.
package com.google.zxing.common;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;

/**
 * Stand-in for a shortened name of ZXing's hybrid binarizer (com.google.zxing.common.i): it turns
 * the luminance of an image into black and white for the QR reader. The work is handed on to the
 * real HybridBinarizer of ZXing core 3.3.3.
 */
public final class i extends Binarizer {

    private final HybridBinarizer binarizer;

    public i(LuminanceSource source) {
        super(source);
        this.binarizer = new HybridBinarizer(source);
    }

    @Override
    public BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
        return binarizer.getBlackRow(y, row);
    }

    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        return binarizer.getBlackMatrix();
    }

    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        return new i(source);
    }
}
