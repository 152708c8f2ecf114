/*
 * One-shot global layout listener that takes the available width of a MultipleTextViewGroup from
 * its parent and then lays out the given texts.
 */
package com.belnevex.hudongba.view.uiview;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.List;

/**
 * 布局完成、宽度已知后只执行一次：按父控件宽度减去左右边距算出可用宽度，再排列文字。
 */
class LayoutTextsListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final MultipleTextViewGroup group;
    private final List<String> texts;

    LayoutTextsListener(MultipleTextViewGroup group, List<String> texts) {
        this.group = group;
        this.texts = texts;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so later layout passes, including those caused by layoutTexts, do not run
        // it again.
        group.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // The parent must be a ViewGroup; its width is known only once layout is done.
        group.availableWidth = ((ViewGroup) group.getParent()).getWidth();
        group.subtractMargins();
        group.layoutTexts(texts);
    }
}
