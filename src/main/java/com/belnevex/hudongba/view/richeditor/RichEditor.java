package com.belnevex.hudongba.view.richeditor;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 富文本编辑器：jp.wasabeef.richeditor.RichEditor（richeditor-android 2.0.0）加上两端对齐和
 * 重新上报当前样式（让工具栏按光标处的样式刷新）。
 */
public class RichEditor extends jp.wasabeef.richeditor.RichEditor {

    public RichEditor(Context context) {
        super(context);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 选中段落两端对齐。 */
    public void setAlignFull() {
        exec("javascript:document.execCommand('justifyFull', false, null);");
    }

    /** 重新读取光标处的样式，经 OnDecorationStateListener 上报。 */
    public void refreshState() {
        exec("javascript:RE.enabledEditingItems();");
    }
}
