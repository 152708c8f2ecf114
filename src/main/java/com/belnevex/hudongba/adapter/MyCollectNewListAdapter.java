/*
 * Shows a user's collected items as rows in a BaseRecylerAdapter list. The base class's generic
 * newViewHolder and bindItem calls are cast down to CollectNewViewHolder and CollectNewEntity and
 * passed to typed overloads. Each bind sets the background, cover image, title, date and location
 * slot, then the selection column. The selectMode flag decides whether the selection column shows,
 * and each item's isCancelCollect flag picks its tick icon. setSelectMode only stores the flag; it
 * does not redraw rows that are already bound.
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
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.BaseViewHolder;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * 收藏列表的adapter
 */
public class MyCollectNewListAdapter extends BaseRecylerAdapter {

    private boolean selectMode;

    public MyCollectNewListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRecylerAdapter.ViewHolder newViewHolder(ViewFinder finder) {
        return createViewHolder(finder);
    }

    @Override
    protected void bindItem(BaseRecylerAdapter.ViewHolder holder, int position, Object item) {
        // The casts require every item in the base list to be a CollectNewEntity and every holder
        // to come from createViewHolder; anything else throws ClassCastException.
        bindItem((CollectNewViewHolder) holder, position, (CollectNewEntity) item);
    }

    protected CollectNewViewHolder createViewHolder(ViewFinder finder) {
        return new CollectNewViewHolder(finder);
    }

    protected void bindItem(CollectNewViewHolder holder, int position, final CollectNewEntity item) {
        // Recycled rows get a transparent background on every bind, so a background set for an
        // earlier item does not carry over.
        holder.itemLayout.setBackgroundResource(R.color.transparent);

        // An empty or null image URL uses GONE, so the row collapses instead of keeping a blank
        // image area.
        if (TextUtils.isEmpty(item.info_first_image)) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            GlideLoader.loadImage(context, item.info_first_image, holder.imageView);
        }

        CommonUtils.setTitleWithIcons(context, holder.titleView, item.iconList, item.info_title);
        holder.dateText.setText(item.start_date);

        // Putting the constant first means a null info_type takes the else branch instead of
        // throwing.
        if ("voiceLive".equals(item.info_type)) {
            CommonUtils.showVoiceLiveLabel(holder.locationText);
        } else {
            holder.locationText.setBackgroundResource(R.color.transparent);
            if (!StringUtils.isEmpty(item.area_location)) {
                holder.locationText.setText(item.area_location);
                holder.locationText.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the location's space in the layout, unlike the GONE used for the
                // image.
                holder.locationText.setVisibility(View.INVISIBLE);
            }
        }

        if (selectMode){
            holder.selectLayout.setVisibility(View.VISIBLE);
        } else {
            holder.selectLayout.setVisibility(View.GONE);
        }
        // The icon follows isCancelCollect even when selectMode hides the column, so ticks stay
        // correct when the column is shown again.
        if (item.isCancelCollect){
            holder.selectIcon.setImageResource(R.drawable.pay_checked);
        } else {
            holder.selectIcon.setImageResource(R.drawable.pay_uncheck);
        }
        DialogUtils.bindCollectItem(context,holder,item);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_collect_new_list_item;
    }

    /**
     * Only the selection column and the row root are found here; titleView, imageView, dateText
     * and locationText used in bindItem are fields of BaseViewHolder.
     */
    class CollectNewViewHolder extends BaseViewHolder {

        RelativeLayout selectLayout;
        ImageView selectIcon;
        LinearLayout itemLayout;

        public CollectNewViewHolder(ViewFinder finder) {
            super(finder);

            selectLayout = (RelativeLayout) finder.findView(R.id.layout_select);
            selectIcon = (ImageView) finder.findView(R.id.iv_select);
            itemLayout = (LinearLayout) finder.findView(R.id.layout_list_item_default1);
        }
    }


}
