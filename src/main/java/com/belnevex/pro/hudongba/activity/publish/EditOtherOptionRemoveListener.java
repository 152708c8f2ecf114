/*
 * Handles delete taps from the option editor of EditOtherTextFormActivity. The minimum number of
 * options depends on type: type "5" must keep at least one, and every other type must keep two. A
 * delete at the minimum only shows a toast. Otherwise the option is removed and the add-option and
 * add-other buttons are shown or hidden to match what remains.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.adapter.OptionEditAdapter;

class EditOtherOptionRemoveListener implements OptionEditAdapter.OnDeleteListener {

    final EditOtherTextFormActivity activity;

    EditOtherOptionRemoveListener(EditOtherTextFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(View view, int i) {
        if ("5".equals(activity.type)) {
            if (activity.options.size() <= 1) {
                ToastUtils.showToast(activity.activity, "至少保留一个选项");
            } else {
                // isExtra is read before removeOption(i), so the check applies to the option being
                // deleted; deleting the extra option offers the add-other button again.
                if ("1".equals(activity.options.get(i).isExtra)) {
                    activity.addOtherButton.setVisibility(View.VISIBLE);
                }
                activity.optionAdapter.removeOption(i);
                activity.addOptionButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (activity.options.size() <= 2) {
                ToastUtils.showToast(activity.activity, "至少保留两个选项");
            } else {
                activity.optionAdapter.removeOption(i);
                // The button is shown first and hidden again if any remaining option is still
                // marked extra. For example, deleting a plain option from three where one is extra
                // leaves it hidden.
                activity.addOtherButton.setVisibility(View.VISIBLE);
                for (int j = 0; j < activity.options.size(); j++) {
                    if ("1".equals(activity.options.get(j).isExtra)) {
                        activity.addOtherButton.setVisibility(View.GONE);
                    }
                }
                activity.addOptionButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
