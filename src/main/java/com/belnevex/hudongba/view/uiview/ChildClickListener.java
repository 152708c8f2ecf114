/*
 * Click listener for the text views of a MultipleTextViewGroup that reports the clicked view and
 * its position.
 */
package com.belnevex.hudongba.view.uiview;

import android.view.View;

/**
 * 点击某个文字：把它和它在文字列表中的位置（tag）交给 ChildPositionListener。
 */
class ChildClickListener implements View.OnClickListener {

    private final MultipleTextViewGroup group;

    ChildClickListener(MultipleTextViewGroup group) {
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // Nothing is reported when the group has no listener or the tag is not an Integer.
        if (group.listener != null && v.getTag() instanceof Integer) {
            group.listener.onChildPositioned(v, (Integer) v.getTag());
        }
    }
}
