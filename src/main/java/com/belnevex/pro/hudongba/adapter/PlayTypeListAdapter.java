/*
 * Binds TemplateListEntity items into a list built on BaseListAdapter. getLayoutId supplies the
 * row layout, and createHolder wraps each RecyclerHolder in a PlayTypeViewHolder that looks up its
 * views once. convert casts the base holder and forwards it to bindItem. bindItem fills in the
 * name, a price badge, the cover image from ApiConfig.imageHost and the usage count, and it
 * catches any exception so one bad item does not stop the list.
 */
package com.belnevex.pro.hudongba.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.TemplateListEntity;
import com.makeramen.roundedimageview.RoundedImageView;

import app.api.config.ApiConfig;

public class PlayTypeListAdapter extends BaseListAdapter<TemplateListEntity, PlayTypeListAdapter.PlayTypeViewHolder> {
    /**
     * Used only for the Glide image loads, while the badge colours read the context inherited from
     * the base class.
     */
    private Context context11;

    /**
     * The cast holds because createHolder only produces PlayTypeViewHolder instances for this
     * adapter.
     */
    @SuppressLint("SetTextI18n")
    protected void convert(BaseViewHolder holder, int position, TemplateListEntity data) {
        bindItem((PlayTypeViewHolder) holder,position,data);
    }

    @Override
    protected PlayTypeViewHolder createHolder(RecyclerHolder baseHolder) {
        return createViewHolder(baseHolder);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.play_type_list_item_new_h5;
    }

    public PlayTypeListAdapter(Context context) {
        super(context);
        this.context11 = context;
    }

    protected PlayTypeViewHolder createViewHolder(RecyclerHolder baseHolder) {
        return new PlayTypeViewHolder(baseHolder);
    }

    /**
     * Looks up each row view once when the holder is built, so bindItem only has to set content on
     * recycled rows.
     */
    public class PlayTypeViewHolder extends BaseViewHolder {
        TextView nameText;
        TextView playTypeText,useCountText,costTypeText,costValueText,memberText;
        RoundedImageView coverImage,smallImage;
        View divisionView;

        public PlayTypeViewHolder(RecyclerHolder baseHolder) {
            super(baseHolder);
            nameText = baseHolder.findView(R.id.title);
            playTypeText = baseHolder.findView(R.id.paly_type);
            useCountText = baseHolder.findView(R.id.shop_use);
            costTypeText = baseHolder.findView(R.id.cost_type);
            costValueText = baseHolder.findView(R.id.cost_value);
            coverImage = baseHolder.findView(R.id.image);
            smallImage = baseHolder.findView(R.id.image_small);
            divisionView = baseHolder.findView(R.id.division_view);
            memberText = baseHolder.findView(R.id.member_tv);
        }
    }

    @SuppressLint("SetTextI18n")
    protected void bindItem(final PlayTypeViewHolder holder, int position, final TemplateListEntity templateListEntity) {
        try {
            holder.nameText.setText(templateListEntity.name);
			// A paid template with no VIP price takes the first branch: price 100 with vipPrice 0
			// shows "100互豆" struck through beside a "会员免费" badge. A price of 0 or less, or any
			// non-zero vipPrice, takes the else branch, which hides the price and shows the "免费"
			// badge.
			if (templateListEntity.price > 0 && templateListEntity.vipPrice == 0) {
				holder.costValueText.setVisibility(View.VISIBLE);
				holder.costValueText.setText(templateListEntity.price + "互豆");
				// OR-ing into the existing flags adds the strike-through while keeping flags
				// already on the paint, such as antialiasing.
				holder.costValueText.getPaint().setFlags(holder.costValueText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//设置删除线
				holder.playTypeText.setText("会员免费");
				holder.playTypeText.setTextColor(context.getResources().getColor(R.color.color_bd7652));
				holder.playTypeText.setBackgroundResource(R.drawable.bg_purple_rightbottom_12r);
				// memberText is hidden in both branches, so this adapter never shows it.
				holder.memberText.setVisibility(View.GONE);
			}else{
				holder.costValueText.setVisibility(View.GONE);
                holder.playTypeText.setText("免费");
                holder.playTypeText.setTextColor(context.getResources().getColor(R.color.white));
                holder.playTypeText.setBackgroundResource(R.drawable.bg_fc5b00_rightbottom_12r);
				holder.memberText.setVisibility(View.GONE);
			}
            // Every type loads the same cover image. Only type "1" leaves smallImage's visibility
            // as it was. A null promotiontype fails every test and falls through to the last branch.
            if (HudongbaUtils.isNotBlank(templateListEntity.promotiontype) && templateListEntity.promotiontype.equals("1")) {
                GlideLoader.loadImage(context11, ApiConfig.imageHost + templateListEntity.image, holder.coverImage);
            } else if ("2".equals(templateListEntity.promotiontype)) {
                holder.smallImage.setVisibility(View.GONE);
                GlideLoader.loadImage(context11, ApiConfig.imageHost + templateListEntity.image, holder.coverImage);
            } else if ("3".equals(templateListEntity.promotiontype)) {
                holder.smallImage.setVisibility(View.GONE);
                GlideLoader.loadImage(context11, ApiConfig.imageHost + templateListEntity.image, holder.coverImage);
            } else if ("5".equals(templateListEntity.promotiontype)) {
                holder.smallImage.setVisibility(View.GONE);
                GlideLoader.loadImage(context11, ApiConfig.imageHost + templateListEntity.image, holder.coverImage);
            } else {
                holder.smallImage.setVisibility(View.GONE);
                GlideLoader.loadImage(context11, ApiConfig.imageHost + templateListEntity.image, holder.coverImage);
            }

            // use is joined to the suffix as is, so 37 becomes "37人已用".
            holder.useCountText.setText(templateListEntity.use + "人已用");
        } catch (Exception e) {
            // Printing instead of rethrowing keeps the list alive. Any view set after the failing
            // line keeps whatever content the recycled row had.
            e.printStackTrace();
        }
    }
}
