/*
 * Binds search-result party entries into recycler rows. newViewHolder builds a BaseViewHolder for
 * the layout from getLayoutId, and bindItem passes each row to bindHotParty. bindHotParty fills
 * the date, cover, area or voice-live tag, price with coupon icon, plus price, highlight badge and
 * title. It also wires a click that opens the detail page and reports an exposure tagged with the
 * keyword from setKeyword. Both the click report and the exposure report send the row position as
 * a 1-based string.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.ButtonClickRequest;
import app.api.service.result.entity.HotPartyEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.BaseViewHolder;
import com.belnevex.hudongba.base.ClickListenerWrapper;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * 搜索结果页活动列表的adapter
 */
public class AllHotPartyListAdapter extends BaseRecylerAdapter<HotPartyEntity, BaseRecylerAdapter.ViewHolder> {

    /**
     * Search keyword attached to each exposure report; null until setKeyword is called.
     */
    private String keyword;

    @Override
    protected void bindItem(ViewHolder holder, int position, HotPartyEntity hotPartyEntity) {
        // The cast holds because newViewHolder always builds a BaseViewHolder.
        bindHotParty((BaseViewHolder) holder, position, hotPartyEntity);
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder finder) {
        return setOnItemClickListener(finder);
    }

    public AllHotPartyListAdapter(Context context) {
        super(context);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list_item_default1;
    }

    /**
     * Only constructs the holder; click handling is attached per item in bindHotParty.
     */
    protected BaseViewHolder setOnItemClickListener(ViewFinder finder) {
        return new BaseViewHolder(finder);

    }

    protected void bindHotParty(BaseViewHolder holder, final int position, final HotPartyEntity item) {
        // 活动月份
        if (!StringUtils.isEmpty(item.info_start_date)) {      // 活动月份不为空时，进行赋值
            holder.dateView.setVisibility(View.VISIBLE);
            holder.dateView.setText(item.info_start_date);
        } else {
            // INVISIBLE rather than GONE keeps the date's space in the row.
            holder.dateView.setVisibility(View.INVISIBLE);
        }

        // 活动图片
        if (CommonUtils.isNullOrEmpty(item.info_image_url)) {      // 图片链接为空时不加载
            // Each branch sets visibility explicitly, because a recycled holder keeps the previous
            // item's state.
            holder.coverView.setVisibility(View.GONE);
        } else {
            holder.coverView.setVisibility(View.VISIBLE);
            GlideLoader.loadImage(context, item.info_image_url, (ImageView) holder.coverView);
        }

        // 活动图标
        if ("voiceLive".equals(item.partyType)) {
            CommonUtils.setVoiceLiveTag(holder.areaView);
        } else {
            holder.areaView.setBackgroundResource(R.color.transparent);          // 图标背景透明
            if (!StringUtils.isEmpty(item.info_area_name)) {                      // 若地点不为空，则将地点加载在图标上
                holder.areaView.setText(item.info_area_name);
            } else {                                                               // 若地点为空，则将月份加载在图标上，并将月份本身设为空
                // The date moves into the area view and the date view is blanked, so the date is
                // not shown twice.
                holder.dateView.setText("");
                holder.areaView.setText(item.info_start_date);
            }
        }


        holder.priceView.setText(item.priceWithSign);

        // The drawable is cleared in the other branch so a recycled row does not keep a previous
        // item's coupon icon.
        if ("1".equals(item.isHasCoupon)) {
            Drawable coupon = context.getResources().getDrawable(R.drawable.icon_coupon);
            holder.priceView.setRightDrawable(coupon);
        } else {
            holder.priceView.setRightDrawable(null);
        }

        // plusEntrance
        if (TextUtils.equals("1", item.userPlusType)) {
            holder.plusPriceView.setText(item.plusDiscountPriceRange);
            holder.plusPriceView.setVisibility(View.VISIBLE);
        } else {
            holder.plusPriceView.setText("");
            holder.plusPriceView.setVisibility(View.GONE);
        }

        // Only this exact highlight text gets the alternate colors; every other value, including
        // null, gets the default scheme.
        if ("新品上架".equals(item.highlight)) {
            holder.highlightView.setTextColor(context.getResources().getColor(R.color.hdb_color_30));
            holder.highlightView.setBackgroundResource(R.drawable.bg_hdb30_btn_join_num_2r);
        } else {
            holder.highlightView.setTextColor(context.getResources().getColor(R.color.hdb_color_20));
            holder.highlightView.setBackgroundResource(R.drawable.bg_yellow_btn_join_num_2r);
        }
        holder.highlightView.setText(item.highlight);

        // 标题左边的Icon和标题名称
        CommonUtils.setTitleWithIcons(context, holder.titleView, item.iconList, item.info_title);

        // 跳转
        holder.contentLayout.setOnClickListener(new ClickListenerWrapper(view -> onPartyClick(item, position, view)));

        // The position is sent 1-based, so the first row reports "1".
        CommonUtils.reportExposure(keyword, "app_search_list", "", "eventlist", item.info_id, position + 1 + "");
    }

    // 跳转活动详情页
    private void onPartyClick(HotPartyEntity item, int position, View v) {

        StatisticsUtils.onEvent("search_result_web");
        // Opens the detail URL with source code "4", then reports the click with the same 1-based
        // position as the exposure.
        CommonUtils.openUrl(context, item.info_detail_url, "4");

        ButtonClickRequest eventreport = new ButtonClickRequest();
        eventreport.sendClick("list_search", "", "eventlist", position + 1 + "", item.info_id);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * 设置价格显示
     */
    private void setPriceText(TextView textview, String text) {
        // "免费" is shown as-is at 16dip; any other price gets a ￥ prefix and an enlarged number
        // span.
        if ("免费".equals(text)) {
            // The unit is pixels, which is why the dip value is converted first.
            textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dipToPx(context, 16.0));
            textview.setText(text);
        } else {
            textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dipToPx(context, 12.0));

            // The second argument true makes 19 a dip size.
            AbsoluteSizeSpan size_20sp = new AbsoluteSizeSpan(19 , true);
            // len is computed before the prefix is added. For "50", len is 3, and in "￥50" the
            // span 1..3 covers "50". For "50起", len is also 3, and in "￥50起" the span covers "50",
            // leaving "起" at 12dip.
            int len = text.endsWith("起") ? text.length() - 0 : text.length() + 1;
            text = "￥" + text;
            SpannableString ss = new SpannableString(text);
            ss.setSpan(size_20sp, text.indexOf("￥") +1, len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            textview.setText(ss);
        }
    }
}
