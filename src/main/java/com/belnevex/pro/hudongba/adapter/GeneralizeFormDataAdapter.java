/*
 * Shows each GeneralizeFormDataEnity as a row of generliaze_listview_item, with name, hits, join
 * and money texts and a round avatar. newViewHolder takes its GeneralizeFormDataViewHolder from
 * setOnItemClickListener, which finds the five views once. bindItem casts holder and item before
 * bindData copies the entity's fields straight into those views.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.GeneralizeFormDataEnity;
import app.api.config.ApiConfig;

public class GeneralizeFormDataAdapter extends BaseRecylerAdapter {


    public GeneralizeFormDataAdapter(Context context) {
        super(context);
    }

    /**
     * Only constructs the holder; no listener is attached here.
     */
    protected GeneralizeFormDataViewHolder setOnItemClickListener(ViewFinder finder) {
        return new GeneralizeFormDataViewHolder(finder);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.generliaze_listview_item;
    }

    /**
     * The avatar path is appended to ApiConfig.imageHost, and icon_generalize_head is passed
     * as the default image.
     */
    protected void bindData(GeneralizeFormDataViewHolder holder, int position, GeneralizeFormDataEnity item) {
        holder.nameText.setText(item.name);
        // Appending "" makes a String from hits whatever its type. If hits is numeric, passing it
        // bare would select TextView's resource-id overload. A null reference would show as the
        // text null.
        holder.hitsText.setText(item.hits + "");
        holder.joinText.setText(item.join);
        holder.moneyText.setText(item.money);
        //头像
        GlideLoader.loadWithFade(context, ApiConfig.imageHost + item.userHead, R.drawable.icon_generalize_head, holder.userHeadView);

    }


    @Override
    protected void bindItem(ViewHolder holder, int position, Object item) {
        // Unchecked casts with no catch around them or around bindData, so a wrong type throws to
        // the caller.
        bindData(((GeneralizeFormDataViewHolder) holder), position, (GeneralizeFormDataEnity) item);
    }

    @Override
    protected BaseRecylerAdapter.ViewHolder newViewHolder(ViewFinder finder) {
        return setOnItemClickListener(finder);
    }

    public class GeneralizeFormDataViewHolder extends ViewHolder {
        TextView nameText;
        TextView hitsText;
        TextView joinText;
        TextView moneyText;
        CircleImageView userHeadView;

        public GeneralizeFormDataViewHolder(ViewFinder finder) {
            super(finder);
            this.nameText = (TextView) finder.findView(R.id.name_tv);
            this.hitsText = (TextView) finder.findView(R.id.hits_tv);
            this.joinText = (TextView) finder.findView(R.id.join_tv);
            this.moneyText = (TextView) finder.findView(R.id.money_tv);
            // The cast fails if the layout's user_head view is not a CircleImageView.
            this.userHeadView = (CircleImageView) finder.findView(R.id.user_head);
        }
    }
}
