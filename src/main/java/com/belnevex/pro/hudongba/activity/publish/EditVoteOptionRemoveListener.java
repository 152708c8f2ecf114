/*
 * Handles delete taps from the option editor of EditVoteActivity. The minimum depends on
 * elementType: type "5" must keep one option, and every other type must keep two. A delete at the
 * minimum only shows a toast. Otherwise the option is removed and the add-option and add-other
 * buttons are shown or hidden to match the remaining options.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.adapter.OptionEditAdapter;

class EditVoteOptionRemoveListener implements OptionEditAdapter.OnDeleteListener {

    final EditVoteActivity activity;

    EditVoteOptionRemoveListener(EditVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(View view, int i) {
        if ("5".equals(activity.elementType)) {
            if (activity.optionList.size() <= 1) {
                ToastUtils.showToast(activity.activity, "至少保留一个选项");
            } else {
                // isExtra is read before removeOption(i), so it describes the option being
                // deleted; removing the extra option makes the add-other button available again.
                if ("1".equals(activity.optionList.get(i).isExtra)) {
                    activity.addOtherButton.setVisibility(View.VISIBLE);
                }
                activity.optionAdapter.removeOption(i);
                activity.addOptionButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (activity.optionList.size() <= 2) {
                ToastUtils.showToast(activity.activity, "至少保留两个选项");
            } else {
                activity.optionAdapter.removeOption(i);
                // The button is shown, then hidden again if any remaining option is still marked
                // extra. For example, with three options of which one is extra, deleting a plain
                // one keeps the button hidden.
                activity.addOtherButton.setVisibility(View.VISIBLE);
                for (int j = 0; j < activity.optionList.size(); j++) {
                    if ("1".equals(activity.optionList.get(j).isExtra)) {
                        activity.addOtherButton.setVisibility(View.GONE);
                    }
                }
                activity.addOptionButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
