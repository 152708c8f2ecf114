/*
 * Renders one row per template entity in a recycler list: the title, a price badge, a cover image
 * and a usage count. The base adapter asks newViewHolder for a holder, which
 * setOnItemClickListener builds as a PlayListHolder that resolves the row's child views once. For
 * each item, bindItem casts the holder and the data object and passes them to bindPlayItem, which
 * fills the views. Images are loaded with the context kept in context9, while colours come from
 * the inherited context.
 */
package com.belnevex.pro.hudongba.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.TemplateListEntity;
import com.makeramen.roundedimageview.RoundedImageView;
import app.api.config.ApiConfig;

public class PlayListAdapter extends BaseRecylerAdapter {


    /**
     * Copy of the constructor's context, used only as the Glide context when loading the cover
     * image.
     */
    private Context context9;

    public PlayListAdapter(Context context) {
        super(context);
        this.context9 = context;
    }

    @Override
    protected BaseRecylerAdapter.ViewHolder newViewHolder(ViewFinder finder) {
        return this.setOnItemClickListener(finder);
    }

    protected PlayListHolder setOnItemClickListener(ViewFinder finder) {
        return new PlayListHolder(finder);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void bindItem(final BaseRecylerAdapter.ViewHolder holder, final int position, final Object data) {
        // The casts assume the holder came from newViewHolder and every item is a
        // TemplateListEntity; a mismatch throws here, before bindPlayItem's catch.
        this.bindPlayItem((PlayListHolder) holder, position, (TemplateListEntity) data);
    }

    @SuppressLint("SetTextI18n")
    protected void bindPlayItem(final PlayListHolder holder, final int position, final TemplateListEntity playItem) {
        // Any exception during binding, such as a null entity, is printed, and the remaining steps
        // for this row are skipped, so those views keep what they last showed.
        try {
            holder.titleView.setText(playItem.name);

            // A paid template with no VIP price shows its price struck through beside a "会员免费"
            // badge: price 30 with vipPrice 0 gives a crossed-out "30互豆". Every other case hides
            // the price and shows "免费", including price 30 with vipPrice 10, or price 0.
            if (playItem.price > 0 && playItem.vipPrice==0) {
                holder.costView.setVisibility(View.VISIBLE);
                holder.costView.setText(playItem.price + "互豆");
                // ORs the strike-through bit into the current paint flags, so flags already set on
                // the paint are kept.
                holder.costView.getPaint().setFlags(holder.costView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.typeView.setText("会员免费");
                holder.typeView.setTextColor(context.getResources().getColor(R.color.color_bd7652));
                holder.typeView.setBackgroundResource(R.drawable.bg_purple_rightbottom_12r);
                holder.memberView.setVisibility(View.GONE);
            } else {
                holder.costView.setVisibility(View.GONE);
                holder.typeView.setText("免费");
                holder.typeView.setTextColor(context.getResources().getColor(R.color.white));
                holder.typeView.setBackgroundResource(R.drawable.bg_fc5b00_rightbottom_12r);
                holder.memberView.setVisibility(View.GONE);
            }

            // Every branch loads the same URL, the image host prefix plus the entity's image path.
            // The only difference is that type "1" leaves smallImageView's visibility untouched,
            // while any other value, null included, hides it.
            if (CommonUtils.isNotEmpty(playItem.promotiontype) && playItem.promotiontype.equals("1")) {
                GlideLoader.loadImage(context9,
                        ApiConfig.imageHost + playItem.image
                        , holder.imageView);
            }
            else if ("2".equals(playItem.promotiontype)) {
                holder.smallImageView.setVisibility(View.GONE);
                GlideLoader.loadImage(context9,
                        ApiConfig.imageHost + playItem.image
                        , holder.imageView);
            } else if ("3".equals(playItem.promotiontype)) {
                holder.smallImageView.setVisibility(View.GONE);
                GlideLoader.loadImage(context9,
                        ApiConfig.imageHost + playItem.image
                        , holder.imageView);
            }
            else if ("5".equals(playItem.promotiontype)) {
                holder.smallImageView.setVisibility(View.GONE);
                GlideLoader.loadImage(context9,
                        ApiConfig.imageHost + playItem.image
                        , holder.imageView);
            } else {
                holder.smallImageView.setVisibility(View.GONE);
                GlideLoader.loadImage(context9,
                        ApiConfig.imageHost + playItem.image
                        , holder.imageView);
            }
            // Appends the "人已用" suffix to the use count, so 120 becomes "120人已用".
            holder.useCountView.setText(playItem.use + "人已用");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Caches the row's child views so binding does not search the layout again each time the
     * holder is reused.
     */
    public class PlayListHolder extends BaseRecylerAdapter.ViewHolder {
        TextView titleView;
        TextView typeView;
        TextView costTypeView;
        TextView costView;
        TextView useCountView;
        RoundedImageView imageView;
        RoundedImageView smallImageView;
        View divisionView;
        TextView memberView;

        public PlayListHolder(ViewFinder finder) {
            super(finder);

            titleView = (TextView) finder.findViewById(R.id.title);
            typeView = (TextView) finder.findViewById(R.id.paly_type);
            useCountView = (TextView) finder.findViewById(R.id.shop_use);
            costTypeView = (TextView) finder.findViewById(R.id.cost_type);
            costView = (TextView) finder.findViewById(R.id.cost_value);
            imageView = (RoundedImageView) finder.findViewById(R.id.image);
            smallImageView = (RoundedImageView) finder.findViewById(R.id.image_small);
            divisionView = finder.findViewById(R.id.division_view);
            memberView = (TextView) finder.findViewById(R.id.member_tv);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.play_type_list_item_new_h5;
    }

}
