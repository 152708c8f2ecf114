package com.lzy.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;

/**
 * The picker's crop view type. This project crops with CropImageView22; the callers use this type
 * for the shape of the crop frame (Style) and for the callback of a saved crop (CropListener).
 */
public class CropImageView extends ImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    public interface CropListener {
        void onSaveSuccess(File file);

        void onSaveFailed(File file);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
