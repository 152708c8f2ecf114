/*
 * Adds a sign-up field picked from the popup list to the host's adapter, unless host.options
 * already holds a field with that name. After adding, it closes the popup, restores window alpha
 * to 1.0 and re-runs the host's layout observation.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;
import android.widget.AdapterView;


class CollectApplyItemClickListener2 implements AdapterView.OnItemClickListener {

    final CollectApplyInfoActivity host;

    final String[] optionNames;

    CollectApplyItemClickListener2(CollectApplyInfoActivity activity, String[] names) {
        this.host = activity;
        this.optionNames = names;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Names are compared with equals against every existing option. Picking an entry twice
        // shows the hint, returns early and leaves the popup open.
        for (int j = 0; j < this.host.options.size(); j++) {
            if (this.optionNames[position].equals(this.host.options.get(j).name)) {
                this.host.showErrorHint("报名填写项不能重复");
                return;
            }
        }
        // Only the two named entries get a non-empty third argument ("1" or "2"); every other name
        // passes "".
        if (this.optionNames[position].equals("性别"))
            this.host.adapter.addOption("0", this.optionNames[position], "1");
         else if (this.optionNames[position].equals("图片附件"))
            this.host.adapter.addOption("0", this.optionNames[position], "2");
         else
            this.host.adapter.addOption("0", this.optionNames[position], "");
        this.host.popup.dismiss();
        this.host.popup.setWindowAlpha(this.host.activity, 1.0F);
        this.host.currentIndex = 1;
        this.host.observeLayout();
    }
}
