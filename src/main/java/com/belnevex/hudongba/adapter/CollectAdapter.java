/*
 * Binds collected activity entries to rows of layout_collect_new_list_item, for a list that can
 * switch into a selection mode in which collections are picked for removal. The base adapter's
 * createHolder and bindItem hooks pass straight to buildHolder and bindEntry, which work with
 * CollectHolder so the extra selection views can be reached. A single selectMode flag is shared by
 * all rows and is read each time a row is bound.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.api.service.result.entity.CollectNewEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.InfoViewHolder;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class CollectAdapter extends BaseListAdapter<CollectNewEntity, BaseListAdapter.BaseViewHolder> {
    /**
     * Applies to every row at once; it only shows or hides the selection column and does not
     * decide the check state.
     */
    private boolean selectMode;

    public CollectAdapter(Context context) {
        super(context);
    }

    protected CollectHolder buildHolder(RecyclerHolder holder) {
        return new CollectHolder(holder);
    }

    /**
     * Every view is set on every bind, including the resets, because a holder reused from another
     * row would otherwise keep that row's image, tag style or selection.
     */
    protected void bindEntry(CollectHolder holder, int position, CollectNewEntity collectEntity) {
        holder.contentLayout.setBackgroundResource(R.color.transparent);
        // An empty image URL hides the image entirely (GONE); otherwise Glide loads it with
        // list_item_default as the placeholder.
        if (TextUtils.isEmpty(collectEntity.info_first_image)) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            GlideLoader.loadWithFade(context, collectEntity.info_first_image, R.drawable.list_item_default, holder.imageView);
        }
        // 活动名称前面加标识
        HudongbaUtils.setIconText(context, holder.titleView, collectEntity.iconList, collectEntity.info_title);
        // 收藏活动的时间
        holder.dateView.setText(collectEntity.start_date);
        // 语音直播标识
        if ("voiceLive".equals(collectEntity.info_type)) {
            // Voice-live entries show the live tag in the area view instead of a location.
            HudongbaUtils.setLiveTag(holder.areaView);
            // 活动位置
        } else {
            // Restores the plain background and theme text colour, which a holder last used for a
            // voice-live row would still carry.
            holder.areaView.setBackgroundResource(R.color.transparent);
            holder.areaView.setTextColor(context.getResources().getColor(R.color.theme_color_three));
            if (!StringHelper.isBlankOrNull(collectEntity.area_location)) {
                holder.areaView.setText(collectEntity.area_location);
                holder.areaView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so a missing location still takes up its space in
                // the row.
                holder.areaView.setVisibility(View.INVISIBLE);
            }
        }
        // 是否需要select模式 取消收藏使用
        if (selectMode) {
            holder.selectLayout.setVisibility(View.VISIBLE);
        } else {
            holder.selectLayout.setVisibility(View.GONE);
        }
        // The check icon follows the entry's own isCancelCollect flag whether or not selection
        // mode is on, so marks survive leaving and re-entering the mode.
        if (collectEntity.isCancelCollect) {
            holder.selectIcon.setImageResource(R.drawable.pay_checked);
        } else {
            holder.selectIcon.setImageResource(R.drawable.pay_uncheck);
        }
        DialogUtils.bindPriceLabelBase(context, holder, collectEntity);
    }

    @Override
    protected BaseViewHolder createHolder(RecyclerHolder holder) {
        return buildHolder(holder);
    }

    class CollectHolder extends InfoViewHolder {
        RelativeLayout selectLayout;
        ImageView selectIcon;
        LinearLayout contentLayout;

        public CollectHolder(RecyclerHolder holder) {
            super(holder);
            selectLayout = holder.findView(R.id.layout_select);
            selectIcon = holder.findView(R.id.iv_select);
            contentLayout = holder.findView(R.id.layout_list_item_default1);
        }
    }

    /**
     * The cast holds because createHolder in this adapter only builds CollectHolder instances.
     */
    @Override
    protected void bindItem(BaseViewHolder holder, int position, CollectNewEntity object) {
        bindEntry((CollectHolder) holder, position, object);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_collect_new_list_item;
    }

    /**
     * Only stores the flag; rows already on screen change when they are next bound.
     */
    public void setSelectMode(boolean const_select_mode) {
        this.selectMode = const_select_mode;
    }
}
