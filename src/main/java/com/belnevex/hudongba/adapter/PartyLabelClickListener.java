/*
 * Handles a tap on a tag chip and enforces the maximum number of selected labels, read from shared
 * preferences with a default of 1. With a limit of 1 the selection moves to the tapped tag; with a
 * higher limit, new selections are blocked once the limit is reached, while deselecting is always
 * allowed.
 */
package com.belnevex.hudongba.adapter;

import android.view.View;
import android.widget.AdapterView;

import app.api.service.result.entity.PartyLableEntity;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;

/**
 * 活动标签选项点击
 */
class PartyLabelClickListener implements AdapterView.OnItemClickListener {

    final PartyLabelAdapter adapter;
    final PartyLabelAdapter.TagAdapter tagAdapter;

    PartyLabelClickListener(PartyLabelAdapter adapter, PartyLabelAdapter.TagAdapter tagAdapter) {
        this.adapter = adapter;
        this.tagAdapter = tagAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// Read on every tap, so a changed limit takes effect at once; the stored value is a
    	// numeric string.
    	String maxSelectCount = SharedPrefsUtils.getString(adapter.context, "SPNewUtil.infoTagsMaxSelectCount", "1");
        PartyLableEntity tagLabel = (PartyLableEntity) parent.getItemAtPosition(position);
    	// With a limit of 1, tapping a different tag clears the old one first, so the selection
    	// moves; tapping the already selected tag just toggles it off.
    	if("1".equals(maxSelectCount)) {
			if (adapter.getSelectedLabels().size() > 0) {
				//判断是否有选择的不同项变灰
				if (tagLabel!=adapter.getSelectedLabels().get(0)){
					adapter.getSelectedLabels().get(0).isSelect = false;
					// The whole outer adapter is notified, so the old tag's grid, possibly in
					// another group, also redraws.
					adapter.notifyDataSetChanged();
					adapter.getSelectedLabels().clear();
				}
				adapter.toggleSelect(tagLabel,tagAdapter);
			}else {
				adapter.toggleSelect(tagLabel,tagAdapter);
			}
    	}else{
    		//满足最大数量提示
    		if(adapter.selectedLabels.size()+1 > Integer.valueOf(maxSelectCount) && !tagLabel.isSelect) {
				DialogUtils.showNoTitleLeftOneButtonDialog(adapter.context, "活动标签最多选择" + maxSelectCount + "个哦",
						"知道了",null);
				return;
			}
            adapter.toggleSelect(tagLabel, tagAdapter);
    	}
    }
}
