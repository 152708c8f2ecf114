/*
 * Builds GradientDrawable backgrounds in code. One method makes a sharp-cornered rectangle with a
 * fixed size. The other two make rounded rectangles with a stroke, whose width and corner radius
 * are given in dp and converted to pixels with HudongbaUtils.dp2px.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {

    /**
     * width and height go straight to setSize, so they are pixels, not dp. The stroke has zero
     * width, so no border is drawn.
     */
    public static GradientDrawable createSizedDrawable(int width, int height, int backgroundColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        //设置圆角矩形，dp参数type为float
        drawable.setCornerRadius(0);
        //设置矩形的宽和高
        drawable.setSize(width, height);
        drawable.setStroke(0, backgroundColor);

        return drawable;
    }

    /**
     * background_color is a colour string for Color.parseColor, such as "#FF0000", and a malformed
     * string throws IllegalArgumentException. frame_color is already an ARGB int.
     */
    public static GradientDrawable createRoundedDrawable(Context context, int frame, int rect_corners, int frame_color, String background_color) {
        int frameSize = HudongbaUtils.dp2px(context, frame);
        int cornerSize = HudongbaUtils.dp2px(context, rect_corners);
        int backgroundColor = Color.parseColor(background_color);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        //设置圆角矩形，dp参数type为float
        drawable.setCornerRadius(cornerSize);
        drawable.setStroke(frameSize, frame_color);

        return drawable;
    }

    /**
     * Rounded rectangle like createRoundedDrawable, with both colours given as colour resources.
     * frame and rect_corners are in dp.
     */
    public static GradientDrawable createShapeDrawable(Context context, int frame, int rect_corners, int frame_color_res, int background_color_res) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(context.getResources().getColor(background_color_res));
        drawable.setCornerRadius(HudongbaUtils.dp2px(context, rect_corners));
        drawable.setStroke(HudongbaUtils.dp2px(context, frame), context.getResources().getColor(frame_color_res));
        return drawable;
    }
}
