/*
 * Binds local-city party entries onto list rows. The base recycler adapter calls newViewHolder to
 * build an ItemViewHolder from a ViewFinder, then calls the untyped bindItem for each row. That
 * method casts the row object to LocalCityPartyEntity and hands it to the typed bindItem overload.
 * The overload fills the title, start date, cover image and location line, wires the item actions
 * and records a statistic tagged with pageName. Call setPageName before rows bind, because
 * pageName is null until then and is passed to recordStatistic as is.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.api.service.result.entity.LocalCityPartyEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.BaseViewHolder;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * 同城活动列表
 */

public class LocalCityPartyListAdapterNew extends BaseRecylerAdapter {
    private Context context;
    private String  pageName;

    /**
     * Declares only the distance view; the title, date, image and location views used in bindItem
     * are inherited from BaseViewHolder.
     */
    class ItemViewHolder extends BaseViewHolder {
        //活动距离
        TextView distanceView;

        public ItemViewHolder(ViewFinder viewFinder) {
            super(viewFinder);
            distanceView = (TextView) viewFinder.findView(R.id.info_distance);
        }
    }

    /**
     * The context is kept for resource colours, image loading, item actions and statistics in
     * bindItem.
     */
    public LocalCityPartyListAdapterNew(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_list_item_default2;
    }

    /**
     * newViewHolder delegates here, so a subclass overriding this method changes the holder built
     * for every row.
     */
    protected ItemViewHolder createItemViewHolder(ViewFinder viewFinder) {
        return new ItemViewHolder(viewFinder);
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    protected void bindItem(ViewHolder holder1, int position, Object o) {
        // A ClassCastException follows if the holder or row object is not of the type this adapter
        // creates and expects.
        ItemViewHolder holder = (ItemViewHolder) holder1;
        LocalCityPartyEntity entity = (LocalCityPartyEntity) o;
        bindItem(holder, position, entity);
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder viewFinder) {
        return createItemViewHolder(viewFinder);
    }

    protected void bindItem(ItemViewHolder holder, int position, LocalCityPartyEntity item) {
        //显示活动标题
        CommonUtils.showTitleIcon(context, holder.titleView, item.iconList, item.info_title);

        // Both branches set visibility because holders are recycled, so a row must not keep the
        // previous item's date state.
        if (!StringUtils.isEmpty(item.info_start_date)) {
            holder.dateView.setVisibility(View.VISIBLE);
            holder.dateView.setText(item.info_start_date);
        } else {
            holder.dateView.setVisibility(View.GONE);
        }

        // An empty URL hides the image; otherwise it loads with a fade and shows list_item_default
        // until the load finishes.
        if (CommonUtils.isEmpty(item.info_image_url)) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            GlideLoader.loadWithFade(context, item.info_image_url, R.drawable.list_item_default, holder.imageView);
        }

        // voiceLive items get their location view styled by setVoiceLive; the else branch resets
        // background and colour because a recycled view may still carry that styling.
        if ("voiceLive".equals(item.partyType)) {
            CommonUtils.setVoiceLive(holder.locationView);
        } else {
            holder.locationView.setBackgroundResource(R.color.transparent);
            holder.locationView.setTextColor(context.getResources().getColor(R.color.theme_color_three));
            String disText = "";
            // The area and distance strings are trimmed, so both must be non-null for this line
            // and the distance check below.
            if (!StringUtils.isEmpty(item.info_area_name.trim())) {
                holder.locationView.setText(item.info_area_name);
                disText += item.info_area_name + "";
            }
            // The area and distance are joined with no separator; for example, area "A" and
            // distance "2km" give "A2km".
            if (!StringUtils.isEmpty(item.info_distance.trim())) {
                disText += item.info_distance;
            } else {
                disText += "";
            }
            holder.locationView.setText(disText);
        }
        DialogUtils.setupItemActions(context, holder, item);
        // The position is reported 1-based, so the first row sends "1".
        CommonUtils.recordStatistic(pageName, "app_city_list", "",
                "eventlist", item.info_id, position + 1 + "");
    }

    private void setStyledText(TextView textView, String activity_name) {
        if ("".equals(activity_name)) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,CommonUtils.toPixels(context,16.0));
            textView.setText(activity_name);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,CommonUtils.toPixels(context,12.0));
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(19, true);
            int spanEndIndex = activity_name.endsWith("") ? activity_name.length() : activity_name.length() + 1;
            String s = "" + activity_name;
            SpannableString spanString = new SpannableString(s);
            spanString.setSpan(span, s.indexOf("") + 1, spanEndIndex, 34);
            textView.setText(spanString);
        }
    }
}
