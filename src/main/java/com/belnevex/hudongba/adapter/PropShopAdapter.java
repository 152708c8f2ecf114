package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.result.entity.PropShopaEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * Lists prop cards with an icon, name, description and a buy button.
 */
public class PropShopAdapter extends BaseRecylerAdapter<PropShopaEntity.PropListBean, BaseRecylerAdapter.ViewHolder>{


    public PropShopAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_flow_card_no_layout;
    }

    @Override
    protected PropHolder newViewHolder(ViewFinder finder) {
        return setOnItemClickListener(finder);
    }

    protected PropHolder setOnItemClickListener(ViewFinder finder) {
        return new PropHolder(finder);
    }

    protected void bindProp(PropHolder holder, int position, PropShopaEntity.PropListBean prop) {
        holder.titleView.setText(prop.getPropName());
        holder.contentView.setText(prop.getDesc());

        // Id "-1" marks a card with a fixed local icon and no buy button. getPropId() must be
        // non-null here, or equals throws.
        if (prop.getPropId().equals("-1")) {
            holder.gotoView.setVisibility(View.GONE);
            holder.iconView.setImageResource(R.drawable.icon_other_card);
        } else {
            holder.gotoView.setVisibility(View.VISIBLE);
            GlideLoader.loadWithFade(context, prop.getImgUrl(), R.drawable.face_default_liebiao, holder.iconView);

            // The listener is only set on cards with a visible button. A recycled holder's old
            // listener stays unreachable while the button is hidden.
            holder.gotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ids 1000, 1001 and 1002 each log their own tracking event. Other ids skip
                    // tracking but still open the link.
                    if ("1000".equals(prop.getPropId())) {
                        CommonUtils.trackEvent("道具商城-列表卡【马上获取】点击量");
                    } else if ("1001".equals(prop.getPropId())) {
                        CommonUtils.trackEvent("道具商城-首页推荐卡【马上获取】点击量");
                    } else if ("1002".equals(prop.getPropId())) {
                        CommonUtils.trackEvent("道具商城-首页banner卡【马上获取】点击量");
                    }
                    // Every prop opens the same purchase page.
                    CommonUtils.openLink(context, ApiConfig.wwwRealm+"/pages/refConfirm?sales=android_daoju_sc_tuijian_card", "propCardPay");
                }
            });

        }

    }

    public class PropHolder extends ViewHolder {

        ImageView iconView;
        TextView titleView;
        TextView contentView;
        TextView gotoView;

        public PropHolder(ViewFinder finder) {
            super(finder);
            iconView = (ImageView) finder.findView(R.id.image_type);
            titleView = (TextView) finder.findView(R.id.tv_title);
            contentView = (TextView) finder.findView(R.id.tv_content);
            gotoView= (TextView) finder.findView(R.id.tv_goto);

        }
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, PropShopaEntity.PropListBean model) {
        // This cast holds because newViewHolder only creates PropHolder.
        bindProp((PropHolder) holder,position,model);
    }
}
