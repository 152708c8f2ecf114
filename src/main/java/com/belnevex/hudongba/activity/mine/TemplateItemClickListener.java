/*
 * Handles a tap on an SMS template. It marks that template as the only checked one. If its content
 * holds any of six placeholder tokens, it opens ChooseShortLinkActivity for a result. Otherwise it
 * confirms at once through the activity's onClick with the btn_sure view.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.view.View;

import app.api.service.result.entity.TemplateListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;

class TemplateItemClickListener implements BaseListAdapter.OnItemClickListener {
    final MassSmsTemplateActivity activity;

    TemplateItemClickListener(MassSmsTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position, Object o) {
        selectTemplate(v, position, (TemplateListEntity) o);
    }

    public void selectTemplate(View v, int position, TemplateListEntity templateListEntity) {
        // selectedCount counts template taps since the last category change. Both category
        // listeners reset it to 0, and they reset selectedIndex to 0 as well.
        activity.selectedCount++;
        // selectedIndex must be a valid index into templates. Right after a category change it is
        // 0, so the first entry's flag is cleared.
        activity.templates.get(activity.selectedIndex).isChecked = "0";
        activity.templates.get(position).isChecked = "1";
        activity.selectedIndex = position;
        activity.smsTemplateAdapter.notifyDataSetChanged();
        // Templates containing placeholders need a short link to be chosen first.
        if (activity.templates.get(activity.selectedIndex).content.contains("{店铺名称}") || activity.templates.get(activity.selectedIndex).content.contains("{店铺链接}") || activity.templates.get(activity.selectedIndex).content.contains("{活动名称}") || activity.templates.get(activity.selectedIndex).content.contains("{活动开始时间}") || activity.templates.get(activity.selectedIndex).content.contains("{活动链接}") || activity.templates.get(activity.selectedIndex).content.contains("{活动地址}")) {
            Intent intent = new Intent(activity, ChooseShortLinkActivity.class);
            intent.putExtra("from", "MassSmsTemplateActivity");
            // Request code 30000 is what the activity's onActivityResult receives for this
            // short-link pick. The early return skips the direct confirm below.
            activity.startActivityForResult(intent, 30000);
            return;
        }
        // Passes the view found by btn_sure's id to the activity's click handler, so confirmation
        // goes through that same handler.
        activity.onClick(activity.findViewById(R.id.btn_sure));
    }
}
