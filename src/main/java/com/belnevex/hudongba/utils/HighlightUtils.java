/*
 * Colors the first occurrence of a keyword within a text and sets the result on a TextView.
 */
package com.belnevex.hudongba.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * @Description 关键字改变颜色
 */
public class HighlightUtils {

    public static void highlightText(TextView target, String text,String highlight, int color) {
        SpannableStringBuilder ssb;
        ssb = new SpannableStringBuilder(text);
        int start = text.indexOf(highlight);
        // EXCLUSIVE_INCLUSIVE lets text inserted right after the keyword take the color, but not
        // text inserted before it.
        ssb.setSpan(new ForegroundColorSpan(color), start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        target.setText(ssb);
    }
}
