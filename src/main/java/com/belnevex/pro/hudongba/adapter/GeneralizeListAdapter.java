/*
 * Binds GeneralizeFormDataEnity records into rows of the generliaze_listview_item layout. It fills
 * BaseListAdapter's three hooks: the layout id, a factory that wraps each RecyclerHolder in a
 * GeneralizeViewHolder, and bindItem, which copies one record's fields into the cached views.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.widget.TextView;

import app.api.config.ApiConfig;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.BaseListAdapter.BaseViewHolder;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.GeneralizeFormDataEnity;

public class GeneralizeListAdapter extends BaseListAdapter<GeneralizeFormDataEnity, GeneralizeListAdapter.GeneralizeViewHolder> {

    public GeneralizeListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.generliaze_listview_item;
    }

    @Override
    protected GeneralizeViewHolder createHolder(RecyclerHolder holder) {
        return new GeneralizeViewHolder(holder);
    }

    @Override
    protected void bindItem(GeneralizeViewHolder viewHolder, int position, GeneralizeFormDataEnity data) {
        viewHolder.nameText.setText(data.name);
        // Appending an empty string turns hits into a String, so a number is shown as text and is
        // not taken as a string resource id by the int overload of setText.
        viewHolder.hitsText.setText(data.hits + "");
        viewHolder.joinText.setText(data.join);
        viewHolder.moneyText.setText(data.money);
        // The image URL is ApiConfig.imageHost with the record's userHead path appended, and the
        // icon_generalize_head drawable is passed along with it to the loader.
        GlideLoader.loadWithFade(context, ApiConfig.imageHost
                + data.userHead, R.drawable.icon_generalize_head, viewHolder.userHead);
    }

    public class GeneralizeViewHolder extends BaseViewHolder {

        TextView nameText;

        TextView hitsText;

        TextView joinText;

        TextView moneyText;

        CircleImageView userHead;

        /**
         * Looks each child view up once, when the holder is created, so bindItem only has to set
         * values.
         */
        public GeneralizeViewHolder(RecyclerHolder itemView) {
            super(itemView);

            nameText = (TextView) itemView.findView(R.id.name_tv);
            hitsText = (TextView) itemView.findView(R.id.hits_tv);
            joinText = (TextView) itemView.findView(R.id.join_tv);
            moneyText = (TextView) itemView.findView(R.id.money_tv);
            userHead = (CircleImageView) itemView.findView(R.id.user_head);

        }

    }

}
