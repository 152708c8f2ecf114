/*
 * Binds party list entries into rows through the BaseListAdapter hooks. getLayoutId names the row
 * layout and createHolder wraps each RecyclerHolder in an InfoViewHolder. bindItem casts each item
 * to NewTypePartyListEntity and hands it to bindEntity. A bind loads the cover image and the title
 * with icons, shows the date and area lines only when present, fills the price label, and records
 * a statistic tagged with pageSource and the 1-based position.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;

import app.api.service.result.entity.NewTypePartyListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.InfoViewHolder;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * 列表内容
 */
public class NewPartyListAdapter extends BaseListAdapter {
	/**
	 * Read once at construction; when nothing is stored the value is "1".
	 */
	private final String showPublisherInfo;
	/**
	 * Null until setPageSource is called; it is sent as the first argument of every statistic
	 * recorded in bindEntity.
	 */
	private String pageSource;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list_item_default1;
    }

    @Override
    protected void bindItem(BaseViewHolder h, int position, Object entry) {
        bindEntity((InfoViewHolder) h, position, (NewTypePartyListEntity) entry);
    }

    @Override
    protected BaseViewHolder createHolder(RecyclerHolder holder) {
        return newHolder(holder);
    }


    public NewPartyListAdapter(Context mContext) {
        super(mContext);
        showPublisherInfo = SharedPrefsUtils.getString(mContext, "SPNewUtil.isShowPublishUserInfo", "1");
    }

    /**
     * Protected, so a subclass can return its own holder, but bindItem still casts the holder to
     * InfoViewHolder.
     */
    protected InfoViewHolder newHolder(RecyclerHolder holder) {
        return new InfoViewHolder(holder);
    }


    public void setPageSource(String sourceType) {
        this.pageSource = sourceType;
    }

    protected void bindEntity(InfoViewHolder holder, int position, NewTypePartyListEntity entity) {

    	GlideLoader.loadWithFade(context, entity.info_image_url, R.drawable.face_default_ad, holder.imageView);

        HudongbaUtils.setIconText(context, holder.titleView, entity.iconList, entity.info_title);

        if (!StringHelper.isBlankOrNull(entity.info_start_date)) {
            holder.dateView.setVisibility(View.VISIBLE);
            holder.dateView.setText(entity.info_start_date);
        } else {
            holder.dateView.setVisibility(View.GONE);
        }
        //区分活动和语音群
        if ("voiceLive".equals(entity.partyType)) {
            HudongbaUtils.setLiveTag(holder.areaView);
            holder.areaView.setVisibility(View.VISIBLE);
        } else {
            // 普通的地址
            holder.areaView.setBackgroundResource(R.color.transparent);
            holder.areaView.setTextColor(context.getResources().getColor(R.color.theme_color_three));
            if (!StringHelper.isBlankOrNull(entity.info_area_name)) {
                holder.areaView.setVisibility(View.VISIBLE);
                holder.areaView.setText(entity.info_area_name);
            } else {
                holder.areaView.setVisibility(View.GONE);
            }
        }

        DialogUtils.bindPriceLabelBase(context, holder, entity);

        // Positions are sent 1-based, so the first row is recorded as "1".
        HudongbaUtils.recordStatistic(pageSource, "app_new_list", "", "eventlist", entity.info_id, "" + (position + 1));
    }

}
