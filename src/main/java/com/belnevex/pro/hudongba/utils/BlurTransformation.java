/*
 * Blurs each image Glide loads with the RenderScript intrinsic blur. The constructor creates one
 * RenderScript context, and every transform call reuses it. transform copies the source into a
 * mutable ARGB_8888 bitmap, blurs it from one allocation into a second one, then copies the result
 * back over that copy.
 */
package com.belnevex.pro.hudongba.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.RequiresApi;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {

    /**
     * Created once per transformation instance and shared by every transform call on it.
     */
    private RenderScript renderScript;

    public BlurTransformation(Context context) {
        super(context);
        renderScript = RenderScript.create(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Blurring a copy leaves Glide's source bitmap untouched. The copy must be mutable because
        // the blurred pixels are copied back into it, and ARGB_8888 matches the four-byte U8_4
        // element the blur uses.
        Bitmap output = toTransform.copy(Bitmap.Config.ARGB_8888, true);
        Allocation input = Allocation.createFromBitmap(renderScript, output, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED);
        // Receives the blurred pixels and has the same type, meaning the same size and element, as
        // the input allocation.
        Allocation block = Allocation.createTyped(renderScript, input.getType());
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

        scriptIntrinsicBlur.setInput(input);
        // 25 is the largest radius ScriptIntrinsicBlur accepts.
        scriptIntrinsicBlur.setRadius(25);
        scriptIntrinsicBlur.forEach(block);

        block.copyTo(output);

        // The source bitmap is left to Glide, which owns it and may pool or cache it.

        return output;
    }

    /**
     * A constant id, so Glide treats all instances of this transformation as the same one when
     * building cache keys.
     */
    @Override
    public String getId() {
        return "blur";
    }
}
