/*
 * Runs the Runnable passed in by the page after every text change. One watcher type can then serve
 * several inputs that all trigger the same form check.
 */
package com.belnevex.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 发布页的标题等输入框共用：内容变化后由页面重新检查能否发布（更新发布、预览按钮的状态）
 */
class FormTextWatcher implements TextWatcher {

    final Runnable onFormChanged;

    FormTextWatcher(Runnable onFormChanged) {
        this.onFormChanged = onFormChanged;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // afterTextChanged comes after the edit is applied, so the check sees the new text.
        onFormChanged.run();
    }
}
