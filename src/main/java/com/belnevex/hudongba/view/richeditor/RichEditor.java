/*
 * Extends the library RichEditor WebView. It adds full justification, a way to re-trigger the
 * library's state report, and a listener that receives states as an enum-keyed Map. When a state
 * change arrives, the library's list is converted to the Map first, and then a script queries the
 * caret's colors and font size. The listener is called only after that asynchronous query returns,
 * with the parsed values added. isResourceReady only checks for the local editor.html file.
 */
package com.belnevex.hudongba.view.richeditor;

import android.content.Context;
import android.util.AttributeSet;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.File;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 富文本编辑器：jp.wasabeef.richeditor.RichEditor（richeditor-android 2.0.0）加上两端对齐、
 * 重新上报当前样式，以及按 Map 上报的样式（Type -> "名称&_&值"，含光标处的字色、底色和字号）。
 */
public class RichEditor extends jp.wasabeef.richeditor.RichEditor {

    /** 值里名称和取值之间的分隔。 */
    public static final String VALUE_SEPARATOR = "&_&";

    /**
     * 光标处的字色、底色（queryCommandValue 的 rgb/rgba 文本）和计算后的字号（px 整数），以 "|" 分隔。
     */
    private static final String STYLE_QUERY = "(function(){"
            + "var s=window.getSelection();"
            + "var n=(s&&s.rangeCount>0)?s.getRangeAt(0).startContainer:null;"
            + "if(n&&n.nodeType==3){n=n.parentNode;}"
            + "if(!n||n.nodeType!=1){n=document.getElementById('editor');}"
            + "var cs=window.getComputedStyle(n);"
            + "var fore=document.queryCommandValue('foreColor')||cs.color;"
            + "var back=document.queryCommandValue('backColor')||cs.backgroundColor;"
            + "return fore+'|'+back+'|'+parseInt(cs.fontSize,10);"
            + "})()";

    /** 编辑器的样式；前面是库的样式，后三个带取值。 */
    public enum Type {
        BOLD,
        ITALIC,
        SUBSCRIPT,
        SUPERSCRIPT,
        STRIKETHROUGH,
        UNDERLINE,
        H1,
        H2,
        H3,
        H4,
        H5,
        H6,
        ORDEREDLIST,
        UNORDEREDLIST,
        JUSTIFYCENTER,
        JUSTIFYFULL,
        JUSTIFYLEFT,
        JUSTIFYRIGHT,
        FORECOLOR,
        BACKCOLOR,
        FONTSIZE
    }

    /**
     * 样式变化的回调：types 里有的样式即光标处生效的样式，值为 "名称&_&值"。
     * 它也是库的监听（库的列表形式转成 Map，只是没有颜色和字号）。
     */
    public interface OnDecorationStateListener extends jp.wasabeef.richeditor.RichEditor.OnDecorationStateListener {

        /**
         * Each key's value is its bare name for library states, and "NAME&_&value" for FORECOLOR,
         * BACKCOLOR and FONTSIZE.
         */
        void onStateChangeListener(String text, Map<Type, String> types);

        @Override
        default void onStateChangeListener(String text, List<jp.wasabeef.richeditor.RichEditor.Type> types) {
            onStateChangeListener(text, toStateMap(types));
        }
    }

    public RichEditor(Context context) {
        super(context);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 编辑器资源（下载解压到 AppConfig.editorDir 的 editor.html）是否已在本机。
     */
    public static boolean isResourceReady() {
        return new File(AppConfig.editorDir, "editor.html").isFile();
    }

    /**
     * 样式变化时先把库报的样式放进 Map，再到页面里取光标处的字色、底色和字号，一并回调。
     */
    public void setOnDecorationChangeListener(final OnDecorationStateListener listener) {
        // Null clears the library listener so no further callbacks arrive.
        if (listener == null) {
            super.setOnDecorationChangeListener(null);
            return;
        }
        super.setOnDecorationChangeListener((text, types) -> {
            final Map<Type, String> states = toStateMap(types);
            // evaluateJavascript is asynchronous, so the listener fires later than the library
            // callback and receives the same Map after the style values are added.
            evaluateJavascript(STYLE_QUERY, value -> {
                putStyleValues(states, value);
                listener.onStateChangeListener(text, states);
            });
        });
    }

    /** 选中段落两端对齐。 */
    public void setAlignFull() {
        exec("javascript:document.execCommand('justifyFull', false, null);");
    }

    /** 重新读取光标处的样式，经 OnDecorationStateListener 上报。 */
    public void refreshState() {
        exec("javascript:RE.enabledEditingItems();");
    }

    static Map<Type, String> toStateMap(List<jp.wasabeef.richeditor.RichEditor.Type> types) {
        Map<Type, String> states = new EnumMap<>(Type.class);
        if (types != null) {
            for (jp.wasabeef.richeditor.RichEditor.Type type : types) {
                // Matches by constant name, so every library Type must also exist in this enum; a
                // missing name makes valueOf throw IllegalArgumentException.
                states.put(Type.valueOf(type.name()), type.name());
            }
        }
        return states;
    }

    /**
     * value 是 evaluateJavascript 交回的 JSON 字符串，如 "\"rgb(0, 0, 0)|rgba(0, 0, 0, 0)|16\""；
     * 三段齐全时放入 FORECOLOR、BACKCOLOR、FONTSIZE。
     */
    static void putStyleValues(Map<Type, String> states, String value) {
        // A result that is not a quoted JSON string, such as null when the script returns nothing,
        // leaves the map unchanged.
        if (value == null || value.length() < 2 || value.charAt(0) != '"') {
            return;
        }
        // Strips the outer quotes and splits on "|"; the example gives "rgb(0, 0, 0)", "rgba(0, 0,
        // 0, 0)" and "16".
        String[] parts = value.substring(1, value.length() - 1).split("\\|");
        if (parts.length != 3) {
            return;
        }
        states.put(Type.FORECOLOR, Type.FORECOLOR.name() + VALUE_SEPARATOR + parts[0]);
        states.put(Type.BACKCOLOR, Type.BACKCOLOR.name() + VALUE_SEPARATOR + parts[1]);
        // parseInt can yield NaN, which fails this check, so FONTSIZE is then left out while both
        // colors are still set.
        if (parts[2].matches("\\d+")) {
            states.put(Type.FONTSIZE, Type.FONTSIZE.name() + VALUE_SEPARATOR + parts[2]);
        }
    }
}
