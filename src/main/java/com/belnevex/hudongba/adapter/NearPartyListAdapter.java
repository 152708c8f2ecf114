/*
 * Binds nearby-party items into RecyclerView rows. The base adapter takes the layout from
 * getLayoutId and the holder from newViewHolder, and calls the untyped bindItem, which casts its
 * arguments and forwards them to the typed overload. Each bind fills in the title icons, date,
 * image and area text, passes the rest to DialogUtils.bindPartyInfo, and records an exposure that
 * carries pageSource and the 1-based position. A tap tracks statistics and then opens the item's
 * detail URL.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.api.service.result.entity.NearPartyEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.BaseViewHolder;
import com.belnevex.hudongba.base.ClickListenerWrapper;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class NearPartyListAdapter extends BaseRecylerAdapter {

    /**
     * Passed as the first argument of every exposure record, and stays null until setPageSource
     * runs, so it should be set before rows bind.
     */
    private String pageSource;

    public NearPartyListAdapter(Context context) {
        super(context);
    }

    public void setPageSource(String s) {
        pageSource = s;
    }


    /*
         * 实现金额 ”￥11.00起“样式
         */
    private void setPriceText(TextView view, String endDate) {
        // 免费 is shown as it is, at 16dp, with no currency sign and no span.
        if ("免费".equals(endDate)) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dip2px(context, 16.0));
            view.setText(endDate);
            return;
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dip2px(context, 12.0));

        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(19, true);
        // The end index counts positions in the ￥-prefixed string: endDate's length plus one
        // reaches the end of that string, while endDate's own length stops just before a trailing
        // 起.
        int marginEnd;
        if (endDate.endsWith("起")) {
            marginEnd = endDate.length();
        } else {
            marginEnd = endDate.length() + 1;
        }
        String date = "￥" + endDate;
        SpannableString spannableString = new SpannableString(date);
        // Example: for 11.00起, marginEnd is 6 and the text is ￥11.00起, so the 19dip span covers
        // indices 1 to 5 (the digits) while ￥ and 起 stay at 12dp; for 11.00, marginEnd is also 6
        // and the span covers everything after ￥.
        spannableString.setSpan(sizeSpan, date.indexOf("￥") + 1, marginEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        view.setText(spannableString);
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder finder) {
        // Delegates to setOnItemClickListener, which only builds a NearPartyViewHolder; because it
        // is protected, a subclass can override it to supply its own holder.
        return setOnItemClickListener(finder);
    }

    protected NearPartyViewHolder setOnItemClickListener(ViewFinder finder) {
        return new NearPartyViewHolder(finder);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list_item_default2;
    }

    @Override
    protected void bindItem(ViewHolder holder, final int position, Object data) {
        // Every item must be a NearPartyEntity and every holder a NearPartyViewHolder, or these
        // casts throw ClassCastException.
        bindItem((NearPartyViewHolder) holder, position, (NearPartyEntity) data);
    }

    /**
     * Adds only headerView; iconView, dateText, imageView, areaView and clickView, which bindItem
     * uses, are inherited from BaseViewHolder.
     */
    class NearPartyViewHolder extends BaseViewHolder {

        View headerView;

        public NearPartyViewHolder(ViewFinder viewFinder) {
            super(viewFinder);
            headerView = viewFinder.findView(R.id.header_view);
        }
    }

    protected void bindItem(final NearPartyViewHolder holder, final int position, final NearPartyEntity entity) {

        CommonUtils.setTitleWithIcons(context, holder.iconView, entity.iconList, entity.info_title);

        // Only the first row shows the header. The else branch is needed because a recycled holder
        // keeps the visibility from its last bind, and the date and image blocks below set both
        // states for the same reason.
        if (position == 0) {
            holder.headerView.setVisibility(View.VISIBLE);
        } else {
            holder.headerView.setVisibility(View.GONE);
        }


        if (!StringUtils.isEmpty(entity.info_start_date)) {
            holder.dateText.setVisibility(View.VISIBLE);
            holder.dateText.setText(entity.info_start_date);
        } else {
            holder.dateText.setVisibility(View.GONE);
        }


        if (CommonUtils.isEmpty(entity.info_image_url)) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            GlideLoader.loadImage(context, entity.info_image_url, holder.imageView);
        }

        // Voice-live items have their area view styled by CommonUtils instead of getting area
        // text. Other items set a transparent background explicitly, so nothing from an earlier
        // bind of this holder remains.
        if ("voiceLive".equals(entity.partyType)) {
            CommonUtils.setVoiceLiveStyle(holder.areaView);
        } else {
            holder.areaView.setBackgroundResource(R.color.transparent);
            String area = "";
            // Example: "朝阳 · 1.2km"; a null or empty
            // distance becomes "朝阳 · 距我未知".
            if (entity.info_area_name != null && !StringUtils.isEmpty(entity.info_area_name.trim())) {
                area = entity.info_area_name + " · ";
            }
            if (entity.info_distance != null && !StringUtils.isEmpty(entity.info_distance.trim())) {
                area = area + entity.info_distance;
            } else {
                area = area + "距我未知";
            }
            holder.areaView.setText(area);
        }

        DialogUtils.bindPartyInfo(context, holder, entity);

        // The listener is replaced on each bind, so a recycled holder opens the detail page of the
        // item it currently shows.
        holder.clickView.setOnClickListener(new ClickListenerWrapper(v -> openDetail(position, entity, v)));

        // The position is sent 1-based as a string, so the first row records "1".
        CommonUtils.recordExposure(pageSource, "homepage_nearby", "首页", "homepage", entity.info_id, "" + (position + 1));
    }

    private void openDetail(int position, NearPartyEntity entity, View v) {
        StatisticsUtils.trackEvent("home_nearby_web");
        UserUtils.emojiTextMap.put(3, "详情页");
        // Keys 3 and 4 of the shared static map are overwritten on each tap and other keys are
        // left as they were; positions 0 to 4 send "1" to "5", and a later one such as position 7
        // sends 其他.
        UserUtils.emojiTextMap.put(4, position < 5 ? (position + 1) + "" : "其他");
        StatisticsUtils.onEvent(4, UserUtils.emojiTextMap);
        CommonUtils.openUrl(context, entity.info_detail_url, "allparty");
    }


}
