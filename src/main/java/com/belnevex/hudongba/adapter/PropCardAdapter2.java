/*
 * Recycler list of prop shop cards showing each prop's name and description. A card whose propId
 * is "-1" gets a fixed local icon and no button. Every other card loads its image URL and gets a
 * "get now" button. The button records a tracking event for ids 1000, 1001 and 1002, then opens
 * the same payment web page whatever the prop.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.result.entity.PropShopaEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

///道具商城列表适配器

public class PropCardAdapter2 extends BaseListAdapter<PropShopaEntity.PropListBean, PropCardAdapter2.PropCardViewHolder> {
    public PropCardAdapter2(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_flow_card_no_layout;
    }

    @Override
    protected PropCardViewHolder createHolder(RecyclerHolder holder) {
        return new PropCardViewHolder(holder);
    }

    @Override
    protected void bindItem(final PropCardViewHolder viewHolder, int position, PropShopaEntity.PropListBean bean) {
        ///通过实体类拿到数据，赋值到对应的view上
        viewHolder.titleView.setText(bean.getPropName());
        viewHolder.contentView.setText(bean.getDesc());
        // A null propId throws here. The "-1" card attaches no listener and hides the button, so a
        // recycled row's old listener cannot be tapped.
        if (bean.getPropId().equals("-1")) {
            viewHolder.gotoView.setVisibility(View.GONE);
            viewHolder.iconView.setImageResource(R.drawable.icon_other_card);
        } else {
            viewHolder.gotoView.setVisibility(View.VISIBLE);
            // Shows face_default_liebiao until the image loads, then fades the image in.
            GlideLoader.loadWithFade(context, bean.getImgUrl(), R.drawable.face_default_liebiao, viewHolder.iconView);
            // A new listener is attached on each bind so it holds this row's current bean.
            viewHolder.gotoView.setOnClickListener(new PropCardClickListener(bean));
        }

    }

    /**
     * Ties a button click to the prop that was bound when the listener was created.
     */
    private class PropCardClickListener implements View.OnClickListener {
        final PropShopaEntity.PropListBean prop;

        PropCardClickListener(PropShopaEntity.PropListBean bean) {
            prop = bean;
        }

        @Override
        public void onClick(View v) {
            //跳转到详情页
            if ("1000".equals(prop.getPropId())){
                HudongbaUtils.trackEvent("道具商城-列表卡【马上获取】点击量");
            } else if ("1001".equals(prop.getPropId())){
                HudongbaUtils.trackEvent("道具商城-首页推荐卡【马上获取】点击量");
            } else if ("1002".equals(prop.getPropId())){
                HudongbaUtils.trackEvent("道具商城-首页banner卡【马上获取】点击量");
            }


            // The destination depends only on ApiConfig.wwwRealm and a fixed path, so every prop
            // opens the same page.
            HudongbaUtils.openWebDetails(context,
                    ApiConfig.wwwRealm + "/pages/refConfirm?sales=android_daoju_sc_tuijian_card",
                    "propCardPay");
        }
    }

    /**
     * Finds the card's icon, title, description and button views once, when the holder is created.
     */
    public class PropCardViewHolder extends BaseViewHolder{

        //ViewHolder 重要角色，他获得到View的布局之后，把里面的view分别声明
        //后面bindItem会进行赋值
        ImageView iconView;
        TextView titleView;
        TextView contentView;
        TextView gotoView;

        public PropCardViewHolder(RecyclerHolder holder) {
            super(holder);
            iconView = (ImageView) holder.findView(R.id.image_type);
            titleView = (TextView) holder.findView(R.id.tv_title);
            contentView = (TextView) holder.findView(R.id.tv_content);
            gotoView = (TextView) holder.findView(R.id.tv_goto);
        }
    }
}
