/*
 * An EditText that enforces android:maxLength with its own InputFilter, trimming input to the room
 * left without splitting a surrogate pair and toasting when nothing more fits. The toast text is a
 * static field, so one setTipMessage call applies to every instance.
 */
package com.belnevex.pro.hudongba.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import com.belnevex.hudongba.utils.ToastUtils;

@SuppressLint("AppCompatCustomView")
public class MaxLengthEditText extends EditText {
    private static String tipMessage = "";

    public MaxLengthEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyMaxLength(attrs, context);
    }

    public MaxLengthEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyMaxLength(attrs, context);
    }

    private void applyMaxLength(AttributeSet attrs, Context context) {
        // Reads the standard android:maxLength from the layout; -1 when absent, and then no filter
        // is installed.
        int maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", -1);
        setMaxLength(maxLength, context);
    }

    /**
     * 外部调用设置最大长度
     */
    public void setMaxLength(int maxLength, Context context) {
        if (maxLength > -1) {
            // setFilters replaces the whole filter array, so filters set earlier are dropped.
            setFilters(new InputFilter[]{new MaxLengthFilter(maxLength, context)});
        }
    }

    /**
     * 外部设置消息
     */

    public static void setTipMessage(String message) {
        tipMessage = message;
    }

    class MaxLengthFilter implements InputFilter {
        private final int maxLength;
        private Context context;

        public MaxLengthFilter(int maxLength, Context context) {
            this.maxLength = maxLength;
            this.context = context;
        }

        @Override
        public CharSequence filter(CharSequence sourceText, int start, int end, Spanned dest, int destStart, int destEnd) {
            // Room left once the replaced span is removed: maxLength 10 with 8 characters, 2 of
            // them selected, leaves 10 - (8 - 2) = 4.
            int remainLength = maxLength - (dest.length() - (destEnd - destStart));
            if (remainLength <= 0) {
                ToastUtils.showToast(context, tipMessage);
                // An empty string rejects the input; null below accepts it unchanged.
                return "";
            }
            if (remainLength >= end - start) {
                return null;
            } else {
                int keep = remainLength + start;
                // If the cut would end on the high half of a surrogate pair, one more char is
                // dropped; if that leaves nothing, the input is rejected.
                if (Character.isHighSurrogate(sourceText.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                return sourceText.subSequence(start, keep);
            }
        }
    }
}
