/*
 * Delete listener for the form adapter. It shows the add-option button again when the deleted
 * position is below the activity's maxOptions.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.adapter.JoinOptionFormAdapter;

class OptionItemVisibilityListener implements JoinOptionFormAdapter.OnDeleteListener {

    final JoinOptionFormActivity activity;

    OptionItemVisibilityListener(JoinOptionFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(View deleteView, int position) {
        // 选项数低于上限时重新显示添加按钮
        if (position < activity.maxOptions) {
            activity.addOptionButton.setVisibility(View.VISIBLE);
        }
    }
}
