/*
 * Binds home-page hot party entries into list rows: image, icon-prefixed title, start date, a live
 * tag or area name, and a price label. It also records a statistic for each bound row. pageId and
 * pageName are only sent with that statistic, so set them before the list binds.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;

import app.api.service.result.entity.HomeHotPartyEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.InfoViewHolder;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class HotPartyAdapter extends BaseListAdapter<HomeHotPartyEntity, InfoViewHolder> {
    private String pageName;
    private String pageId;
    private Context mContext;

    public HotPartyAdapter(Context context) {
        super(context);

        this.mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list_item_default1;
    }

    @Override
    protected InfoViewHolder createHolder(RecyclerHolder holder) {
        return new InfoViewHolder(holder);
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    protected void bindItem(InfoViewHolder holder, int position, HomeHotPartyEntity item) {
        GlideLoader.loadWithFade(mContext, item.info_image_url, R.drawable.face_default_ad, holder.imageView);
        AppUtils.setIconText(mContext, holder.titleView, item.iconList, item.info_title);

        // A blank or null start date shows the fixed text 报名进行中 instead.
        if (!StringHelper.isBlankOrNull(item.info_start_date)) {
            holder.dateView.setText(item.info_start_date);
        } else
            holder.dateView.setText("报名进行中");

        if ("voiceLive".equals(item.partyType)) {
            AppUtils.setLiveTag(holder.areaView);
        } else {
            // Holders are reused, so the non-live branch sets the background and text color itself
            // rather than relying on what the last bound item left.
            holder.areaView.setBackgroundResource(R.color.transparent);
            holder.areaView.setTextColor(mContext.getResources().getColor(R.color.theme_color_three));

            if (!StringHelper.isBlankOrNull(item.info_area_name)) {
                holder.areaView.setText(item.info_area_name);
            } else {
                holder.areaView.setText("全城通用");
            }
        }
        DialogUtils.bindPriceLabelBase(mContext, holder, item);
        // The position sent is 1-based: the first row, position 0, is recorded as "1".
        AppUtils.recordStatistic(pageId, pageName, "", "eventlist", item.info_id, position + 1 + "");
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

}
