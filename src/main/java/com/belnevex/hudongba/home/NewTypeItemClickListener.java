/*
 * Click handler for NewTypeFragment's adapter: casts the clicked object to NewTypePartyListEntity,
 * records the click with its rank, and opens the item's info_detail_url as a web detail page from
 * the fragment's context.
 */
package com.belnevex.hudongba.home;

import android.view.View;

import app.api.service.result.entity.NewTypePartyListEntity;

import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;

class NewTypeItemClickListener implements BaseListAdapter.OnItemClickListener {

	final NewTypeFragment owner;

	NewTypeItemClickListener(NewTypeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(View view, int position, Object object) {
		// Throws ClassCastException if the adapter passes any other type.
		NewTypePartyListEntity party = (NewTypePartyListEntity)object;
		openDetail(view, position, party);
	}
	
	/**开详情，统计点击位置，跳转h5页**/
	public void openDetail(View view, int position, NewTypePartyListEntity v) {
		StatisticsUtils.trackEvent("home_novel_web");
		// Entries 3 and 4 of the shared map are overwritten before onEvent(4, ...) sends them.
		AppConfig.emojiTextMap.put(3, "详情页");
		String name = "";
		// Rank is 1-based for the first five positions: position 0 logs "1", position 4 logs "5",
		// and position 5 or later logs "其他".
		if (position < 5) {
			name = position+1 + "";
		} else {
			name = "其他";
		}
		AppConfig.emojiTextMap.put(4, name);
		StatisticsUtils.onEvent(4, AppConfig.emojiTextMap);
        HudongbaUtils.openWebDetails(owner.context, v.info_detail_url, "home");
    }
}
