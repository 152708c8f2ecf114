/*
 * Main-thread Handler that, on message 210, re-measures and redraws a BaseRichEditor.
 */
package com.belnevex.hudongba.view.uiview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 改了文字样式之后在主线程重画编辑框，让新的字号和样式显示出来。
 */
class EditorHandler extends Handler {

    private static final int REFRESH_MESSAGE = 210;

    private final BaseRichEditor editor;

    EditorHandler(BaseRichEditor editor) {
        // Bound to the main looper, so messages sent from any thread reach the editor only on the
        // UI thread.
        super(Looper.getMainLooper());
        this.editor = editor;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == REFRESH_MESSAGE) {
            // requestLayout covers a changed text height; invalidate covers the redraw.
            editor.requestLayout();
            editor.invalidate();
        }
    }
}
