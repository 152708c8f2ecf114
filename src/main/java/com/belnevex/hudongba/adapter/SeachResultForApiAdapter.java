/*
 * Binds activity search results, each a HotPartyEntity, into list rows. Each bind fills the date,
 * cover image, area, titled icons, price, coupon mark, plus price, highlight badge and guest
 * block, and reports a show event built from keyword and sourceType. A tap on the row opens the
 * detail page and sends a click record, with the route chosen by sourceType. keyword and
 * sourceType are read at bind and click time, so their setters take effect for rows bound
 * afterwards. getPartyIds joins the ids of the loaded items.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.ButtonClickRequest;
import app.api.service.result.entity.HotPartyEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.search.HomeAllPartyNewActivity;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.BaseViewHolder;
import com.belnevex.hudongba.base.ClickListenerWrapper;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.SimpleMarqueeView;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.view.ImageOverlapView;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * 活动搜索结果
 */
public class SeachResultForApiAdapter extends BaseRecylerAdapter {

    private LinearLayout guestLayout;
    private ImageOverlapView guestHeads;
    private SimpleMarqueeView guestMarquee;
    private TextView guestDesc;

    /**
     * The value app_list_type_subtype switches show reports to carry the page title of
     * HomeAllPartyNewActivity.
     */
    private String keyword;
    private String sourceType;  //活动列表类型

