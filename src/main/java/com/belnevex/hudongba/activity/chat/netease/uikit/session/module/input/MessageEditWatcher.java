/*
 * Edit callback that also reports the changed range, so a listener can look at just that span of
 * the text.
 */
package com.belnevex.hudongba.activity.chat.netease.uikit.session.module.input;

import android.text.Editable;

/**
 * 输入框内容变化的监听，start 和 count 为本次变化的范围
 */
public interface MessageEditWatcher {

    void afterTextChanged(Editable editable, int start, int count);
}
