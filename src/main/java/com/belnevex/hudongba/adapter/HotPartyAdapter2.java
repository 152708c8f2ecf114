/*
 * Binds party list entries into InfoViewHolder rows: date, cover image, area or live tag, title
 * with icons, price with an optional coupon icon, member price and highlight text. Each bind also
 * records a list statistic carrying the row's 1-based position. Each tap opens the party detail
 * page and sends a click report. typeCode and sourceType, set through their setters before rows
 * are bound, decide which page title and routes those reports and the tap use. getInfoIds joins
 * the ids of all loaded items.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.api.service.ButtonClickRequest;
import app.api.service.result.entity.HotPartyEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.search.HomeAllPartyNewActivity;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.DebouncedClickListener;
import com.belnevex.hudongba.base.InfoViewHolder;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class HotPartyAdapter2 extends BaseListAdapter<HotPartyEntity, BaseListAdapter.BaseViewHolder> {

    private String typeCode;
    private String sourceType;


    /**
     * Generic hook called by the base adapter. The cast holds because createHolder always builds
     * an InfoViewHolder.
     */
    @Override
    protected void bindItem(BaseViewHolder holder, int position, HotPartyEntity item) {
        bindItem((InfoViewHolder) holder, position, item);
    }

    @Override
    protected BaseViewHolder createHolder(RecyclerHolder holder) {
        return createViewHolder(holder);
    }

    public HotPartyAdapter2(Context context) {
        super(context);
    }


    protected InfoViewHolder createViewHolder(RecyclerHolder holder) {
        return new InfoViewHolder(holder);
    }


    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }


    protected void bindItem(InfoViewHolder holder, int position, HotPartyEntity entity) {
        if (!StringHelper.isBlankOrNull(entity.info_start_date)) {
            holder.dateView.setText(entity.info_start_date);
            holder.dateView.setVisibility(View.VISIBLE);
        } else {
            holder.dateView.setVisibility(View.GONE);
        }
        // With no image URL the image view is hidden instead of showing the default placeholder.
        if (HudongbaUtils.isNullOrEmpty(entity.infoImageUrl)) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            GlideLoader.loadWithFade(context, entity.infoImageUrl, R.drawable.list_item_default, holder.imageView);
        }
        // Voice live parties get the live tag styling. Other types have that styling reset first,
        // because a recycled row may still carry the live tag.
        if ("voiceLive".equals(entity.partyType)) {
            HudongbaUtils.setLiveTag(holder.areaView);
        } else {
            holder.areaView.setBackgroundResource(R.color.transparent);
            holder.areaView.setTextColor(context.getResources().getColor(R.color.theme_color_three));
            if (!StringHelper.isBlankOrNull(entity.infoAreaName)) {
                holder.areaView.setText(entity.infoAreaName);
            } else {
                // Without an area name the start date moves into the area view and the date view
                // is blanked, so the date appears only once. For example, a blank area name with
                // start date "05-01" leaves the date view empty and the area view reading "05-01".
                holder.dateView.setText("");
                holder.areaView.setText(entity.info_start_date);
            }
        }
        HudongbaUtils.setIconText(context, holder.titleView, entity.iconList, entity.infoTitle);

        // The debounced wrapper guards the tap. The entity and position captured at this bind make
        // a recycled row report the item it shows now.
        holder.itemView.setOnClickListener(new DebouncedClickListener(view -> {
            onItemClicked(entity, position, view);
        }));


        // Only the subtype list source sends the page title from HomeAllPartyNewActivity; other
        // sources send an empty title. The position is sent 1-based, so the first row reports "1".
        if (TextUtils.equals("app_list_type_subtype", sourceType)) {
            HudongbaUtils.recordStatistic(typeCode, sourceType, HomeAllPartyNewActivity.pageTitle, "eventlist", entity.infoId, "" + (position + 1));
        } else {
            HudongbaUtils.recordStatistic(typeCode, sourceType, "", "eventlist", entity.infoId, "" + (position + 1));

        }

        holder.feeButton.setText(entity.priceWithSign);

        // 是否有优惠券标签页展示
        if ("1".equals(entity.isHasCoupon)) {
            // Both branches set the right drawable, so a recycled row loses the coupon icon when
            // the new item has none.
            holder.feeButton.setRightDrawable(context.getResources().getDrawable(R.drawable.icon_coupon));
        } else {
            holder.feeButton.setRightDrawable(null);
        }

        // 显示plus会员价
        if (TextUtils.equals("1", entity.userPlusType)) {
            holder.vipPriceView.setText(entity.plusDiscountPriceRange);
            holder.vipPriceView.setVisibility(View.VISIBLE);
        } else {
            // The text is cleared as well as hidden, so a recycled row cannot show the previous
            // item's member price.
            holder.vipPriceView.setText("");
            holder.vipPriceView.setVisibility(View.GONE);
        }

        holder.joinNumView.setText(entity.highlight);
    }

    private void onItemClicked(HotPartyEntity entity, int position, View v) {
        // 统计 查看活动详情
        StatisticsUtils.recordEvent("sorts_result_web");

        // typeCode "107" opens the URL with homepage list parameters and sends a homepage click
        // report. Every other code opens the detail page and reports under the subtype list with
        // the page title.
        if (TextUtils.equals("107", typeCode)) {
            HudongbaUtils.openUrlWithParams(context, entity.infoDetailUrl, "hdb_pos", "homepage_list", "allparty");
            new ButtonClickRequest().sendClick("homepage_list", "", "homepage", (position + 1) + "", entity.infoId);
        } else {
            HudongbaUtils.openWebDetails(context, entity.infoDetailUrl, "allparty");
            new ButtonClickRequest().sendClick("list_type_subtype", HomeAllPartyNewActivity.pageTitle, "eventlist", (position + 1) + "", entity.infoId);
        }

    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    /**
     * 获取当前页面 的 活动id
     */
    public String getInfoIds() {
        // Each id is followed by a comma, so ids 12 and 34 give "12,34,". An empty list gives an
        // empty string.
        String ids = "";
        for (int i = 0; i < items.size(); i++) {
            ids = ids + items.get(i).infoId + ",";
        }
        return ids;
    }

    /**
     * 加载布局id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.layout_list_item_default1;
    }
}