    public SeachResultForApiAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list_item_default1;
    }

    /**
     * Creates the holder for a new row and also stores that row's guest views in the adapter
     * fields, which the guest section of bindPartyItem then uses.
     */
    protected BaseViewHolder setOnItemClickListener(ViewFinder finder) {
        guestLayout = (LinearLayout) finder.findView(R.id.ll_guest);
        guestHeads = (ImageOverlapView) finder.findView(R.id.iv_head_pic);
        guestMarquee = (SimpleMarqueeView) finder.findView(R.id.simple_guest_content);
        guestDesc = (TextView) finder.findView(R.id.tv_guest_desc);
        return new BaseViewHolder(finder);

    }

    @Override
    protected void bindItem(ViewHolder holder, int position, Object item) {
        bindPartyItem((BaseViewHolder) holder, position, (HotPartyEntity) item);
    }

    @Override
    protected BaseRecylerAdapter.ViewHolder newViewHolder(ViewFinder finder) {
        return setOnItemClickListener(finder);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    protected void bindPartyItem(BaseViewHolder holder, int position,
                                 HotPartyEntity entity) {
        // The date line is shown only for a non-empty start date; otherwise it is removed from the
        // layout.
        if (!StringUtils.isEmpty(entity.info_start_date)) {
            holder.dateView.setText(entity.info_start_date);
            holder.dateView.setVisibility(View.VISIBLE);
        } else {
            holder.dateView.setVisibility(View.GONE);
        }

        // With no image URL the image view is removed from the layout; otherwise GlideLoader fills
        // it.
        if (CommonUtils.isEmpty(entity.infoImageUrl)) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            GlideLoader.loadImage(context, entity.infoImageUrl, holder.imageView);
        }

        // voiceLive parties hide the area line. For other parties, an empty area name blanks the
        // date view and puts the start date in the area view, so the date appears once, in the
        // area slot.
        if ("voiceLive".equals(entity.partyType)) {
            CommonUtils.hideView(holder.areaView);
        } else {
            holder.areaView.setVisibility(View.VISIBLE);
            holder.areaView.setBackgroundResource(R.color.transparent);
            if (!StringUtils.isEmpty(entity.infoAreaName)) {
                holder.areaView.setText(entity.infoAreaName);
            } else {
                holder.dateView.setText("");
                holder.areaView.setText(entity.info_start_date);
            }
        }
        //活动标题
        CommonUtils.setTitleIcons(context, holder.titleView, entity.iconList, entity.infoTitle);

        //活动点击
        holder.clickView.setOnClickListener(new ClickListenerWrapper(v -> onPartyClick(entity, position, v)));
        // The reported position is one-based, so the item at position 0 is sent as "1". With
        // keyword app_list_type_subtype the page title fills the third argument; otherwise that
        // argument is an empty string.
        if (TextUtils.equals("app_list_type_subtype", keyword)) {
            CommonUtils.reportListShow(sourceType, keyword, HomeAllPartyNewActivity.pageTitle,
                    "eventlist", entity.infoId, "" + (position + 1));
        } else {
            CommonUtils.reportListShow(sourceType, keyword, "", "eventlist",
                    entity.infoId, "" + (position + 1));
        }
        //活动价格
        holder.priceView.setText(entity.priceWithSign);
        //是否有优惠券
        if ("1".equals(entity.isHasCoupon)) {
            // A flag of "1" adds the coupon icon at the right. Passing null clears an icon left by
            // a recycled row.
            holder.priceView.setRightDrawable(context.getResources().getDrawable(R.drawable.icon_coupon));
        } else {
            holder.priceView.setRightDrawable(null);
        }
        //plus会员价
        if (TextUtils.equals("1", entity.userPlusType)) {
            // Only userPlusType "1" shows the plus price range. Other values clear the text and
            // remove the view.
            holder.plusPriceView.setText(entity.plusDiscountPriceRange);
            holder.plusPriceView.setVisibility(View.VISIBLE);
        } else {
            holder.plusPriceView.setText("");
            holder.plusPriceView.setVisibility(View.GONE);
        }

        //亮点
        if ("新品上架".equals(entity.highlight)) {
            holder.highlightView.setTextColor(context.getResources().getColor(R.color.hdb_color_30));
            holder.highlightView.setBackgroundResource(R.drawable.bg_hdb30_btn_join_num_2r);
        } else {
            holder.highlightView.setTextColor(context.getResources().getColor(R.color.hdb_color_20));
            holder.highlightView.setBackgroundResource(R.drawable.bg_yellow_btn_join_num_2r);
        }
        holder.highlightView.setText(entity.highlight);

        //嘉宾数据
        if (entity.guestUserHeadList == null) {
            // A null or empty head list hides the whole guest block and ends the bind here.
            guestLayout.setVisibility(View.GONE);
            return;
        }
        if (entity.guestUserHeadList.size() == 0) {
            guestLayout.setVisibility(View.GONE);
            return;
        }
        guestLayout.setVisibility(View.VISIBLE);
        // Old avatars are removed before new ones are added, since recycled views may still hold a
        // previous row's heads.
        guestHeads.removeAllViews();
        guestHeads.showAvatars(entity.guestUserHeadList);
        if (entity.guestDescList == null) {
            // A null description list ends the bind here, so the marquee and text keep whatever
            // visibility they had before.
            return;
        }
        if (entity.guestDescList.size() == 0) {
            // An empty description list shows a fixed invitation line as plain text instead of the
            // marquee.
            guestMarquee.setVisibility(View.GONE);
            guestDesc.setVisibility(View.VISIBLE);
            guestDesc.setText("嘉宾说“很期待您的参与”");
            return;
        }
        //只有一个值的时候，显示常规文本
        if (entity.guestDescList.size() == 1) {
            guestMarquee.setVisibility(View.GONE);
            guestDesc.setVisibility(View.VISIBLE);
            guestDesc.setText("嘉宾说“" + entity.guestDescList.get(0) + "”");
        } else {
            // Two or more descriptions scroll in the marquee, and each bind builds a new
            // GuestMarqueeAdapter from the list.
            guestMarquee.setVisibility(View.VISIBLE);
            guestDesc.setVisibility(View.GONE);
            GuestMarqueeAdapter guestAdapter = new GuestMarqueeAdapter(context, entity.guestDescList);
            guestMarquee.setAdapter(guestAdapter);
        }
    }

    private void onPartyClick(HotPartyEntity entity, int position, View v) {
        // sorts_result_web is recorded on every tap before routing.
        StatisticsUtils.recordEvent("sorts_result_web");

        // sourceType "107" opens the detail URL with hdb_pos and homepage_list params and logs a
        // homepage_list click. Any other source opens the party detail and logs list_type_subtype
        // with the page title. Both branches send the one-based position.
        if (TextUtils.equals("107", sourceType)) {
            CommonUtils.openUrlWithParams(context, entity.infoDetailUrl, "hdb_pos", "homepage_list", "allparty");
            new ButtonClickRequest().sendClick("homepage_list", "", "homepage", (position + 1) + "", entity.infoId);
        } else {
            CommonUtils.openPartyDetail(context, entity.infoDetailUrl, "allparty");
            new ButtonClickRequest().sendClick("list_type_subtype", HomeAllPartyNewActivity.pageTitle, "eventlist", position + 1 + "", entity.infoId);
        }

    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getPartyIds() {
        // Appends each infoId followed by a comma, so ids 12 and 34 give "12,34," with a trailing
        // comma. An empty list returns an empty string.
        String ids = "";
        for (int i = 0; i < items.size(); i++) {
            ids += ((HotPartyEntity) items.get(i)).infoId + ",";
        }
        return ids;
    }
}
