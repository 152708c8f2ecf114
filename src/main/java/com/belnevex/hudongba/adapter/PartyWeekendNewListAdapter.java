/*
 * Shows weekend parties in a recycler list. bindItem draws a top divider only on the first row and
 * hands the holder and entity to DialogUtils.bindWeekendItem. It then sets the date, poster,
 * location (styled apart for voice-live parties) and titled icons, wires the row click, and logs
 * the item's source with a 1-based position. Callers supply the logging source through setSource
 * and may register an OnItemClickListener. getInfoIds joins the ids of every loaded item.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;

import app.api.service.result.entity.WeekendPartyEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.BaseViewHolder;
import com.belnevex.hudongba.base.ClickListenerWrapper;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * 活动：目的地周末活动列表适配器
 */
public class PartyWeekendNewListAdapter extends BaseRecylerAdapter<WeekendPartyEntity, PartyWeekendNewListAdapter.WeekendViewHolder> {

    // 各种来源
    private String source;

    public PartyWeekendNewListAdapter(Context context) {
        super(context);
    }

    @Override
    protected WeekendViewHolder newViewHolder(ViewFinder finder) {
        // createViewHolder only constructs the holder; a subclass can override it to supply its
        // own.
        return createViewHolder(finder);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_party_weekend_list_item;
    }

    protected WeekendViewHolder createViewHolder(ViewFinder finder) {
        return new WeekendViewHolder(finder);
    }

    @Override
    protected void bindItem(final WeekendViewHolder holder, final int position, final WeekendPartyEntity entity) {
        // Only position 0 shows the top line. Both branches set it, because a reused holder keeps
        // its last visibility.
        if (position == 0) {
            holder.topLineView.setVisibility(View.VISIBLE);
        } else {
            holder.topLineView.setVisibility(View.GONE);
        }

        DialogUtils.bindWeekendItem(context, holder, entity);

        // 活动时间
        if (!StringUtils.isEmpty(entity.infoDate)) {
            holder.dateView.setVisibility(View.VISIBLE);
            holder.dateView.setText(entity.infoDate);
        } else {
            holder.dateView.setVisibility(View.INVISIBLE);
        }

        // 活动海报，有的没有图片
        if (CommonUtils.isEmpty(entity.posterImage)) {
            holder.posterView.setVisibility(View.GONE);
        } else {
            holder.posterView.setVisibility(View.VISIBLE);
            GlideLoader.loadImage(context, entity.posterImage, holder.posterView);
        }

        // 活动地点
        if ("voiceLive".equals(entity.partyType)) { //语音直播
            CommonUtils.setVoiceLiveStyle(holder.locationView);
        } else {
            holder.locationView.setBackgroundResource(R.color.transparent);
            // 地点
            if (!StringUtils.isEmpty(entity.location)) {
                holder.locationView.setText(entity.location);
                holder.locationView.setVisibility(View.VISIBLE);
            } else {
                holder.locationView.setVisibility(View.INVISIBLE);
            }
        }

        // 活动标题
        CommonUtils.setTitleWithIcons(context, holder.titleView, entity.iconList, entity.title);

        // The click is routed through onItemClicked, which does nothing when no listener is
        // registered.
        holder.clickView.setOnClickListener(new ClickListenerWrapper(view -> {
            onItemClicked(position, entity, view);
        }));

        // 记录来源
        CommonUtils.logItemSource(source, "homepage_weekend", "首页", "homepage", entity.infoId36, position + 1 + "");
    }

    /**
     * Optional; left null, row clicks are ignored.
     */
    private OnItemClickListener itemClickListener;

    private void onItemClicked(int position, WeekendPartyEntity entity, View v) {
        if (itemClickListener != null)
            itemClickListener.onItemClick(position, entity);
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Every id is followed by a comma, the last one included; for example ids "a" and "b" give
     * "a,b,", and an empty list gives "".
     */
    public String getInfoIds() {
        StringBuilder idsBuilder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            idsBuilder.append(items.get(i).infoId36);
            idsBuilder.append(",");
        }
        return idsBuilder.toString();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, WeekendPartyEntity entity);
    }

    /**
     * Adds the top_line divider to the views BaseViewHolder already provides.
     */
    class WeekendViewHolder extends BaseViewHolder {
        View topLineView;

        public WeekendViewHolder(ViewFinder finder) {
            super(finder);
            topLineView = finder.findView(R.id.top_line);
        }
    }

}
