/*
 * Maps bracketed emoticon keys to emoticon characters for display only. The text keeps the keys,
 * and applySpans covers each known key in range with an EmoticonSpan that draws the mapped
 * character in its place. EMOTICONS also sets the picker's cell order.
 */
package com.belnevex.hudongba.activity.chat.netease.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情文字（如 "[微笑]"）的显示：消息里保存的是表情文字，显示时用对应的表情字符替换
 */
public class MoonUtil {

    /**
     * Matches a bracket pair with at least one non-bracket character inside, so "[[微笑]" matches
     * only the inner "[微笑]".
     */
    private static final Pattern EMOTICON_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

    /**
     * 表情文字与显示的表情字符，顺序即表情面板中的顺序
     */
    static final Map<String, String> EMOTICONS = new LinkedHashMap<>();

    static {
        // Each row holds the key, then the display text, and insertion into the LinkedHashMap
        // keeps this order.
        String[][] table = {
                {"[微笑]", "\uD83D\uDE42"}, {"[大笑]", "\uD83D\uDE04"}, {"[呲牙]", "\uD83D\uDE01"},
                {"[偷笑]", "\uD83E\uDD2D"}, {"[害羞]", "\uD83D\uDE0A"}, {"[色]", "\uD83D\uDE0D"},
                {"[得意]", "\uD83D\uDE0E"}, {"[调皮]", "\uD83D\uDE1C"}, {"[惊讶]", "\uD83D\uDE2E"},
                {"[流泪]", "\uD83D\uDE22"}, {"[大哭]", "\uD83D\uDE2D"}, {"[尴尬]", "\uD83D\uDE05"},
                {"[发怒]", "\uD83D\uDE20"}, {"[疑问]", "\uD83E\uDD14"}, {"[睡]", "\uD83D\uDE34"},
                {"[再见]", "\uD83D\uDC4B"}, {"[强]", "\uD83D\uDC4D"}, {"[弱]", "\uD83D\uDC4E"},
                {"[握手]", "\uD83E\uDD1D"}, {"[鼓掌]", "\uD83D\uDC4F"}, {"[OK]", "\uD83D\uDC4C"},
                {"[爱心]", "\u2764\uFE0F"}, {"[玫瑰]", "\uD83C\uDF39"}, {"[礼物]", "\uD83C\uDF81"},
        };
        for (String[] entry : table) {
            EMOTICONS.put(entry[0], entry[1]);
        }
    }

    /**
     * 把文字中的表情文字显示为表情后设给 TextView
     *
     * @param align 对齐方式，表情按文字基线绘制，该值不影响绘制
     */
    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        if (!(textView instanceof TextView)) {
            return;
        }
        // A null value shows empty text, and applySpans then returns at once because the length is
        // 0.
        SpannableString text = new SpannableString(value == null ? "" : value);
        applySpans(text, 0, text.length());
        ((TextView) textView).setText(text);
    }

    /**
     * 给 [start, start + count) 范围内（向两边扩到完整的表情文字）的表情文字加上表情显示
     */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
        applySpans(editable, start, count);
    }

    /**
     * count is a length, and the range [start, start + count] is compared against each match
     * inclusively at both ends.
     */
    private static void applySpans(Spannable text, int start, int count) {
        // There is nothing to do for an empty range or for one that reaches past the end of the
        // text.
        if (count <= 0 || text.length() < start + count) {
            return;
        }
        Matcher matcher = EMOTICON_PATTERN.matcher(text);
        while (matcher.find()) {
            // Example: in "hi[微笑]" the key spans 2 to 6. Typing the closing bracket gives start 5
            // and count 1, and since 6 >= 5 and 2 <= 6, the key gets its span.
            if (matcher.end() < start || matcher.start() > start + count) {
                continue;
            }
            String emoji = EMOTICONS.get(matcher.group());
            // Bracketed text that is not a known key is left as typed.
            if (emoji == null) {
                continue;
            }
            // Old spans on the key are removed first so that repeated calls do not stack spans.
            for (EmoticonSpan old : text.getSpans(matcher.start(), matcher.end(), EmoticonSpan.class)) {
                text.removeSpan(old);
            }
            // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span.
            text.setSpan(new EmoticonSpan(emoji), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 用表情字符代替表情文字显示
     */
    static class EmoticonSpan extends ReplacementSpan {

        private final String emoji;

        EmoticonSpan(String emoji) {
            this.emoji = emoji;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Filling the metrics from the paint keeps the line height equal to that of plain
            // text.
            if (fm != null) {
                paint.getFontMetricsInt(fm);
            }
            return Math.round(paint.measureText(emoji));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            // Drawn at baseline y with the text paint, so it takes the text size and colour.
            canvas.drawText(emoji, x, y, paint);
        }
    }
}
